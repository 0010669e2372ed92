/*
 * Binds the dialog_pen_width layout: a BaseBezier3 view, two SeekBars and two TextViews, all
 * required. inflate builds the view tree and calls bind, which looks each one up by id in a fixed
 * order. It returns an instance only when all five are found; otherwise it throws a
 * NullPointerException naming the first missing id. The SeekBars and TextViews are separate views,
 * so any syncing of a bar's value into a label, or into the BaseBezier3 view, has to be set up by
 * the caller.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.view.BaseBezier3;

public final class DialogPenWidthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Project-specific view type found by id like the others; bind fails if it is absent or the
   * lookup yields none.
   */
  @NonNull
  public final BaseBezier3 basebezie3;

  @NonNull
  public final SeekBar sbOpacity;

  @NonNull
  public final SeekBar sbWidth;

  @NonNull
  public final TextView tvAlpha;

  @NonNull
  public final TextView tvWidth;

  private DialogPenWidthBinding(@NonNull LinearLayout rootView,
      @NonNull BaseBezier3 basebezie3, @NonNull SeekBar sbOpacity, @NonNull SeekBar sbWidth,
      @NonNull TextView tvAlpha, @NonNull TextView tvWidth) {
    this.rootView = rootView;
    this.basebezie3 = basebezie3;
    this.sbOpacity = sbOpacity;
    this.sbWidth = sbWidth;
    this.tvAlpha = tvAlpha;
    this.tvWidth = tvWidth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPenWidthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPenWidthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if non-null, only provides layout parameters during inflation; adding happens
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_pen_width, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPenWidthBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is basebezie3, sb_opacity, sb_width, tv_alpha, tv_width. Example: if sb_width
    // is missing, the break comes at the third check, id names sb_width, and the two TextViews are
    // never searched.
    missingId: {
      id = R.id.basebezie3;
      BaseBezier3 basebezie3 = ViewBindings.findChildViewById(rootView, id);
      if (basebezie3 == null) {
        break missingId;
      }

      id = R.id.sb_opacity;
      SeekBar sbOpacity = ViewBindings.findChildViewById(rootView, id);
      if (sbOpacity == null) {
        break missingId;
      }

      id = R.id.sb_width;
      SeekBar sbWidth = ViewBindings.findChildViewById(rootView, id);
      if (sbWidth == null) {
        break missingId;
      }

      id = R.id.tv_alpha;
      TextView tvAlpha = ViewBindings.findChildViewById(rootView, id);
      if (tvAlpha == null) {
        break missingId;
      }

      id = R.id.tv_width;
      TextView tvWidth = ViewBindings.findChildViewById(rootView, id);
      if (tvWidth == null) {
        break missingId;
      }

      // Fails with ClassCastException instead if the layout's root is not a LinearLayout.
      return new DialogPenWidthBinding((LinearLayout) rootView, basebezie3, sbOpacity, sbWidth,
          tvAlpha, tvWidth);
    }
    // Only the break reaches this point; id holds the missing view's identifier for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
