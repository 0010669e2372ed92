package cn.selnolin.cloud.ffmpeg.lib;

/**
 * Outcome of one FFmpegFunc command, called on the UI thread.
 */
public interface FFmpegFunCallback {
    void failed(String message);

    /**
     * @param path the file or folder the command wrote
     */
    void success(String path);

    void cancel();
}
