/*
 * Binds a text-entry dialog layout. `inflate` builds the tree, and `bind` resolves four required
 * children, a checkbox, an edit field and two text views, into public final fields. The root must
 * be a `LinearLayout`. Lookups run in order and stop at the first missing view, which the thrown
 * exception names. The class holds only view references.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

public final class LibVideoEidtImageTextDialogBinding implements ViewBinding {
  /**
   * Root returned by `getRoot`; the cast in `bind` fixes its type as `LinearLayout`.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final EditText etText;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDone;

  /**
   * Private, so every instance comes from `bind` with all four children already found.
   */
  private LibVideoEidtImageTextDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBox, @NonNull EditText etText, @NonNull TextView tvCancel,
      @NonNull TextView tvDone) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.etText = etText;
    this.tvCancel = tvCancel;
    this.tvDone = tvDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibVideoEidtImageTextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root keeps default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibVideoEidtImageTextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when requested, attaching is done on the next lines so that
    // `bind` receives the inflated root.
    View root = inflater.inflate(R.layout.lib_video_eidt_image_text_dialog, parent, false);
    // When this flag is true, the parent must not be null, or `addView` throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibVideoEidtImageTextDialogBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a null lookup breaks out with `id` holding the failed ID. For example, if
    // `tv_cancel` is missing, `checkBox` and `et_text` are found and the third check breaks, so
    // the message names `tv_cancel`. `tv_done` is never looked up in that case.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.et_text;
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      // Only reached when all four views were found; the root cast assumes a `LinearLayout` root
      // element.
      return new LibVideoEidtImageTextDialogBinding((LinearLayout) rootView, checkBox, etText,
          tvCancel, tvDone);
    }
    // Resolves the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
