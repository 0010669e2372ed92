/*
 * Binds the activity_reset_password layout, whose root is a LinearLayout, to twenty typed view
 * references held in one immutable object. Either inflate method produces the view tree and hands
 * its root to bind. bind resolves every id in a fixed order and, when all are present, passes them
 * to the private constructor. The first absent id instead ends the search with an exception naming
 * it. Callers use the public final fields and getRoot afterwards.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

public final class ActivityResetPasswordBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that class; callers reach it only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final Button btnNextStep;

  @NonNull
  public final CheckBox cbShowPwd;

  /**
   * Declared as plain View, so bind accepts any view class with this id, and callers get only View
   * methods without their own cast.
   */
  @NonNull
  public final View codeView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etNewPwd;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etUser;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final LinearLayout llAuth;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final LinearLayout llPwd;

  @NonNull
  public final LinearLayout llReset;

  /**
   * Also a plain View, so only its presence is checked, never its class.
   */
  @NonNull
  public final View pwdView;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvPwd;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView zoneDescription;

  @NonNull
  public final LinearLayout zoneDescriptionLl;

  /**
   * Private; bind is the only caller and supplies every view only after its null check.
   */
  private ActivityResetPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btnFinish,
      @NonNull Button btnNextStep, @NonNull CheckBox cbShowPwd, @NonNull View codeView,
      @NonNull EditText etCode, @NonNull EditText etNewPwd, @NonNull EditText etPwd,
      @NonNull EditText etUser, @NonNull ImageView ivLeft, @NonNull LinearLayout llAuth,
      @NonNull LinearLayout llCode, @NonNull LinearLayout llPwd, @NonNull LinearLayout llReset,
      @NonNull View pwdView, @NonNull TextView tvCode, @NonNull TextView tvGetCode,
      @NonNull TextView tvPwd, @NonNull TextView tvTip, @NonNull TextView zoneDescription,
      @NonNull LinearLayout zoneDescriptionLl) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.btnNextStep = btnNextStep;
    this.cbShowPwd = cbShowPwd;
    this.codeView = codeView;
    this.etCode = etCode;
    this.etNewPwd = etNewPwd;
    this.etPwd = etPwd;
    this.etUser = etUser;
    this.ivLeft = ivLeft;
    this.llAuth = llAuth;
    this.llCode = llCode;
    this.llPwd = llPwd;
    this.llReset = llReset;
    this.pwdView = pwdView;
    this.tvCode = tvCode;
    this.tvGetCode = tvGetCode;
    this.tvPwd = tvPwd;
    this.tvTip = tvTip;
    this.zoneDescription = zoneDescription;
    this.zoneDescriptionLl = zoneDescriptionLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind always receives this layout's root rather than the
    // parent; the parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    // When attachToParent is true, parent must be non-null, since it is used without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Lookups follow this order and stop at the first absent id; for example, if both et_code and
    // tv_tip are absent, the error names et_code, because it is checked earlier.
    missingId: {
      id = R.id.btn_finish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btn_next_step;
      Button btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.cb_show_pwd;
      CheckBox cbShowPwd = ViewBindings.findChildViewById(rootView, id);
      if (cbShowPwd == null) {
        break missingId;
      }

      id = R.id.code_view;
      // The target type is View here, so this step only fails when no view below rootView has
      // code_view.
      View codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_new_pwd;
      EditText etNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (etNewPwd == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.et_user;
      EditText etUser = ViewBindings.findChildViewById(rootView, id);
      if (etUser == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ll_auth;
      LinearLayout llAuth = ViewBindings.findChildViewById(rootView, id);
      if (llAuth == null) {
        break missingId;
      }

      id = R.id.ll_code;
      LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.ll_pwd;
      LinearLayout llPwd = ViewBindings.findChildViewById(rootView, id);
      if (llPwd == null) {
        break missingId;
      }

      id = R.id.ll_reset;
      LinearLayout llReset = ViewBindings.findChildViewById(rootView, id);
      if (llReset == null) {
        break missingId;
      }

      id = R.id.pwd_view;
      View pwdView = ViewBindings.findChildViewById(rootView, id);
      if (pwdView == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_pwd;
      TextView tvPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvPwd == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.zoneDescription;
      TextView zoneDescription = ViewBindings.findChildViewById(rootView, id);
      if (zoneDescription == null) {
        break missingId;
      }

      // zoneDescription and zoneDescription_ll are separate ids, and both must be present for the
      // binding to be built.
      id = R.id.zoneDescription_ll;
      LinearLayout zoneDescriptionLl = ViewBindings.findChildViewById(rootView, id);
      if (zoneDescriptionLl == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a root of any other class throws
      // ClassCastException.
      return new ActivityResetPasswordBinding((LinearLayout) rootView, btnFinish, btnNextStep,
          cbShowPwd, codeView, etCode, etNewPwd, etPwd, etUser, ivLeft, llAuth, llCode, llPwd,
          llReset, pwdView, tvCode, tvGetCode, tvPwd, tvTip, zoneDescription, zoneDescriptionLl);
    }
    // id still holds the id that was not found; getResourceName turns it into package:id/entry,
    // for example ending in id/btn_finish if the first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
