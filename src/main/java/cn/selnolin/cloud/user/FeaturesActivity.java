/*
 * Shows the features screen from its inflated layout; the only behaviour set up in code is the
 * title bar's back image, which finishes the activity.
 */
package cn.selnolin.cloud.user;

import android.os.Bundle;

import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.databinding.ActivityFeaturesBinding;

public class FeaturesActivity extends BaseActivity {
    private ActivityFeaturesBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFeaturesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.title.setOnClickLeftImgListener(this::finish);
    }

}
