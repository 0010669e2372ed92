package cn.selnolin.cloud.ffmpeg.editwidget.listener;

import android.widget.ImageView;

/**
 * Loads the pictures the video edit screens show, registered with VideoEditFun.setOnPicCallback.
 */
public interface VideoEditFunPicCallback {
    /**
     * 加载路径或网址对应的图片
     */
    void loadImage(String url, ImageView imageView);

    /**
     * 加载资源图片
     */
    void loadImage(int resId, ImageView imageView);
}
