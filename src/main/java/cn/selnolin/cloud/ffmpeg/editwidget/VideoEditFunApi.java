package cn.selnolin.cloud.ffmpeg.editwidget;

import android.app.Activity;
import android.content.Context;

import cn.selnolin.cloud.ffmpeg.editwidget.listener.VideoEditFunCallback;
import cn.selnolin.cloud.ffmpeg.editwidget.listener.VideoEditFunPicCallback;

/**
 * 视频编辑接口文件
 */
public interface VideoEditFunApi {


    /**
     * 初始化
     *
     * @param context
     */
    void init(Context context);

    /**
     * 音视频编辑功能
     */

    /**
     * 视频截取
     */
    void cropVideo(Activity activity, String path);


    /**
     * 添加文字
     */
    void addText(Activity activity, String path);


    /**
     * 获取某一时刻图片
     */
    void snapVideo(Activity activity, String path, int potion);


    /**
     * 获取某一时刻图片
     * @param path
     * @param timeStamp
     */
    void snapVideo(Activity activity, String path, long timeStamp);


    /**
     * 设置功能回调
     *
     * @param callback
     */
    void setOnFunCallback(VideoEditFunCallback callback);

    /**
     * 取消功能回调
     *
     * @param callback
     */
    void removeFunCallback(VideoEditFunCallback callback);


    /**
     * 设置图片加载回调
     *
     * @param callback
     */
    void setOnPicCallback(VideoEditFunPicCallback callback);

    /**
     * 取消图片加载回调
     *
     * @param callback
     */
    void removePicCallback(VideoEditFunPicCallback callback);
}
