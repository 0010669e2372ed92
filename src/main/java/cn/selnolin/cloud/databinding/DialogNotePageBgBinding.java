/*
 * Wraps the dialog_note_page_bg layout, exposing its single required RecyclerView as a field.
 * inflate creates the view tree and calls bind, which finds the RecyclerView by id. bind throws a
 * NullPointerException naming recycler_color when it is absent and otherwise returns a binding
 * with the LinearLayout root and the list. Adapter and layout manager setup is left to the caller,
 * as nothing here touches the RecyclerView beyond finding it.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

public final class DialogNotePageBgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerColor;

  private DialogNotePageBgBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerColor) {
    this.rootView = rootView;
    this.recyclerColor = recyclerColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotePageBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotePageBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching, so attachment happens only in the branch
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_note_page_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotePageBgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.recycler_color;
      RecyclerView recyclerColor = ViewBindings.findChildViewById(rootView, id);
      // On failure id still holds R.id.recycler_color, so the code after the block can report
      // which view is missing.
      if (recyclerColor == null) {
        break missingId;
      }

      // Throws ClassCastException instead of returning if the inflated root is not a LinearLayout.
      return new DialogNotePageBgBinding((LinearLayout) rootView, recyclerColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
