/*
 * Gives typed access to the views of the activity_reset_pwd layout, with a LinearLayout as the
 * root. Either inflate overload creates the view tree and then hands it to bind. Bind finds each
 * required child by id and passes them all to the private constructor, so every field is set once
 * and never changes. If any required child is absent, binding stops with an exception that names
 * the missing id, and no partial instance is returned.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.view.TittleBar;

public final class ActivityResetPwdBinding implements ViewBinding {
  /**
   * Root of the bound tree. getRoot returns it, and it is the same object that the public root
   * field holds.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etAgain;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivCancelAgain;

  @NonNull
  public final ImageView ivTouchId;

  /**
   * Not found by id: bind sets it to the root view itself, cast to LinearLayout, so root and
   * getRoot() are one object.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TittleBar title;

  private ActivityResetPwdBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull EditText etAgain, @NonNull EditText etPwd, @NonNull ImageView ivCancel,
      @NonNull ImageView ivCancelAgain, @NonNull ImageView ivTouchId, @NonNull LinearLayout root,
      @NonNull TittleBar title) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etAgain = etAgain;
    this.etPwd = etPwd;
    this.ivCancel = ivCancel;
    this.ivCancelAgain = ivCancelAgain;
    this.ivTouchId = ivTouchId;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root view gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static ActivityResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params for the root.
    // Attaching is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_reset_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPwdBinding bind(@NonNull View rootView) {
    // Each step stores its id here before the search. When the block is left early, id still holds
    // the view that was not found. For example, if et_pwd is absent, the btn_next and et_again
    // lookups succeed and the error names et_pwd.
    int id;
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_again;
      EditText etAgain = ViewBindings.findChildViewById(rootView, id);
      if (etAgain == null) {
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

      id = R.id.iv_cancel_again;
      ImageView ivCancelAgain = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelAgain == null) {
        break missingId;
      }

      id = R.id.iv_touch_id;
      ImageView ivTouchId = ViewBindings.findChildViewById(rootView, id);
      if (ivTouchId == null) {
        break missingId;
      }

      // Throws ClassCastException if the given view is not a LinearLayout. This check only runs
      // after the first six lookups have passed.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.title;
      TittleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityResetPwdBinding((LinearLayout) rootView, btnNext, etAgain, etPwd, ivCancel,
          ivCancelAgain, ivTouchId, root, title);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
