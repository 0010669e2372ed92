/*
 * Wraps the dialog_touch_id layout, whose LinearLayout root holds tv_album and tv_cancel, as a
 * binding with final fields for both. The inflate overloads inflate the layout and delegate to
 * bind. bind can also be used on a view inflated elsewhere; it checks both children and builds the
 * object only when each is found.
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
public final class DialogTouchIdBinding implements ViewBinding {
  /**
   * getRoot returns this; it is the same view stored in root, since bind passes the one cast view
   * twice.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final TextView tvCancel;

  private DialogTouchIdBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root,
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
  public static DialogTouchIdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater has none to build layout params from and the root's own
    // layout attributes go unused.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTouchIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_touch_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTouchIdBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its resource name.
    LinearLayout root = (LinearLayout) rootView;

    int id;
    missingId: {
      // id keeps the lookup in progress; e.g. if tv_album is found but tv_cancel is not, the break
      // leaves id on tv_cancel and the message names a resource of the form package:id/tv_cancel.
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

      return new DialogTouchIdBinding((LinearLayout) rootView, root, tvAlbum, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
