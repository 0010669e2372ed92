/*
 * Shows the dialog_no_verification layout in the Dialog style; the user closes it with its back
 * text. LoginActivity opens it from its tip in code mode.
 */
package cn.selnolin.cloud.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnolin.cloud.R;

public class NoVerificationCodeDialog extends Dialog {

    @BindView(R.id.tv_back)
    TextView tvBack;

    public NoVerificationCodeDialog(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_verification);
        ButterKnife.bind(this);
        // After binding, the window is set to full width and to the height of its content; a tap
        // outside the dialog does not close it.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    @OnClick(R.id.tv_back)
    public void onClick(View view) {
        // Only tv_back is wired here, and it dismisses the dialog.
        switch (view.getId()) {
            case R.id.tv_back:
                dismiss();
                break;
        }
    }
}
