/*
 * Fills PrewViewDialog's seven view fields by id and sends clicks on the two buttons and the root
 * to its onClick method. Each lookup throws if the id is missing or the view has the wrong type,
 * so the layout must contain all seven views. unbind, allowed only once, nulls the dialog's fields
 * and removes the three listeners.
 */
package cn.selnolin.cloud.note;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.view.photoview.PhotoView;
import cn.selnolin.support.optimize.WriteMatrixView;

public class PrewViewDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already gone and a further unbind throws.
   */
  private PrewViewDialog target;

  /**
   * These three fields keep the clickable views so unbind can remove their listeners after the
   * dialog's own fields are nulled.
   */
  private View view7f09028c;

  private View view7f090256;

  private View view7f0902b6;

  /**
   * Searches the window's decor view, so the dialog's content view must already be set, as
   * onCreate does before calling bind.
   */
  public PrewViewDialog_ViewBinding(PrewViewDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrewViewDialog_ViewBinding(final PrewViewDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds the view and checks that it is the declared class, failing
    // with the quoted field name otherwise.
    target.writeMatrixView = Utils.findRequiredViewAsType(source, R.id.writeMatrixView, "field 'writeMatrixView'", WriteMatrixView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_img, "field 'photoView'", PhotoView.class);
    target.writeMatrixView2 = Utils.findRequiredViewAsType(source, R.id.writeMatrixView2, "field 'writeMatrixView2'", WriteMatrixView.class);
    target.photoView2 = Utils.findRequiredViewAsType(source, R.id.photo_img2, "field 'photoView2'", PhotoView.class);
    view =
        Utils.findRequiredView(
            source, R.id.positiveButton, "field 'positiveButton' and method 'onClick'");
    // One lookup serves both the field and the listener; castView checks that the view is a
    // Button.
    target.positiveButton = Utils.castView(view, R.id.positiveButton, "field 'positiveButton'", Button.class);
    view7f09028c = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.negativeButton, "field 'negativeButton' and method 'onClick'");
    target.negativeButton = Utils.castView(view, R.id.negativeButton, "field 'negativeButton'", Button.class);
    view7f090256 = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.root, "field 'root' and method 'onClick'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", LinearLayout.class);
    view7f0902b6 = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
  }

  @Override
  public void unbind() {
    // Copies target into a local first so the field can be cleared at once while the dialog's
    // fields are still nulled through the copy.
    PrewViewDialog target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.writeMatrixView = null;
    target.photoView = null;
    target.writeMatrixView2 = null;
    target.photoView2 = null;
    target.positiveButton = null;
    target.negativeButton = null;
    target.root = null;

    view7f09028c.setOnClickListener(null);
    view7f09028c = null;
    view7f090256.setOnClickListener(null);
    view7f090256 = null;
    view7f0902b6.setOnClickListener(null);
    view7f0902b6 = null;
  }
}
