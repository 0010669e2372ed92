package cn.selnolin.cloud.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.view.TittleBar;

import com.wynsbin.vciv.VerificationCodeInputView;

/**
 * Binds the title bar and the PIN input of activity_input_pin to InputPINActivity.
 */
public class InputPINActivity_ViewBinding implements Unbinder {
  private InputPINActivity target;

  public InputPINActivity_ViewBinding(InputPINActivity target) {
    // Looks up the views in the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public InputPINActivity_ViewBinding(final InputPINActivity target, View source) {
    this.target = target;

    target.tittleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'tittleBar'", TittleBar.class);
    target.verificationCodeInputView = Utils.findRequiredViewAsType(source, R.id.vciv_code, "field 'verificationCodeInputView'", VerificationCodeInputView.class);
  }

  @Override
  public void unbind() {
    InputPINActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tittleBar = null;
    target.verificationCodeInputView = null;
  }
}
