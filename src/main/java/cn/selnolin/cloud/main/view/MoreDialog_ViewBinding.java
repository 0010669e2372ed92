/*
 * Binds a MoreDialog's menu rows and icons to its fields and sends clicks on five rows to its
 * onClick method, then undoes both in unbind. Clickable views are also kept here so their
 * listeners can be removed later; unbind may run only once.
 */
package cn.selnolin.cloud.main.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;

public class MoreDialog_ViewBinding implements Unbinder {
  private MoreDialog target;

  private View llCollectView;

  private View llEncryptionView;

  private View llMoveToView;

  private View llReNameView;

  private View llDivideView;

  public MoreDialog_ViewBinding(MoreDialog target) {
    // Searches the dialog's window decor view, so binding must happen after setContentView has
    // placed the layout there, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public MoreDialog_ViewBinding(MoreDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout, naming the field or method in the
    // message.
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onClick'");
    target.llCollect = Utils.castView(view, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    llCollectView = view;
    // Rapid repeat taps are debounced. Every row ends up in the same onClick, which switches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_encryption, "field 'llEncryption' and method 'onClick'");
    target.llEncryption = Utils.castView(view, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    llEncryptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgCollect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'imgCollect'", ImageView.class);
    target.imgEncry = Utils.findRequiredViewAsType(source, R.id.img_encry, "field 'imgEncry'", ImageView.class);
    target.entry_tw = Utils.findRequiredViewAsType(source, R.id.entry_tw, "field 'entry_tw'", TextView.class);
    target.collect_tw = Utils.findRequiredViewAsType(source, R.id.collect_tw, "field 'collect_tw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_move_to, "field 'llMoveTo' and method 'onClick'");
    target.llMoveTo = Utils.castView(view, R.id.ll_move_to, "field 'llMoveTo'", LinearLayout.class);
    llMoveToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rename, "field 'llReName' and method 'onClick'");
    target.llReName = Utils.castView(view, R.id.ll_rename, "field 'llReName'", LinearLayout.class);
    llReNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The dialog has no field for ll_divide, so its view is kept only here for its click listener.
    view = Utils.findRequiredView(source, R.id.ll_divide, "method 'onClick'");
    llDivideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreDialog target = this.target;
    // A second unbind throws at this check because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCollect = null;
    target.llEncryption = null;
    target.imgCollect = null;
    target.imgEncry = null;
    target.entry_tw = null;
    target.collect_tw = null;
    target.llMoveTo = null;
    target.llReName = null;

    // The listeners hold the captured target, so they are removed explicitly rather than relying
    // on target being nulled.
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    llEncryptionView.setOnClickListener(null);
    llEncryptionView = null;
    llMoveToView.setOnClickListener(null);
    llMoveToView = null;
    llReNameView.setOnClickListener(null);
    llReNameView = null;
    llDivideView.setOnClickListener(null);
    llDivideView = null;
  }
}
