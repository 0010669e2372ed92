package cn.selnolin.cloud.ffmpeg.editwidget.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog of the video edit screens: showLoading replaces any dialog still shown,
 * stopLoading closes it.
 */
public class NormalProgressDialog {
    private static ProgressDialog sDialog;

    public static void showLoading(Context context, String message, boolean cancelable) {
        stopLoading();
        sDialog = new ProgressDialog(context);
        sDialog.setMessage(message);
        sDialog.setCancelable(cancelable);
        sDialog.setCanceledOnTouchOutside(false);
        sDialog.show();
    }

    public static void stopLoading() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        sDialog = null;
    }
}
