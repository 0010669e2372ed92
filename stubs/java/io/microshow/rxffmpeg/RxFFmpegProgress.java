package io.microshow.rxffmpeg;

/*
 * Stand-in for RxFFmpeg's progress item (io.microshow.rxffmpeg, not served): one state change of a
 * running command, delivered to RxFFmpegSubscriber.
 */
public class RxFFmpegProgress {
    public static final int STATE_PROGRESS = 0;
    public static final int STATE_FINISH = 1;
    public static final int STATE_CANCEL = 2;

    public final int state;
    /** Percent done, 0 to 100, or -1 when ffmpeg reports no duration to measure against. */
    public final int progress;
    /** Media time encoded so far, in microseconds. */
    public final long progressTime;

    public RxFFmpegProgress(int state, int progress, long progressTime) {
        this.state = state;
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
