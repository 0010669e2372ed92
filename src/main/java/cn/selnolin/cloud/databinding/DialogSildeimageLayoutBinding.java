/*
 * Wraps the dialog_sildeimage_layout layout, a LinearLayout holding two ImageViews, a SeekBar and
 * a SlideImageView, in a binding with a final field for each. The inflate overloads inflate the
 * layout and hand it to bind. bind looks up exc, refresh, seekbar and slidimageview in that order
 * and builds the object only once all four are found.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.view.SlideImageView;

/**
 * Use the {@link #inflate} method to inflate and bind the view.
 */
@SuppressWarnings("unused")
public final class DialogSildeimageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView exc;

  @NonNull
  public final ImageView refresh;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final SeekBar seekbar;

  /**
   * The SlideImageView type is checked only when bind assigns the lookup result, so a view of
   * another type under this id raises ClassCastException there.
   */
  @NonNull
  public final SlideImageView slidimageview;

  private DialogSildeimageLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView exc,
      @NonNull ImageView refresh, @NonNull LinearLayout root, @NonNull SeekBar seekbar,
      @NonNull SlideImageView slidimageview) {
    this.rootView = rootView;
    this.exc = exc;
    this.refresh = refresh;
    this.root = root;
    this.seekbar = seekbar;
    this.slidimageview = slidimageview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSildeimageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSildeimageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated view, not parent, comes back; parent still lends
    // layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_sildeimage_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSildeimageLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.exc;
      ImageView exc = ViewBindings.findChildViewById(rootView, id);
      if (exc == null) {
        break missingId;
      }

      id = R.id.refresh;
      ImageView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // The root is cast only after exc and refresh are found, so either one missing is reported
      // before a non-LinearLayout root raises ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.slidimageview;
      SlideImageView slidimageview = ViewBindings.findChildViewById(rootView, id);
      if (slidimageview == null) {
        break missingId;
      }

      return new DialogSildeimageLayoutBinding((LinearLayout) rootView, exc, refresh, root,
          seekbar, slidimageview);
    }
    // Reached only through a break: e.g. with seekbar absent, id still holds R.id.seekbar and the
    // slidimageview lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
