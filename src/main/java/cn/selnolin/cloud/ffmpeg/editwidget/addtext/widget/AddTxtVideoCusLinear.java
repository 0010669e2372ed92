package cn.selnolin.cloud.ffmpeg.editwidget.addtext.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Wraps the player and the text layer of the add-text screen; sized to the shown video so its
 * snapshot lines up with the video's frames.
 */
public class AddTxtVideoCusLinear extends LinearLayout {

    public AddTxtVideoCusLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
