package cn.selnolin.cloud.view.guideview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.selnolin.cloud.databinding.Guide2LayoutBinding;

/**
 * Hint for the device button on the home page (layout guide2_layout), handed to GuideView as its custom view.
 */
public class GuideWidget2 extends FrameLayout {

    public GuideWidget2(Context context) {
        super(context);
        Guide2LayoutBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
