package cn.selnolin.cloud.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.databinding.DialogOfflineLayoutBinding;

/**
 * Asks whether to import the offline data stored on the pen: sure starts it, exc declines.
 */
public class OfflineCustomDialog extends Dialog {
    private final CustomInstance customInstance;
    private DialogOfflineLayoutBinding binding;

    public OfflineCustomDialog(Context context, CustomInstance customInstance) {
        super(context, R.style.Dialog);
        this.customInstance = customInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogOfflineLayoutBinding.inflate(getLayoutInflater());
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
            customInstance.exc();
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
