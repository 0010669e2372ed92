package cn.selnolin.cloud.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.databinding.DialogNormalLayout2Binding;

/**
 * Two-choice dialog: the positive button calls sure, the negative one exit.
 */
public class CustomDialog2 extends Dialog {
    private final CustomInstance2 customInstance;
    private DialogNormalLayout2Binding binding;

    public CustomDialog2(Context context, CustomInstance2 customInstance) {
        super(context, R.style.Dialog);
        this.customInstance = customInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogNormalLayout2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // 40 dp on each side of a full-width window.
        int padding = (int) (getContext().getResources().getDisplayMetrics().density * 40 + 0.5f);
        window.getDecorView().setPadding(padding, 0, padding, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // The dialog is closed before the callback runs, so the callback may open another one.
        binding.positiveButton.setOnClickListener(v -> {
            dismiss();
            customInstance.sure();
        });
        binding.negativeButton.setOnClickListener(v -> {
            dismiss();
            customInstance.exit();
        });
    }

    /**
     * The three setters need the views, so they are called after create().
     */
    public void setMessage(String message) {
        binding.message.setText(message);
    }

    public void setSureMsg(String sureMsg) {
        binding.positiveButton.setText(sureMsg);
    }

    public void setEscMsg(String escMsg) {
        binding.negativeButton.setText(escMsg);
    }
}
