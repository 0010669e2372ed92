package cn.selnolin.cloud.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.databinding.DialogUpdateLayoutBinding;

/**
 * Update prompt with a title, the version description and one button. The button calls sure and
 * leaves the dialog open, so it can show the download progress (updateButtonMessage); the esc
 * image closes the dialog and calls exc.
 */
public class CustomUpdateDialog extends Dialog {
    private final CustomInstance customInstance;
    private DialogUpdateLayoutBinding binding;
    private String title;
    private String message;
    private String buttonMessage;

    public CustomUpdateDialog(Context context, CustomInstance customInstance) {
        super(context, R.style.Dialog);
        this.customInstance = customInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogUpdateLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        TwoButtonDialog.centre(this, 40);
        // The texts are set before create() by the callers, so they are applied here.
        if (title != null) {
            binding.title.setText(title);
        }
        if (message != null) {
            binding.message.setText(message);
        }
        if (buttonMessage != null) {
            binding.btn.setText(buttonMessage);
        }
        binding.btn.setOnClickListener(v -> customInstance.sure());
        binding.esc.setOnClickListener(v -> {
            dismiss();
            customInstance.exc();
        });
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setButtonMessage(String buttonMessage) {
        this.buttonMessage = buttonMessage;
    }

    /**
     * Changes the button text of the shown dialog, e.g. to the download progress.
     */
    public void updateButtonMessage(String buttonMessage) {
        this.buttonMessage = buttonMessage;
        binding.btn.setText(buttonMessage);
    }
}
