/*
 * Binds the dialog_normal_layout layout, with its title, message, content area and two buttons, to
 * typed fields. inflate creates the views and passes the root to bind, which finds each required
 * child in turn and constructs the binding only if none is missing. A missing child stops bind
 * immediately with a NullPointerException naming that child's id. The root field and getRoot both
 * hold the inflated LinearLayout, because bind casts the root instead of looking it up.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

public final class DialogNormalLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  /**
   * Holds the same LinearLayout as rootView, filled by a cast in bind rather than a search, so it
   * cannot be reported missing.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView title;

  private DialogNormalLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull TextView message, @NonNull Button negativeButton, @NonNull Button positiveButton,
      @NonNull LinearLayout root, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.message = message;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNormalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNormalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent may be null as long as attachToParent is false; with attachToParent true a null
    // parent makes addView throw, and a non-null one also provides layout parameters during
    // inflation.
    View root = inflater.inflate(R.layout.dialog_normal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNormalLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are checked in the order content, message, negativeButton, positiveButton, title,
    // and id is updated before each lookup. Example: with only positiveButton and title absent, id
    // equals R.id.positiveButton at the break, so the exception names positiveButton.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // Casting here throws ClassCastException when the root is not a LinearLayout, which happens
      // before the title check.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogNormalLayoutBinding((LinearLayout) rootView, content, message,
          negativeButton, positiveButton, root, title);
    }
    // Reached only when a lookup returned null; the resource name of the saved id becomes the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
