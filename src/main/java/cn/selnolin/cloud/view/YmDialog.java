package cn.selnolin.cloud.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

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
        TwoButtonDialog.centre(this, 40);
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
