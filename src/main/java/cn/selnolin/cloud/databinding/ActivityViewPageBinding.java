/*
 * Gives typed access to a FrameLayout root from the activity_view_page layout and two of its
 * children: a LinearLayout under the id indicator and a ViewPager. Either inflate overload creates
 * the tree and passes it to bind. Bind returns an instance only when both children are present,
 * and otherwise throws an exception naming the first missing id.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.selnolin.cloud.R;

public final class ActivityViewPageBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot returns a FrameLayout rather than a plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout indicator;

  @NonNull
  public final ViewPager viewPager;

  private ActivityViewPageBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout indicator,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root stays detached and has no container layout params.
   */
  @NonNull
  public static ActivityViewPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The addView branch below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_view_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewPageBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the error path can name it. If indicator is absent,
    // viewPager is never searched.
    int id;
    missingId: {
      id = R.id.indicator;
      LinearLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after both children were
      // found.
      return new ActivityViewPageBinding((FrameLayout) rootView, indicator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
