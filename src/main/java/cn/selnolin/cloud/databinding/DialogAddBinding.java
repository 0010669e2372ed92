/*
 * Binds the dialog_add layout, keeping two LinearLayout entries, new_note_page and new_notebook,
 * and a tv_back TextView as fields under a LinearLayout root. Callers obtain an instance from
 * inflate or bind and then read the fields; bind refuses to build an instance unless all three are
 * present.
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

public final class DialogAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout newNotePage;

  @NonNull
  public final LinearLayout newNotebook;

  @NonNull
  public final TextView tvBack;

  /**
   * Private, so every instance comes from bind with all three views already verified non-null.
   */
  private DialogAddBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout newNotePage,
      @NonNull LinearLayout newNotebook, @NonNull TextView tvBack) {
    this.rootView = rootView;
    this.newNotePage = newNotePage;
    this.newNotebook = newNotebook;
    this.tvBack = tvBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root returned here is what bind casts to LinearLayout and what getRoot later
    // returns.
    View root = inflater.inflate(R.layout.dialog_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; if new_notebook is missing, the break happens after
    // new_note_page was found, and only new_notebook is named in the exception.
    missingId: {
      id = R.id.new_note_page;
      LinearLayout newNotePage = ViewBindings.findChildViewById(rootView, id);
      if (newNotePage == null) {
        break missingId;
      }

      id = R.id.new_notebook;
      LinearLayout newNotebook = ViewBindings.findChildViewById(rootView, id);
      if (newNotebook == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      return new DialogAddBinding((LinearLayout) rootView, newNotePage, newNotebook, tvBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
