package cn.selnolin.support.base;

import android.graphics.Point;
import android.view.MotionEvent;

/**
 * WriteMatrixView reports its zoom and moves through this, so the page view under it follows.
 */
public interface OnWriteViewCallback {
    void getScale(float scale, float ratio, float px, float py);

    void getMovePoint(Point point, float moveX, float moveY);

    void getMoveEvent(MotionEvent event);

    void reSetMatrix();
}
