/*
 * Reads progress and max once from the layout; with no setter, they stay fixed afterwards. Each
 * draw fits a ring into the largest centred square, draws the full track, then draws the progress
 * arc over it.
 */
package cn.selnolin.cloud.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Round progress: a grey ring with a blue arc over progress/max of it, starting at 12 o'clock.
 * progress and max are the layout's android:progress and android:max (0 of 100 when not given).
 */
public class RoundProgress extends View {
    private final int progress;
    private final int max;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public RoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ascending attribute ids: max before progress.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max, android.R.attr.progress});
        max = a.getInt(0, 100);
        progress = a.getInt(1, 0);
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the ring inside the view, e.g. a 200 x 100 view with
        // a 12 px stroke gets the oval (56, 6, 144, 94).
        float half = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        paint.setColor(Color.parseColor("#e5e5e5"));
        canvas.drawArc(oval, 0, 360, false, paint);
        // Skipped at max 0, which would divide by zero, and at progress 0. Progress above max is
        // clamped to a full circle. e.g. 25 of 100 sweeps 90 degrees clockwise from 12 o'clock.
        if (max > 0 && progress > 0) {
            paint.setColor(Color.parseColor("#285dde"));
            canvas.drawArc(oval, -90, 360f * Math.min(progress, max) / max, false, paint);
        }
    }
}
