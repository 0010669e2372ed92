package com.haibin.calendarview;

import java.util.Locale;

/*
 * Stand-in for CalendarView's Calendar (com.haibin.calendarview, not served): one day (month
 * 1-based) with an optional mark colour. toString() is "yyyyMMdd", the key under which
 * CalendarView.setSchemeDate looks a day up.
 */
public class Calendar {
    private int year;
    private int month;
    private int day;
    private int schemeColor;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    /** The stand-in marks a day by its scheme colour only; the mark's text is not drawn. */
    public void setScheme(String scheme) {
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }
}
