package cn.selnolin.cloud.network.retrofit;

import io.reactivex.Observer;

public interface Callback<T> extends Observer<T> {

    /**
     * 准备请求
     */
    void onStart();

    /**
     * 请求成功
     */
    void onSuccess(T data);

    /**
     * 请求失败
     *
     * @param e 错误信息
     */
    @Override
    void onError(Throwable e);

    /**
     * 请求异常
     * 服务器错误或者网络错误
     *
     * @param error 错误信息
     */
    void onApiException(ApiException error);

    /**
     * 请求完成
     */
    void onFinish();
}
