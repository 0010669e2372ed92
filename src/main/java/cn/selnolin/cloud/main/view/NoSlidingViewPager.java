package cn.selnolin.cloud.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager with swiping off by default. The base class's touch handling is never called, so pages
 * change only from code such as setCurrentItem.
 */
public class NoSlidingViewPager extends ViewPager {

    private boolean slide;

    public NoSlidingViewPager(Context context) {
        super(context);
        slide = false;
    }

    public NoSlidingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        slide = false;
    }

    public void setScrollable(boolean b){
        this.slide = b;
    }


    /**
     * With slide true the pager claims every touch and its children get none. With false, touches
     * pass through to the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return slide;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slide;
    }

}
