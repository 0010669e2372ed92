package cn.selnolin.cloud.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.selnolin.cloud.BaseApplication;

/**
 * Short toasts on the application context. A call from another thread is posted to the main
 * thread.
 */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(final String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getApplication(), message, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseApplication.getApplication(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
