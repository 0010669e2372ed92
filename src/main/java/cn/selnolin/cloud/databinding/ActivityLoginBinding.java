/*
 * Binds the activity_login layout, which has a RelativeLayout root, user, password and code
 * inputs, show and hide icons, a checkbox, a login button and several text labels. Either inflate
 * overload builds the tree and passes it to bind. bind looks up all twenty required children in a
 * fixed order and throws on the first one missing, so the private constructor only ever receives
 * found views.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The root here is a RelativeLayout, unlike the LinearLayout roots of the sibling bindings, so
   * getRoot() and the cast in bind use that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox checkBox;

  /**
   * Typed as plain View, so any view class with the code_view id satisfies the lookup. The same
   * holds for pwdView.
   */
  @NonNull
  public final View codeView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etUser;

  @NonNull
  public final ImageView ivHidePwd;

  @NonNull
  public final ImageView ivShowPwd;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final LinearLayout llPwd;

  @NonNull
  public final View pwdView;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvPhoneType;

  @NonNull
  public final TextView tvPwd;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView userXy;

  @NonNull
  public final TextView userYs;

  @NonNull
  public final TextView zoneDescription;

  @NonNull
  public final LinearLayout zoneDescriptionLl;

  /**
   * Takes all twenty children plus the root. Argument order must match the call in bind, because
   * several parameters share a type and a swap would still compile.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button btnLogin,
      @NonNull CheckBox checkBox, @NonNull View codeView, @NonNull EditText etCode,
      @NonNull EditText etPwd, @NonNull EditText etUser, @NonNull ImageView ivHidePwd,
      @NonNull ImageView ivShowPwd, @NonNull LinearLayout llCode, @NonNull LinearLayout llPwd,
      @NonNull View pwdView, @NonNull TextView tvCode, @NonNull TextView tvGetCode,
      @NonNull TextView tvPhoneType, @NonNull TextView tvPwd, @NonNull TextView tvTip,
      @NonNull TextView tvType, @NonNull TextView userXy, @NonNull TextView userYs,
      @NonNull TextView zoneDescription, @NonNull LinearLayout zoneDescriptionLl) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.checkBox = checkBox;
    this.codeView = codeView;
    this.etCode = etCode;
    this.etPwd = etPwd;
    this.etUser = etUser;
    this.ivHidePwd = ivHidePwd;
    this.ivShowPwd = ivShowPwd;
    this.llCode = llCode;
    this.llPwd = llPwd;
    this.pwdView = pwdView;
    this.tvCode = tvCode;
    this.tvGetCode = tvGetCode;
    this.tvPhoneType = tvPhoneType;
    this.tvPwd = tvPwd;
    this.tvTip = tvTip;
    this.tvType = tvType;
    this.userXy = userXy;
    this.userYs = userYs;
    this.zoneDescription = zoneDescription;
    this.zoneDescriptionLl = zoneDescriptionLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it shape the root's layout params, while the flag alone
    // decides attachment. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The twenty lookups fill id before each null check, so the failure path always names the
    // exact absent view. For example, with every view present except tv_tip, the block breaks at
    // tv_tip and the later lookups are skipped.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.code_view;
      View codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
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

      id = R.id.iv_hide_pwd;
      ImageView ivHidePwd = ViewBindings.findChildViewById(rootView, id);
      if (ivHidePwd == null) {
        break missingId;
      }

      id = R.id.iv_show_pwd;
      ImageView ivShowPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPwd == null) {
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

      id = R.id.tv_phone_type;
      TextView tvPhoneType = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneType == null) {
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

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // These ids are camelCase, unlike the snake_case ids above. The constant names must match
      // the layout's android:id values exactly or the lookup returns null.
      id = R.id.userXy;
      TextView userXy = ViewBindings.findChildViewById(rootView, id);
      if (userXy == null) {
        break missingId;
      }

      id = R.id.userYs;
      TextView userYs = ViewBindings.findChildViewById(rootView, id);
      if (userYs == null) {
        break missingId;
      }

      id = R.id.zoneDescription;
      TextView zoneDescription = ViewBindings.findChildViewById(rootView, id);
      if (zoneDescription == null) {
        break missingId;
      }

      id = R.id.zoneDescription_ll;
      LinearLayout zoneDescriptionLl = ViewBindings.findChildViewById(rootView, id);
      if (zoneDescriptionLl == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the bound view is not one, even
      // when every child lookup succeeded.
      return new ActivityLoginBinding((RelativeLayout) rootView, btnLogin, checkBox, codeView,
          etCode, etPwd, etUser, ivHidePwd, ivShowPwd, llCode, llPwd, pwdView, tvCode, tvGetCode,
          tvPhoneType, tvPwd, tvTip, tvType, userXy, userYs, zoneDescription, zoneDescriptionLl);
    }
    // getResourceName resolves the id of the first missing view, which is placed in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
