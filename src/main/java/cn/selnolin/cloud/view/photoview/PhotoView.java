package cn.selnolin.cloud.view.photoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Page background under the WriteMatrixView. It takes no touches itself: the note screens pass on
 * the writing view's zoom (fx2, setNewScale, scaleView), pan (moveView), gesture events (movent)
 * and reset (resetView), so the image keeps lining up with the ink. Like the writing view it zooms
 * between 1 and 4 and never pans past its own edges. The transform applies on top of the image's
 * scale type once enable() has been called for the loaded image.
 */
public class PhotoView extends AppCompatImageView {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final Matrix transform = new Matrix();
    private final float[] values = new float[9];
    private boolean zoomEnabled;
    /**
     * Absolute scale the next fx2 zooms to; 0 when none was given.
     */
    private float newScale;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lets the zoom and pan show on the loaded image.
     */
    public void enable() {
        zoomEnabled = true;
        invalidate();
    }

    public float getNowScale() {
        transform.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Gives the absolute scale the writing view has reached, which the following fx2 zooms to
     * instead of multiplying its step onto the current scale.
     */
    public void setNewScale(float scale) {
        newScale = scale;
    }

    /**
     * Zooms by the factor scale around (px, py), or to the scale given by setNewScale.
     */
    public void fx2(float scale, float px, float py) {
        float now = getNowScale();
        float target = newScale > 0 ? newScale : now * scale;
        newScale = 0;
        target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, target));
        transform.postScale(target / now, target / now, px, py);
        fixTranslate();
    }

    /**
     * Zooms to the absolute scale around the top-left corner; scaleView(1) shows the whole page.
     */
    public void scaleView(float scale) {
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        float now = getNowScale();
        transform.postScale(target / now, target / now, 0, 0);
        fixTranslate();
    }

    /**
     * Pans by (dx, dy) px, as the writing view did for the finger at cur.
     */
    public void moveView(Point cur, float dx, float dy) {
        transform.postTranslate(dx, dy);
        fixTranslate();
    }

    /**
     * A touch event of the writing view. When the last finger lifts the image is put back inside
     * its bounds, as the writing view does with its own page.
     */
    public void movent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            fixTranslate();
        }
    }

    /**
     * Back to scale 1 with no pan.
     */
    public void resetView() {
        transform.reset();
        newScale = 0;
        invalidate();
    }

    /**
     * Keeps the pan between 0 and -(size * scale - size) on each axis, so the image always covers
     * the view.
     */
    private void fixTranslate() {
        transform.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        float minX = -(getWidth() * scale - getWidth());
        float minY = -(getHeight() * scale - getHeight());
        float tx = Math.max(minX, Math.min(0, values[Matrix.MTRANS_X]));
        float ty = Math.max(minY, Math.min(0, values[Matrix.MTRANS_Y]));
        transform.postTranslate(tx - values[Matrix.MTRANS_X], ty - values[Matrix.MTRANS_Y]);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!zoomEnabled) {
            super.onDraw(canvas);
            return;
        }
        canvas.save();
        canvas.concat(transform);
        super.onDraw(canvas);
        canvas.restore();
    }
}
