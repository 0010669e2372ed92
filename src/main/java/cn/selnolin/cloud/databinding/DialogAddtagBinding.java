/*
 * Binds the dialog_addtag layout: its LinearLayout root and the et_new_name field, typed as the
 * app's EmojiEditText. inflate builds the tree and bind finds that one view, failing with a
 * NullPointerException that names the id when it is absent.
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

public final class DialogAddtagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under et_new_name must be an EmojiEditText; any other class makes bind throw
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final EmojiEditText etNewName;

  private DialogAddtagBinding(@NonNull LinearLayout rootView, @NonNull EmojiEditText etNewName) {
    this.rootView = rootView;
    this.etNewName = etNewName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddtagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddtagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_addtag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddtagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_new_name;
      EmojiEditText etNewName = ViewBindings.findChildViewById(rootView, id);
      if (etNewName == null) {
        break missingId;
      }

      return new DialogAddtagBinding((LinearLayout) rootView, etNewName);
    }
    // Reached only after the break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
