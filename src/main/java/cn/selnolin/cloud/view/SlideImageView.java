package cn.selnolin.cloud.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Slide captcha picture: the big image with its gap, scaled to the view's width, and the piece
 * drawn moveX px (in the big image's pixels) from the left at the height yHeight.
 */
public class SlideImageView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF dst = new RectF();
    private Bitmap bigImage;
    private Bitmap smallImage;
    private int yHeight;
    private int moveX;

    public SlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows a new captcha with the piece back at the left edge.
     */
    public void setImages(Bitmap bigImage, Bitmap smallImage, int yHeight) {
        this.bigImage = bigImage;
        this.smallImage = smallImage;
        this.yHeight = yHeight;
        this.moveX = 0;
        requestLayout();
        invalidate();
    }

    public void setMoveX(int moveX) {
        this.moveX = moveX;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Unless the layout fixes the height, it follows the big image's aspect ratio (2:1 before
        // one is loaded).
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = bigImage != null ? width * bigImage.getHeight() / bigImage.getWidth() : width / 2;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bigImage == null) {
            return;
        }
        float scale = (float) getWidth() / bigImage.getWidth();
        dst.set(0, 0, getWidth(), bigImage.getHeight() * scale);
        canvas.drawBitmap(bigImage, null, dst, paint);
        if (smallImage != null) {
            dst.set(moveX * scale, yHeight * scale, (moveX + smallImage.getWidth()) * scale,
                    (yHeight + smallImage.getHeight()) * scale);
            canvas.drawBitmap(smallImage, null, dst, paint);
        }
    }
}
