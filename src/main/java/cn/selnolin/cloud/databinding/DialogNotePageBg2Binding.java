/*
 * Wraps the dialog_note_page_bg2 layout, whose one required child is a RecyclerView. inflate
 * produces the view tree and bind looks up that RecyclerView by id. If the lookup fails, bind
 * throws a NullPointerException naming the id; otherwise it returns a binding holding the
 * LinearLayout root and the list. The caller still has to attach an adapter and layout manager
 * itself, since nothing here configures the RecyclerView.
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

public final class DialogNotePageBg2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerColor;

  private DialogNotePageBg2Binding(@NonNull LinearLayout rootView,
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
  public static DialogNotePageBg2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotePageBg2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent works only with attachToParent false; when it is true, addView is called on
    // the parent and fails for null.
    View root = inflater.inflate(R.layout.dialog_note_page_bg2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotePageBg2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.recycler_color;
      RecyclerView recyclerColor = ViewBindings.findChildViewById(rootView, id);
      // A miss breaks out with id still set to R.id.recycler_color, which the exception text then
      // names.
      if (recyclerColor == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogNotePageBg2Binding((LinearLayout) rootView, recyclerColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
