/*
 * Gives typed access to the views of the activity_set_pwd layout, which has a LinearLayout root.
 * Both inflate overloads build the view tree and end in bind. Bind looks up nine children in a
 * fixed order and then passes them with the root to the private constructor. The first child that
 * cannot be found ends binding with an exception naming its id, so a caller either gets every
 * reference or none.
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

public final class ActivitySetPwdBinding implements ViewBinding {
  /**
   * Root of the bound tree. getRoot returns it, and it is the same object as the public root
   * field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDone;

  /**
   * Typed as EmojiEditText, so the view with id et_pwd must be that class. Otherwise the
   * assignment in bind fails with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final EmojiEditText etPwd;

  @NonNull
  public final EmojiEditText etPwdAgain;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDeleteAgain;

  @NonNull
  public final ImageView ivSeePwd;

  @NonNull
  public final LinearLayout llSeePwd;

  /**
   * Not looked up by id: bind fills it with the root view cast to LinearLayout, so it matches
   * getRoot().
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TittleBar title;

  @NonNull
  public final TextView tvSeePwd;

  private ActivitySetPwdBinding(@NonNull LinearLayout rootView, @NonNull Button btnDone,
      @NonNull EmojiEditText etPwd, @NonNull EmojiEditText etPwdAgain, @NonNull ImageView ivDelete,
      @NonNull ImageView ivDeleteAgain, @NonNull ImageView ivSeePwd,
      @NonNull LinearLayout llSeePwd, @NonNull LinearLayout root, @NonNull TittleBar title,
      @NonNull TextView tvSeePwd) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.etPwd = etPwd;
    this.etPwdAgain = etPwdAgain;
    this.ivDelete = ivDelete;
    this.ivDeleteAgain = ivDeleteAgain;
    this.ivSeePwd = ivSeePwd;
    this.llSeePwd = llSeePwd;
    this.root = root;
    this.title = title;
    this.tvSeePwd = tvSeePwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the root is left without container
   * layout params.
   */
  @NonNull
  public static ActivitySetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The parent only supplies layout params, and
    // adding the view happens in the branch below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_set_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPwdBinding bind(@NonNull View rootView) {
    // Set before each lookup so the code after the block can report which id failed. For example,
    // if iv_see_pwd is absent, the six earlier lookups succeed and the message names iv_see_pwd.
    int id;
    missingId: {
      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EmojiEditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.et_pwd_again;
      EmojiEditText etPwdAgain = ViewBindings.findChildViewById(rootView, id);
      if (etPwdAgain == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_delete_again;
      ImageView ivDeleteAgain = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteAgain == null) {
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

      // Cast of the root itself. A non-LinearLayout root throws ClassCastException here, after the
      // ll_see_pwd lookup but before title and tv_see_pwd are checked.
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

      return new ActivitySetPwdBinding((LinearLayout) rootView, btnDone, etPwd, etPwdAgain,
          ivDelete, ivDeleteAgain, ivSeePwd, llSeePwd, root, title, tvSeePwd);
    }
    // Resolves the failed id to its resource name so the NullPointerException message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
