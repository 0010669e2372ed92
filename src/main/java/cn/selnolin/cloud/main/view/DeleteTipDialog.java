/*
 * Centered confirmation dialog with cancel and confirm buttons, inset 40 dp from each side. Cancel
 * dismisses. Confirm only calls the OnClick callback, so the callback must dismiss if the dialog
 * should close. With the one-argument constructor there is no callback, and confirm does nothing.
 */
package cn.selnolin.cloud.main.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.databinding.DialogDeleteTipBinding;

public class DeleteTipDialog extends Dialog {

  public interface OnClick{
    void confirm();
  }

  private DialogDeleteTipBinding binding;
  private OnClick onClick;

  public DeleteTipDialog(Context context) {
    super(context, R.style.BottomDialogStyle);
  }

  public DeleteTipDialog(Context context, OnClick onClick) {
    super(context, R.style.BottomDialogStyle);
    this.onClick = onClick;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DialogDeleteTipBinding.inflate(getLayoutInflater());
    View view = binding.getRoot();
    setContentView(view);
    ButterKnife.bind(this);
    Window window = this.getWindow();
    window.setGravity(Gravity.CENTER);
    // Converts 40 dp to px with rounding: at density 3 it is 120.5, truncated to 120 px per side.
    // With MATCH_PARENT width, the dialog spans the screen minus both paddings.
    int padding = (int) (getContext().getResources().getDisplayMetrics().density * 40 + 0.5f);
    window.getDecorView().setPadding(padding, 0, padding, 0);
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(layoutParams);
    // Outside taps do not close it, so the user must choose with a button or the back key.
    setCanceledOnTouchOutside(false);
    binding.tvCancel.setOnClickListener(v -> dismiss());
    binding.tvConfirm.setOnClickListener(v -> {
      if (onClick != null) {
        onClick.confirm();
      }
    });
  }

}
