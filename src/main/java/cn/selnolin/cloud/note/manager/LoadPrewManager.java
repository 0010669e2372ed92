/*
 * Downloads one preview file with PRDownloader and reports the result through LoadPrewInstance. It
 * keeps the id of the latest started download readable through getDownloadId. On error it also
 * shows a toast for connection or server faults and posts a DownLoadErrorEvent on the default
 * EventBus.
 */
package cn.selnolin.cloud.note.manager;

import android.content.Context;
import android.util.Log;

import cn.selnolin.cloud.service.presenter.bean.DownLoadErrorEvent;
import cn.selnolin.cloud.utils.ToastUtils;

import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

import org.greenrobot.eventbus.EventBus;

public class LoadPrewManager {

    private final Context context;
    /**
     * -1 means no download is being tracked.
     */
    private int downloadId=-1;
    private final LoadPrewInstance loadPrewInstance;

    public LoadPrewManager(Context context, LoadPrewInstance loadPrewInstance) {
        this.context = context;
        this.loadPrewInstance=loadPrewInstance;
    }

    public int getDownloadId() {
        return downloadId;
    }

    /**
     * Downloads url into prewRoot/name. Result callbacks reset downloadId to -1, if it still holds
     * this download's id, before or after notifying.
     */
    public void loadImg(String url,String prewRoot,String name) {
        Log.w("LoadPrewManager","url:"+url);
        // The id exists only after start returns, so the listeners read it through this array,
        // which the anonymous classes can capture.
        final int[] thisId = new int[1];
        downloadId = thisId[0] = PRDownloader.download(url,prewRoot,name)
                .build()
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {

                    }

                }).start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // A newer loadImg call may have replaced downloadId; the comparison keeps
                        // an older download from clearing the newer id.
                        if (downloadId == thisId[0]) downloadId = -1;
                        loadPrewInstance.Complete();
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // The two checks are independent; an error with neither flag shows no
                        // toast but still calls failed and posts the event.
                        if (error.isConnectionError()) {
                            ToastUtils.showToast("网络异常");
                        }
                        if (error.isServerError()) {
                            ToastUtils.showToast("服务器异常");

                        }
                        loadPrewInstance.failed();
                        EventBus.getDefault().post(new DownLoadErrorEvent());
                        if (downloadId == thisId[0]) downloadId = -1;
                    }
                });
    }
}
