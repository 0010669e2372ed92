/*
 * Binds the views of the activity_note_edit2 layout to typed, final public fields so callers can
 * reach them directly. inflate builds the layout and passes its root to bind, or callers can use
 * bind on a root they already hold. bind finds fifteen required views under the root, one after
 * another, and calls the private constructor only when all are present. The first id that cannot
 * be found stops the lookups and becomes part of the exception message. getRoot returns the
 * LinearLayout root that every binding wraps.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.view.photoview.PhotoView;
import cn.selnolin.support.optimize.WriteMatrixView;

public final class ActivityNoteEdit2Binding implements ViewBinding {
  /**
   * Set from the view given to bind by a cast, so the layout's root must be a LinearLayout. Any
   * other root fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomrl;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivCanvas;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivPenColor;

  @NonNull
  public final ImageView ivPenWidth;

  @NonNull
  public final ImageView ivRedo;

  @NonNull
  public final ImageView ivRedoDisabled;

  @NonNull
  public final ImageView ivUndo;

  @NonNull
  public final ImageView ivUndoDisabled;

  @NonNull
  public final LinearLayout navigateLayout;

  @NonNull
  public final PhotoView photoImg;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WriteMatrixView writeMatrixView;

  /**
   * Private, so every instance passes through bind's null checks first. The constructor only
   * stores what it is given.
   */
  private ActivityNoteEdit2Binding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomrl, @NonNull ImageView ivAdd, @NonNull ImageView ivCanvas,
      @NonNull ImageView ivLabel, @NonNull ImageView ivLeft, @NonNull ImageView ivPenColor,
      @NonNull ImageView ivPenWidth, @NonNull ImageView ivRedo, @NonNull ImageView ivRedoDisabled,
      @NonNull ImageView ivUndo, @NonNull ImageView ivUndoDisabled,
      @NonNull LinearLayout navigateLayout, @NonNull PhotoView photoImg, @NonNull TextView tvTitle,
      @NonNull WriteMatrixView writeMatrixView) {
    this.rootView = rootView;
    this.bottomrl = bottomrl;
    this.ivAdd = ivAdd;
    this.ivCanvas = ivCanvas;
    this.ivLabel = ivLabel;
    this.ivLeft = ivLeft;
    this.ivPenColor = ivPenColor;
    this.ivPenWidth = ivPenWidth;
    this.ivRedo = ivRedo;
    this.ivRedoDisabled = ivRedoDisabled;
    this.ivUndo = ivUndo;
    this.ivUndoDisabled = ivUndoDisabled;
    this.navigateLayout = navigateLayout;
    this.photoImg = photoImg;
    this.tvTitle = tvTitle;
    this.writeMatrixView = writeMatrixView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with no parent and no attaching, so the root's
   * parent-dependent layout params stay unresolved.
   */
  @NonNull
  public static ActivityNoteEdit2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteEdit2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root, not the parent. The
    // parent is passed only so the inflater can build layout params for that root.
    View root = inflater.inflate(R.layout.activity_note_edit2, parent, false);
    if (attachToParent) {
      // This dereferences parent, so a true attachToParent needs a non-null parent even though the
      // parameter is nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds to an existing view tree, and the binding holds that same root. Calling it twice on one
   * root gives two bindings over the same views.
   */
  @NonNull
  public static ActivityNoteEdit2Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Success returns from inside this labelled block, so the lines after it run only through a
    // break. For example, if everything up to iv_redo is found but iv_redo_disabled is not, id
    // holds R.id.iv_redo_disabled when the message is built.
    missingId: {
      id = R.id.bottomrl;
      // The declared type sets the generic cast. A view with this id but another class throws
      // ClassCastException, which skips the missing-id message.
      RelativeLayout bottomrl = ViewBindings.findChildViewById(rootView, id);
      if (bottomrl == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_canvas;
      ImageView ivCanvas = ViewBindings.findChildViewById(rootView, id);
      if (ivCanvas == null) {
        break missingId;
      }

      id = R.id.iv_label;
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_pen_color;
      ImageView ivPenColor = ViewBindings.findChildViewById(rootView, id);
      if (ivPenColor == null) {
        break missingId;
      }

      id = R.id.iv_pen_width;
      ImageView ivPenWidth = ViewBindings.findChildViewById(rootView, id);
      if (ivPenWidth == null) {
        break missingId;
      }

      id = R.id.iv_redo;
      ImageView ivRedo = ViewBindings.findChildViewById(rootView, id);
      if (ivRedo == null) {
        break missingId;
      }

      // This and the iv_redo lookup above are separate required ids, so the layout must contain
      // both, and likewise both undo ids below.
      id = R.id.iv_redo_disabled;
      ImageView ivRedoDisabled = ViewBindings.findChildViewById(rootView, id);
      if (ivRedoDisabled == null) {
        break missingId;
      }

      id = R.id.iv_undo;
      ImageView ivUndo = ViewBindings.findChildViewById(rootView, id);
      if (ivUndo == null) {
        break missingId;
      }

      id = R.id.iv_undo_disabled;
      ImageView ivUndoDisabled = ViewBindings.findChildViewById(rootView, id);
      if (ivUndoDisabled == null) {
        break missingId;
      }

      id = R.id.navigate_layout;
      // Looked up as a LinearLayout, so this id must belong to a LinearLayout or one of its
      // subclasses in the layout.
      LinearLayout navigateLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigateLayout == null) {
        break missingId;
      }

      id = R.id.photo_img;
      PhotoView photoImg = ViewBindings.findChildViewById(rootView, id);
      if (photoImg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.writeMatrixView;
      WriteMatrixView writeMatrixView = ViewBindings.findChildViewById(rootView, id);
      if (writeMatrixView == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeeded, so no argument is null.
      return new ActivityNoteEdit2Binding((LinearLayout) rootView, bottomrl, ivAdd, ivCanvas,
          ivLabel, ivLeft, ivPenColor, ivPenWidth, ivRedo, ivRedoDisabled, ivUndo, ivUndoDisabled,
          navigateLayout, photoImg, tvTitle, writeMatrixView);
    }
    // getResourceName gives the id as package:type/name, so the message names the view rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
