package cn.selnolin.cloud.view.guideview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.selnolin.cloud.databinding.GuideEdit2LayoutBinding;

/**
 * Second hint of the note editor, for its bottom menu (layout guide_edit2_layout), handed to GuideView as its custom view.
 */
public class GuideWidgetEdit2 extends FrameLayout {

    public GuideWidgetEdit2(Context context) {
        super(context);
        GuideEdit2LayoutBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
