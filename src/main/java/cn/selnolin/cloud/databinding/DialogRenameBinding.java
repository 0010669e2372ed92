/*
 * Wraps the dialog_rename layout, exposing its single EmojiEditText as a field. inflate creates
 * the views and passes the root to bind, which looks up that edit text by id. bind throws a
 * NullPointerException naming et_new_name when it is absent and otherwise returns a binding with
 * the LinearLayout root and the field. Reading and validating the entered text is left to the
 * caller.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.view.EmojiEditText;

public final class DialogRenameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiEditText etNewName;

  private DialogRenameBinding(@NonNull LinearLayout rootView, @NonNull EmojiEditText etNewName) {
    this.rootView = rootView;
    this.etNewName = etNewName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below, so a null parent is valid only while attachToParent is
    // false; otherwise addView throws.
    View root = inflater.inflate(R.layout.dialog_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.et_new_name;
      EmojiEditText etNewName = ViewBindings.findChildViewById(rootView, id);
      // A miss leaves id at R.id.et_new_name so the exception can name it.
      if (etNewName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout's root is not a LinearLayout.
      return new DialogRenameBinding((LinearLayout) rootView, etNewName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
