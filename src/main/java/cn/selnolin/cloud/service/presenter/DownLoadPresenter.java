/*
 * Downloads an app package with PRDownloader into an "apk/" folder under the application path and
 * saves it as "ugee.<versionName>.apk". Progress, completion and errors go out as EventBus events,
 * and the id of the running download is kept so exc can cancel it.
 */
package cn.selnolin.cloud.service.presenter;

import android.content.Context;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.network.bean.event.UpdateEventBean;
import cn.selnolin.cloud.service.presenter.bean.DownLoadCompleEvent;
import cn.selnolin.cloud.service.presenter.bean.DownLoadErrorEvent;
import cn.selnolin.cloud.utils.SaveDeviceMessageInfo;
import cn.selnolin.cloud.utils.ToastUtils;

import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

import org.greenrobot.eventbus.EventBus;

public class DownLoadPresenter {
    private final Context context;
    /**
     * -1 means no download is running. It is set back to -1 when the current download completes or fails.
     */
    private int downloadId = -1;//取消下载

    public DownLoadPresenter(Context context) {
        this.context = context;
    }

    public int getDownloadId() {
        return downloadId;
    }

    /**
     * Cancels only a tracked download and does not reset downloadId itself.
     */
    public void exc() {
        if (downloadId != -1) {
            PRDownloader.cancel(downloadId);
        }
    }

    public void donwLoadApk(String downLoadUrl, String content, String versionName) {
        String path = BaseApplication.createPath(context, "apk/");
        SaveDeviceMessageInfo.makeRootDirectory(path);
        // A one-element array lets the anonymous listeners read the id, which is only known after
        // start returns. For example, if download 3 is replaced by download 4, callbacks from 3
        // compare 3 with 4 and leave the field alone.
        final int[] thisId = {-1};
        downloadId = PRDownloader.download(downLoadUrl, path, "ugee." + versionName + ".apk")
                .build()
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        EventBus.getDefault().post(progress);
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        UpdateEventBean updateEventBean = new UpdateEventBean();
                        updateEventBean.setMessage(content);
                        // The event carries the folder path, not the full file path; receivers add
                        // the file name themselves.
                        updateEventBean.setPath(path);
                        updateEventBean.setVersionName(versionName);
                        EventBus.getDefault().post(updateEventBean);
                        if (downloadId == thisId[0]) {
                            downloadId = -1;
                        }
                        EventBus.getDefault().post(new DownLoadCompleEvent());
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // Both toasts can appear for one error, and an error of neither kind shows
                        // none, but DownLoadErrorEvent is posted every time.
                        if (error.isConnectionError()) {
                            ToastUtils.showToast("网络异常");
                        }
                        if (error.isServerError()) {
                            ToastUtils.showToast("服务器异常");
                        }
                        EventBus.getDefault().post(new DownLoadErrorEvent());
                        if (downloadId == thisId[0]) {
                            downloadId = -1;
                        }
                    }
                });
        thisId[0] = downloadId;
    }


}
