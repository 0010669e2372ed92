/*
 * Holds the views of the item_nnotebook_list layout, a LinearLayout with three ImageViews and two
 * TextViews. Either inflate overload builds the tree and hands its root to bind, which checks five
 * ids in turn, casting the root midway. The holder is constructed only when every lookup succeeds.
 * The root field repeats rootView, so it and getRoot() give the same LinearLayout.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

public final class ItemNnotebookListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.image_encrypted; imageEncrypted2 uses the distinct id image_encrypted2, so both
   * views must exist in the layout.
   */
  @NonNull
  public final ImageView imageEncrypted;

  @NonNull
  public final ImageView imageEncrypted2;

  @NonNull
  public final ImageView notebookbg;

  /**
   * Set from the same cast as rootView; it is not a child view.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  private ItemNnotebookListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageEncrypted, @NonNull ImageView imageEncrypted2,
      @NonNull ImageView notebookbg, @NonNull LinearLayout root, @NonNull TextView tvDate,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imageEncrypted = imageEncrypted;
    this.imageEncrypted2 = imageEncrypted2;
    this.notebookbg = notebookbg;
    this.root = root;
    this.tvDate = tvDate;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNnotebookListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNnotebookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_nnotebook_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNnotebookListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in the order image_encrypted, image_encrypted2, notebookbg, tv_date, tv_name,
      // and the first one that returns null decides the id in the exception message.
      id = R.id.image_encrypted;
      ImageView imageEncrypted = ViewBindings.findChildViewById(rootView, id);
      if (imageEncrypted == null) {
        break missingId;
      }

      id = R.id.image_encrypted2;
      ImageView imageEncrypted2 = ViewBindings.findChildViewById(rootView, id);
      if (imageEncrypted2 == null) {
        break missingId;
      }

      id = R.id.notebookbg;
      ImageView notebookbg = ViewBindings.findChildViewById(rootView, id);
      if (notebookbg == null) {
        break missingId;
      }

      // The cast sits after the three image lookups, so if any of them is missing the
      // NullPointerException comes before any ClassCastException from a wrong root type.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemNnotebookListBinding((LinearLayout) rootView, imageEncrypted, imageEncrypted2,
          notebookbg, root, tvDate, tvName);
    }
    // Example: with tv_date and tv_name both absent, bind breaks at tv_date and the message names
    // tv_date only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
