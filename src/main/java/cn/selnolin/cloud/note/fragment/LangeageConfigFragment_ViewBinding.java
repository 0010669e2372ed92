/*
 * Connects LangeageConfigFragment's two bound fields to views found by id in the given layout, and
 * fails if either view is missing or of the wrong type. unbind nulls them again.
 */
package cn.selnolin.cloud.note.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;

public class LangeageConfigFragment_ViewBinding implements Unbinder {
  private LangeageConfigFragment target;

  @UiThread
  public LangeageConfigFragment_ViewBinding(LangeageConfigFragment target, View source) {
    this.target = target;

    target.mRvLabelList = Utils.findRequiredViewAsType(source, R.id.rv_label_list, "field 'mRvLabelList'", RecyclerView.class);
    target.str_now_language_tx = Utils.findRequiredViewAsType(source, R.id.str_now_language_tx, "field 'str_now_language_tx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LangeageConfigFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvLabelList = null;
    target.str_now_language_tx = null;
  }
}
