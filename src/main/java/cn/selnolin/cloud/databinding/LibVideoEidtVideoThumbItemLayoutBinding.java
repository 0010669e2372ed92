/*
 * Binds the thumbnail item layout: a `LinearLayout` root holding a single `ImageView` found by ID.
 * `inflate` creates the tree and `bind` resolves the image into a public field. If the image is
 * missing, `bind` throws with its resource name.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

public final class LibVideoEidtVideoThumbItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView thumb;

  /**
   * Private; `bind` is the only caller and passes a thumb it has already checked for null.
   */
  private LibVideoEidtVideoThumbItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView thumb) {
    this.rootView = rootView;
    this.thumb = thumb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibVideoEidtVideoThumbItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibVideoEidtVideoThumbItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; it is done explicitly below, so the root returned
    // by `inflate` is what gets bound.
    View root = inflater.inflate(R.layout.lib_video_eidt_video_thumb_item_layout, parent, false);
    // If this is true while `parent` is null, `addView` throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibVideoEidtVideoThumbItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break here always means `R.id.thumb` was not found under the root.
    missingId: {
      id = R.id.thumb;
      ImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      // The cast assumes the item's top element is a `LinearLayout`.
      return new LibVideoEidtVideoThumbItemLayoutBinding((LinearLayout) rootView, thumb);
    }
    // Converts the ID into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
