/*
 * Binds the dialog_pen_color layout, whose twelve required ImageViews become fields alongside the
 * LinearLayout root. inflate creates the view tree and passes it to bind. bind finds each of the
 * twelve by id and constructs the binding only when all are present. The first absent one stops it
 * with a NullPointerException naming that id. The fields are independent views; any link between
 * them, such as keeping one selected, has to be managed by the caller.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

public final class DialogPenColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * First of twelve ImageView fields, ivPenColor1 to ivPenColor12; each is looked up under the
   * root and none may be null.
   */
  @NonNull
  public final ImageView ivPenColor1;

  @NonNull
  public final ImageView ivPenColor10;

  @NonNull
  public final ImageView ivPenColor11;

  @NonNull
  public final ImageView ivPenColor12;

  @NonNull
  public final ImageView ivPenColor2;

  @NonNull
  public final ImageView ivPenColor3;

  @NonNull
  public final ImageView ivPenColor4;

  @NonNull
  public final ImageView ivPenColor5;

  @NonNull
  public final ImageView ivPenColor6;

  @NonNull
  public final ImageView ivPenColor7;

  @NonNull
  public final ImageView ivPenColor8;

  @NonNull
  public final ImageView ivPenColor9;

  /**
   * Parameters follow bind's lookup order, 1, 10, 11, 12, then 2 to 9, rather than numeric order;
   * when adding a view, the constructor call in bind and this list must change together, or values
   * land in the wrong fields.
   */
  private DialogPenColorBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPenColor1,
      @NonNull ImageView ivPenColor10, @NonNull ImageView ivPenColor11,
      @NonNull ImageView ivPenColor12, @NonNull ImageView ivPenColor2,
      @NonNull ImageView ivPenColor3, @NonNull ImageView ivPenColor4,
      @NonNull ImageView ivPenColor5, @NonNull ImageView ivPenColor6,
      @NonNull ImageView ivPenColor7, @NonNull ImageView ivPenColor8,
      @NonNull ImageView ivPenColor9) {
    this.rootView = rootView;
    this.ivPenColor1 = ivPenColor1;
    this.ivPenColor10 = ivPenColor10;
    this.ivPenColor11 = ivPenColor11;
    this.ivPenColor12 = ivPenColor12;
    this.ivPenColor2 = ivPenColor2;
    this.ivPenColor3 = ivPenColor3;
    this.ivPenColor4 = ivPenColor4;
    this.ivPenColor5 = ivPenColor5;
    this.ivPenColor6 = ivPenColor6;
    this.ivPenColor7 = ivPenColor7;
    this.ivPenColor8 = ivPenColor8;
    this.ivPenColor9 = ivPenColor9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPenColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPenColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw; with false, the parent may be
    // null and, if given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_pen_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPenColorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are checked in the order 1, 10, 11, 12, 2, 3 through 9, and id holds the one being
    // tried at each step. Example: if iv_pen_color_2 and iv_pen_color_11 are both missing, the
    // break happens at 11, the third check, so the exception names iv_pen_color_11 and never
    // reaches 2.
    missingId: {
      id = R.id.iv_pen_color_1;
      ImageView ivPenColor1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPenColor1 == null) {
        break missingId;
      }

      id = R.id.iv_pen_color_10;
      ImageView ivPenColor10 = ViewBindings.findChildViewById(rootView, id);
      if (ivPenColor10 == null) {
        break missingId;
      }

      id = R.id.iv_pen_color_11;
      ImageView ivPenColor11 = ViewBindings.findChildViewById(rootView, id);
      if (ivPenColor11 == null) {
        break missingId;
      }

      id = R.id.iv_pen_color_12;
      ImageView ivPenColor12 = ViewBindings.findChildViewById(rootView, id);
      if (ivPenColor12 == null) {
        break missingId;
      }

      id = R.id.iv_pen_color_2;
      ImageView ivPenColor2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPenColor2 == null) {
        break missingId;
      }

      id = R.id.iv_pen_color_3;
      ImageView ivPenColor3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPenColor3 == null) {
        break missingId;
      }

      id = R.id.iv_pen_color_4;
      ImageView ivPenColor4 = ViewBindings.findChildViewById(rootView, id);
      if (ivPenColor4 == null) {
        break missingId;
      }

      id = R.id.iv_pen_color_5;
      ImageView ivPenColor5 = ViewBindings.findChildViewById(rootView, id);
      if (ivPenColor5 == null) {
        break missingId;
      }

      id = R.id.iv_pen_color_6;
      ImageView ivPenColor6 = ViewBindings.findChildViewById(rootView, id);
      if (ivPenColor6 == null) {
        break missingId;
      }

      id = R.id.iv_pen_color_7;
      ImageView ivPenColor7 = ViewBindings.findChildViewById(rootView, id);
      if (ivPenColor7 == null) {
        break missingId;
      }

      id = R.id.iv_pen_color_8;
      ImageView ivPenColor8 = ViewBindings.findChildViewById(rootView, id);
      if (ivPenColor8 == null) {
        break missingId;
      }

      id = R.id.iv_pen_color_9;
      ImageView ivPenColor9 = ViewBindings.findChildViewById(rootView, id);
      if (ivPenColor9 == null) {
        break missingId;
      }

      // The twelve arguments are passed in the same order as the constructor parameters; the root
      // cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogPenColorBinding((LinearLayout) rootView, ivPenColor1, ivPenColor10,
          ivPenColor11, ivPenColor12, ivPenColor2, ivPenColor3, ivPenColor4, ivPenColor5,
          ivPenColor6, ivPenColor7, ivPenColor8, ivPenColor9);
    }
    // Reached only after a null lookup; the resource name of id tells which of the twelve views is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
