/*
 * Gives typed access to the two TextViews of the adapter_note_list_item_layout layout, under a
 * LinearLayout root. The inflate overloads create the tree and pass it to bind. Bind looks up
 * create_time_tv and then title, and builds the instance only if both exist. A missing one stops
 * binding with an exception naming its id.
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

public final class AdapterNoteListItemLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createTimeTv;

  @NonNull
  public final TextView title;

  private AdapterNoteListItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createTimeTv, @NonNull TextView title) {
    this.rootView = rootView;
    this.createTimeTv = createTimeTv;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNoteListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a list parent and attachToParent false, the item gets the parent's layout params but is
   * not added to it. Adding stays with whoever manages the parent.
   */
  @NonNull
  public static AdapterNoteListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_note_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNoteListItemLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error names the absent view. If create_time_tv is missing,
    // title is never searched.
    int id;
    missingId: {
      id = R.id.create_time_tv;
      TextView createTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (createTimeTv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups
      // succeed.
      return new AdapterNoteListItemLayoutBinding((LinearLayout) rootView, createTimeTv, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
