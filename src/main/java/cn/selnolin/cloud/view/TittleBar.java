/*
 * Builds its three children in code from the layout attributes: a 48 dp back image at the start,
 * the bold single-line title, and the right image at the end. Both image taps go through listener
 * fields that are checked for null, so taps before a listener is set do nothing.
 */
package cn.selnolin.cloud.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar used in layouts: a back image on the left, the title in the middle and an optional
 * image on the right. The title is the layout's android:text (or setTitle), the right image its
 * android:src; without a src the right image stays hidden.
 */
public class TittleBar extends RelativeLayout {

    /**
     * Called on a tap on the back image; the bar takes no other action of its own on that tap.
     */
    public interface OnClickLeftImgListener {
        void Click();
    }

    public interface OnClickRightImgListener {
        void Click();
    }

    /**
     * Kept as a field so setTitle can replace the text taken from android:text.
     */
    private final TextView titleTv;
    private OnClickLeftImgListener onClickLeftImgListener;
    private OnClickRightImgListener onClickRightImgListener;

    public TittleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // obtainStyledAttributes wants the attribute ids in ascending order: src before text.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        // null when the layout has no android:src, which later hides the right image.
        Drawable rightDrawable = a.getDrawable(0);
        CharSequence title = a.getText(1);
        a.recycle();

        // Both images are size x size with a quarter of it as padding, e.g. 96 px and 24 px at
        // density 2, which leaves a 48 px icon area.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        int padding = size / 4;
        setMinimumHeight(size);

        ImageView leftImg = new ImageView(context);
        leftImg.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        leftImg.setPadding(padding, padding, padding, padding);
        LayoutParams leftParams = new LayoutParams(size, size);
        leftParams.addRule(ALIGN_PARENT_START);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftImg, leftParams);
        leftImg.setOnClickListener(v -> {
            if (onClickLeftImgListener != null) {
                onClickLeftImgListener.Click();
            }
        });

        titleTv = new TextView(context);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setSingleLine(true);
        titleTv.setText(title);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred in the whole bar, not between the images, so the title stays in place whether or
        // not the right image is shown.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleTv, titleParams);

        ImageView rightImg = new ImageView(context);
        rightImg.setImageDrawable(rightDrawable);
        rightImg.setPadding(padding, padding, padding, padding);
        rightImg.setVisibility(rightDrawable == null ? View.GONE : View.VISIBLE);
        LayoutParams rightParams = new LayoutParams(size, size);
        rightParams.addRule(ALIGN_PARENT_END);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightImg, rightParams);
        rightImg.setOnClickListener(v -> {
            if (onClickRightImgListener != null) {
                onClickRightImgListener.Click();
            }
        });
    }

    /**
     * Replaces the title that came from android:text.
     */
    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setOnClickLeftImgListener(OnClickLeftImgListener onClickLeftImgListener) {
        this.onClickLeftImgListener = onClickLeftImgListener;
    }

    public void setOnClickRightImgListener(OnClickRightImgListener onClickRightImgListener) {
        this.onClickRightImgListener = onClickRightImgListener;
    }
}
