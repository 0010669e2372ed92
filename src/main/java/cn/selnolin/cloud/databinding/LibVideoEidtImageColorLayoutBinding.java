/*
 * Binds a layout whose root view is itself the `IMGColorGroup`. The root doubles as the `cgColors`
 * field, and only one child, `cr_white`, is looked up by ID. `bind` casts the root to
 * `IMGColorGroup`, so the layout's top element must be of that type. A missing child causes an
 * exception that names its resource.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.ffmpeg.editwidget.addtext.imgsdk.view.IMGColorGroup;
import cn.selnolin.cloud.ffmpeg.editwidget.addtext.imgsdk.view.IMGColorRadio;

public final class LibVideoEidtImageColorLayoutBinding implements ViewBinding {
  @NonNull
  private final IMGColorGroup rootView;

  /**
   * The same object as `rootView`: `bind` fills both from one cast of the root, so no lookup is
   * done for it.
   */
  @NonNull
  public final IMGColorGroup cgColors;

  @NonNull
  public final IMGColorRadio crWhite;

  private LibVideoEidtImageColorLayoutBinding(@NonNull IMGColorGroup rootView,
      @NonNull IMGColorGroup cgColors, @NonNull IMGColorRadio crWhite) {
    this.rootView = rootView;
    this.cgColors = cgColors;
    this.crWhite = crWhite;
  }

  @Override
  @NonNull
  public IMGColorGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static LibVideoEidtImageColorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params; attaching happens separately so that `bind` gets the
   * inflated root.
   */
  @NonNull
  public static LibVideoEidtImageColorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lib_video_eidt_image_color_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibVideoEidtImageColorLayoutBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of the wrong type throws a `ClassCastException`
    // before the `cr_white` check.
    IMGColorGroup cgColors = (IMGColorGroup) rootView;

    int id;
    // With a single lookup, the only ID this block can report is `R.id.cr_white`.
    missingId: {
      id = R.id.cr_white;
      IMGColorRadio crWhite = ViewBindings.findChildViewById(rootView, id);
      if (crWhite == null) {
        break missingId;
      }

      return new LibVideoEidtImageColorLayoutBinding((IMGColorGroup) rootView, cgColors, crWhite);
    }
    // Converts the ID into its resource name so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
