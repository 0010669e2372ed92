/*
 * Wraps the dialog_setting_success layout, a LinearLayout holding two TextViews, in an object that
 * exposes them as final fields. Either inflate overload inflates the layout and passes the view to
 * bind. bind finds tv_album and tv_cancel under the root before calling the private constructor.
 * bind also works on a view inflated elsewhere.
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

/**
 * Use the {@link #inflate} method to inflate and bind the view.
 */
@SuppressWarnings("unused")
public final class DialogSettingSuccessBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes one view for both this field and root, so the two always
   * refer to the same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final TextView tvCancel;

  private DialogSettingSuccessBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root,
      @NonNull TextView tvAlbum, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.root = root;
    this.tvAlbum = tvAlbum;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated view rather than parent; a true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_setting_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingSuccessBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its resource name.
    LinearLayout root = (LinearLayout) rootView;

    // The root is cast before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException ahead of the missing-view check.
    int id;
    missingId: {
      id = R.id.tv_album;
      TextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new DialogSettingSuccessBinding((LinearLayout) rootView, root, tvAlbum, tvCancel);
    }
    // Reached only through a break, since the block otherwise returns; a partly built binding or a
    // null result is never handed back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
