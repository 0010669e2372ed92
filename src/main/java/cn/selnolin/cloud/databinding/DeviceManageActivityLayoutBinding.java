/*
 * Binds the device_manage_activity_layout screen, exposing twenty views as final fields: four
 * ImageViews, a RoundImageView, two RecyclerViews, several LinearLayout sections, a RelativeLayout
 * and a set of TextViews. A caller inflates through either inflate overload or calls bind on an
 * existing tree, then reads the fields and uses getRoot for the whole layout. bind resolves the
 * ids one after another in a fixed order and throws on the first that is missing, so no holder is
 * built with a partial set of views.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.view.RoundImageView;

public final class DeviceManageActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView connectStatu;

  @NonNull
  public final ImageView hidePin;

  /**
   * RecyclerView under history_rlv; a second, separate list is held in rlv.
   */
  @NonNull
  public final RecyclerView historyRlv;

  @NonNull
  public final LinearLayout historyView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as the app's RoundImageView, so the iv_bg element in the layout must be that class or
   * the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final RoundImageView ivBg;

  @NonNull
  public final ImageView ivDivide;

  @NonNull
  public final LinearLayout llBle;

  @NonNull
  public final LinearLayout llDevice;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout noDeviceLl;

  @NonNull
  public final RecyclerView rlv;

  @NonNull
  public final LinearLayout scanlView;

  @NonNull
  public final TextView tvBle;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvGps;

  /**
   * Despite the tv prefix, tv_no_data is held as a RelativeLayout, and bind casts the found view
   * to that type.
   */
  @NonNull
  public final RelativeLayout tvNoData;

  @NonNull
  public final TextView tvNoDevice;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every lookup has succeeded; argument order must match the call at
   * the end of bind.
   */
  private DeviceManageActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView connectStatu, @NonNull ImageView hidePin,
      @NonNull RecyclerView historyRlv, @NonNull LinearLayout historyView,
      @NonNull ImageView ivBack, @NonNull RoundImageView ivBg, @NonNull ImageView ivDivide,
      @NonNull LinearLayout llBle, @NonNull LinearLayout llDevice, @NonNull LinearLayout llSearch,
      @NonNull LinearLayout noDeviceLl, @NonNull RecyclerView rlv,
      @NonNull LinearLayout scanlView, @NonNull TextView tvBle, @NonNull TextView tvConnect,
      @NonNull TextView tvGps, @NonNull RelativeLayout tvNoData, @NonNull TextView tvNoDevice,
      @NonNull TextView tvOpen, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.connectStatu = connectStatu;
    this.hidePin = hidePin;
    this.historyRlv = historyRlv;
    this.historyView = historyView;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivDivide = ivDivide;
    this.llBle = llBle;
    this.llDevice = llDevice;
    this.llSearch = llSearch;
    this.noDeviceLl = noDeviceLl;
    this.rlv = rlv;
    this.scanlView = scanlView;
    this.tvBle = tvBle;
    this.tvConnect = tvConnect;
    this.tvGps = tvGps;
    this.tvNoData = tvNoData;
    this.tvNoDevice = tvNoDevice;
    this.tvOpen = tvOpen;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceManageActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // For a stand-alone tree: no parent for layout parameters and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceManageActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here so the returned view is this layout's root; attaching to
    // parent, if asked, is a separate addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.device_manage_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup share one path, since both inflate overloads end in bind.
    return bind(root);
  }

  @NonNull
  public static DeviceManageActivityLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every lookup one shared failure exit; id is updated before each
    // search so that exit knows which view was missing.
    missingId: {
      id = R.id.connect_statu;
      ImageView connectStatu = ViewBindings.findChildViewById(rootView, id);
      if (connectStatu == null) {
        break missingId;
      }

      id = R.id.hide_pin;
      ImageView hidePin = ViewBindings.findChildViewById(rootView, id);
      if (hidePin == null) {
        break missingId;
      }

      id = R.id.history_rlv;
      RecyclerView historyRlv = ViewBindings.findChildViewById(rootView, id);
      if (historyRlv == null) {
        break missingId;
      }

      id = R.id.history_view;
      LinearLayout historyView = ViewBindings.findChildViewById(rootView, id);
      if (historyView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      // The lookup result is cast to RoundImageView when stored in ivBg.
      RoundImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_divide;
      ImageView ivDivide = ViewBindings.findChildViewById(rootView, id);
      if (ivDivide == null) {
        break missingId;
      }

      id = R.id.ll_ble;
      LinearLayout llBle = ViewBindings.findChildViewById(rootView, id);
      if (llBle == null) {
        break missingId;
      }

      id = R.id.ll_device;
      LinearLayout llDevice = ViewBindings.findChildViewById(rootView, id);
      if (llDevice == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.no_device_ll;
      LinearLayout noDeviceLl = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceLl == null) {
        break missingId;
      }

      id = R.id.rlv;
      RecyclerView rlv = ViewBindings.findChildViewById(rootView, id);
      if (rlv == null) {
        break missingId;
      }

      id = R.id.scanl_view;
      LinearLayout scanlView = ViewBindings.findChildViewById(rootView, id);
      if (scanlView == null) {
        break missingId;
      }

      id = R.id.tv_ble;
      TextView tvBle = ViewBindings.findChildViewById(rootView, id);
      if (tvBle == null) {
        break missingId;
      }

      id = R.id.tv_connect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tv_gps;
      TextView tvGps = ViewBindings.findChildViewById(rootView, id);
      if (tvGps == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      // Matched by id only; the cast to RelativeLayout is what ties this entry to its container
      // type.
      RelativeLayout tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_no_device;
      TextView tvNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDevice == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All twenty lookups succeeded; the root is cast to LinearLayout, which throws
      // ClassCastException if the layout root is another type.
      return new DeviceManageActivityLayoutBinding((LinearLayout) rootView, connectStatu, hidePin,
          historyRlv, historyView, ivBack, ivBg, ivDivide, llBle, llDevice, llSearch, noDeviceLl,
          rlv, scanlView, tvBle, tvConnect, tvGps, tvNoData, tvNoDevice, tvOpen, tvTitle);
    }
    // Example: if tv_gps were absent, the fifteen views before it would already be found, id would
    // hold tv_gps, and the message would end with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
