/*
 * Assigns the dialog's message text, progress text and progress bar fields from its layout, and
 * clears them on unbind. The one-argument constructor searches the dialog window's decor view.
 * unbind runs once and then throws IllegalStateException; it nulls the three fields so the dialog
 * stops holding those views.
 */
package cn.selnolin.cloud.device;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;

public class DevLoadDialog_ViewBinding implements Unbinder {
  private DevLoadDialog target;

  public DevLoadDialog_ViewBinding(DevLoadDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public DevLoadDialog_ViewBinding(DevLoadDialog target, View source) {
    this.target = target;

    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    target.progress_txt = Utils.findRequiredViewAsType(source, R.id.progress_txt, "field 'progress_txt'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DevLoadDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msg = null;
    target.progress_txt = null;
    target.progress = null;
  }
}
