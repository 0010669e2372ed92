/*
 * Looks up each named child view of the device-details layout once and keeps it in a final field,
 * so the screen can reach its views without searching again. Callers either use one of the two
 * inflate methods, which both end in bind, or call bind on a view tree they already hold. bind
 * checks the 22 child ids in a fixed order and builds the object only when every one is found.
 * Otherwise it throws a NullPointerException naming the first absent id. The root is not looked
 * up: it is the view passed to bind, cast to LinearLayout.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.view.RoundProgress;
import cn.selnolin.cloud.view.TittleBar;

/**
 * Holds references only. Every field is assigned once in the private constructor and never
 * reassigned, so a binding always reflects the tree it was built from.
 */
public final class ActivityDeviceDetailsBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. It is the same object bind received, not a child
   * found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dgLl;

  @NonNull
  public final Switch dgSw;

  @NonNull
  public final LinearLayout llBlue;

  @NonNull
  public final LinearLayout llCache;

  @NonNull
  public final LinearLayout llOffline;

  @NonNull
  public final LinearLayout llVersion;

  @NonNull
  public final TextView pinCode;

  @NonNull
  public final LinearLayout pinLl;

  @NonNull
  public final ImageView powerImg;

  @NonNull
  public final RoundProgress progress;

  @NonNull
  public final TittleBar title;

  @NonNull
  public final TextView tvBlueVersion;

  @NonNull
  public final TextView tvCache;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvFirmwareVersion;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTime;

  /**
   * Typed as ImageView, not TextView, so the view under R.id.tv_version must be an ImageView. A
   * view of another type fails with a ClassCastException during bind.
   */
  @NonNull
  public final ImageView tvVersion;

  @NonNull
  public final Switch zdSw;

  @NonNull
  public final LinearLayout zdll;

  /**
   * Private, so instances come only from bind, which has already confirmed that each argument was
   * found.
   */
  private ActivityDeviceDetailsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dgLl,
      @NonNull Switch dgSw, @NonNull LinearLayout llBlue, @NonNull LinearLayout llCache,
      @NonNull LinearLayout llOffline, @NonNull LinearLayout llVersion,
      @NonNull TextView pinCode, @NonNull LinearLayout pinLl, @NonNull ImageView powerImg,
      @NonNull RoundProgress progress, @NonNull TittleBar title, @NonNull TextView tvBlueVersion,
      @NonNull TextView tvCache, @NonNull TextView tvCancel, @NonNull TextView tvCode,
      @NonNull TextView tvFirmwareVersion, @NonNull TextView tvName, @NonNull TextView tvProgress,
      @NonNull TextView tvTime, @NonNull ImageView tvVersion, @NonNull Switch zdSw,
      @NonNull LinearLayout zdll) {
    this.rootView = rootView;
    this.dgLl = dgLl;
    this.dgSw = dgSw;
    this.llBlue = llBlue;
    this.llCache = llCache;
    this.llOffline = llOffline;
    this.llVersion = llVersion;
    this.pinCode = pinCode;
    this.pinLl = pinLl;
    this.powerImg = powerImg;
    this.progress = progress;
    this.title = title;
    this.tvBlueVersion = tvBlueVersion;
    this.tvCache = tvCache;
    this.tvCancel = tvCancel;
    this.tvCode = tvCode;
    this.tvFirmwareVersion = tvFirmwareVersion;
    this.tvName = tvName;
    this.tvProgress = tvProgress;
    this.tvTime = tvTime;
    this.tvVersion = tvVersion;
    this.zdSw = zdSw;
    this.zdll = zdll;
  }

  /**
   * Returns the root stored at construction. For inflate callers this is the freshly inflated
   * layout, not the parent it may have been added to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * unattached.
   */
  @NonNull
  public static ActivityDeviceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to the inflater and then attaches by hand. The parent still supplies
   * layout params, and the value handed to bind is the inflated layout itself; with true,
   * LayoutInflater would return the parent instead. When attachToParent is true, parent must be
   * non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityDeviceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores its id in id before the lookup, so a null result breaks out with id naming
   * exactly that view. For example, if R.id.pin_code is absent, the steps for dg_ll through
   * ll_version succeed and the message names pin_code. Only the first absent id in this order is
   * reported, even if several are missing.
   */
  @NonNull
  public static ActivityDeviceDetailsBinding bind(@NonNull View rootView) {
    int id;
    // A break missingId skips the constructor call and falls through to the throw after the block.
    // The label and the later String of the same name don't clash, because labels have their own
    // namespace.
    missingId: {
      id = R.id.dg_ll;
      LinearLayout dgLl = ViewBindings.findChildViewById(rootView, id);
      if (dgLl == null) {
        break missingId;
      }

      id = R.id.dg_sw;
      Switch dgSw = ViewBindings.findChildViewById(rootView, id);
      if (dgSw == null) {
        break missingId;
      }

      id = R.id.ll_blue;
      LinearLayout llBlue = ViewBindings.findChildViewById(rootView, id);
      if (llBlue == null) {
        break missingId;
      }

      id = R.id.ll_cache;
      LinearLayout llCache = ViewBindings.findChildViewById(rootView, id);
      if (llCache == null) {
        break missingId;
      }

      id = R.id.ll_offline;
      LinearLayout llOffline = ViewBindings.findChildViewById(rootView, id);
      if (llOffline == null) {
        break missingId;
      }

      id = R.id.ll_version;
      LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.pin_code;
      TextView pinCode = ViewBindings.findChildViewById(rootView, id);
      if (pinCode == null) {
        break missingId;
      }

      id = R.id.pin_ll;
      LinearLayout pinLl = ViewBindings.findChildViewById(rootView, id);
      if (pinLl == null) {
        break missingId;
      }

      id = R.id.power_img;
      ImageView powerImg = ViewBindings.findChildViewById(rootView, id);
      if (powerImg == null) {
        break missingId;
      }

      id = R.id.progress;
      RoundProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TittleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_blue_version;
      TextView tvBlueVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvBlueVersion == null) {
        break missingId;
      }

      id = R.id.tv_cache;
      TextView tvCache = ViewBindings.findChildViewById(rootView, id);
      if (tvCache == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_firmware_version;
      TextView tvFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_version;
      ImageView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.zd_sw;
      Switch zdSw = ViewBindings.findChildViewById(rootView, id);
      if (zdSw == null) {
        break missingId;
      }

      id = R.id.zdll;
      LinearLayout zdll = ViewBindings.findChildViewById(rootView, id);
      if (zdll == null) {
        break missingId;
      }

      // The cast runs only after all 22 children are found. A root that is not a LinearLayout
      // fails here with a ClassCastException.
      return new ActivityDeviceDetailsBinding((LinearLayout) rootView, dgLl, dgSw, llBlue, llCache,
          llOffline, llVersion, pinCode, pinLl, powerImg, progress, title, tvBlueVersion, tvCache,
          tvCancel, tvCode, tvFirmwareVersion, tvName, tvProgress, tvTime, tvVersion, zdSw, zdll);
    }
    // Resources.getResourceName turns the numeric id into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so the message always names a required id that was not found
    // under rootView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
