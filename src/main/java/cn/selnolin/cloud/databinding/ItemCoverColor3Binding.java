/*
 * Binds the item_cover_color3 layout, whose root is a LinearLayout. inflate builds the tree, bind
 * finds check_box and then view_back beneath it, and the constructor stores them with the root. A
 * missing child stops bind with a NullPointerException naming that id, so a holder is only
 * returned with every field filled.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemCoverColor3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView checkBox;

  @NonNull
  public final RoundedImageView viewBack;

  private ItemCoverColor3Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView checkBox, @NonNull RoundedImageView viewBack) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.viewBack = viewBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoverColor3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoverColor3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params come from it. Attach stays false so the
    // inflater returns the new root, and addView runs afterwards when requested, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_cover_color3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoverColor3Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.check_box;
      AppCompatImageView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.view_back;
      RoundedImageView viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails this cast with ClassCastException.
      return new ItemCoverColor3Binding((LinearLayout) rootView, checkBox, viewBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
