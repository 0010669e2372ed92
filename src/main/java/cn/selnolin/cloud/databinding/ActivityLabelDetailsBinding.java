/*
 * Binds the activity_label_details layout to typed fields: a LinearLayout root holding a toolbar
 * area, select-all controls, a SmartRefreshLayout with a RecyclerView, and an empty-state
 * container. Callers get an instance from either inflate overload or from bind on an existing
 * tree. bind checks every required child before the private constructor runs, so a finished
 * instance never holds a missing view.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityLabelDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout allSelectLl;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout llNoDate;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final RelativeLayout toolBar;

  @NonNull
  public final RelativeLayout toolBarRoot;

  @NonNull
  public final TextView tvAllSelect;

  @NonNull
  public final TextView tvComplie;

  /**
   * Private, so the only way to build an instance is through bind, after each argument has been
   * found.
   */
  private ActivityLabelDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allSelectLl, @NonNull AppCompatImageView ivBack,
      @NonNull LinearLayout ll, @NonNull LinearLayout llNoDate, @NonNull SmartRefreshLayout refresh,
      @NonNull RecyclerView rvList, @NonNull AppCompatTextView title,
      @NonNull RelativeLayout toolBar, @NonNull RelativeLayout toolBarRoot,
      @NonNull TextView tvAllSelect, @NonNull TextView tvComplie) {
    this.rootView = rootView;
    this.allSelectLl = allSelectLl;
    this.ivBack = ivBack;
    this.ll = ll;
    this.llNoDate = llNoDate;
    this.refresh = refresh;
    this.rvList = rvList;
    this.title = title;
    this.toolBar = toolBar;
    this.toolBarRoot = toolBarRoot;
    this.tvAllSelect = tvAllSelect;
    this.tvComplie = tvComplie;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLabelDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root view is created detached and without parent layout params. The
    // caller must attach it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLabelDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses false here so the parent only shapes the root's layout params, while the flag decides
    // attachment. A true flag needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_label_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLabelDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Lookups run in a fixed order, and the first null ends the block with id left on that view.
    // Later views are not searched, so the message names only the first absent view.
    missingId: {
      id = R.id.all_select_ll;
      LinearLayout allSelectLl = ViewBindings.findChildViewById(rootView, id);
      if (allSelectLl == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.ll_no_date;
      LinearLayout llNoDate = ViewBindings.findChildViewById(rootView, id);
      if (llNoDate == null) {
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

      // In this layout, title is an AppCompatTextView, not the TittleBar that other bindings in
      // this package use under the same field name.
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tool_bar_root;
      RelativeLayout toolBarRoot = ViewBindings.findChildViewById(rootView, id);
      if (toolBarRoot == null) {
        break missingId;
      }

      id = R.id.tv_all_select;
      TextView tvAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSelect == null) {
        break missingId;
      }

      id = R.id.tv_complie;
      TextView tvComplie = ViewBindings.findChildViewById(rootView, id);
      if (tvComplie == null) {
        break missingId;
      }

      // The cast assumes the bound view is a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityLabelDetailsBinding((LinearLayout) rootView, allSelectLl, ivBack, ll,
          llNoDate, refresh, rvList, title, toolBar, toolBarRoot, tvAllSelect, tvComplie);
    }
    // getResourceName turns the failed id into its resource name for the message. The exception
    // type is NullPointerException, not a resource exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
