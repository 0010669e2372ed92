/*
 * Routes video editing requests from activities. Each request checks the path and storage or media
 * permissions, then opens the trim or add-text screen, and results and errors flow back through
 * registered listeners. A single instance, created by a nested holder class, keeps the application
 * context given to init and two copy-on-write listener lists. init must run before any request,
 * because the permission checks use that context. The notify methods are public so the editing
 * screens can report crop and add-text results, errors and image loads to every registered
 * listener.
 */
package cn.selnolin.cloud.ffmpeg.editwidget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import cn.selnolin.cloud.ffmpeg.editwidget.addtext.ui.VideoAddTextActivity;
import cn.selnolin.cloud.ffmpeg.editwidget.crop.activity.TrimVideoImplActivity;
import cn.selnolin.cloud.ffmpeg.editwidget.listener.VideoEditFunCallback;
import cn.selnolin.cloud.ffmpeg.editwidget.listener.VideoEditFunPicCallback;
import cn.selnolin.cloud.ffmpeg.lib.FFmpegFunc;
import cn.selnolin.cloud.utils.permission.PermissionUtils2;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 视频编辑功能实现
 */
public class VideoEditFun implements VideoEditFunApi {


    private Context context;
    /**
     * Copy-on-write lists let listeners be added or removed while a notify loop is running,
     * because each loop walks a snapshot. A listener added twice is called twice, and remove drops
     * one occurrence.
     */
    private final CopyOnWriteArrayList<VideoEditFunCallback> callbacksList = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<VideoEditFunPicCallback> picCallbackList = new CopyOnWriteArrayList<>();

    public static VideoEditFun getInstance() {
        return SingleHolder.mInstance;
    }

    /**
     * The holder class is initialized only on the first getInstance call, so the instance is
     * created then. Class initialization guarantees a single instance across threads.
     */
    private static final class SingleHolder {
        private static final VideoEditFun mInstance = new VideoEditFun();
    }

    @Override
    public void init(Context context) {
        // Only the application context is kept, so the singleton does not hold an activity in
        // memory.
        this.context = context.getApplicationContext();
        FFmpegFunc.getInstance().init(this.context);
    }

    public Context getContext() {
        return context;
    }

    /**
     * 路径与权限检测
     *
     * @return 是否可以继续处理
     */
    private boolean checkPathAndPermission(String path) {
        // Any exception, such as a null context before init, yields false and is reported to the
        // callbacks as an error.
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                notifyError("system not support");
                return false;
            }
            // A null or empty path returns false without notifying listeners, unlike the other
            // failures.
            if (TextUtils.isEmpty(path)) {
                return false;
            }

            if (!new File(path).exists()) {
                notifyError("file no exist");
                return false;
            }

            //检测权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From Android 13 the check uses the media permissions from PermissionUtils2.
                // Below it, both legacy storage permissions must be granted, and missing either
                // one fails.
                if (!EasyPermissions.hasPermissions(context, PermissionUtils2.getVideoPermission())) {//没有权限 进行提示
                    notifyError("please grant write/read permission");
                    return false;
                }
            } else if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                notifyError("please grant write/read permission");
                return false;
            }
            return true;
        } catch (Exception e) {
            notifyError(e.toString());
        }
        return false;
    }

    @Override
    public void cropVideo(Activity activity, String path) {
        // On failure the screen is not launched, and the reason has already gone to the error
        // listeners.
        if (!checkPathAndPermission(path)) {
            return;
        }
        TrimVideoImplActivity.launch(activity, path);
    }

    @Override
    public void addText(Activity activity,String path) {
        if (!checkPathAndPermission(path)) {
            return;
        }
        VideoAddTextActivity.launch(activity,path);
    }

    @Override
    public void snapVideo(Activity activity, String path, int potion) {

    }

    @Override
    public void snapVideo(Activity activity, String path, long timeStamp) {

    }


    @Override
    public void setOnFunCallback(VideoEditFunCallback callback) {
        callbacksList.add(callback);
    }



    @Override
    public void removeFunCallback(VideoEditFunCallback callback) {
        callbacksList.remove(callback);
    }

    @Override
    public void setOnPicCallback(VideoEditFunPicCallback callback) {
        picCallbackList.add(callback);
    }

    @Override
    public void removePicCallback(VideoEditFunPicCallback callback) {
        picCallbackList.remove(callback);
    }


    public void notifyPic(String url, ImageView imageView) {
        for (VideoEditFunPicCallback callback : picCallbackList) {
            // The view gets CENTER_CROP before each listener loads the image, and nothing happens
            // if the view is null. With no listeners, the view is left untouched.
            if (callback != null && imageView != null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                callback.loadImage(url, imageView);
            }
        }
    }


    public void notifyError(String error) {
        for (VideoEditFunCallback callback : callbacksList) {
            if (callback != null) {
                callback.error(error);
            }
        }
    }

    public void notifyCropResult(String url) {
        for (VideoEditFunCallback callback : callbacksList) {
            if (callback != null) {
                callback.cropPath(url);
            }
        }
    }

    public void notifyAddTextResult(String url) {
        for (VideoEditFunCallback callback : callbacksList) {
            if (callback != null) {
                callback.addTxt(url);
            }
        }
    }


}
