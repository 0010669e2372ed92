package cn.selnolin.cloud.ffmpeg.editwidget.crop.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.ffmpeg.editwidget.VideoEditFun;

/**
 * The trim screen as VideoEditFun opens it: pictures load through VideoEditFun's picture callback,
 * and the cut file is also reported to its function callbacks.
 */
public class TrimVideoImplActivity extends TrimVideoActivity {

    /**
     * The result comes back to the activity under BaseApplication.TRIM_VIDEO_REQ.
     */
    public static void launch(Activity activity, String path) {
        Intent intent = new Intent(activity, TrimVideoImplActivity.class);
        intent.putExtra(PARAMS_VIDEO_PATH, path);
        activity.startActivityForResult(intent, BaseApplication.TRIM_VIDEO_REQ);
    }

    @Override
    protected void loadThumb(String path, ImageView imageView) {
        VideoEditFun.getInstance().notifyPic(path, imageView);
    }

    @Override
    protected void onTrimmed(String path) {
        VideoEditFun.getInstance().notifyCropResult(path);
        super.onTrimmed(path);
    }
}
