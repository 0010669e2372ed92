/*
 * Turns the numbered PNG slices in the prew/ folder of a video directory into one MP4 with ffmpeg
 * through RxFFmpegInvoke, showing a cancellable loading dialog with progress. test() builds the
 * command, picks the frame rate from the slice count via FrameUtils, and subscribes a
 * MyRxFFmpegSubscriber whose listener forwards progress to the caller's FFmpegInerface. On finish,
 * cancel or error the slices are removed by DelFileManager and the dialog dismissed; only finish
 * calls the caller's onFinish. esc() stops a running merge, guarded by the isPort flag.
 */
package cn.selnolin.cloud.ffmpeg;

import android.content.Context;
import android.util.Log;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.test.TestDialogInstance;
import cn.selnolin.cloud.test.TextLoadingDialog;
import cn.selnolin.cloud.utils.ToastUtils;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;

public class FFmpegUtils {
    private final Context context;
    private final FFmpegInerface fFmpegInerface;
    private TextLoadingDialog dialog;
    /**
     * path is the video directory ending in "video/"; path2 is the output file inside it, named
     * after pageName.
     */
    private String path = "", path2 = "";
    /**
     * Set when test() starts a merge and cleared only after its outcome callback has finished
     * deleting slices; esc() aborts only while it is set.
     */
    private boolean isPort = false;
    private RxFFmpegInstance listener;

    public FFmpegUtils(Context context, String pageName, FFmpegInerface fFmpegInerface) {
        this.context = context;
        // pageName and this directory must contain no spaces, because test() splits its whole
        // command string on single spaces into arguments.
        path = BaseApplication.createPath(this.context, "video/");
        path2 = path + pageName + ".mp4";
        this.fFmpegInerface = fFmpegInerface;
    }

    public void showLoading(String msg) {
        // Cancelling the dialog calls exit on the shared RxFFmpegInvoke instance, whatever command
        // it is running.
        dialog = new TextLoadingDialog(context, msg, true, new TestDialogInstance() {
            @Override
            public void esc() {
                RxFFmpegInvoke.getInstance().exit();
            }
        });
        dialog.show();
    }

    private void setMessage(String msg) {
        // Progress text is applied only to a dialog still on screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.setTitle(msg);
        }
    }

    public void dismissLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void test() {
        showLoading(context.getResources().getString(R.string.share_merge_vido));
        File f = new File(path2);
        if (f.exists()) {
            f.delete();
        }
        isPort = true;
        // listFiles returns null when prew/ is missing or unreadable, which ends the merge with a
        // toast before any command runs.
        final File[] files = new File(path + "prew/").listFiles();
        if (files == null) {
            ToastUtils.showToast("获取切片数据失败!");
            dismissLoading();
            return;
        }
        Log.e("FFmpegUtils","files:"+files.length);
        // The slice count picks the frame rate, e.g. 1000 slices give 20 fps and so about 50
        // seconds of video.
        int frameRate = FrameUtils.getFramesOneS(files.length);
        // The pad filter rounds each dimension up to even, e.g. width 1081 becomes 1082, since
        // yuv420p needs even sizes; keyint equal to the frame rate puts one keyframe per second of
        // output.
        String cmd = "ffmpeg -f image2 -r " + frameRate + " -i " + path + "prew/%d.png -vcodec libx264 -vf pad=ceil(iw/2)*2:ceil(ih/2)*2 -x264opts keyint="+frameRate+" -crf 25 -pix_fmt yuv420p -y " + path2;
        String[] commands = cmd.split(" ");
        // The subscriber holds its listener only weakly, so the field keeps it while the command runs.
        MyRxFFmpegSubscriber subscriber = new MyRxFFmpegSubscriber(listener = new RxFFmpegInstance() {
            @Override
            public void onFinish() {
                // Each outcome deletes the PNG slices before hiding the dialog, so the caller's
                // onFinish runs only after they are gone.
                DelFileManager.delFile(context, files, new DelFileInterface() {
                    @Override
                    public void delFinish() {
                        isPort = false;
                        dismissLoading();
                        fFmpegInerface.onFinish();
                        Log.w("FFmpegUtils", "合成视频结束");
                    }
                });
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                fFmpegInerface.onProgress(progress, progressTime);
                // Negative progress values still reach the caller but are not shown in the dialog.
                if (progress >= 0) {
                    setMessage("当前合成进度:"+progress+"%");
                }
                Log.w("FFmpegUtils", "合成视频progress:" + progress + "/progressTime:" + progressTime);
            }

            @Override
            public void onCancel() {
                // Cancel and error reset the flag and dialog as finish does, but never notify
                // fFmpegInerface.
                DelFileManager.delFile(context, files, new DelFileInterface() {
                    @Override
                    public void delFinish() {
                        dismissLoading();
                        isPort = false;
                        Log.w("FFmpegUtils", "合成视频取消");
                    }
                });
            }

            @Override
            public void onError(final String message) {
                DelFileManager.delFile(context, files, new DelFileInterface() {
                    @Override
                    public void delFinish() {
                        dismissLoading();
                        isPort = false;
                        Log.w("FFmpegUtils", "合成视频错误:" + message);
                    }
                });
            }
        });
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(subscriber);
    }

    /**
     * Does nothing unless a merge started by test() is still in progress.
     */
    public void esc() {
        if (isPort) {
            RxFFmpegInvoke.getInstance().exit();
        }
    }

    private void test2() {
        showLoading("正在设置关键帧...");
        File f = new File(path2 +  "result2.mp4");
        if (f.exists()) {
            f.delete();
        }
        String cmd = "ffmpeg -i " + path2 + "result2.mp4 -c:v libx264 -x264opts keyint=1 -y " + path2 + "result2.mp4";
        String[] commands = cmd.split(" ");
        MyRxFFmpegSubscriber subscriber = new MyRxFFmpegSubscriber(new RxFFmpegInstance() {
            @Override
            public void onFinish() {
                dismissLoading();
                fFmpegInerface.onFinish();
                Log.w("FFmpegUtils", "合成视频结束");
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                fFmpegInerface.onProgress(progress, progressTime);
                Log.w("FFmpegUtils", "合成视频progress:" + progress + "/progressTime:" + progressTime);
            }

            @Override
            public void onCancel() {
                dismissLoading();
                Log.w("FFmpegUtils", "合成视频取消");
            }

            @Override
            public void onError(String message) {
                dismissLoading();
                Log.w("FFmpegUtils", "合成视频错误:" + message);
            }
        });
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(subscriber);
    }
}
