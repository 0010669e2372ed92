/*
 * Builds the Retrofit instances behind ApiService. getRetrofit targets RequestConstants.HOST with
 * a client that runs ParameterInterceptor and logging, while getPgyerRequest targets any given
 * base URL with a client that only logs. Both clients share timeouts, the SSLSocketClient socket
 * settings and one static logging interceptor, and each call builds a new client and Retrofit.
 */
package cn.selnolin.cloud.network.retrofit;

import android.content.Context;
import android.util.Log;

import cn.selnolin.cloud.network.RequestConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClient {

    /**
     * One instance for the whole process; the getter returns the same object every time.
     */
    private static final GlobalHeaderInterceptor globalHeaderInterceptor =new GlobalHeaderInterceptor();
    private Context context;


    public static GlobalHeaderInterceptor getGlobalHeaderInterceptor(){
        return globalHeaderInterceptor;
    }

    public static Retrofit getRetrofit(Context context) {
        // HttpUrl.parse returns null for a malformed host string, and Retrofit's baseUrl then
        // throws instead of building.
        HttpUrl parse = HttpUrl.parse(RequestConstants.HOST);
        // Converters are tried in the order added. String results and bodies therefore go through
        // Scalars as plain text, and only other types, such as the body classes and maps, reach
        // Gson.
        return new Retrofit.Builder().baseUrl(parse)
                // 添加RxJava2适配器
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(getHttpClient(context))
                .build();
    }


    private static OkHttpClient getHttpClient(Context context) {
        // This is the shared static instance, so setting its level here also changes logging for
        // clients from getNormalOkHttpClient.
        HttpLoggingInterceptor interceptor = loggingInterceptor;
        // 只记录请求行和响应码，避免把密码、token 等写入日志
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Connect waits up to 15 seconds, and reads and writes up to 20 seconds each. Interceptors
        // run in the order added, so logging sees the request after ParameterInterceptor has
        // handled it.
        return new OkHttpClient.Builder()
                .connectTimeout(15 , TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                // 配置信任证书
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getTrustManager())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                // 配置失败后重连
                .retryOnConnectionFailure(true)
                .addInterceptor(new ParameterInterceptor(context))
                .addInterceptor(interceptor)
                .build();
    }

    /**
     * Writes each line at warning level under the tag RetrofitLog. Its level starts at NONE and
     * becomes BASIC only once getHttpClient has run.
     */
    private static final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> Log.w("RetrofitLog", message+""));

    private static Retrofit getNormalRetrofit(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl)
                // 添加RxJava2适配器
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(getNormalOkHttpClient())
                .build();
    }

    /**
     * Same limits and socket settings as getHttpClient, but without ParameterInterceptor, so
     * requests reach the server without its changes.
     */
    private static OkHttpClient getNormalOkHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(15 , TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                // 配置信任证书
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getTrustManager())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                // 配置失败后重连
                .retryOnConnectionFailure(true)
                .addInterceptor(loggingInterceptor)
                .build();
    }

    /**
     * Returns a new ApiService bound to baseUrl. Retrofit throws IllegalArgumentException when
     * baseUrl is not a valid URL or has a path that does not end in a slash.
     */
    public static ApiService getPgyerRequest(String baseUrl) {
        return getNormalRetrofit(baseUrl).create(ApiService.class);
    }

}
