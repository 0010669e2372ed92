/*
 * Binds the activity_read layout, whose root is a LinearLayout, to an immutable object holding its
 * single RecyclerView. inflate passes the inflated root to bind, which either builds the binding
 * or throws if rlv_read is absent.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

public final class ActivityReadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rlvRead;

  private ActivityReadBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rlvRead) {
    this.rootView = rootView;
    this.rlvRead = rlvRead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout's own root; attaching
    // happens below, and only when asked.
    View root = inflater.inflate(R.layout.activity_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.rlv_read;
      RecyclerView rlvRead = ViewBindings.findChildViewById(rootView, id);
      if (rlvRead == null) {
        break missingId;
      }

      return new ActivityReadBinding((LinearLayout) rootView, rlvRead);
    }
    // Reached only when rlv_read is not found, so the message always ends with its resource name,
    // in the form package:id/rlv_read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
