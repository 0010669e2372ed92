/*
 * Outcome callbacks for one ffmpeg command, as forwarded by MyRxFFmpegSubscriber.
 */
package cn.selnolin.cloud.ffmpeg;

public interface RxFFmpegInstance {
    void onFinish();
    void onProgress(int progress, long progressTime);
    void onCancel();
    void onError(String message);
}
