/*
 * Binds the permission layout to typed fields. inflate builds the views and passes the root to
 * bind, which looks up each required child by id and builds the binding only when all four are
 * found. The lookups run in a fixed order: bluetooth, location, touch id, then title. The first
 * absent one stops the search, and the thrown NullPointerException names that id. The root is cast
 * to LinearLayout, so the layout's root must be one.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.view.TittleBar;

/**
 * Holds the views of R.layout.activity_permission: one on/off image per permission.
 */
public final class ActivityPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBluetooth;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivTouchId;

  @NonNull
  public final TittleBar title;

  /**
   * Private, so only bind creates instances, and bind passes only views it has found; every field
   * is therefore non-null.
   */
  private ActivityPermissionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBluetooth,
      @NonNull ImageView ivLocation, @NonNull ImageView ivTouchId, @NonNull TittleBar title) {
    this.rootView = rootView;
    this.ivBluetooth = ivBluetooth;
    this.ivLocation = ivLocation;
    this.ivTouchId = ivTouchId;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no LayoutParams from a parent, and the
    // caller must add getRoot() to the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies LayoutParams; attaching is the explicit
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each break jumps past the return to the exception code below, with id still holding the id
    // of the lookup that failed.
    missingId: {
      id = R.id.iv_bluetooth;
      ImageView ivBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (ivBluetooth == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_touch_id;
      ImageView ivTouchId = ViewBindings.findChildViewById(rootView, id);
      if (ivTouchId == null) {
        break missingId;
      }

      id = R.id.title;
      TittleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast happens only after all children are found, so a root that is not a LinearLayout
      // fails here with a ClassCastException rather than a missing-view error.
      return new ActivityPermissionBinding((LinearLayout) rootView, ivBluetooth, ivLocation,
          ivTouchId, title);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
