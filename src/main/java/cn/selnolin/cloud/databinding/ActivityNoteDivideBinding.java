/*
 * Binds the views of the activity_note_divide layout to typed, final public fields so callers can
 * reach them directly. inflate builds the layout and hands its root to bind, or callers can call
 * bind on a root they already have. bind finds seven required views under the root in a fixed
 * order and only then builds the object through the private constructor. If any view is absent, it
 * throws with that view's resource name instead.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.view.photoview.PhotoView;
import cn.selnolin.support.optimize.WriteMatrixView;

public final class ActivityNoteDivideBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is set by casting the root in bind, so a non-LinearLayout
   * root fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout editview;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDivide;

  @NonNull
  public final SeekBar mSeekBar;

  @NonNull
  public final PhotoView photoImg;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WriteMatrixView writeMatrixView;

  /**
   * Only bind calls this, after checking every view, so the constructor does no checks of its own.
   */
  private ActivityNoteDivideBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout editview, @NonNull ImageView ivBack, @NonNull ImageView ivDivide,
      @NonNull SeekBar mSeekBar, @NonNull PhotoView photoImg, @NonNull TextView tvTitle,
      @NonNull WriteMatrixView writeMatrixView) {
    this.rootView = rootView;
    this.editview = editview;
    this.ivBack = ivBack;
    this.ivDivide = ivDivide;
    this.mSeekBar = mSeekBar;
    this.photoImg = photoImg;
    this.tvTitle = tvTitle;
    this.writeMatrixView = writeMatrixView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoteDivideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteDivideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's layout params. Attaching is done by hand
    // below, so bind always gets the inflated root, never the parent.
    View root = inflater.inflate(R.layout.activity_note_divide, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, despite the nullable
      // annotation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteDivideBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The throw after this block is reachable only through a break, because full success returns
    // inside it. If only iv_divide is missing, id holds R.id.iv_divide and the message ends with
    // that name.
    missingId: {
      id = R.id.editview;
      // The declared type fixes the generic cast, so a view with this id but of another class
      // throws ClassCastException instead of breaking out.
      RelativeLayout editview = ViewBindings.findChildViewById(rootView, id);
      if (editview == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_divide;
      ImageView ivDivide = ViewBindings.findChildViewById(rootView, id);
      if (ivDivide == null) {
        break missingId;
      }

      id = R.id.mSeekBar;
      SeekBar mSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (mSeekBar == null) {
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

      // All seven views are non-null by this point, matching the constructor's annotations.
      return new ActivityNoteDivideBinding((LinearLayout) rootView, editview, ivBack, ivDivide,
          mSeekBar, photoImg, tvTitle, writeMatrixView);
    }
    // Turns the int id into a readable package:type/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
