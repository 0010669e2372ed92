package cn.selnolin.cloud.view;

import android.content.Context;
import android.os.Bundle;

import cn.selnolin.cloud.databinding.DialogOfflineLayoutBinding;

/**
 * Asks whether to import the offline data stored on the pen: sure starts it, exc declines.
 */
public class OfflineCustomDialog extends TwoButtonDialog {

    public OfflineCustomDialog(Context context, CustomInstance customInstance) {
        super(context, customInstance::sure, customInstance::exc);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogOfflineLayoutBinding binding = DialogOfflineLayoutBinding.inflate(getLayoutInflater());
        setContent(binding.getRoot(), binding.message, binding.positiveButton, binding.negativeButton);
    }
}
