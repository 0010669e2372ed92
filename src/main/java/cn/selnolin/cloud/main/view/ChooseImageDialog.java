/*
 * Bottom sheet with album, camera and cancel options, built from view binding. Album calls choose
 * and camera calls open on the caller's callback. Neither of them dismisses, so the caller decides
 * when to close; cancel only dismisses. Outside taps do not close it.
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
import cn.selnolin.cloud.databinding.DialogChooseImageBinding;

public class ChooseImageDialog extends Dialog {

  /**
   * Must not be null: the listeners call it without a check.
   */
  private final OnClick onClick;
  private DialogChooseImageBinding binding;

  public ChooseImageDialog(Context context , OnClick onClick) {
    super(context, R.style.BottomDialogStyle);
    this.onClick = onClick;
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DialogChooseImageBinding.inflate(getLayoutInflater());
    View view = binding.getRoot();
    setContentView(view);
    ButterKnife.bind(this);
    Window window = this.getWindow();
    // Pinned to the bottom edge, full width and as tall as its content.
    window.setGravity(Gravity.BOTTOM);
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(layoutParams);
    setCanceledOnTouchOutside(false);

    binding.tvCancel.setOnClickListener(v -> dismiss());
    binding.tvAlbum.setOnClickListener(v -> onClick.choose());
    binding.tvPhotograph.setOnClickListener(v -> onClick.open());
  }

  public interface OnClick{
    void open();
    void choose();
  }
}
