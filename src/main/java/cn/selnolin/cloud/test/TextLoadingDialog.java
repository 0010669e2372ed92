/*
 * Shows a progress dialog with its own layout, which holds a message text and a cancel text. The
 * message is kept in mMessage until onCreate finds the text view and shows it. Tapping the cancel
 * text dismisses the dialog and then calls the supplied callback's esc().
 */
package cn.selnolin.cloud.test;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.selnolin.cloud.R;

public class TextLoadingDialog extends ProgressDialog{
    private final TestDialogInstance testDialogInstance;

    private TextView mTitleTv;
    private TextView escTw;
    private String mMessage;
    /**
     * Only changes the visible text. Before onCreate the view is null, so the call does nothing
     * and the text is not kept for later.
     */
    public void setMsg(String msg)
    {
        if (mTitleTv != null)
        {
            mTitleTv.setText(msg);
        }
    }

    public TextLoadingDialog(Context context, String message, boolean cancel, TestDialogInstance testDialogInstance) {
        super(context,R.style.Theme_Light_LoadingDialog);
        mMessage = message;
        setCanceledOnTouchOutside(cancel);
        this.testDialogInstance = testDialogInstance;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading3);
        //获取对应的textView
        mTitleTv = (TextView) findViewById(R.id.tv_loading_dialog);
        mTitleTv.setText(mMessage);
        escTw = (TextView) findViewById(R.id.esc);
        // Stops the back key from cancelling the dialog, so the cancel text is the shown way for
        // the user to close it.
        setCancelable(false);
        escTw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                testDialogInstance.esc();
            }
        });
    }
    public void showButtom(){

    }
    /**
     * Unlike setMsg, this stores the text, so a dialog that is not built yet still shows it when
     * onCreate runs.
     */
    public void setTitle(String title) {
        mMessage = title;
        if (mTitleTv != null) {
            mTitleTv.setText(mMessage);
        }
    }
}
