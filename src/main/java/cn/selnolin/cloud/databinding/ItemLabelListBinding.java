/*
 * Provides the views of item_label_list, a RelativeLayout row with a CheckBox, a plain View and a
 * TextView. inflate builds the row and calls bind, which looks up checkBox, line_1 and
 * tv_label_name in that order and stops at the first absent one. Only when all three exist does
 * the private constructor store them beside the root.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

public final class ItemLabelListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView tvLabelName;

  private ItemLabelListBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkBox,
      @NonNull View line1, @NonNull TextView tvLabelName) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.line1 = line1;
    this.tvLabelName = tvLabelName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLabelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLabelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_label_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLabelListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // This layout's check box id is R.id.checkBox, unlike the check_box id used by the cover
      // item layouts.
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.line_1;
      // Typed as plain View, so any widget carrying the id line_1 satisfies the lookup.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.tv_label_name;
      TextView tvLabelName = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelName == null) {
        break missingId;
      }

      return new ItemLabelListBinding((RelativeLayout) rootView, checkBox, line1, tvLabelName);
    }
    // Example: a row containing checkBox and tv_label_name but not line_1 ends here with id equal
    // to R.id.line_1, so the message names line_1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
