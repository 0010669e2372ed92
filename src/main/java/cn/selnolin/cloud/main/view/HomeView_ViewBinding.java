/*
 * Binds a HomeView's child views to its fields and sends clicks on eleven of them to its single
 * onClick method, then undoes both in unbind. The constructor looks up each id under the given
 * root view, casts it to the field's type and stores it on the target. Views that also get a click
 * handler are kept in private fields here so unbind can later detach the handler. Every handler
 * calls target.onClick with the tapped view, so that method must tell the views apart by id.
 * unbind may run only once, and only after the constructor has finished.
 */
package cn.selnolin.cloud.main.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private HomeView target;

  /**
   * Holds the label view only so unbind can remove its click listener; the other fields ending in
   * View below do the same for their ids.
   */
  private View ivLabelView;

  private View btnDeviceView;

  private View ivCollectView;

  private View llDateView;

  private View mEtSearchView;

  private View ll_bqView;

  private View ll_scView;

  private View tv_complieView;

  private View tv_all_selectView;

  private View ivShView;

  private View ivDialogView;

  /**
   * Uses the HomeView itself as the root to search, so every bound id must lie inside HomeView's
   * own view tree.
   */
  public HomeView_ViewBinding(HomeView target) {
    this(target, target);
  }

  /**
   * source is the root searched for each id. Each required lookup throws if the id is absent, and
   * the string argument names the field or method in that error message.
   */
  public HomeView_ViewBinding(HomeView target, View source) {
    this.target = target;

    View view;
    // For views that are both fields and click targets, the view is found untyped first and then
    // cast. The same reference is then used for the listener and kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_label, "field 'ivLabel' and method 'onClick'");
    target.ivLabel = Utils.castView(view, R.id.iv_label, "field 'ivLabel'", ImageView.class);
    ivLabelView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls onClick once. The listener captures the constructor's target parameter, not the field,
    // so nulling the field in unbind does not stop it; the listener itself has to be removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are fetched and cast in one step and are not kept here, since
    // unbind has no listener to remove from them.
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.nearbook_ll = Utils.findRequiredViewAsType(source, R.id.nearbook_ll, "field 'nearbook_ll'", LinearLayout.class);
    target.list_ll_all = Utils.findRequiredViewAsType(source, R.id.list_ll_all, "field 'list_ll_all'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.notebook_list = Utils.findRequiredViewAsType(source, R.id.notebook_list, "field 'notebook_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_device, "field 'btnDevice' and method 'onClick'");
    target.btnDevice = Utils.castView(view, R.id.btn_device, "field 'btnDevice'", ImageView.class);
    btnDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    ivCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onClick'");
    target.llDate = Utils.castView(view, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    llDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title_menu = Utils.findRequiredViewAsType(source, R.id.title_menu, "field 'title_menu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_search, "field 'mEtSearch' and method 'onClick'");
    target.mEtSearch = Utils.castView(view, R.id.et_search, "field 'mEtSearch'", EditText.class);
    mEtSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llNoDate = Utils.findRequiredViewAsType(source, R.id.ll_no_date, "field 'llNoDate'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.list_ll = Utils.findRequiredViewAsType(source, R.id.list_ll, "field 'list_ll'", RelativeLayout.class);
    target.scoll_menu = Utils.findRequiredViewAsType(source, R.id.scoll_menu, "field 'scoll_menu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_bq, "field 'll_bq' and method 'onClick'");
    target.ll_bq = Utils.castView(view, R.id.ll_bq, "field 'll_bq'", LinearLayout.class);
    ll_bqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sc, "field 'll_sc' and method 'onClick'");
    target.ll_sc = Utils.castView(view, R.id.ll_sc, "field 'll_sc'", LinearLayout.class);
    ll_scView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.top_ll = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'top_ll'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.all_select_ll = Utils.findRequiredViewAsType(source, R.id.all_select_ll, "field 'all_select_ll'", LinearLayout.class);
    target.menu_ll = Utils.findRequiredViewAsType(source, R.id.menu_ll, "field 'menu_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_complie, "field 'tv_complie' and method 'onClick'");
    target.tv_complie = Utils.castView(view, R.id.tv_complie, "field 'tv_complie'", TextView.class);
    tv_complieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tv_all_select' and method 'onClick'");
    target.tv_all_select = Utils.castView(view, R.id.tv_all_select, "field 'tv_all_select'", TextView.class);
    tv_all_selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.offline_tag = Utils.findRequiredViewAsType(source, R.id.offline_tag, "field 'offline_tag'", ImageView.class);
    // HomeView has no field for iv_sh, so its view is looked up only to attach the click handler;
    // iv_dialog below works the same way.
    view = Utils.findRequiredView(source, R.id.iv_sh, "method 'onClick'");
    ivShView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dialog, "method 'onClick'");
    ivDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the view references and click handlers so the target no longer holds on to them after
   * teardown.
   */
  @Override
  public void unbind() {
    HomeView target = this.target;
    // A second call throws here, before any field is touched, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the target's bound fields are nulled. iv_sh and iv_dialog have no field there and are
    // reached only through their View references below.
    target.ivLabel = null;
    target.llTop = null;
    target.nearbook_ll = null;
    target.list_ll_all = null;
    target.rvList = null;
    target.notebook_list = null;
    target.btnDevice = null;
    target.ivCollect = null;
    target.llDate = null;
    target.title_menu = null;
    target.mEtSearch = null;
    target.llNoDate = null;
    target.banner = null;
    target.list_ll = null;
    target.scoll_menu = null;
    target.ll_bq = null;
    target.ll_sc = null;
    target.top_ll = null;
    target.refreshLayout = null;
    target.scroll = null;
    target.all_select_ll = null;
    target.menu_ll = null;
    target.tv_complie = null;
    target.tv_all_select = null;
    target.offline_tag = null;

    // Detaching each listener drops the reference that leads from the view back to the target
    // through the captured onClick callback.
    ivLabelView.setOnClickListener(null);
    ivLabelView = null;
    btnDeviceView.setOnClickListener(null);
    btnDeviceView = null;
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    llDateView.setOnClickListener(null);
    llDateView = null;
    mEtSearchView.setOnClickListener(null);
    mEtSearchView = null;
    ll_bqView.setOnClickListener(null);
    ll_bqView = null;
    ll_scView.setOnClickListener(null);
    ll_scView = null;
    tv_complieView.setOnClickListener(null);
    tv_complieView = null;
    tv_all_selectView.setOnClickListener(null);
    tv_all_selectView = null;
    ivShView.setOnClickListener(null);
    ivShView = null;
    ivDialogView.setOnClickListener(null);
    ivDialogView = null;
  }
}
