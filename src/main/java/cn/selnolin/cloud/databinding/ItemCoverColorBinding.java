/*
 * Binds item_cover_color, a ConstraintLayout-rooted layout with an AppCompatImageView and a
 * RoundedImageView. inflate produces the tree and delegates to bind, which resolves check_box,
 * casts the root, then resolves view_back. The constructor keeps all of them in final fields, and
 * the public root field and the private rootView end up as the same object.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemCoverColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView checkBox;

  /**
   * Refers to the same ConstraintLayout that getRoot returns; it is not a separate child view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RoundedImageView viewBack;

  private ItemCoverColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView checkBox, @NonNull ConstraintLayout root,
      @NonNull RoundedImageView viewBack) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.root = root;
    this.viewBack = viewBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoverColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoverColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cover_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoverColorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.check_box;
      AppCompatImageView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // The cast comes after the check_box lookup, so a layout missing check_box reports that
      // NullPointerException before a wrong root type could surface as ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.view_back;
      RoundedImageView viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }

      // rootView is cast a second time here; both arguments are the same reference, so getRoot()
      // and root always agree.
      return new ItemCoverColorBinding((ConstraintLayout) rootView, checkBox, root, viewBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
