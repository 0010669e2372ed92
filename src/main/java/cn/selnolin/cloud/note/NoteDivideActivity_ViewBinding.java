/*
 * Wires NoteDivideActivity's annotated fields and click handler to the views under a layout root.
 * The one-argument constructor uses the window's decor view as that root. The two-argument
 * constructor finds each required view by id, casts it to the field's type, and gives the divide
 * and back views debounced click listeners that both call onViewClicked. unbind clears the fields
 * and listeners and may run only once.
 */
package cn.selnolin.cloud.note;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.view.photoview.PhotoView;
import cn.selnolin.support.optimize.WriteMatrixView;

public class NoteDivideActivity_ViewBinding implements Unbinder {
  private NoteDivideActivity target;

  /**
   * Kept so unbind can remove the click listeners after the activity fields are cleared.
   */
  private View viewIvDivide;
  private View viewIvBack;

  public NoteDivideActivity_ViewBinding(NoteDivideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoteDivideActivity_ViewBinding(final NoteDivideActivity target, View source) {
    this.target = target;

    View view;
    target.writeMatrixView = Utils.findRequiredViewAsType(source, R.id.writeMatrixView, "field 'writeMatrixView'", WriteMatrixView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    // A missing id makes the lookup fail with this description of the field and method that needed
    // it.
    view = Utils.findRequiredView(source, R.id.iv_divide, "field 'iv_divide' and method 'onViewClicked'");
    target.iv_divide = Utils.castView(view, R.id.iv_divide, "field 'iv_divide'", ImageView.class);
    viewIvDivide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.mSeekBar, "field 'mSeekBar'", SeekBar.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_img, "field 'photoView'", PhotoView.class);
    target.editview = Utils.findRequiredViewAsType(source, R.id.editview, "field 'editview'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    NoteDivideActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.writeMatrixView = null;
    target.mTitleTv = null;
    target.iv_divide = null;
    target.mSeekBar = null;
    target.photoView = null;
    target.editview = null;

    viewIvDivide.setOnClickListener(null);
    viewIvDivide = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
