/*
 * Lets network code tie a stream to a screen's lifecycle, reach its Android Context and trigger
 * logout.
 */
package cn.selnolin.cloud.network.retrofit;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface IBaseDisplay {

    /**
     * 绑定生命周期
     */
    <T> LifecycleTransformer<T> bindToLifecycle();

    /**
     * 获取Context
     */
    Context getContext();

    /**
     * 退出登录/重新登录
     */
    void logoutFinish();
}
