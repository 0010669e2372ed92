/*
 * Connects the dialog's back text view to its field and click handler. The one-argument
 * constructor searches from the dialog window's decor view, stores the required view in the
 * dialog's tvBack field and routes its clicks to the dialog's onClick. unbind reverses both steps,
 * so the view no longer reaches the dialog.
 */
package cn.selnolin.cloud.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;

public class NoVerificationCodeDialog_ViewBinding implements Unbinder {

  private NoVerificationCodeDialog target;

  private View tvBackView;

  public NoVerificationCodeDialog_ViewBinding(NoVerificationCodeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoVerificationCodeDialog_ViewBinding(final NoVerificationCodeDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoVerificationCodeDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Target is cleared first, so a repeated unbind finds it null and throws above instead of
    // acting twice.
    this.target = null;

    target.tvBack = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
