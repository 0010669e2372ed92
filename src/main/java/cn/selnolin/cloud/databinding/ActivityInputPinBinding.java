/*
 * Binds a layout with a LinearLayout root, a title bar and a VerificationCodeInputView. bind
 * searches for title and then vciv_code and throws a NullPointerException naming the first one not
 * found. root is the top view itself cast to LinearLayout, so it needs no lookup. Both inflate
 * methods hand their result to bind.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.view.TittleBar;

import com.wynsbin.vciv.VerificationCodeInputView;

public final class ActivityInputPinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TittleBar title;

  /**
   * Typed as the library's VerificationCodeInputView, so the view under R.id.vciv_code must be of
   * that class for bind to succeed.
   */
  @NonNull
  public final VerificationCodeInputView vcivCode;

  private ActivityInputPinBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root,
      @NonNull TittleBar title, @NonNull VerificationCodeInputView vcivCode) {
    this.rootView = rootView;
    this.root = root;
    this.title = title;
    this.vcivCode = vcivCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches by hand after inflating with false, so bind always receives the inflated layout. A
   * null parent is allowed only when attachToParent is false.
   */
  @NonNull
  public static ActivityInputPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_input_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputPinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any id is assigned, and no break can come before the first
      // assignment, which the throw below depends on. A non-LinearLayout root fails here with a
      // ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.title;
      TittleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vciv_code;
      VerificationCodeInputView vcivCode = ViewBindings.findChildViewById(rootView, id);
      if (vcivCode == null) {
        break missingId;
      }

      // rootView and root receive the same cast object.
      return new ActivityInputPinBinding((LinearLayout) rootView, root, title, vcivCode);
    }
    // id holds either R.id.title or R.id.vciv_code here, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
