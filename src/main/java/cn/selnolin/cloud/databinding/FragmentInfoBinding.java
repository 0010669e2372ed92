/*
 * Connects the fragment_info layout, rooted at a LinearLayout, to seven TextView fields. inflate
 * creates the layout and passes its root to bind, which looks up each TextView by id in field
 * order and throws on the first one that is absent, naming it. Instances are built only by bind
 * and never change afterward.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

public final class FragmentInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDeviceBattery;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceVersion;

  @NonNull
  public final TextView tvMaxPressure;

  @NonNull
  public final TextView tvMaxX;

  @NonNull
  public final TextView tvMaxY;

  @NonNull
  public final TextView tvPenSpeed;

  /**
   * All seven view parameters share the TextView type, so the compiler cannot catch two being
   * swapped; the call in bind passes them in exactly this order.
   */
  private FragmentInfoBinding(@NonNull LinearLayout rootView,
                              @NonNull TextView tvDeviceBattery, @NonNull TextView tvDeviceName,
                              @NonNull TextView tvDeviceVersion, @NonNull TextView tvMaxPressure,
                              @NonNull TextView tvMaxX, @NonNull TextView tvMaxY,
                              @NonNull TextView tvPenSpeed) {
    this.rootView = rootView;
    this.tvDeviceBattery = tvDeviceBattery;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceVersion = tvDeviceVersion;
    this.tvMaxPressure = tvMaxPressure;
    this.tvMaxX = tvMaxX;
    this.tvMaxY = tvMaxY;
    this.tvPenSpeed = tvPenSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, which keeps the return value the layout root;
    // attachToParent true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A lookup that returns null breaks here with id unchanged. For example, a layout that has
    // tv_device_battery through tv_max_pressure but lacks tv_max_X reports tv_max_X, and tv_max_Y
    // and tv_pen_speed are not searched.
    missingId: {
      id = R.id.tv_device_battery;
      TextView tvDeviceBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceBattery == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_version;
      TextView tvDeviceVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceVersion == null) {
        break missingId;
      }

      id = R.id.tv_max_pressure;
      TextView tvMaxPressure = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxPressure == null) {
        break missingId;
      }

      id = R.id.tv_max_X;
      TextView tvMaxX = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxX == null) {
        break missingId;
      }

      id = R.id.tv_max_Y;
      TextView tvMaxY = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxY == null) {
        break missingId;
      }

      id = R.id.tv_pen_speed;
      TextView tvPenSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvPenSpeed == null) {
        break missingId;
      }

      return new FragmentInfoBinding((LinearLayout) rootView, tvDeviceBattery, tvDeviceName,
          tvDeviceVersion, tvMaxPressure, tvMaxX, tvMaxY, tvPenSpeed);
    }
    // getResourceName maps id to its full resource name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
