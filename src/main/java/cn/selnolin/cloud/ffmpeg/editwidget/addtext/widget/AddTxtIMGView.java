/*
 * A frame layered over the video that turns each IMGText into a TextView at 24sp in the text's
 * colour, added at the centre. Each sticker has its own touch listener that moves it by changing
 * its translation, so its layout position stays at the centre.
 */
package cn.selnolin.cloud.ffmpeg.editwidget.addtext.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.selnolin.cloud.ffmpeg.editwidget.addtext.imgsdk.core.IMGText;

/**
 * The text layer over the video: each added text appears as a sticker in the middle and can be
 * dragged into place.
 */
public class AddTxtIMGView extends FrameLayout {

    public AddTxtIMGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void addStickerText(IMGText text) {
        TextView sticker = new TextView(getContext());
        sticker.setText(text.getText());
        sticker.setTextColor(text.getColor());
        sticker.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        sticker.setOnTouchListener(new OnTouchListener() {
            // The last raw touch point, kept separately by each sticker's own listener.
            private float lastX, lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw screen coordinates are used because the view's own coordinates shift as it
                // is translated. For example, a move from x 100 to x 130 adds 30 to translationX.
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    v.setTranslationX(v.getTranslationX() + event.getRawX() - lastX);
                    v.setTranslationY(v.getTranslationY() + event.getRawY() - lastY);
                }
                // Updated on every event, including DOWN, so the first MOVE measures from the
                // point where the finger went down.
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Consuming DOWN is what makes the following MOVE events arrive at this sticker.
                return true;
            }
        });
        addView(sticker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
