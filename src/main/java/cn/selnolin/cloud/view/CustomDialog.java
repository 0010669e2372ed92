/*
 * Supplies the normal dialog layout to TwoButtonDialog: the constructor passes the sure and exc
 * callbacks, and onCreate inflates the binding and hands setContent its root, message and both
 * buttons.
 */
package cn.selnolin.cloud.view;

import android.content.Context;
import android.os.Bundle;

import cn.selnolin.cloud.databinding.DialogNormalLayoutBinding;

/**
 * Confirm dialog: a message with a sure (positive) and an esc (negative) button.
 */
public class CustomDialog extends TwoButtonDialog {

    public CustomDialog(Context context, CustomInstance customInstance) {
        // These are bound method references, so a null customInstance throws here, not on a tap.
        super(context, customInstance::sure, customInstance::exc);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogNormalLayoutBinding binding = DialogNormalLayoutBinding.inflate(getLayoutInflater());
        setContent(binding.getRoot(), binding.message, binding.positiveButton, binding.negativeButton);
    }
}
