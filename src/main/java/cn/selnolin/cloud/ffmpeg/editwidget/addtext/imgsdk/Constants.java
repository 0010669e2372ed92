/*
 * Holds a shared size constant for the sticker operation buttons.
 */
package cn.selnolin.cloud.ffmpeg.editwidget.addtext.imgsdk;

public class Constants {

    // 贴纸操作按钮的半径尺寸
    public static final int STICKER_BTN_HALF_SIZE = 30;
}
