/*
 * Pairs a text with a colour, with neither changed after construction; isEmpty is true for null or
 * empty text.
 */
package cn.selnolin.cloud.ffmpeg.editwidget.addtext.imgsdk.core;

import android.text.TextUtils;

/**
 * One text sticker: its text and colour.
 */
public class IMGText {
    private final String text;
    private final int color;

    public IMGText(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(text);
    }

    @Override
    public String toString() {
        return "IMGText{text='" + text + "', color=" + color + '}';
    }
}
