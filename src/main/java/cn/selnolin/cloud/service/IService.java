/*
 * Operations a bound client can invoke on the service's binder, covering offline data, APK
 * download, Bluetooth auto-connect and edit-page logging. UploadBinder implements them by
 * delegating to its presenters.
 */
package cn.selnolin.cloud.service;

import cn.selnolin.cloud.service.presenter.bean.AutoBlueAddDissCon;

public interface IService {
    void callMethodInService();
    void excDownLoad();
    void donwLoadApk(String baseUrl,String downLoadUrl,String downLoadPath);
    void startAutoBlueConnect();
    void addUserDisscon(AutoBlueAddDissCon autoBlueAddDissCon);
    void updateMyDevice();
    void changeEditView(boolean isEdit);
    void isConnectView(boolean isConnect);
    void createNewPage();
    int getDownLoadStatus();
}
