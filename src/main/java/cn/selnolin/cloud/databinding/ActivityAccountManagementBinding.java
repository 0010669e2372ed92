/*
 * Binds the activity_account_management layout: it keeps the LinearLayout root and ten typed child
 * views, among them a CircleImageView and a TittleBar, so callers read fields instead of searching
 * the tree. inflate creates the view tree and passes it to bind. bind checks every required child
 * in a fixed order and either returns a fully populated instance or throws, so no field of a built
 * instance is null.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.view.TittleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityAccountManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * 退出登录
   */
  @NonNull
  public final TextView btnSignOut;

  /**
   * Typed as CircleImageView, so the iv_head lookup in bind is cast to that type; any other view
   * class under that id fails with ClassCastException.
   */
  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final LinearLayout llAccount;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final LinearLayout llLogOff;

  @NonNull
  public final LinearLayout llSetPwd;

  /**
   * The same object as rootView; bind casts the root instead of looking up a child, so no id
   * lookup backs this field.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TittleBar title;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvLogOff;

  @NonNull
  public final TextView tvSetPassword;

  private ActivityAccountManagementBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSignOut, @NonNull CircleImageView ivHead, @NonNull LinearLayout llAccount,
      @NonNull LinearLayout llHead, @NonNull LinearLayout llLogOff, @NonNull LinearLayout llSetPwd,
      @NonNull LinearLayout root, @NonNull TittleBar title, @NonNull TextView tvAccount,
      @NonNull TextView tvLogOff, @NonNull TextView tvSetPassword) {
    this.rootView = rootView;
    this.btnSignOut = btnSignOut;
    this.ivHead = ivHead;
    this.llAccount = llAccount;
    this.llHead = llHead;
    this.llLogOff = llLogOff;
    this.llSetPwd = llSetPwd;
    this.root = root;
    this.title = title;
    this.tvAccount = tvAccount;
    this.tvLogOff = tvLogOff;
    this.tvSetPassword = tvSetPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the root's layout parameters resolve against it, while attachment happens
    // through addView; attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_account_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountManagementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups follow field order and stop at the first missing id, which id still holds when the
    // block is left. Example: if btn_sign_out is found but iv_head is not, the block exits with id
    // set to R.id.iv_head and the exception names that resource.
    missingId: {
      id = R.id.btn_sign_out;
      TextView btnSignOut = ViewBindings.findChildViewById(rootView, id);
      if (btnSignOut == null) {
        break missingId;
      }

      id = R.id.iv_head;
      CircleImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_account;
      LinearLayout llAccount = ViewBindings.findChildViewById(rootView, id);
      if (llAccount == null) {
        break missingId;
      }

      id = R.id.ll_head;
      LinearLayout llHead = ViewBindings.findChildViewById(rootView, id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.ll_log_off;
      LinearLayout llLogOff = ViewBindings.findChildViewById(rootView, id);
      if (llLogOff == null) {
        break missingId;
      }

      id = R.id.ll_set_pwd;
      LinearLayout llSetPwd = ViewBindings.findChildViewById(rootView, id);
      if (llSetPwd == null) {
        break missingId;
      }

      // The root cast happens before the title lookup; a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view exception.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.title;
      TittleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_log_off;
      TextView tvLogOff = ViewBindings.findChildViewById(rootView, id);
      if (tvLogOff == null) {
        break missingId;
      }

      id = R.id.tv_set_password;
      TextView tvSetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvSetPassword == null) {
        break missingId;
      }

      return new ActivityAccountManagementBinding((LinearLayout) rootView, btnSignOut, ivHead,
          llAccount, llHead, llLogOff, llSetPwd, root, title, tvAccount, tvLogOff, tvSetPassword);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
