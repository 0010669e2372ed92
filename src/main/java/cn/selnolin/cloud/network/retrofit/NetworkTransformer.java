/*
 * Wraps each String response stream so the request runs on the IO scheduler and results arrive on
 * the Android main thread. An empty body is turned into an error instead of being emitted as a
 * value.
 */
package cn.selnolin.cloud.network.retrofit;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NetworkTransformer implements ObservableTransformer<String, String> {

    private final IBaseDisplay mView;

    private final boolean showLoading;

    private String requestCode;


    public NetworkTransformer(IBaseDisplay view) {
        this("", view, true);
    }

    public NetworkTransformer(String requestCode, IBaseDisplay view) {
        this(requestCode, view, true);
    }


    /**
     * Leaves requestCode null, whereas the single-argument constructor stores an empty string.
     */
    public NetworkTransformer(IBaseDisplay view, boolean showLoading) {
        // A null view fails here, at construction, rather than later inside the stream.
        if (view == null) {
            throw new RuntimeException("IBaseDisplay is NULL");
        }
        this.mView = view;
        this.showLoading = showLoading;
    }

    public NetworkTransformer(String requestCode, IBaseDisplay view, boolean showLoading) {
        if (view == null) {
            throw new RuntimeException("IBaseDisplay is NULL");
        }
        this.mView = view;
        this.showLoading = showLoading;
        this.requestCode = requestCode;
    }


    @Override
    public ObservableSource<String> apply(Observable<String> upstream) {
        // subscribeOn moves the network call to the IO pool. observeOn moves every later step,
        // including the empty check in map, onto the main thread.
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doFinally(() -> {

        }).map(s -> {
            // 空响应按错误处理
            if (TextUtils.isEmpty(s)) {
                // TextUtils.isEmpty is true for null and for "", so either case ends the stream
                // through onError with RxJava2NullException. A body of one space still passes.
                throw new RxJava2NullException();
            }
            return s;
        });
    }
}
