package cn.selnolin.cloud.view.guideview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.selnolin.cloud.databinding.GuidePrewLayoutBinding;

/**
 * Hint of the note preview (layout guide_prew_layout), handed to GuideView as its custom view.
 */
public class GuideWidgetPrew extends FrameLayout {

    public GuideWidgetPrew(Context context) {
        super(context);
        GuidePrewLayoutBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
