/*
 * A VideoView with only a Context constructor, so it can be created in code but not inflated from
 * XML.
 */
package cn.selnolin.cloud.ffmpeg.editwidget.addtext.widget;

import android.content.Context;
import android.widget.VideoView;

/**
 * The add-text screen's player.
 */
public class AddTxtVideoView extends VideoView {

    public AddTxtVideoView(Context context) {
        super(context);
    }
}
