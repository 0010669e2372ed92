/*
 * Binder returned to clients of UpLoadService. It turns each IService call into a call on one of
 * three presenters, built in the constructor, for offline data, downloads and Bluetooth
 * auto-connect. It also serves as the IBaseDisplay for the offline and auto-connect presenters,
 * giving them the service context. Edit-view changes are recorded as lines in a log text file.
 * removeLinstner must be called on unbind to undo the listener added by startAutoBlueConnect.
 */
package cn.selnolin.cloud.service;

import android.content.Context;
import android.os.Binder;
import android.util.Log;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.network.retrofit.IBaseDisplay;
import cn.selnolin.cloud.service.presenter.AutoConnectBlueDevicePresenter;
import cn.selnolin.cloud.service.presenter.DownLoadPresenter;
import cn.selnolin.cloud.service.presenter.OffLineDataPresenter;
import cn.selnolin.cloud.service.presenter.bean.AutoBlueAddDissCon;
import cn.selnolin.cloud.utils.SaveDeviceMessageInfo;

import com.trello.rxlifecycle2.LifecycleTransformer;

public class UploadBinder extends Binder implements IService, IBaseDisplay {
    private final Context context;
    private final OffLineDataPresenter offLineDataPresenter;
    private final DownLoadPresenter downLoadPresenter;
    private final AutoConnectBlueDevicePresenter autoConnectBlueDevicePresenter;

    public UploadBinder(Context context) {
        this.context = context;
        // Passing this binder lets the offline and auto-connect presenters reach it as their
        // IBaseDisplay; the download presenter gets only the context.
        offLineDataPresenter = new OffLineDataPresenter(context, UploadBinder.this);
        downLoadPresenter = new DownLoadPresenter(context);
        autoConnectBlueDevicePresenter = new AutoConnectBlueDevicePresenter(context, UploadBinder.this);
    }

    // 启动离线数据定时任务
    @Override
    public void callMethodInService() {
        offLineDataPresenter.offLineTimeTask();
    }

    @Override
    public void excDownLoad() {
        downLoadPresenter.exc();
    }

    @Override
    public int getDownLoadStatus() {
        // Returns the download presenter's download id rather than a separate status code.
        return downLoadPresenter.getDownloadId();
    }

    //下载APK
    @Override
    public void donwLoadApk(String baseUrl, String downLoadUrl, String downLoadPath) {
        downLoadPresenter.donwLoadApk(baseUrl, downLoadUrl, downLoadPath);
    }

    //自动连接蓝牙
    @Override
    public void startAutoBlueConnect() {
        Log.w("AutoConnectBlueDevicePresenter", "startAutoBlueConnect");
        // The listener is registered before the device search check runs. removeLinstner, called
        // from the service's onUnbind, undoes this registration.
        autoConnectBlueDevicePresenter.addListener();
        autoConnectBlueDevicePresenter.checkBlueDeviceSearch();
    }

    @Override
    public void addUserDisscon(AutoBlueAddDissCon autoBlueAddDissCon) {
        autoConnectBlueDevicePresenter.addUserDisscon(autoBlueAddDissCon);
    }

    //更新本地蓝牙笔设备
    @Override
    public void updateMyDevice() {
        autoConnectBlueDevicePresenter.updateMyDevice();
    }

    @Override
    public void changeEditView(boolean isEdit) {
        // Appends one line to 临时页日志.txt under BaseApplication.basePath: entering the edit page
        // when the flag is true, leaving it when it is false.
        if (isEdit) {
            SaveDeviceMessageInfo.writeTxtToFile("进入编辑页面，完成临时页", BaseApplication.basePath, "临时页日志.txt");
        } else {
            SaveDeviceMessageInfo.writeTxtToFile("退出编辑页面，新建临时页", BaseApplication.basePath, "临时页日志.txt");
        }
    }

    @Override
    public void isConnectView(boolean isConnect) {
        autoConnectBlueDevicePresenter.setIsConnectView(isConnect);
    }

    @Override
    public void createNewPage() {

    }

    public void removeLinstner() {
        autoConnectBlueDevicePresenter.removeListener();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void logoutFinish() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return null;
    }

}
