/*
 * Wraps the guide_prew_layout view tree in a typed holder. Either inflate overload builds the tree
 * and passes its root to bind, which finds the one required child by id. The private constructor
 * then stores the root and that child in final fields, set once.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

public final class GuidePrewLayoutBinding implements
    ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by R.id.rectangle_7 anywhere below the root, not only among its direct children.
   */
  @NonNull
  public final View rectangle7;

  private GuidePrewLayoutBinding(@NonNull RelativeLayout rootView, @NonNull View rectangle7) {
    this.rootView = rootView;
    this.rectangle7 = rectangle7;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidePrewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidePrewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root afterwards keeps the inflated root, not the
    // parent, as the value handed to bind, while the parent still supplies layout params. With
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.guide_prew_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidePrewLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.rectangle_7;
      View rectangle7 = ViewBindings.findChildViewById(rootView, id);
      if (rectangle7 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a RelativeLayout.
      return new GuidePrewLayoutBinding((RelativeLayout) rootView, rectangle7);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
