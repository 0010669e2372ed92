/*
 * Binds the views of the activity_note_detail layout to typed, final public fields, so callers
 * reach them without repeated findViewById calls. Callers either use inflate, which builds the
 * layout and then calls bind, or pass an already inflated root straight to bind. bind looks up
 * twelve required views under that root in a fixed order. It calls the private constructor only
 * when every one is found, and otherwise throws, naming the first id it could not find. getRoot
 * returns the LinearLayout the layout must have at its root, so one binding always refers to one
 * inflated tree.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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

public final class ActivityNoteDetailBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. bind fills it by casting the root view, so a root
   * that is not a LinearLayout fails with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView divide;

  @NonNull
  public final RelativeLayout editview;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final SeekBar mSeekBar;

  @NonNull
  public final PhotoView photoImg;

  @NonNull
  public final RadioButton radio0;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WriteMatrixView writeMatrixView;

  /**
   * Private, so instances come only from bind, which has already null-checked every view. The
   * constructor itself checks nothing.
   */
  private ActivityNoteDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView divide,
      @NonNull RelativeLayout editview, @NonNull ImageView ivBack, @NonNull ImageView ivPause,
      @NonNull ImageView ivStart, @NonNull SeekBar mSeekBar, @NonNull PhotoView photoImg,
      @NonNull RadioButton radio0, @NonNull RadioButton radio1, @NonNull RadioButton radio2,
      @NonNull TextView tvTitle, @NonNull WriteMatrixView writeMatrixView) {
    this.rootView = rootView;
    this.divide = divide;
    this.editview = editview;
    this.ivBack = ivBack;
    this.ivPause = ivPause;
    this.ivStart = ivStart;
    this.mSeekBar = mSeekBar;
    this.photoImg = photoImg;
    this.radio0 = radio0;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.tvTitle = tvTitle;
    this.writeMatrixView = writeMatrixView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so root layout params that depend on a parent are not resolved and
   * the result is attached nowhere.
   */
  @NonNull
  public static ActivityNoteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent still lets the inflater build
    // the root's layout params, and attaching is done below. This way bind receives the inflated
    // root; with attaching on, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_note_detail, parent, false);
    if (attachToParent) {
      // parent is marked nullable, but this branch dereferences it, so passing true requires a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the layout's ids, and the binding wraps that same view
   * rather than a new one.
   */
  @NonNull
  public static ActivityNoteDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A successful run returns from inside this labelled block, so the code after it runs only
    // after a break. For example, if divide and editview are found but iv_back is not, id still
    // holds R.id.iv_back when the message is built.
    missingId: {
      id = R.id.divide;
      // findChildViewById is generic, so this declared type decides the cast. A view with this id
      // but another type throws ClassCastException here instead of breaking out.
      ImageView divide = ViewBindings.findChildViewById(rootView, id);
      if (divide == null) {
        break missingId;
      }

      id = R.id.editview;
      RelativeLayout editview = ViewBindings.findChildViewById(rootView, id);
      if (editview == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_pause;
      ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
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

      id = R.id.radio0;
      RadioButton radio0 = ViewBindings.findChildViewById(rootView, id);
      if (radio0 == null) {
        break missingId;
      }

      id = R.id.radio1;
      RadioButton radio1 = ViewBindings.findChildViewById(rootView, id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio2;
      RadioButton radio2 = ViewBindings.findChildViewById(rootView, id);
      if (radio2 == null) {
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

      // Reached only when all twelve lookups succeeded, so every argument meets the constructor's
      // non-null annotations.
      return new ActivityNoteDetailBinding((LinearLayout) rootView, divide, editview, ivBack,
          ivPause, ivStart, mSeekBar, photoImg, radio0, radio1, radio2, tvTitle, writeMatrixView);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
