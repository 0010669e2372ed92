/*
 * Links AddTagDialog's name field, confirm text and cancel text. Confirm and cancel both route
 * clicks to the dialog's onClick, which tells them apart by id. The cancel view has no dialog
 * field, so this class keeps the only reference needed to remove its listener. unbind clears
 * everything once and throws if called again.
 */
package cn.selnolin.cloud.main.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;

public class AddTagDialog_ViewBinding implements Unbinder {
  private AddTagDialog target;

  private View viewTvConfirm;

  private View viewTvCancel;

  public AddTagDialog_ViewBinding(AddTagDialog target) {
    // The dialog's content view must be set first, since the lookups run on the window's decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public AddTagDialog_ViewBinding(final AddTagDialog target, View source) {
    this.target = target;

    View view;
    // Required but given no listener here; the dialog adds its own watcher and filters after
    // binding.
    target.etNewName = Utils.findRequiredViewAsType(source, R.id.et_new_name, "field 'etNewName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The description names only the method because this view fills no field.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddTagDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNewName = null;
    target.tv_confirm = null;

    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
