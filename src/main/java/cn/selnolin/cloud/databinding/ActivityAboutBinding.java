/*
 * Binds the activity_about layout: it keeps the LinearLayout root and ten typed child views,
 * including a TittleBar, so callers read fields instead of searching the tree. inflate creates the
 * view tree and hands it to bind. bind checks each required child in a fixed order and either
 * returns a fully populated instance or throws, so no field of a built instance is null.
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
import cn.selnolin.cloud.view.TittleBar;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final LinearLayout llFeatures;

  @NonNull
  public final LinearLayout llToRate;

  @NonNull
  public final LinearLayout llVersion;

  @NonNull
  public final LinearLayout llVersionIntroduction;

  @NonNull
  public final LinearLayout llWebStation;

  /**
   * The same view object as rootView; bind casts the root itself rather than searching for a
   * child, so no id lookup backs this field.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TittleBar title;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvYs;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView appName,
      @NonNull LinearLayout llFeatures, @NonNull LinearLayout llToRate,
      @NonNull LinearLayout llVersion, @NonNull LinearLayout llVersionIntroduction,
      @NonNull LinearLayout llWebStation, @NonNull LinearLayout root, @NonNull TittleBar title,
      @NonNull TextView tvAgreement, @NonNull TextView tvVersion, @NonNull TextView tvYs) {
    this.rootView = rootView;
    this.appName = appName;
    this.llFeatures = llFeatures;
    this.llToRate = llToRate;
    this.llVersion = llVersion;
    this.llVersionIntroduction = llVersionIntroduction;
    this.llWebStation = llWebStation;
    this.root = root;
    this.title = title;
    this.tvAgreement = tvAgreement;
    this.tvVersion = tvVersion;
    this.tvYs = tvYs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the root's layout parameters resolve against it, while attaching is
    // done by addView; attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order and stop at the first missing id, which id still holds for the
    // exception below. Example: if ll_version is absent, app_name, ll_features and ll_to_rate are
    // found, then the block is left with id set to R.id.ll_version and the message names that
    // resource.
    missingId: {
      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.ll_features;
      LinearLayout llFeatures = ViewBindings.findChildViewById(rootView, id);
      if (llFeatures == null) {
        break missingId;
      }

      id = R.id.ll_to_rate;
      LinearLayout llToRate = ViewBindings.findChildViewById(rootView, id);
      if (llToRate == null) {
        break missingId;
      }

      id = R.id.ll_version;
      LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.ll_version_introduction;
      LinearLayout llVersionIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (llVersionIntroduction == null) {
        break missingId;
      }

      id = R.id.ll_web_station;
      LinearLayout llWebStation = ViewBindings.findChildViewById(rootView, id);
      if (llWebStation == null) {
        break missingId;
      }

      // The root is cast before the remaining lookups; a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view exception.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.title;
      TittleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_ys;
      TextView tvYs = ViewBindings.findChildViewById(rootView, id);
      if (tvYs == null) {
        break missingId;
      }

      return new ActivityAboutBinding((LinearLayout) rootView, appName, llFeatures, llToRate,
          llVersion, llVersionIntroduction, llWebStation, root, title, tvAgreement, tvVersion,
          tvYs);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
