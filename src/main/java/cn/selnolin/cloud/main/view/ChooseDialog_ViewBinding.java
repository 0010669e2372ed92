/*
 * Binds ChooseDialog's three option rows, with the export, move-to and delete ids, to its fields
 * and sends each click to its onClick method. Each row is required, cast to LinearLayout,
 * remembered here and given a debouncing listener. unbind clears the dialog fields and detaches
 * the listeners; a second unbind throws.
 */
package cn.selnolin.cloud.main.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;

public class ChooseDialog_ViewBinding implements Unbinder {
  private ChooseDialog target;

  private View viewLlExport;

  private View viewLlMoveTo;

  private View viewLlDelete;

  public ChooseDialog_ViewBinding(ChooseDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseDialog_ViewBinding(final ChooseDialog target, View source) {
    this.target = target;

    View view;
    // The ll_export row is stored in the field llEncryption. The error text names both that field
    // and onClick.
    view = Utils.findRequiredView(source, R.id.ll_export, "field 'llEncryption' and method 'onClick'");
    target.llEncryption = Utils.castView(view, R.id.ll_export, "field 'llEncryption'", LinearLayout.class);
    viewLlExport = view;
    // Clicks are debounced, so a quick double tap on a row reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_move_to, "field 'llMoveTo' and method 'onClick'");
    target.llMoveTo = Utils.castView(view, R.id.ll_move_to, "field 'llMoveTo'", LinearLayout.class);
    viewLlMoveTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The ll_delete row is stored in the field llReName.
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'llReName' and method 'onClick'");
    target.llReName = Utils.castView(view, R.id.ll_delete, "field 'llReName'", LinearLayout.class);
    viewLlDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEncryption = null;
    target.llMoveTo = null;
    target.llReName = null;

    // Detaching the listeners drops the anonymous classes that capture the dialog, so views kept
    // elsewhere no longer reference it.
    viewLlExport.setOnClickListener(null);
    viewLlExport = null;
    viewLlMoveTo.setOnClickListener(null);
    viewLlMoveTo = null;
    viewLlDelete.setOnClickListener(null);
    viewLlDelete = null;
  }
}
