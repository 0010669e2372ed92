package com.example.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/*
 * Stand-in for AutoFlowLayout (com.example.library, not served): lays its children out left to
 * right in rows, starting a new row when the next child does not fit the width. setSingleLine(true)
 * keeps one row and setMaxLines(n) at most n rows; children past the last row are not shown.
 */
public class AutoFlowLayout extends ViewGroup {
    private boolean singleLine;
    private int maxLines = Integer.MAX_VALUE;
    /** left, top of each child from the last measure; left < 0 means the child is not shown. */
    private int[] positions = new int[0];

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
        requestLayout();
    }

    /** The check mode of the library's own item selection, which the callers do not use: they handle their items' clicks. */
    public void setMultiChecked(boolean multiChecked) {
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int rowsAllowed = singleLine ? 1 : Math.max(1, maxLines);
        int count = getChildCount();
        positions = new int[count * 2];
        int rows = 1;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        boolean full = false;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            positions[i * 2] = -1;
            if (child.getVisibility() == GONE || full) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + w > available && widthMode != MeasureSpec.UNSPECIFIED) {
                if (rows == rowsAllowed) {
                    full = true;
                    continue;
                }
                rows++;
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            positions[i * 2] = x + lp.leftMargin;
            positions[i * 2 + 1] = y + lp.topMargin;
            x += w;
            rowHeight = Math.max(rowHeight, h);
            widest = Math.max(widest, x);
        }
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount() && i * 2 < positions.length; i++) {
            View child = getChildAt(i);
            int left = positions[i * 2];
            if (left < 0) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            left += getPaddingLeft();
            int top = positions[i * 2 + 1] + getPaddingTop();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
