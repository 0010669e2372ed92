/*
 * Connects the fragment_home layout, rooted at a LinearLayout, to 28 typed view fields, including
 * a Banner, a SmartRefreshLayout, a NestedScrollView and two RecyclerViews. inflate builds the
 * view tree and hands its root to bind. bind looks up 27 children by id in a fixed order, takes
 * contentRLayout as the root itself, and stops at the first absent id with an exception naming it.
 * The resulting object only holds references set once in the private constructor.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout allSelectLl;

  /**
   * A type from the com.youth.banner package, found by id in the same way as the platform views.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView btnDevice;

  @NonNull
  public final LinearLayout contentRLayout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivDialog;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final ImageView ivSh;

  @NonNull
  public final RelativeLayout listLl;

  @NonNull
  public final LinearLayout listLlAll;

  @NonNull
  public final LinearLayout llBq;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llNoDate;

  @NonNull
  public final LinearLayout llSc;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final LinearLayout menuLl;

  @NonNull
  public final LinearLayout nearbookLl;

  @NonNull
  public final RecyclerView notebookList;

  @NonNull
  public final ImageView offlineTag;

  /**
   * A type from the com.scwang.smart.refresh.layout package; the view with id refresh must be of
   * this class, or bind fails at the assignment.
   */
  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final LinearLayout scollMenu;

  /**
   * A descendant NestedScrollView, distinct from the root, which is a LinearLayout.
   */
  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final LinearLayout titleMenu;

  @NonNull
  public final LinearLayout topLl;

  @NonNull
  public final TextView tvAllSelect;

  @NonNull
  public final TextView tvComplie;

  /**
   * Arguments arrive in field order. Fourteen parameters are LinearLayout and several others share
   * ImageView or RecyclerView, so swapping two of the same type would compile and silently bind
   * the wrong views; the call in bind must keep this exact order.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout allSelectLl,
      @NonNull Banner banner, @NonNull ImageView btnDevice, @NonNull LinearLayout contentRLayout,
      @NonNull EditText etSearch, @NonNull ImageView ivCollect, @NonNull ImageView ivDialog,
      @NonNull ImageView ivLabel, @NonNull ImageView ivSh, @NonNull RelativeLayout listLl,
      @NonNull LinearLayout listLlAll, @NonNull LinearLayout llBq, @NonNull LinearLayout llDate,
      @NonNull LinearLayout llNoDate, @NonNull LinearLayout llSc, @NonNull LinearLayout llTop,
      @NonNull LinearLayout menuLl, @NonNull LinearLayout nearbookLl,
      @NonNull RecyclerView notebookList, @NonNull ImageView offlineTag,
      @NonNull SmartRefreshLayout refresh, @NonNull RecyclerView rvList,
      @NonNull LinearLayout scollMenu, @NonNull NestedScrollView scroll,
      @NonNull LinearLayout titleMenu, @NonNull LinearLayout topLl, @NonNull TextView tvAllSelect,
      @NonNull TextView tvComplie) {
    this.rootView = rootView;
    this.allSelectLl = allSelectLl;
    this.banner = banner;
    this.btnDevice = btnDevice;
    this.contentRLayout = contentRLayout;
    this.etSearch = etSearch;
    this.ivCollect = ivCollect;
    this.ivDialog = ivDialog;
    this.ivLabel = ivLabel;
    this.ivSh = ivSh;
    this.listLl = listLl;
    this.listLlAll = listLlAll;
    this.llBq = llBq;
    this.llDate = llDate;
    this.llNoDate = llNoDate;
    this.llSc = llSc;
    this.llTop = llTop;
    this.menuLl = menuLl;
    this.nearbookLl = nearbookLl;
    this.notebookList = notebookList;
    this.offlineTag = offlineTag;
    this.refresh = refresh;
    this.rvList = rvList;
    this.scollMenu = scollMenu;
    this.scroll = scroll;
    this.titleMenu = titleMenu;
    this.topLl = topLl;
    this.tvAllSelect = tvAllSelect;
    this.tvComplie = tvComplie;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root, narrowing the ViewBinding return type so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root whose own layout_ attributes are not applied, because no parent is
    // given to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the call returns the layout root, which bind casts; attaching
    // here would return parent instead. The root is added to parent only when attachToParent is
    // true, and true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks here with id left at the failing view's id, so the lookups after it
    // never run and only the first absent view is reported.
    missingId: {
      id = R.id.all_select_ll;
      LinearLayout allSelectLl = ViewBindings.findChildViewById(rootView, id);
      if (allSelectLl == null) {
        break missingId;
      }

      // If the view carrying this id exists but is not a Banner, the implicit cast on assignment
      // throws ClassCastException rather than reaching the missing-view path; the same holds for
      // every typed lookup below.
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_device;
      ImageView btnDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnDevice == null) {
        break missingId;
      }

      // Placed after the third lookup, this cast makes a non-LinearLayout root fail with
      // ClassCastException before et_search and the later ids are checked.
      LinearLayout contentRLayout = (LinearLayout) rootView;

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_dialog;
      ImageView ivDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivDialog == null) {
        break missingId;
      }

      id = R.id.iv_label;
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.iv_sh;
      ImageView ivSh = ViewBindings.findChildViewById(rootView, id);
      if (ivSh == null) {
        break missingId;
      }

      id = R.id.list_ll;
      RelativeLayout listLl = ViewBindings.findChildViewById(rootView, id);
      if (listLl == null) {
        break missingId;
      }

      id = R.id.list_ll_all;
      LinearLayout listLlAll = ViewBindings.findChildViewById(rootView, id);
      if (listLlAll == null) {
        break missingId;
      }

      id = R.id.ll_bq;
      LinearLayout llBq = ViewBindings.findChildViewById(rootView, id);
      if (llBq == null) {
        break missingId;
      }

      id = R.id.ll_date;
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.ll_no_date;
      LinearLayout llNoDate = ViewBindings.findChildViewById(rootView, id);
      if (llNoDate == null) {
        break missingId;
      }

      id = R.id.ll_sc;
      LinearLayout llSc = ViewBindings.findChildViewById(rootView, id);
      if (llSc == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.menu_ll;
      LinearLayout menuLl = ViewBindings.findChildViewById(rootView, id);
      if (menuLl == null) {
        break missingId;
      }

      id = R.id.nearbook_ll;
      LinearLayout nearbookLl = ViewBindings.findChildViewById(rootView, id);
      if (nearbookLl == null) {
        break missingId;
      }

      // notebook_list here and rv_list further down are two separate RecyclerViews, and both are
      // required.
      id = R.id.notebook_list;
      RecyclerView notebookList = ViewBindings.findChildViewById(rootView, id);
      if (notebookList == null) {
        break missingId;
      }

      id = R.id.offline_tag;
      ImageView offlineTag = ViewBindings.findChildViewById(rootView, id);
      if (offlineTag == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.scoll_menu;
      LinearLayout scollMenu = ViewBindings.findChildViewById(rootView, id);
      if (scollMenu == null) {
        break missingId;
      }

      // Looked up as a descendant, so the layout needs a NestedScrollView with id scroll below the
      // LinearLayout root.
      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.title_menu;
      LinearLayout titleMenu = ViewBindings.findChildViewById(rootView, id);
      if (titleMenu == null) {
        break missingId;
      }

      id = R.id.top_ll;
      LinearLayout topLl = ViewBindings.findChildViewById(rootView, id);
      if (topLl == null) {
        break missingId;
      }

      id = R.id.tv_all_select;
      TextView tvAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSelect == null) {
        break missingId;
      }

      // This is the last check: if tv_complie were the only absent view, all 26 earlier lookups
      // would still run before the exception.
      id = R.id.tv_complie;
      TextView tvComplie = ViewBindings.findChildViewById(rootView, id);
      if (tvComplie == null) {
        break missingId;
      }

      // The root cast here cannot fail, since the same cast already succeeded when contentRLayout
      // was taken.
      return new FragmentHomeBinding((LinearLayout) rootView, allSelectLl, banner, btnDevice,
          contentRLayout, etSearch, ivCollect, ivDialog, ivLabel, ivSh, listLl, listLlAll, llBq,
          llDate, llNoDate, llSc, llTop, menuLl, nearbookLl, notebookList, offlineTag, refresh,
          rvList, scollMenu, scroll, titleMenu, topLl, tvAllSelect, tvComplie);
    }
    // For example, if ll_date and refresh are both absent, id holds ll_date's id and the message
    // carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
