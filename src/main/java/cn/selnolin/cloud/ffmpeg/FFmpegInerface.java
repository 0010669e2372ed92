/*
 * Receives finish and progress notifications that FFmpegUtils passes on from a video merge.
 */
package cn.selnolin.cloud.ffmpeg;

public interface FFmpegInerface {
    void onFinish();
    void onProgress(int progress, long progressTime);
}
