/*
 * Looks up each view of the fragment's layout by id in the given source view and writes it
 * straight into HomeFragment's fields. Eleven clickable views also get a debouncing listener that
 * hands the tapped view to target.onClick. Those eleven are kept in this binder's own fields, so
 * unbind can later detach their listeners as well as null the fragment's fields; unbind must come
 * after the constructor and only once. A layout id that is absent, or a view of another type,
 * makes the constructor throw, so the layout and these fields must change together.
 */
package cn.selnolin.cloud.main.fragment;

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

/**
 * Binds the views of fragment_home to HomeFragment and routes the top buttons, the shortcut
 * menu and the select buttons to its onClick.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null here marks this binder as spent.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can detach this view's listener; the same holds for each view field below.
   */
  private View viewBtnDevice;

  private View viewEtSearch;

  /**
   * iv_dialog and iv_sh have no fragment field, so these are the only references to them.
   */
  private View viewIvDialog;

  private View viewIvSh;

  private View viewTvAllSelect;

  private View viewTvComplie;

  private View viewLlDate;

  private View viewLlSc;

  private View viewIvCollect;

  private View viewIvLabel;

  private View viewLlBq;

  /**
   * Builds every binding eagerly; source is the view tree searched by id, and target is final
   * because each listener below captures it.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: found untyped first, then cast into the field, then
    // remembered and wired.
    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    // The field refreshLayout comes from id refresh, so field and id names need not match.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    // The description string appears in the exception thrown when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'mEtSearch' and method 'onClick'");
    target.mEtSearch = Utils.castView(view, R.id.et_search, "field 'mEtSearch'", EditText.class);
    viewEtSearch = view;
    // The debouncing listener drops a second tap that follows too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same onClick, so HomeFragment must tell the views apart by v's
        // id.
        target.onClick(v);
      }
    });
    // nearbook_ll and notebook_list are layout-only bindings; nothing here listens on them.
    target.nearbook_ll = Utils.findRequiredViewAsType(source, R.id.nearbook_ll, "field 'nearbook_ll'", LinearLayout.class);
    target.notebook_list = Utils.findRequiredViewAsType(source, R.id.notebook_list, "field 'notebook_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tv_all_select' and method 'onClick'");
    target.tv_all_select = Utils.castView(view, R.id.tv_all_select, "field 'tv_all_select'", TextView.class);
    viewTvAllSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.all_select_ll = Utils.findRequiredViewAsType(source, R.id.all_select_ll, "field 'all_select_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_complie, "field 'tv_complie' and method 'onClick'");
    target.tv_complie = Utils.castView(view, R.id.tv_complie, "field 'tv_complie'", TextView.class);
    viewTvComplie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title_menu = Utils.findRequiredViewAsType(source, R.id.title_menu, "field 'title_menu'", LinearLayout.class);
    target.menu_ll = Utils.findRequiredViewAsType(source, R.id.menu_ll, "field 'menu_ll'", LinearLayout.class);
    // btn_device's field is btnDevice; the description names both the field and the method, so a
    // failed lookup says which binding needed the view.
    view = Utils.findRequiredView(source, R.id.btn_device, "field 'btnDevice' and method 'onClick'");
    target.btnDevice = Utils.castView(view, R.id.btn_device, "field 'btnDevice'", ImageView.class);
    viewBtnDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // offline_tag is a plain field, so clicks on it reach no handler from this binder.
    target.offline_tag = Utils.findRequiredViewAsType(source, R.id.offline_tag, "field 'offline_tag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    viewIvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sc, "field 'll_sc' and method 'onClick'");
    target.ll_sc = Utils.castView(view, R.id.ll_sc, "field 'll_sc'", LinearLayout.class);
    viewLlSc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_label, "field 'ivLabel' and method 'onClick'");
    target.ivLabel = Utils.castView(view, R.id.iv_label, "field 'ivLabel'", ImageView.class);
    viewIvLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bq, "field 'll_bq' and method 'onClick'");
    target.ll_bq = Utils.castView(view, R.id.ll_bq, "field 'll_bq'", LinearLayout.class);
    viewLlBq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.scoll_menu = Utils.findRequiredViewAsType(source, R.id.scoll_menu, "field 'scoll_menu'", LinearLayout.class);
    target.list_ll = Utils.findRequiredViewAsType(source, R.id.list_ll, "field 'list_ll'", RelativeLayout.class);
    target.list_ll_all = Utils.findRequiredViewAsType(source, R.id.list_ll_all, "field 'list_ll_all'", LinearLayout.class);
    // llNoDate and llDate are separate views; only llDate gets a click listener.
    target.llNoDate = Utils.findRequiredViewAsType(source, R.id.ll_no_date, "field 'llNoDate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onClick'");
    target.llDate = Utils.castView(view, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    viewLlDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound for its click only: HomeFragment holds no field for iv_dialog, so nothing is cast.
    view = Utils.findRequiredView(source, R.id.iv_dialog, "method 'onClick'");
    viewIvDialog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sh, "method 'onClick'");
    viewIvSh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a call made after this one stops at the guard above.
    this.target = null;

    // The fragment must not use these views after this; each field is null from here on.
    target.banner = null;
    target.scroll = null;
    target.refreshLayout = null;
    target.rvList = null;
    target.llTop = null;
    target.mEtSearch = null;
    target.nearbook_ll = null;
    target.notebook_list = null;
    target.tv_all_select = null;
    target.all_select_ll = null;
    target.tv_complie = null;
    target.title_menu = null;
    target.menu_ll = null;
    target.btnDevice = null;
    target.offline_tag = null;
    target.ivCollect = null;
    target.ll_sc = null;
    target.ivLabel = null;
    target.ll_bq = null;
    target.scoll_menu = null;
    target.list_ll = null;
    target.list_ll_all = null;
    target.llNoDate = null;
    target.llDate = null;

    // Each listener holds the fragment captured by the constructor, so detaching it drops the
    // views' route back to the fragment.
    viewBtnDevice.setOnClickListener(null);
    viewBtnDevice = null;
    viewEtSearch.setOnClickListener(null);
    viewEtSearch = null;
    // iv_dialog and iv_sh are detached through the only references to them that this binder holds.
    viewIvDialog.setOnClickListener(null);
    viewIvDialog = null;
    viewIvSh.setOnClickListener(null);
    viewIvSh = null;
    viewTvAllSelect.setOnClickListener(null);
    viewTvAllSelect = null;
    viewTvComplie.setOnClickListener(null);
    viewTvComplie = null;
    viewLlDate.setOnClickListener(null);
    viewLlDate = null;
    viewLlSc.setOnClickListener(null);
    viewLlSc = null;
    viewIvCollect.setOnClickListener(null);
    viewIvCollect = null;
    viewIvLabel.setOnClickListener(null);
    viewIvLabel = null;
    viewLlBq.setOnClickListener(null);
    viewLlBq = null;
  }
}
