/*
 * Binds the activity_recylestation_list layout to fourteen typed view references in one immutable
 * object. Either inflate method builds the tree and forwards its root to bind. bind resolves each
 * id in order and throws with the name of the first one it cannot find. Otherwise it hands all the
 * views to the private constructor. The root stays private behind getRoot, and the views are
 * exposed as public final fields.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityRecylestationListBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout to match the cast in bind; callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout allSelectLl;

  @NonNull
  public final TextView delTx;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivNodata;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView recoverTx;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refresh;

  /**
   * In this layout rl_note_data is a RelativeLayout, while the notebook detail binding binds the
   * same id as a LinearLayout. Each binding's field type must match its own layout, not the id.
   */
  @NonNull
  public final RelativeLayout rlNoteData;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final RelativeLayout toolBar;

  @NonNull
  public final RelativeLayout toolBarRoot;

  @NonNull
  public final TextView tvComplie;

  @NonNull
  public final TextView tvNodata;

  /**
   * Private; only bind calls it, after checking each argument for null.
   */
  private ActivityRecylestationListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout allSelectLl, @NonNull TextView delTx,
      @NonNull AppCompatImageView ivBack, @NonNull ImageView ivNodata, @NonNull LinearLayout ll,
      @NonNull TextView recoverTx, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refresh, @NonNull RelativeLayout rlNoteData,
      @NonNull AppCompatTextView title, @NonNull RelativeLayout toolBar,
      @NonNull RelativeLayout toolBarRoot, @NonNull TextView tvComplie,
      @NonNull TextView tvNodata) {
    this.rootView = rootView;
    this.allSelectLl = allSelectLl;
    this.delTx = delTx;
    this.ivBack = ivBack;
    this.ivNodata = ivNodata;
    this.ll = ll;
    this.recoverTx = recoverTx;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.rlNoteData = rlNoteData;
    this.title = title;
    this.toolBar = toolBar;
    this.toolBarRoot = toolBarRoot;
    this.tvComplie = tvComplie;
    this.tvNodata = tvNodata;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecylestationListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecylestationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives this layout's root, not the parent; the
    // parent, if any, only supplies layout params. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_recylestation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecylestationListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Ids are checked in this order and the first absent one ends the search; for example, if both
    // del_tx and tv_complie are absent, the message names del_tx.
    missingId: {
      id = R.id.all_select_ll;
      // The generic result is cast to the declared type on assignment, so a view that has this id
      // but a different class throws ClassCastException instead of breaking out.
      LinearLayout allSelectLl = ViewBindings.findChildViewById(rootView, id);
      if (allSelectLl == null) {
        break missingId;
      }

      id = R.id.del_tx;
      TextView delTx = ViewBindings.findChildViewById(rootView, id);
      if (delTx == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_nodata;
      ImageView ivNodata = ViewBindings.findChildViewById(rootView, id);
      if (ivNodata == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.recover_tx;
      TextView recoverTx = ViewBindings.findChildViewById(rootView, id);
      if (recoverTx == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rl_note_data;
      RelativeLayout rlNoteData = ViewBindings.findChildViewById(rootView, id);
      if (rlNoteData == null) {
        break missingId;
      }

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

      id = R.id.tv_complie;
      TextView tvComplie = ViewBindings.findChildViewById(rootView, id);
      if (tvComplie == null) {
        break missingId;
      }

      id = R.id.tv_nodata;
      TextView tvNodata = ViewBindings.findChildViewById(rootView, id);
      if (tvNodata == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root class throws
      // ClassCastException here.
      return new ActivityRecylestationListBinding((ConstraintLayout) rootView, allSelectLl, delTx,
          ivBack, ivNodata, ll, recoverTx, recyclerView, refresh, rlNoteData, title, toolBar,
          toolBarRoot, tvComplie, tvNodata);
    }
    // id holds the id that failed, and getResourceName renders it as package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
