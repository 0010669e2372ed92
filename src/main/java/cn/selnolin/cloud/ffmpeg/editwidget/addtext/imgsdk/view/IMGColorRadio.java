/*
 * A radio button that draws only a filled disc of its configured colour with an outline. The disc
 * grows and the outline turns white when the button is checked, and it is smaller with a grey
 * outline otherwise. IMGColorGroup reads the colour back through getColor.
 */
package cn.selnolin.cloud.ffmpeg.editwidget.addtext.imgsdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import cn.selnolin.cloud.R;

/**
 * A colour choice of IMGColorGroup, drawn as a disc of its colour (app:image_color), ringed when
 * checked.
 */
public class IMGColorRadio extends AppCompatRadioButton {
    private final int mColor;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IMGColorRadio(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IMGColorRadio);
        // Without app:image_color, the colour defaults to white.
        mColor = a.getColor(R.styleable.IMGColorRadio_image_color, Color.WHITE);
        a.recycle();
        // Removing the standard button and background leaves onDraw's disc as the only thing
        // drawn; super.onDraw is not called.
        setButtonDrawable(null);
        setBackground(null);
    }

    public int getColor() {
        return mColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // A 40×30 view gives cx 20 and cy 15, so radius is 12 when checked and 9 otherwise.
        float radius = Math.min(cx, cy) * 0.8f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColor);
        canvas.drawCircle(cx, cy, isChecked() ? radius : radius * 0.75f, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke width scales with the view: radius 12 gives a 1.8 px outline, drawn over the
        // disc's edge.
        mPaint.setStrokeWidth(radius * 0.15f);
        mPaint.setColor(isChecked() ? Color.WHITE : Color.GRAY);
        canvas.drawCircle(cx, cy, isChecked() ? radius : radius * 0.75f, mPaint);
    }
}
