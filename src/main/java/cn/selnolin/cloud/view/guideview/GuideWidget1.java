package cn.selnolin.cloud.view.guideview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.selnolin.cloud.databinding.Guide1LayoutBinding;

/**
 * Hint for the + button on the main screen (layout guide1_layout), handed to GuideView as its custom view.
 */
public class GuideWidget1 extends FrameLayout {

    public GuideWidget1(Context context) {
        super(context);
        Guide1LayoutBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
