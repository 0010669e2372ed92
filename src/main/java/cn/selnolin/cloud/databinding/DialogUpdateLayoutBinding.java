/*
 * Wraps the dialog_update_layout layout, a LinearLayout root holding a Button, an inner
 * LinearLayout, an ImageView and two TextViews, in a binding with a final field for each. Both
 * inflate overloads inflate the layout and pass it to bind. bind looks up btn, content, esc,
 * message and title and calls the private constructor only when all five are present.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
public final class DialogUpdateLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes this same view again as root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn;

  /**
   * Found by lookup beneath the root, unlike root, which is the root view itself cast to
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView esc;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView title;

  private DialogUpdateLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btn,
      @NonNull LinearLayout content, @NonNull ImageView esc, @NonNull TextView message,
      @NonNull LinearLayout root, @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.content = content;
    this.esc = esc;
    this.message = message;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this returns the layout itself; a true attachToParent then needs
    // a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_update_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.esc;
      ImageView esc = ViewBindings.findChildViewById(rootView, id);
      if (esc == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Cast after four successful lookups, so a missing btn, content, esc or message is reported
      // before a wrong root type raises ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogUpdateLayoutBinding((LinearLayout) rootView, btn, content, esc, message, root,
          title);
    }
    // Only a break gets here; e.g. if title alone is missing, id still holds R.id.title and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
