/*
 * Binds note_edit_menu_layout, a RelativeLayout-rooted menu holding a ConstraintLayout and three
 * ImageViews, into one object of typed references. inflate creates the tree and forwards it to
 * bind. bind checks each required child by id and reports the first missing one by resource name.
 * The root itself doubles as the bottomrl reference.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

public final class NoteEditMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root here instead of looking it up.
   */
  @NonNull
  public final RelativeLayout bottomrl;

  @NonNull
  public final ConstraintLayout buttom;

  @NonNull
  public final ImageView ivCanvas;

  @NonNull
  public final ImageView ivPenColor;

  @NonNull
  public final ImageView ivPenWidth;

  /**
   * Only bind calls this, after every lookup has returned a view, so none of the fields is ever
   * null.
   */
  private NoteEditMenuLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomrl, @NonNull ConstraintLayout buttom,
      @NonNull ImageView ivCanvas, @NonNull ImageView ivPenColor, @NonNull ImageView ivPenWidth) {
    this.rootView = rootView;
    this.bottomrl = bottomrl;
    this.buttom = buttom;
    this.ivCanvas = ivCanvas;
    this.ivPenColor = ivPenColor;
    this.ivPenWidth = ivPenWidth;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteEditMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteEditMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the parent only supplies layout parameters. Attaching is done
    // below, and only when asked.
    View root = inflater.inflate(R.layout.note_edit_menu_layout, parent, false);
    // With attachToParent true the parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteEditMenuLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a RelativeLayout throws ClassCastException
      // at once. id is still unassigned at that point, which the compiler allows because every
      // break below follows an assignment.
      RelativeLayout bottomrl = (RelativeLayout) rootView;

      id = R.id.buttom;
      // The ConstraintLayout is searched among the root's children; null means no child carries
      // this id.
      ConstraintLayout buttom = ViewBindings.findChildViewById(rootView, id);
      if (buttom == null) {
        break missingId;
      }

      id = R.id.iv_canvas;
      ImageView ivCanvas = ViewBindings.findChildViewById(rootView, id);
      if (ivCanvas == null) {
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

      return new NoteEditMenuLayoutBinding((RelativeLayout) rootView, bottomrl, buttom, ivCanvas,
          ivPenColor, ivPenWidth);
    }
    // Only reachable through a break, so id holds the id of the one lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
