/*
 * Binds NoteLabelFragment's annotated fields and click handlers. The constructor looks up each
 * view in source by id and casts it to the field's type; ButterKnife's findRequired calls throw if
 * a view is missing. It gives tv_add and autoImg listeners that forward to the fragment's onClick.
 * unbind nulls every bound field and removes both listeners. A second call throws, because target
 * is cleared on the first.
 */
package cn.selnolin.cloud.label;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;

import com.example.library.AutoFlowLayout;

public class NoteLabelFragment_ViewBinding implements Unbinder {
  private NoteLabelFragment target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View autoImgView;

  private View tvAddView;

  public NoteLabelFragment_ViewBinding(final NoteLabelFragment target, View source) {
    this.target = target;

    View view;
    target.mRvLabelList = Utils.findRequiredViewAsType(source, R.id.rv_label_list, "field 'mRvLabelList'", RecyclerView.class);
    target.rv_label_selected_list = Utils.findRequiredViewAsType(source, R.id.rv_label_selected_list, "field 'rv_label_selected_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onClick'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    tvAddView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so quick repeated
    // taps run onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.autoImg, "field 'autoImg' and method 'onClick'");
    target.autoImg = Utils.castView(view, R.id.autoImg, "field 'autoImg'", ImageView.class);
    autoImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.autoImg2 = Utils.findRequiredViewAsType(source, R.id.autoImg2, "field 'autoImg2'", ImageView.class);
    target.auto_fl = Utils.findRequiredViewAsType(source, R.id.auto_fl, "field 'auto_fl'", AutoFlowLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NoteLabelFragment target = this.target;
    // target is the guard: it is non-null only between construction and the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvLabelList = null;
    target.rv_label_selected_list = null;
    target.mTvAdd = null;
    target.autoImg = null;
    target.autoImg2 = null;
    target.auto_fl = null;
    target.ll = null;

    tvAddView.setOnClickListener(null);
    tvAddView = null;
    autoImgView.setOnClickListener(null);
    autoImgView = null;
  }
}
