/*
 * Binds the device_manger_section layout, whose root LinearLayout is exposed twice, through
 * getRoot and through the section field, next to two TextViews. bind looks up the two text views
 * under the root and reuses the root itself for section instead of searching for it.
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

public final class DeviceMangerSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mangerTvSection;

  @NonNull
  public final TextView scanningSection;

  /**
   * Same object as rootView; set from the root rather than found by id.
   */
  @NonNull
  public final LinearLayout section;

  private DeviceMangerSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mangerTvSection, @NonNull TextView scanningSection,
      @NonNull LinearLayout section) {
    this.rootView = rootView;
    this.mangerTvSection = mangerTvSection;
    this.scanningSection = scanningSection;
    this.section = section;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceMangerSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceMangerSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_manger_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceMangerSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // manger_tv_section is checked before scanning_section, so when both are missing the
      // exception names manger_tv_section.
      id = R.id.manger_tv_section;
      TextView mangerTvSection = ViewBindings.findChildViewById(rootView, id);
      if (mangerTvSection == null) {
        break missingId;
      }

      id = R.id.scanning_section;
      TextView scanningSection = ViewBindings.findChildViewById(rootView, id);
      if (scanningSection == null) {
        break missingId;
      }

      // The section view is the layout's root itself
      LinearLayout section = (LinearLayout) rootView;

      // Passing the same cast root twice is what makes getRoot() and section identical;
      // ViewBindings.findChildViewById skips the view it is given, so a lookup by the root's own
      // id would not return the root.
      return new DeviceMangerSectionBinding((LinearLayout) rootView, mangerTvSection,
          scanningSection, section);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
