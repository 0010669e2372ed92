/*
 * Binds the password-editing layout: three EmojiEditText fields with three matching ImageViews, a
 * see-pwd row with its image and text, a done button and a title bar. bind looks up each required
 * child by id in the order shown and throws a NullPointerException naming the first one absent.
 * Both inflate methods end in bind. root is never searched for: it is the top view cast to
 * LinearLayout, so root and rootView hold the same object.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.view.EmojiEditText;
import cn.selnolin.cloud.view.TittleBar;

/**
 * Fields are final and set once in the constructor, so a binding stays tied to the tree passed to
 * bind.
 */
public final class ActivityEditPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final EmojiEditText etConfirmPwd;

  @NonNull
  public final EmojiEditText etNewPwd;

  @NonNull
  public final EmojiEditText etOldPwd;

  @NonNull
  public final ImageView ivDeleteConfirm;

  @NonNull
  public final ImageView ivDeleteNew;

  @NonNull
  public final ImageView ivDeleteOld;

  @NonNull
  public final ImageView ivSeePwd;

  @NonNull
  public final LinearLayout llSeePwd;

  /**
   * Holds the same object as rootView. bind casts it rather than finding it by id, so no
   * missing-id check covers it.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TittleBar title;

  @NonNull
  public final TextView tvSeePwd;

  /**
   * Private, so only bind creates instances, after each lookup has returned non-null.
   */
  private ActivityEditPwdBinding(@NonNull LinearLayout rootView, @NonNull Button btnDone,
      @NonNull EmojiEditText etConfirmPwd, @NonNull EmojiEditText etNewPwd,
      @NonNull EmojiEditText etOldPwd, @NonNull ImageView ivDeleteConfirm,
      @NonNull ImageView ivDeleteNew, @NonNull ImageView ivDeleteOld, @NonNull ImageView ivSeePwd,
      @NonNull LinearLayout llSeePwd, @NonNull LinearLayout root, @NonNull TittleBar title,
      @NonNull TextView tvSeePwd) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.etConfirmPwd = etConfirmPwd;
    this.etNewPwd = etNewPwd;
    this.etOldPwd = etOldPwd;
    this.ivDeleteConfirm = ivDeleteConfirm;
    this.ivDeleteNew = ivDeleteNew;
    this.ivDeleteOld = ivDeleteOld;
    this.ivSeePwd = ivSeePwd;
    this.llSeePwd = llSeePwd;
    this.root = root;
    this.title = title;
    this.tvSeePwd = tvSeePwd;
  }

  /**
   * Returns the view bind received, typed as LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root has no container layout params.
   */
  @NonNull
  public static ActivityEditPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater and then calling addView keeps the object handed to bind equal
   * to the inflated layout rather than the parent. parent must be non-null whenever attachToParent
   * is true.
   */
  @NonNull
  public static ActivityEditPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Sets id before each lookup so that a break leaves it naming the failed view. For example, a
   * missing R.id.et_new_pwd stops the search after et_confirm_pwd and is the id reported.
   */
  @NonNull
  public static ActivityEditPwdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.et_confirm_pwd;
      EmojiEditText etConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPwd == null) {
        break missingId;
      }

      id = R.id.et_new_pwd;
      EmojiEditText etNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (etNewPwd == null) {
        break missingId;
      }

      id = R.id.et_old_pwd;
      EmojiEditText etOldPwd = ViewBindings.findChildViewById(rootView, id);
      if (etOldPwd == null) {
        break missingId;
      }

      id = R.id.iv_delete_confirm;
      ImageView ivDeleteConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteConfirm == null) {
        break missingId;
      }

      id = R.id.iv_delete_new;
      ImageView ivDeleteNew = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteNew == null) {
        break missingId;
      }

      id = R.id.iv_delete_old;
      ImageView ivDeleteOld = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteOld == null) {
        break missingId;
      }

      id = R.id.iv_see_pwd;
      ImageView ivSeePwd = ViewBindings.findChildViewById(rootView, id);
      if (ivSeePwd == null) {
        break missingId;
      }

      id = R.id.ll_see_pwd;
      LinearLayout llSeePwd = ViewBindings.findChildViewById(rootView, id);
      if (llSeePwd == null) {
        break missingId;
      }

      // Cast, not looked up. A root of another type fails here with a ClassCastException before
      // title is searched, and it needs no id.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.title;
      TittleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_see_pwd;
      TextView tvSeePwd = ViewBindings.findChildViewById(rootView, id);
      if (tvSeePwd == null) {
        break missingId;
      }

      // The constructor receives the root twice, once as rootView and once as root.
      return new ActivityEditPwdBinding((LinearLayout) rootView, btnDone, etConfirmPwd, etNewPwd,
          etOldPwd, ivDeleteConfirm, ivDeleteNew, ivDeleteOld, ivSeePwd, llSeePwd, root, title,
          tvSeePwd);
    }
    // Builds the message from the resource name of the id held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
