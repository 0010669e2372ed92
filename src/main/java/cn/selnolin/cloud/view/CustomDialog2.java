/*
 * Supplies the second dialog layout to TwoButtonDialog: the constructor passes the sure and exit
 * callbacks, and onCreate inflates the binding and hands setContent its root, message and both
 * buttons.
 */
package cn.selnolin.cloud.view;

import android.content.Context;
import android.os.Bundle;

import cn.selnolin.cloud.databinding.DialogNormalLayout2Binding;

/**
 * Two-choice dialog: the positive button calls sure, the negative one exit.
 */
public class CustomDialog2 extends TwoButtonDialog {

    public CustomDialog2(Context context, CustomInstance2 customInstance) {
        // These are bound method references, so a null customInstance throws here, not on a tap.
        super(context, customInstance::sure, customInstance::exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogNormalLayout2Binding binding = DialogNormalLayout2Binding.inflate(getLayoutInflater());
        setContent(binding.getRoot(), binding.message, binding.positiveButton, binding.negativeButton);
    }
}
