/*
 * Connects the views of a RecyleStationActivity to its fields, looking each one up by id in a
 * source view. Four of them (back, tv_complie, delete and recover) also get debounced click
 * listeners that call the activity's onClick with the clicked view. The constructor fills every
 * field and keeps the four clickable views. unbind nulls the fields, removes those listeners and
 * may run only once per binding.
 */
package cn.selnolin.cloud.main.recylestation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;

public class RecyleStationActivity_ViewBinding implements Unbinder {
  /**
   * Set when binding and set to null by unbind; a null value is how a second unbind call is
   * detected.
   */
  private RecyleStationActivity target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners after the
   * activity's own fields have been nulled.
   */
  private View view2131297107;

  private View view2131297522;

  private View view2131297220;

  private View view2131297114;

  public RecyleStationActivity_ViewBinding(RecyleStationActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public RecyleStationActivity_ViewBinding(final RecyleStationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, using the description string in its message;
    // castView then checks that the view is the expected class.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    view2131297107 = view;
    // Rapid repeat clicks are dropped by the debouncing listener; the handler passes the clicked
    // view on to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // For fields with no click handler, lookup and cast happen in one call.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_complie, "field 'tvComplie' and method 'onClick'");
    target.tvComplie = Utils.castView(view, R.id.tv_complie, "field 'tvComplie'", TextView.class);
    view2131297522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.allSelectLl = Utils.findRequiredViewAsType(source, R.id.all_select_ll, "field 'allSelectLl'", LinearLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", RelativeLayout.class);
    target.toolBarRoot = Utils.findRequiredViewAsType(source, R.id.tool_bar_root, "field 'toolBarRoot'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivNodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNodata'", ImageView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    target.rlNoteData = Utils.findRequiredViewAsType(source, R.id.rl_note_data, "field 'rlNoteData'", RelativeLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.del_tx, "field 'delTx' and method 'onClick'");
    target.delTx = Utils.castView(view, R.id.del_tx, "field 'delTx'", TextView.class);
    view2131297220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recover_tx, "field 'recoverTx' and method 'onClick'");
    target.recoverTx = Utils.castView(view, R.id.recover_tx, "field 'recoverTx'", TextView.class);
    view2131297114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecyleStationActivity target = this.target;
    // A second unbind throws rather than passing silently; target is cleared first, so the rest of
    // this method runs only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.title = null;
    target.tvComplie = null;
    target.allSelectLl = null;
    target.toolBar = null;
    target.toolBarRoot = null;
    target.recyclerView = null;
    target.ivNodata = null;
    target.tvNodata = null;
    target.rlNoteData = null;
    target.refresh = null;
    target.delTx = null;
    target.recoverTx = null;
    target.ll = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners, which capture target.
    view2131297107.setOnClickListener(null);
    view2131297107 = null;
    view2131297522.setOnClickListener(null);
    view2131297522 = null;
    view2131297220.setOnClickListener(null);
    view2131297220 = null;
    view2131297114.setOnClickListener(null);
    view2131297114 = null;
  }
}
