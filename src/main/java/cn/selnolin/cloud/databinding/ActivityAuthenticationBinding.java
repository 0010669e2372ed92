/*
 * Binds the phone-confirmation layout's views to fields: inflate loads
 * R.layout.activity_authentication and hands the root to bind, which finds the six named children
 * by id and only then constructs the binding. The first view not found aborts with a
 * NullPointerException carrying its resource name. A root that is not a LinearLayout fails the
 * cast with ClassCastException.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.view.TittleBar;

/**
 * Holds the views of R.layout.activity_authentication, where the account's phone number is
 * confirmed with a text-message code.
 */
public final class ActivityAuthenticationBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; the public fields are views found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TittleBar title;

  @NonNull
  public final TextView tvForgot;

  @NonNull
  public final TextView tvGetCode;

  private ActivityAuthenticationBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull EditText etCode, @NonNull EditText etPhone, @NonNull TittleBar title,
      @NonNull TextView tvForgot, @NonNull TextView tvGetCode) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.title = title;
    this.tvForgot = tvForgot;
    this.tvGetCode = tvGetCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root gets no parent LayoutParams and the caller must add it
    // to a hierarchy, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies LayoutParams; attaching is the explicit
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_authentication, parent, false);
    // Passing true with a null parent throws NullPointerException here; bind runs only after the
    // view has been added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthenticationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Lookups run in the order below and the first null breaks out of the block, so with both
    // et_code and et_phone missing only et_code is reported.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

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

      id = R.id.tv_get_code;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      // Only reached after every lookup found its view; the root cast is the last check that can
      // fail.
      return new ActivityAuthenticationBinding((LinearLayout) rootView, btnNext, etCode, etPhone,
          title, tvForgot, tvGetCode);
    }
    // id is the one whose lookup just failed, because each step sets it before searching;
    // getResourceName gives the package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
