/*
 * Runs one request through RequestManager and, on success, turns the JSON in the result's data
 * string into a fresh UserServiceInfo, stores it on the RequestManager singleton, and only then
 * calls getUserInfoCompile, so the callback can already read the new values. On an API error the
 * message is toasted and the caller is not called back.
 */
package cn.selnolin.cloud.user;

import android.content.Context;

import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.IBaseDisplay;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the user's service info (page count, storage used, whether a password is set) into
 * RequestManager, then tells the caller. context must be a screen (IBaseDisplay).
 */
public class UserInfoUtils {

    public static void getUserInfo(Context context, UserInfoInterface userInfoInterface) {
        RequestManager.getInstance(context).getUserServiceInfo(new RxCallback((IBaseDisplay) context) {
            @Override
            public void onApiSuccess(ResultBean bean) {
                super.onApiSuccess(bean);
                try {
                    JSONObject data = new JSONObject(bean.getData());
                    RequestManager.UserServiceInfo userServiceInfo = new RequestManager.UserServiceInfo();
                    userServiceInfo.notePageCount = Integer.parseInt(data.optString("notePageCount"));
                    userServiceInfo.usedStorageSpace = data.optString("usedStorageSpace");
                    // True only for the exact text "1"; a missing key gives "" and so false.
                    userServiceInfo.setPassword = data.optString("setPassword").equals("1");
                    RequestManager.getInstance(context).setUserServiceInfo(userServiceInfo);
                    userInfoInterface.getUserInfoCompile();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                ToastUtils.showToast(e.getMessage());
            }
        }, (IBaseDisplay) context);
    }
}
