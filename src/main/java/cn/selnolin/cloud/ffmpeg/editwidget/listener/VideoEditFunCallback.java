package cn.selnolin.cloud.ffmpeg.editwidget.listener;

/**
 * Results of the video edit screens, registered with VideoEditFun.setOnFunCallback.
 */
public interface VideoEditFunCallback {
    /**
     * 视频截取完成
     */
    void cropPath(String path);

    /**
     * 文字添加完成
     */
    void addTxt(String path);

    void error(String message);
}
