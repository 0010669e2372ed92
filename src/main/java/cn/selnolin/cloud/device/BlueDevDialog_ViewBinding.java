/*
 * Connects the dialog's cancel and confirm views to its onClick handler and detaches them again on
 * unbind. The constructor finds both views by id, keeps them in fields so unbind can clear their
 * listeners, and wraps each click in a debouncing listener before passing the clicked view to
 * onClick. unbind may run once; a second call throws IllegalStateException.
 */
package cn.selnolin.cloud.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;

public class BlueDevDialog_ViewBinding implements Unbinder {
  private BlueDevDialog target;

  private View viewTvCancel;

  private View viewTvConfirm;

  /**
   * Uses the dialog window's decor view as the root for both view lookups.
   */
  public BlueDevDialog_ViewBinding(BlueDevDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public BlueDevDialog_ViewBinding(final BlueDevDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and the text names this
    // binding in that failure.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
