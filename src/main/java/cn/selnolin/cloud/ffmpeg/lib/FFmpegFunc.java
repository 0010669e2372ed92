package cn.selnolin.cloud.ffmpeg.lib;

import android.content.Context;
import android.util.Log;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.Locale;

/**
 * The FFmpeg commands of the video edit screens: frames for the trim strip, trim, and laying a
 * text picture over a video. One command runs at a time; release() stops it.
 */
public class FFmpegFunc {

    private Context context;
    private RxFFmpegSubscriber mSubscriber;

    public static FFmpegFunc getInstance() {
        return SingleHolder.mInstance;
    }

    private static final class SingleHolder {
        private static final FFmpegFunc mInstance = new FFmpegFunc();
    }

    /**
     * Keeps the application context, whose cache holds the trim strip's frames.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Writes one frame per second of the video, 120 px high, as 1.jpg, 2.jpg, ... into an emptied
     * cache folder, and passes that folder to success.
     */
    public void getFrames(String videoPath, FFmpegFunCallback callback) {
        File dir = new File(context.getExternalCacheDir(), "crop/frames");
        File[] old = dir.listFiles();
        if (old != null) {
            for (File f : old) {
                f.delete();
            }
        }
        run(new String[]{"ffmpeg", "-i", videoPath, "-vf", "fps=1,scale=-2:120", "-y", dir.getPath() + "/%d.jpg"},
                dir.getPath(), dir, callback);
    }

    /**
     * 截取视频 from startMs to endMs. The streams are copied, so the cut starts at the keyframe
     * before startMs; FFmpegUtils puts one keyframe in every second.
     */
    public void cropVideo(String videoPath, long startMs, long endMs, String outPath, FFmpegFunCallback callback) {
        run(new String[]{"ffmpeg", "-ss", seconds(startMs), "-t", seconds(endMs - startMs), "-i", videoPath,
                "-c", "copy", "-y", outPath}, outPath, new File(outPath).getParentFile(), callback);
    }

    /**
     * 添加文字: lays the picture, already scaled to the video's size, over every frame.
     */
    public void addTxt(String videoPath, String imgPath, String outPath, FFmpegFunCallback callback) {
        run(new String[]{"ffmpeg", "-i", videoPath, "-i", imgPath, "-filter_complex", "overlay=0:0",
                "-vcodec", "libx264", "-pix_fmt", "yuv420p", "-y", outPath}, outPath, new File(outPath).getParentFile(), callback);
    }

    /**
     * Stops the running command; its callback hears nothing more.
     */
    public void release() {
        // Cleared when a command ends, so exit() never stops another caller's command.
        if (mSubscriber != null) {
            RxFFmpegInvoke.getInstance().exit();
            mSubscriber.dispose();
            mSubscriber = null;
        }
    }

    /**
     * @param result what success receives
     * @param folder created first, as ffmpeg writes into existing folders only
     */
    private void run(String[] commands, final String result, File folder, final FFmpegFunCallback callback) {
        release();
        folder.mkdirs();
        mSubscriber = new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                mSubscriber = null;
                callback.success(result);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                Log.w("FFmpegFunc", "progress:" + progress);
            }

            @Override
            public void onCancel() {
                mSubscriber = null;
                callback.cancel();
            }

            @Override
            public void onError(String message) {
                mSubscriber = null;
                callback.failed(message);
            }
        };
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(mSubscriber);
    }

    private static String seconds(long ms) {
        return String.format(Locale.US, "%.3f", ms / 1000.0);
    }
}
