/*
 * Reads the saved token and user profile from the "token1" shared preferences file. The profile is
 * stored as JSON under "userInfo" and parsed into RequestManager.UserInfo.
 */
package cn.selnolin.cloud.network.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.selnolin.cloud.network.RequestManager;

import com.google.gson.reflect.TypeToken;

import util.SimpleJsonParser;

public class LogUserInfo {
    public static String getToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("token1", 0);
        String token = sp.getString("token1", "");
        return token;
    }

    public static RequestManager.UserInfo getUserInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("token1", 0);
        String jsonData = sp.getString("userInfo", "");
        // When no profile is stored the result is null, so callers must check before use.
        if (jsonData.isEmpty()) {
            return null;
        }
        RequestManager.UserInfo userInfo = (RequestManager.UserInfo) SimpleJsonParser.parseJson(jsonData, new TypeToken<RequestManager.UserInfo>() {
        }.getType());
        return userInfo;
    }
}
