package cn.selnolin.cloud.network.retrofit;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the signed-in user's token and userId headers, read from the "token1" preferences, to a
 * request that does not carry them already. Before login nothing is stored and nothing is added.
 */
public class ParameterInterceptor implements Interceptor {
    private final Context context;

    public ParameterInterceptor(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        SharedPreferences preferences = context.getSharedPreferences("token1", Context.MODE_PRIVATE);
        String token = preferences.getString("token1", "");
        if (request.header("token") == null && !TextUtils.isEmpty(token)) {
            builder.header("token", token);
        }
        String userInfo = preferences.getString("userInfo", "");
        if (request.header("userId") == null && !TextUtils.isEmpty(userInfo)) {
            try {
                builder.header("userId", String.valueOf(new JSONObject(userInfo).getLong("id")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return chain.proceed(builder.build());
    }
}
