/*
 * Binds a layout whose only required child is the title bar. root and rootView are both the
 * layout's top view, cast to LinearLayout. Both inflate methods end in bind, which throws a
 * NullPointerException naming R.id.title if that child is absent.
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

public final class ActivityFeaturesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TittleBar title;

  private ActivityFeaturesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root,
      @NonNull TittleBar title) {
    this.rootView = rootView;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the view by hand, so the object returned is always
   * the inflated layout. attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ActivityFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeaturesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No break can occur before id is first assigned on the next line, which Java's
      // definite-assignment rule needs before the throw reads id. A non-LinearLayout root fails
      // here with a ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.title;
      TittleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The same cast object is passed both as rootView and as root.
      return new ActivityFeaturesBinding((LinearLayout) rootView, root, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
