/*
 * Holds typed references to the views of the activity_input_pwd layout, so callers read fields
 * instead of repeating id lookups. Both inflate overloads end in bind, which finds each required
 * child by id and hands them to the private constructor. Once built, the references are fixed and
 * stay tied to that one inflated view tree.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.view.TittleBar;

public final class ActivityInputPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOpen;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivImage;

  /**
   * Same object as rootView. bind casts the bound root into this field instead of looking it up,
   * so it differs from getRoot() only in being a public field.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TittleBar title;

  @NonNull
  public final TextView tvForgot;

  private ActivityInputPwdBinding(@NonNull LinearLayout rootView, @NonNull Button btnOpen,
      @NonNull EditText etPwd, @NonNull ImageView ivCancel, @NonNull ImageView ivImage,
      @NonNull LinearLayout root, @NonNull TittleBar title, @NonNull TextView tvForgot) {
    this.rootView = rootView;
    this.btnOpen = btnOpen;
    this.etPwd = etPwd;
    this.ivCancel = ivCancel;
    this.ivImage = ivImage;
    this.root = root;
    this.title = title;
    this.tvForgot = tvForgot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no parent-derived layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent so it can supply layout params for the root, but passes false so that
    // attaching stays under the flag below. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_input_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputPwdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_open;
      Button btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // No lookup is done here: the root itself fills the field. The cast throws
      // ClassCastException rather than the missing-view exception if the bound view is not a
      // LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.title;
      TittleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_forgot;
      TextView tvForgot = ViewBindings.findChildViewById(rootView, id);
      if (tvForgot == null) {
        break missingId;
      }

      return new ActivityInputPwdBinding((LinearLayout) rootView, btnOpen, etPwd, ivCancel,
          ivImage, root, title, tvForgot);
    }
    // Reached only by a break, with id holding the first required child that was not found. For
    // example, if btn_open exists but et_pwd does not, id is R.id.et_pwd and the message carries
    // that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
