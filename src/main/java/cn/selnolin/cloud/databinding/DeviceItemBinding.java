/*
 * Binds the device_item layout: one ImageView, an inner LinearLayout and four TextViews are looked
 * up once under the root and kept as final fields for callers to fill. bind checks them in a fixed
 * order and stops at the first absent one, so the layout must contain every id for a binding to
 * exist.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

public final class DeviceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSlected;

  /**
   * Inner container with id ll_item, distinct from the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvDis;

  @NonNull
  public final TextView tvMac;

  @NonNull
  public final TextView tvRs;

  private DeviceItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSlected,
      @NonNull LinearLayout llItem, @NonNull TextView tv, @NonNull TextView tvDis,
      @NonNull TextView tvMac, @NonNull TextView tvRs) {
    this.rootView = rootView;
    this.ivSlected = ivSlected;
    this.llItem = llItem;
    this.tv = tv;
    this.tvDis = tvDis;
    this.tvMac = tvMac;
    this.tvRs = tvRs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout itself; the cast to LinearLayout in bind
    // relies on that root being a LinearLayout.
    View root = inflater.inflate(R.layout.device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before looking up its view, so a break leaves id on the first missing
    // one; with iv_slected present but ll_item absent, the error names ll_item and the later four
    // are never searched.
    missingId: {
      id = R.id.iv_slected;
      ImageView ivSlected = ViewBindings.findChildViewById(rootView, id);
      if (ivSlected == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_dis;
      TextView tvDis = ViewBindings.findChildViewById(rootView, id);
      if (tvDis == null) {
        break missingId;
      }

      id = R.id.tv_mac;
      TextView tvMac = ViewBindings.findChildViewById(rootView, id);
      if (tvMac == null) {
        break missingId;
      }

      id = R.id.tv_rs;
      TextView tvRs = ViewBindings.findChildViewById(rootView, id);
      if (tvRs == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views, which is what the @NonNull
      // fields promise.
      return new DeviceItemBinding((LinearLayout) rootView, ivSlected, llItem, tv, tvDis, tvMac,
          tvRs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
