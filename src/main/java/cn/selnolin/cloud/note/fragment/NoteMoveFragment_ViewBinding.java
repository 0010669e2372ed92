/*
 * Wires a NoteMoveFragment to its layout. It fills the list and add-button fields from views found
 * by id and sends add-button clicks to the fragment's onClick through a debouncing listener.
 * unbind clears the fields and the listener, and throws if called twice.
 */
package cn.selnolin.cloud.note.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;

public class NoteMoveFragment_ViewBinding implements Unbinder {
  private NoteMoveFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still detach the click listener after that
   * field is nulled.
   */
  private View tvAddView;

  @UiThread
  public NoteMoveFragment_ViewBinding(final NoteMoveFragment target, View source) {
    this.target = target;

    target.mRvLabelList = Utils.findRequiredViewAsType(source, R.id.rv_label_list, "field 'mRvLabelList'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the click binding, and castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onClick'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteMoveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvLabelList = null;
    target.mTvAdd = null;

    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
