/*
 * Adapts RxFFmpeg's subscriber callbacks to an RxFFmpegInstance, forwarding finish, progress,
 * cancel and error unchanged. The target is held only through a WeakReference, so this subscriber
 * does not keep it alive; once it is collected every later callback is silently dropped, and the
 * creator must hold a strong reference for the whole command.
 */
package cn.selnolin.cloud.ffmpeg;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.lang.ref.WeakReference;

public class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {
    private final WeakReference<RxFFmpegInstance> mWeakReference;
    public MyRxFFmpegSubscriber(RxFFmpegInstance rXffmpegInstance) {
        mWeakReference = new WeakReference<>(rXffmpegInstance);
    }

    @Override
    public void onFinish() {
        RxFFmpegInstance rXffmpegInstance = mWeakReference.get();
        if (rXffmpegInstance != null) {
            rXffmpegInstance.onFinish();
        }
    }

    @Override
    public void onProgress(int progress, long progressTime) {
        RxFFmpegInstance rXffmpegInstance = mWeakReference.get();
        if (rXffmpegInstance != null) {
            rXffmpegInstance.onProgress(progress, progressTime);
        }
    }

    @Override
    public void onCancel() {
        RxFFmpegInstance rXffmpegInstance = mWeakReference.get();
        if (rXffmpegInstance != null) {
            rXffmpegInstance.onCancel();
        }
    }

    @Override
    public void onError(String message) {
        RxFFmpegInstance rXffmpegInstance = mWeakReference.get();
        if (rXffmpegInstance != null) {
            rXffmpegInstance.onError(message);
        }
    }
}
