/*
 * Binds a layout rooted in a ConstraintLayout with three required children: an ImageView, a
 * LinearLayout and a TextView. bind looks them up in the order icon, top_ll, tw1 and either builds
 * the object or throws a NullPointerException naming the first id not found. The inflate methods
 * inflate R.layout.activity_first and hand the result to bind.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

public final class ActivityFirstBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns that type and callers can use it without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout topLl;

  @NonNull
  public final TextView tw1;

  private ActivityFirstBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout topLl, @NonNull TextView tw1) {
    this.rootView = rootView;
    this.icon = icon;
    this.topLl = topLl;
    this.tw1 = tw1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false and then adds the view to parent itself, so the
   * object passed to bind is the inflated layout. A true flag with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static ActivityFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is stored before its lookup, so on a break the thrown message names that view. If only
   * R.id.tw1 is absent, icon and top_ll are found and the message names tw1.
   */
  @NonNull
  public static ActivityFirstBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.top_ll;
      LinearLayout topLl = ViewBindings.findChildViewById(rootView, id);
      if (topLl == null) {
        break missingId;
      }

      id = R.id.tw1;
      TextView tw1 = ViewBindings.findChildViewById(rootView, id);
      if (tw1 == null) {
        break missingId;
      }

      // The cast succeeds only for a ConstraintLayout root, and it is reached only after all three
      // children were found.
      return new ActivityFirstBinding((ConstraintLayout) rootView, icon, topLl, tw1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
