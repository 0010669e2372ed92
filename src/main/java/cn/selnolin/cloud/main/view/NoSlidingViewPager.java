package cn.selnolin.cloud.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager with swiping off by default. The base class's touch handling is called only when swiping
 * is enabled, so by default pages change only from code such as setCurrentItem.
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
     * With slide true the base class handles touches as usual. With false, touches
     * pass through to the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return slide && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slide && super.onTouchEvent(ev);
    }

}
