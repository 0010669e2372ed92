/*
 * Binds item_note_chapter, a ConstraintLayout with two AppCompatTextViews and two
 * AppCompatImageViews. inflate creates the tree and passes its root to bind, which resolves
 * chapter_name, image_cover, menu_more and time_stamp in that order and throws on the first
 * missing one. Only a full set reaches the private constructor. Callers then read the children
 * from final fields instead of making repeated findViewById calls.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

public final class ItemNoteChapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView chapterName;

  @NonNull
  public final AppCompatImageView imageCover;

  @NonNull
  public final AppCompatImageView menuMore;

  @NonNull
  public final AppCompatTextView timeStamp;

  private ItemNoteChapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView chapterName, @NonNull AppCompatImageView imageCover,
      @NonNull AppCompatImageView menuMore, @NonNull AppCompatTextView timeStamp) {
    this.rootView = rootView;
    this.chapterName = chapterName;
    this.imageCover = imageCover;
    this.menuMore = menuMore;
    this.timeStamp = timeStamp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoteChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_width and layout_height attributes are not applied
    // as layout params at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoteChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, so that root is the new ConstraintLayout,
    // then adds it with addView; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_note_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoteChapterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.chapter_name;
      AppCompatTextView chapterName = ViewBindings.findChildViewById(rootView, id);
      if (chapterName == null) {
        break missingId;
      }

      id = R.id.image_cover;
      // The id image_cover is also used in item_cover_texture, where it is a RoundedImageView.
      // This lookup assigns the result to an AppCompatImageView, so a view of another type under
      // this id would fail with ClassCastException.
      AppCompatImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.menu_more;
      AppCompatImageView menuMore = ViewBindings.findChildViewById(rootView, id);
      if (menuMore == null) {
        break missingId;
      }

      id = R.id.time_stamp;
      AppCompatTextView timeStamp = ViewBindings.findChildViewById(rootView, id);
      if (timeStamp == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemNoteChapterBinding((ConstraintLayout) rootView, chapterName, imageCover,
          menuMore, timeStamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
