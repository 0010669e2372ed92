/*
 * Binds the views of the activity_note_edit layout to typed, final public fields so callers need
 * no lookups of their own. inflate builds the layout and passes the root to bind, or callers can
 * bind a root they already have. bind finds sixteen required views under the root in a fixed order
 * and builds the object through the private constructor only if none is missing. If one is
 * missing, it throws with the resource name of the first id not found. getRoot returns the
 * LinearLayout root that the binding wraps.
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

public final class ActivityNoteEditBinding implements ViewBinding {
  /**
   * Filled by casting the view given to bind, so the layout's root must be a LinearLayout or bind
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout canvasRl;

  @NonNull
  public final RelativeLayout editview;

  @NonNull
  public final RelativeLayout guideTop;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivLabel;

  /**
   * Typed as a TextView, so the iv_left id must resolve to a TextView or subclass. An ImageView
   * with that id would fail the cast in bind.
   */
  @NonNull
  public final TextView ivLeft;

  @NonNull
  public final ImageView ivRedo;

  @NonNull
  public final ImageView ivRedoDisabled;

  /**
   * Also a TextView, so iv_test must be a text view in this layout.
   */
  @NonNull
  public final TextView ivTest;

  @NonNull
  public final ImageView ivUndo;

  @NonNull
  public final ImageView ivUndoDisabled;

  @NonNull
  public final LinearLayout navigateLayout;

  @NonNull
  public final PhotoView photoImg;

  @NonNull
  public final TextView scale;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WriteMatrixView writeMatrixView;

  /**
   * Private, so only bind creates instances, and bind passes only views it has already checked.
   * Nothing is validated here.
   */
  private ActivityNoteEditBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout canvasRl, @NonNull RelativeLayout editview,
      @NonNull RelativeLayout guideTop, @NonNull ImageView ivAdd, @NonNull ImageView ivLabel,
      @NonNull TextView ivLeft, @NonNull ImageView ivRedo, @NonNull ImageView ivRedoDisabled,
      @NonNull TextView ivTest, @NonNull ImageView ivUndo, @NonNull ImageView ivUndoDisabled,
      @NonNull LinearLayout navigateLayout, @NonNull PhotoView photoImg, @NonNull TextView scale,
      @NonNull TextView tvTitle, @NonNull WriteMatrixView writeMatrixView) {
    this.rootView = rootView;
    this.canvasRl = canvasRl;
    this.editview = editview;
    this.guideTop = guideTop;
    this.ivAdd = ivAdd;
    this.ivLabel = ivLabel;
    this.ivLeft = ivLeft;
    this.ivRedo = ivRedo;
    this.ivRedoDisabled = ivRedoDisabled;
    this.ivTest = ivTest;
    this.ivUndo = ivUndo;
    this.ivUndoDisabled = ivUndoDisabled;
    this.navigateLayout = navigateLayout;
    this.photoImg = photoImg;
    this.scale = scale;
    this.tvTitle = tvTitle;
    this.writeMatrixView = writeMatrixView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so layout params that depend on a parent are not resolved for
   * the root.
   */
  @NonNull
  public static ActivityNoteEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root for bind. The parent,
    // when given, serves only to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_note_edit, parent, false);
    if (attachToParent) {
      // Dereferences parent, so attachToParent true needs a non-null parent even though the
      // parameter allows null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree contains these ids, and the binding keeps that same view as its
   * root.
   */
  @NonNull
  public static ActivityNoteEditBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Success returns from inside this labelled block, so the statements after it are reached only
    // through a break, with id naming the lookup that failed. For example, if canvas_rl, editview
    // and guide_top are found but iv_add is not, the message names iv_add.
    missingId: {
      id = R.id.canvas_rl;
      // The declared type fixes the generic cast. A view with this id but a different class throws
      // ClassCastException instead of breaking out.
      RelativeLayout canvasRl = ViewBindings.findChildViewById(rootView, id);
      if (canvasRl == null) {
        break missingId;
      }

      id = R.id.editview;
      RelativeLayout editview = ViewBindings.findChildViewById(rootView, id);
      if (editview == null) {
        break missingId;
      }

      id = R.id.guide_top;
      RelativeLayout guideTop = ViewBindings.findChildViewById(rootView, id);
      if (guideTop == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_label;
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.iv_left;
      // Declared as a TextView here to match the field. This lookup, not the constructor, is where
      // a wrongly typed iv_left view fails.
      TextView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_redo;
      ImageView ivRedo = ViewBindings.findChildViewById(rootView, id);
      if (ivRedo == null) {
        break missingId;
      }

      id = R.id.iv_redo_disabled;
      ImageView ivRedoDisabled = ViewBindings.findChildViewById(rootView, id);
      if (ivRedoDisabled == null) {
        break missingId;
      }

      id = R.id.iv_test;
      // Same rule as iv_left: the view found for iv_test must be a TextView.
      TextView ivTest = ViewBindings.findChildViewById(rootView, id);
      if (ivTest == null) {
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
      LinearLayout navigateLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigateLayout == null) {
        break missingId;
      }

      id = R.id.photo_img;
      PhotoView photoImg = ViewBindings.findChildViewById(rootView, id);
      if (photoImg == null) {
        break missingId;
      }

      id = R.id.scale;
      TextView scale = ViewBindings.findChildViewById(rootView, id);
      if (scale == null) {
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

      // All sixteen views are non-null here, matching the constructor's annotations.
      return new ActivityNoteEditBinding((LinearLayout) rootView, canvasRl, editview, guideTop,
          ivAdd, ivLabel, ivLeft, ivRedo, ivRedoDisabled, ivTest, ivUndo, ivUndoDisabled,
          navigateLayout, photoImg, scale, tvTitle, writeMatrixView);
    }
    // Converts the int id to its package:type/name form so the exception text names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
