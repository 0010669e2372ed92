/*
 * Holds the views of the item_cover_color2 layout. inflate builds the tree and calls bind, which
 * looks up check_box and then view_back under the root and fails on the first one that is absent.
 * The returned instance keeps the RelativeLayout root and both children in final fields, so
 * callers reach them directly instead of searching by id again.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemCoverColor2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView checkBox;

  @NonNull
  public final RoundedImageView viewBack;

  private ItemCoverColor2Binding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView checkBox, @NonNull RoundedImageView viewBack) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.viewBack = viewBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoverColor2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's own layout attributes unresolved, since the inflater has no
    // parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoverColor2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cover_color2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoverColor2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.check_box;
      AppCompatImageView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // Lookups run in field order, so if both ids are missing the message names check_box, never
      // view_back.
      id = R.id.view_back;
      RoundedImageView viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }

      return new ItemCoverColor2Binding((RelativeLayout) rootView, checkBox, viewBack);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
