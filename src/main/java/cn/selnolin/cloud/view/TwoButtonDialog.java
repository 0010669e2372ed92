package cn.selnolin.cloud.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.selnolin.cloud.R;

/**
 * Base of CustomDialog, CustomDialog2 and OfflineCustomDialog: a message with a positive and a
 * negative button, centred 40 dp from the sides of a full-width window. Each subclass inflates its
 * own layout and hands its views to setContent.
 */
abstract class TwoButtonDialog extends Dialog {
    private final Runnable positive;
    private final Runnable negative;
    private TextView message;
    private TextView positiveButton;
    private TextView negativeButton;

    TwoButtonDialog(Context context, Runnable positive, Runnable negative) {
        super(context, R.style.Dialog);
        this.positive = positive;
        this.negative = negative;
    }

    /**
     * Called from onCreate with the inflated layout and its message and button views.
     */
    void setContent(View root, TextView message, TextView positiveButton, TextView negativeButton) {
        this.message = message;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        setContentView(root);
        centre(this, 40);
        // The dialog is closed before the callback runs, so the callback may open another one.
        positiveButton.setOnClickListener(v -> {
            dismiss();
            positive.run();
        });
        negativeButton.setOnClickListener(v -> {
            dismiss();
            negative.run();
        });
    }

    /**
     * Centres the dialog in a full-width window that keeps sideDp free on each side, as
     * DeleteTipDialog does.
     */
    static void centre(Dialog dialog, int sideDp) {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        int padding = (int) (dialog.getContext().getResources().getDisplayMetrics().density * sideDp + 0.5f);
        window.getDecorView().setPadding(padding, 0, padding, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * The three setters need the views, so they are called after create().
     */
    public void setMessage(String message) {
        this.message.setText(message);
    }

    public void setSureMsg(String sureMsg) {
        positiveButton.setText(sureMsg);
    }

    public void setEscMsg(String escMsg) {
        negativeButton.setText(escMsg);
    }
}
