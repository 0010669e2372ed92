/*
 * Generated ButterKnife binder for NoteBgDialog: the constructor looks up the required
 * recycler_color view in the popup's layout, and unbind clears it and throws if called a second
 * time.
 */
package cn.selnolin.cloud.note;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;

public class NoteBgDialog_ViewBinding implements Unbinder {
  private NoteBgDialog target;

  public NoteBgDialog_ViewBinding(NoteBgDialog target, View source) {
    this.target = target;

    target.recycler_color = Utils.findRequiredViewAsType(source, R.id.recycler_color, "field 'recycler_color'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NoteBgDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_color = null;
  }
}
