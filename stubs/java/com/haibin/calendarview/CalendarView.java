/*
 * Keeps the shown month as a year and a 1-based month, stepped through one month count, so
 * December plus one gives January of the next year. Drawing and tap handling share one
 * seven-column grid: its first row is the week-day header, and the days are placed from the column
 * of the month's first day. The selected day and the marked days are matched by their yyyyMMdd
 * text.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for CalendarView (com.haibin.calendarview, not served): draws one month as a week-day
 * header and a grid of days (weeks start on Sunday), today in the accent colour, the selected day
 * in a filled circle and every day given to setSchemeDate with a dot in its scheme colour.
 * scrollToNext/scrollToPre move a month and report it to OnMonthChangeListener (month 1-based);
 * tapping a day selects it and reports it to OnCalendarSelectListener.
 */
public class CalendarView extends View {
    private static final int ACCENT = 0xFF2F80ED;

    private final java.util.Calendar today = java.util.Calendar.getInstance();
    private int shownYear;
    /** 1-based */
    private int shownMonth;
    private Calendar selected;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener calendarSelectListener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String[] weekDays = new String[7];

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shownYear = getCurYear();
        shownMonth = getCurMonth();
        selected = day(shownYear, shownMonth, getCurDay());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        // index 1 is Sunday
        System.arraycopy(names, 1, weekDays, 0, 7);
    }

    public int getCurYear() {
        return today.get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return today.get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return today.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public void scrollToNext() {
        moveMonth(1);
    }

    public void scrollToPre() {
        moveMonth(-1);
    }

    private void moveMonth(int delta) {
        int index = shownYear * 12 + shownMonth - 1 + delta;
        shownYear = index / 12;
        shownMonth = index % 12 + 1;
        invalidate();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(shownYear, shownMonth);
        }
    }

    public void setSchemeDate(Map<String, Calendar> schemeDate) {
        schemes = schemeDate == null ? new HashMap<String, Calendar>() : new HashMap<>(schemeDate);
        invalidate();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.calendarSelectListener = listener;
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    /** Column (0 = Sunday) of the shown month's first day. */
    private int firstColumn() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private int rowHeight() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // a header row and six weeks
        setMeasuredDimension(width, resolveSize(rowHeight() * 7, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float rowH = getHeight() / 7f;
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(weekDays[i], cellW * (i + 0.5f), rowH / 2 - textOffset, textPaint);
        }
        int first = firstColumn();
        int days = daysInMonth();
        for (int d = 1; d <= days; d++) {
            int cell = first + d - 1;
            float cx = cellW * (cell % 7 + 0.5f);
            float cy = rowH * (cell / 7 + 1.5f);
            Calendar c = day(shownYear, shownMonth, d);
            boolean isSelected = c.toString().equals(selected.toString());
            boolean isToday = shownYear == getCurYear() && shownMonth == getCurMonth() && d == getCurDay();
            if (isSelected) {
                fillPaint.setColor(ACCENT);
                canvas.drawCircle(cx, cy, Math.min(cellW, rowH) * 0.4f, fillPaint);
            }
            textPaint.setColor(isSelected ? Color.WHITE : isToday ? ACCENT : Color.BLACK);
            canvas.drawText(String.valueOf(d), cx, cy - textOffset, textPaint);
            Calendar scheme = schemes.get(c.toString());
            if (scheme != null) {
                fillPaint.setColor(scheme.getSchemeColor());
                canvas.drawCircle(cx, cy + rowH * 0.32f, rowH * 0.06f, fillPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            int column = (int) (event.getX() / (getWidth() / 7f));
            int row = (int) (event.getY() / (getHeight() / 7f)) - 1;
            int d = row * 7 + column - firstColumn() + 1;
            if (row >= 0 && column < 7 && d >= 1 && d <= daysInMonth()) {
                selected = day(shownYear, shownMonth, d);
                invalidate();
                if (calendarSelectListener != null) {
                    calendarSelectListener.onCalendarSelect(selected, true);
                }
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /**
     * onCalendarOutOfRange is for a day outside the view's range; this stand-in has no range
     * limits, so only onCalendarSelect is called.
     */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
