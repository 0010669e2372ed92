package cn.selnolin.cloud.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.databinding.DialogYmLayoutBinding;

/**
 * Consent dialog shown on the first start: the positive button accepts (sure), the negative one
 * declines (exc). Its texts come from dialog_ym_layout. Back and outside touches do not close it,
 * so one of the two answers is needed.
 */
public class YmDialog extends Dialog {
    private final CustomInstance customInstance;

    public YmDialog(Context context, CustomInstance customInstance) {
        super(context, R.style.Dialog);
        this.customInstance = customInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogYmLayoutBinding binding = DialogYmLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        int padding = (int) (getContext().getResources().getDisplayMetrics().density * 40 + 0.5f);
        window.getDecorView().setPadding(padding, 0, padding, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setCancelable(false);
        binding.positiveButton.setOnClickListener(v -> {
            dismiss();
            customInstance.sure();
        });
        binding.negativeButton.setOnClickListener(v -> {
            dismiss();
            customInstance.exc();
        });
    }
}
