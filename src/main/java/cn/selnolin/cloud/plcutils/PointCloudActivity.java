/*
 * Activity that only runs the base onCreate; it sets no content view and no renderer.
 */
package cn.selnolin.cloud.plcutils;

import android.app.Activity;
import android.os.Bundle;

/**
 * 点云渲染页面
 */

public class PointCloudActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
