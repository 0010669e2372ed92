/*
 * Gives typed access to the views of the activity_setting layout, which has a LinearLayout root.
 * Those views are three Switch controls, six LinearLayout rows, a TittleBar and a TextView. Both
 * inflate overloads produce the tree and hand it to bind. Bind checks eleven ids in a fixed order
 * and calls the private constructor only after every one is found. The first absent id ends
 * binding with an exception naming it, so a caller never gets an instance with unset fields.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.view.TittleBar;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Root of the bound tree. getRoot returns it, and it is the same object as the public root
   * field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as android.widget.Switch, so the views under debug_sw, del_offline_sw and log_sw must be
   * Switch instances. Otherwise bind throws ClassCastException.
   */
  @NonNull
  public final Switch debugSw;

  @NonNull
  public final Switch delOfflineSw;

  @NonNull
  public final LinearLayout llAuto;

  @NonNull
  public final LinearLayout llDebug;

  @NonNull
  public final LinearLayout llDebugDelOffline;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final LinearLayout llLog;

  @NonNull
  public final LinearLayout llManage;

  @NonNull
  public final Switch logSw;

  /**
   * Filled by casting the root itself rather than by an id lookup, so root and getRoot() refer to
   * one view.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TittleBar title;

  @NonNull
  public final TextView wifiTx;

  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull Switch debugSw,
      @NonNull Switch delOfflineSw, @NonNull LinearLayout llAuto, @NonNull LinearLayout llDebug,
      @NonNull LinearLayout llDebugDelOffline, @NonNull LinearLayout llLanguage,
      @NonNull LinearLayout llLog, @NonNull LinearLayout llManage, @NonNull Switch logSw,
      @NonNull LinearLayout root, @NonNull TittleBar title, @NonNull TextView wifiTx) {
    this.rootView = rootView;
    this.debugSw = debugSw;
    this.delOfflineSw = delOfflineSw;
    this.llAuto = llAuto;
    this.llDebug = llDebug;
    this.llDebugDelOffline = llDebugDelOffline;
    this.llLanguage = llLanguage;
    this.llLog = llLog;
    this.llManage = llManage;
    this.logSw = logSw;
    this.root = root;
    this.title = title;
    this.wifiTx = wifiTx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without a parent, so the root has no container layout params.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build suitable layout params. The addView branch below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Holds the id being searched for, so the code after the block knows which lookup failed. For
    // example, if ll_language is absent, the five lookups before it succeed and the message names
    // ll_language.
    int id;
    missingId: {
      id = R.id.debug_sw;
      Switch debugSw = ViewBindings.findChildViewById(rootView, id);
      if (debugSw == null) {
        break missingId;
      }

      id = R.id.del_offline_sw;
      Switch delOfflineSw = ViewBindings.findChildViewById(rootView, id);
      if (delOfflineSw == null) {
        break missingId;
      }

      id = R.id.ll_auto;
      LinearLayout llAuto = ViewBindings.findChildViewById(rootView, id);
      if (llAuto == null) {
        break missingId;
      }

      id = R.id.ll_debug;
      LinearLayout llDebug = ViewBindings.findChildViewById(rootView, id);
      if (llDebug == null) {
        break missingId;
      }

      id = R.id.ll_debug_del_offline;
      LinearLayout llDebugDelOffline = ViewBindings.findChildViewById(rootView, id);
      if (llDebugDelOffline == null) {
        break missingId;
      }

      id = R.id.ll_language;
      LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.ll_log;
      LinearLayout llLog = ViewBindings.findChildViewById(rootView, id);
      if (llLog == null) {
        break missingId;
      }

      id = R.id.ll_manage;
      LinearLayout llManage = ViewBindings.findChildViewById(rootView, id);
      if (llManage == null) {
        break missingId;
      }

      id = R.id.log_sw;
      Switch logSw = ViewBindings.findChildViewById(rootView, id);
      if (logSw == null) {
        break missingId;
      }

      // Cast of the root view. It throws ClassCastException if the root is not a LinearLayout, and
      // only after the first nine lookups have passed.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.title;
      TittleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wifi_tx;
      TextView wifiTx = ViewBindings.findChildViewById(rootView, id);
      if (wifiTx == null) {
        break missingId;
      }

      return new ActivitySettingBinding((LinearLayout) rootView, debugSw, delOfflineSw, llAuto,
          llDebug, llDebugDelOffline, llLanguage, llLog, llManage, logSw, root, title, wifiTx);
    }
    // Converts the failed id into its package:type/entry name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
