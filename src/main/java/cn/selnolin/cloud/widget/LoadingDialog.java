package cn.selnolin.cloud.widget;

import android.app.ProgressDialog;
import android.content.Context;

import cn.selnolin.cloud.R;

/**
 * Spinner with a message line, shown while a request or a long task runs. With cancel true the
 * back key and outside touches close it; with false only the caller does.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, String message, boolean cancel) {
        super(context, R.style.Theme_Light_LoadingDialog);
        setMessage(message);
        setCancelable(cancel);
        setCanceledOnTouchOutside(cancel);
    }
}
