/*
 * Binds the feedback layout's views to fields: inflate loads R.layout.activity_advice and passes
 * the root to bind, which looks up the six child views by id and builds the binding only when all
 * are found. The first view not found stops the lookups and throws NullPointerException naming
 * that id's resource. The root is cast to LinearLayout, so a layout with another root type fails
 * with ClassCastException instead.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.view.TittleBar;

/**
 * Holds the views of R.layout.activity_advice: the feedback text box in its frame, the hint
 * laid over it, the character counter and the submit button.
 */
public final class ActivityAdviceBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot; every public field is a view found under it by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final EditText etAdvice;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TittleBar title;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvNum;

  private ActivityAdviceBinding(@NonNull LinearLayout rootView, @NonNull Button btnDone,
      @NonNull EditText etAdvice, @NonNull FrameLayout frame, @NonNull TittleBar title,
      @NonNull TextView tvHint, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.etAdvice = etAdvice;
    this.frame = frame;
    this.title = title;
    this.tvHint = tvHint;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view gets no parent LayoutParams and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies LayoutParams; attaching is the explicit
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_advice, parent, false);
    // bind runs after addView, so when a view is missing the exception comes after root has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The checks run in this fixed order and stop at the first null, so when several views are
    // missing only the earliest one, btn_done before et_advice and so on, is named.
    missingId: {
      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.et_advice;
      EditText etAdvice = ViewBindings.findChildViewById(rootView, id);
      if (etAdvice == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.title;
      TittleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view.
      return new ActivityAdviceBinding((LinearLayout) rootView, btnDone, etAdvice, frame, title,
          tvHint, tvNum);
    }
    // id still holds the id of the lookup that returned null; getResourceName turns it into the
    // full form package:id/name, such as the entry tv_num for the last check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
