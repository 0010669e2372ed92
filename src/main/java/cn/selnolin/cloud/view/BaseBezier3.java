package cn.selnolin.cloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pen preview: one cubic Bezier stroke across the view, drawn in the chosen colour (ARGB, so the
 * alpha shows the opacity) and stroke width in px.
 */
public class BaseBezier3 extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public BaseBezier3(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF000000);
        paint.setStrokeWidth(2);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setWidth(int width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A wave from the left to the right edge, inset by the stroke so its round caps stay inside.
        float inset = paint.getStrokeWidth() / 2 + getPaddingLeft();
        float w = getWidth() - getPaddingRight();
        float h = getHeight();
        path.reset();
        path.moveTo(inset, h / 2);
        path.cubicTo(w / 3, h / 6, w * 2 / 3, h * 5 / 6, w - paint.getStrokeWidth() / 2, h / 2);
        canvas.drawPath(path, paint);
    }
}
