/*
 * Builder writes each setting straight into one private GuideView, and build() attaches the custom
 * view as its child. show() adds the overlay full-size to the Activity's decor view. After that,
 * onLayout and onDraw each recompute the target's bounds relative to the overlay, so the custom
 * view and the hole follow the target on every pass. hide() detaches the overlay, and show() can
 * add it again.
 */
package cn.selnolin.cloud.utils.guide;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * One-time guide overlay: covers the window with bgColor except for a hole (circle or rectangle)
 * around the target view, shows the custom guide view next to the target, and calls the click
 * callback on any tap. show() puts it over the activity's window, hide() takes it away.
 */
public class GuideView extends FrameLayout {

    /**
     * Where the custom view sits relative to the target.
     */
    public enum Direction {
        /** above the target, centred on it */
        TOP,
        /** below the target, right-aligned with it so it extends to the left */
        LEFT_BOTTOM
    }

    /**
     * CIRCULAR cuts a circle around the target's centre with a radius of half its larger side,
     * e.g. a 100 x 40 px target gives radius 50. RECTANGULAR cuts exactly the target's bounds.
     */
    public enum MyShape {
        CIRCULAR, RECTANGULAR
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    /**
     * Read on every layout and draw pass, and used by show() as the fallback root when no Activity
     * is found, so it must be set before show().
     */
    private View targetView;
    private View customGuideView;
    private Direction direction = Direction.TOP;
    private MyShape shape = MyShape.CIRCULAR;
    private OnClickCallback onClickCallback;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path holePath = new Path();
    private final RectF targetRect = new RectF();
    private final int[] location = new int[2];

    private GuideView(Context context) {
        super(context);
        // FrameLayout skips onDraw when it has no background; without this line the cover and the
        // hole would never be drawn.
        setWillNotDraw(false);
        // Because the overlay is clickable, it consumes taps, so the views underneath do not get
        // them.
        setClickable(true);
        setOnClickListener(v -> {
            if (onClickCallback != null) {
                onClickCallback.onClickedGuideView();
            }
        });
    }

    public void show() {
        // The overlay is already attached, and adding a view that has a parent fails, so a second
        // show() does nothing.
        if (getParent() != null) {
            return;
        }
        Context context = getContext();
        // Unwraps context wrappers, such as themed contexts, until it reaches the Activity or the
        // innermost context.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        ViewGroup decor = context instanceof Activity
                ? (ViewGroup) ((Activity) context).getWindow().getDecorView()
                : (ViewGroup) targetView.getRootView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * The target's bounds in this view's coordinates.
     */
    private void locateTarget() {
        targetView.getLocationInWindow(location);
        float left = location[0];
        float top = location[1];
        // Subtracting the overlay's own window position gives overlay coordinates, e.g. a target
        // at (200, 300) and an overlay at (0, 75) give a rect top-left of (200, 225).
        getLocationInWindow(location);
        left -= location[0];
        top -= location[1];
        targetRect.set(left, top, left + targetView.getWidth(), top + targetView.getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The custom view is placed by hand rather than by FrameLayout's layout; its measured size
        // still comes from FrameLayout's measuring with WRAP_CONTENT.
        locateTarget();
        if (customGuideView == null) {
            return;
        }
        int w = customGuideView.getMeasuredWidth();
        int h = customGuideView.getMeasuredHeight();
        int x;
        int y;
        if (direction == Direction.TOP) {
            // e.g. a target centred at x 300 with a 200 px wide view gives x 200, and the view's
            // bottom edge touches the target's top.
            x = (int) targetRect.centerX() - w / 2;
            y = (int) targetRect.top - h;
        } else {
            x = (int) targetRect.right - w;
            y = (int) targetRect.bottom;
        }
        // Kept on screen.
        x = Math.max(0, Math.min(x, getWidth() - w));
        // e.g. an x of -40 becomes 0; a view wider than the overlay also ends up at 0.
        y = Math.max(0, Math.min(y, getHeight() - h));
        customGuideView.layout(x, y, x + w, y + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        locateTarget();
        holePath.reset();
        if (shape == MyShape.CIRCULAR) {
            holePath.addCircle(targetRect.centerX(), targetRect.centerY(),
                    Math.max(targetRect.width(), targetRect.height()) / 2, Path.Direction.CW);
        } else {
            holePath.addRect(targetRect, Path.Direction.CW);
        }
        // Inverse fill: everything outside the hole is covered.
        holePath.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(holePath, bgPaint);
    }

    /**
     * Setters can run in any order, but setCustomGuideView must come before build(), which is the
     * only place the custom view is added.
     */
    public static class Builder {
        private final GuideView guideView;

        private Builder(Context context) {
            guideView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View targetView) {
            guideView.targetView = targetView;
            return this;
        }

        public Builder setCustomGuideView(View customGuideView) {
            guideView.customGuideView = customGuideView;
            return this;
        }

        public Builder setDirction(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        public Builder setShape(MyShape shape) {
            guideView.shape = shape;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            guideView.bgPaint.setColor(bgColor);
            return this;
        }

        public Builder setOnclickListener(OnClickCallback onClickCallback) {
            guideView.onClickCallback = onClickCallback;
            return this;
        }

        public GuideView build() {
            if (guideView.customGuideView != null) {
                guideView.addView(guideView.customGuideView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));
            }
            return guideView;
        }
    }
}
