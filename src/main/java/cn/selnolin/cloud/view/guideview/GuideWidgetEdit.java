package cn.selnolin.cloud.view.guideview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.selnolin.cloud.databinding.GuideEdit1LayoutBinding;

/**
 * First hint of the note editor, for its top bar (layout guide_edit1_layout), handed to GuideView as its custom view.
 */
public class GuideWidgetEdit extends FrameLayout {

    public GuideWidgetEdit(Context context) {
        super(context);
        GuideEdit1LayoutBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
