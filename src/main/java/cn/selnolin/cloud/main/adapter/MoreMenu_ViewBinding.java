/*
 * Binds MoreMenu's views. The constructor looks up each of the twelve pen-colour ImageViews in the
 * given view and assigns it to the matching MoreMenu field, and unbind sets them all back to null.
 * Construction is marked for the UI thread, and unbind may run only once per binding.
 */
package cn.selnolin.cloud.main.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;

public class MoreMenu_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null so that a second call can be detected.
   */
  private MoreMenu target;

  @UiThread
  public MoreMenu_ViewBinding(MoreMenu target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not an ImageView; the
    // quoted text names the field in that error.
    target.ivPenColor1 = Utils.findRequiredViewAsType(source, R.id.iv_pen_color_1, "field 'ivPenColor1'", ImageView.class);
    target.ivPenColor2 = Utils.findRequiredViewAsType(source, R.id.iv_pen_color_2, "field 'ivPenColor2'", ImageView.class);
    target.ivPenColor3 = Utils.findRequiredViewAsType(source, R.id.iv_pen_color_3, "field 'ivPenColor3'", ImageView.class);
    target.ivPenColor4 = Utils.findRequiredViewAsType(source, R.id.iv_pen_color_4, "field 'ivPenColor4'", ImageView.class);
    target.ivPenColor5 = Utils.findRequiredViewAsType(source, R.id.iv_pen_color_5, "field 'ivPenColor5'", ImageView.class);
    target.ivPenColor6 = Utils.findRequiredViewAsType(source, R.id.iv_pen_color_6, "field 'ivPenColor6'", ImageView.class);
    target.ivPenColor7 = Utils.findRequiredViewAsType(source, R.id.iv_pen_color_7, "field 'ivPenColor7'", ImageView.class);
    target.ivPenColor8 = Utils.findRequiredViewAsType(source, R.id.iv_pen_color_8, "field 'ivPenColor8'", ImageView.class);
    target.ivPenColor9 = Utils.findRequiredViewAsType(source, R.id.iv_pen_color_9, "field 'ivPenColor9'", ImageView.class);
    target.ivPenColor10 = Utils.findRequiredViewAsType(source, R.id.iv_pen_color_10, "field 'ivPenColor10'", ImageView.class);
    target.ivPenColor11 = Utils.findRequiredViewAsType(source, R.id.iv_pen_color_11, "field 'ivPenColor11'", ImageView.class);
    target.ivPenColor12 = Utils.findRequiredViewAsType(source, R.id.iv_pen_color_12, "field 'ivPenColor12'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreMenu target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected even if the MoreMenu instance is still
    // referenced.
    target.ivPenColor1 = null;
    target.ivPenColor2 = null;
    target.ivPenColor3 = null;
    target.ivPenColor4 = null;
    target.ivPenColor5 = null;
    target.ivPenColor6 = null;
    target.ivPenColor7 = null;
    target.ivPenColor8 = null;
    target.ivPenColor9 = null;
    target.ivPenColor10 = null;
    target.ivPenColor11 = null;
    target.ivPenColor12 = null;
  }
}
