/*
 * Binds a layout with a button, a checkbox and a `TittleBar` under a `LinearLayout` root. The root
 * is also exposed as the public `root` field. `bind` resolves the children by ID in a fixed order
 * and throws, naming the first ID it cannot find. The instance only holds references to views in
 * the tree.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.view.TittleBar;

public final class LogOffLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOpen;

  @NonNull
  public final CheckBox checkBox;

  /**
   * The same object as the private `rootView`, exposed directly as a field; `bind` takes it from
   * the root cast, not from a lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TittleBar title;

  private LogOffLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnOpen,
      @NonNull CheckBox checkBox, @NonNull LinearLayout root, @NonNull TittleBar title) {
    this.rootView = rootView;
    this.btnOpen = btnOpen;
    this.checkBox = checkBox;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogOffLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogOffLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches itself; the parent is used only for layout params.
    View root = inflater.inflate(R.layout.log_off_layout, parent, false);
    // A true flag requires a non-null parent, or `addView` throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogOffLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, and `id` keeps that ID for the message after the block.
    missingId: {
      id = R.id.btn_open;
      Button btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // This cast runs after the button and checkbox checks but before the title check. A root of
      // the wrong type therefore throws a `ClassCastException` here, even if `title` is also
      // missing.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.title;
      TittleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Passes the root twice, once as `rootView` for `getRoot` and once as the public `root`
      // field.
      return new LogOffLayoutBinding((LinearLayout) rootView, btnOpen, checkBox, root, title);
    }
    // Gives the failed ID's resource name; for example, a missing `check_box` is reported after
    // `btn_open` was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
