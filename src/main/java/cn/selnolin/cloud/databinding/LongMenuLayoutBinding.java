/*
 * Holds typed references to the views of the long_menu_layout resource so callers can reach each
 * menu row and icon without their own lookups. The inflate overloads create the view tree and hand
 * it to bind. bind resolves every required child by id and builds the instance through the private
 * constructor. bind can also be called directly on a tree inflated elsewhere. All references are
 * final and set once, so an instance stays tied to the single tree it was bound to.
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

public final class LongMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delBg;

  @NonNull
  public final ImageView delImg;

  @NonNull
  public final ImageView exportImgBg;

  @NonNull
  public final ImageView exportImgImg;

  @NonNull
  public final ImageView exportLongBg;

  @NonNull
  public final ImageView exportLongImg;

  @NonNull
  public final ImageView exportPdfBg;

  @NonNull
  public final ImageView exportPdfImg;

  /**
   * Not a child lookup: bind fills this with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout llChoose;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llExport;

  @NonNull
  public final LinearLayout llExportLongPic;

  @NonNull
  public final LinearLayout llExportPic;

  @NonNull
  public final LinearLayout llMerge;

  @NonNull
  public final LinearLayout llMoveTo;

  @NonNull
  public final ImageView mergeBg;

  @NonNull
  public final ImageView mergeImg;

  @NonNull
  public final ImageView moveBg;

  @NonNull
  public final ImageView moveImg;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   * Arguments follow the field order, and llChoose arrives as the same object as rootView.
   */
  private LongMenuLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView delBg,
      @NonNull ImageView delImg, @NonNull ImageView exportImgBg, @NonNull ImageView exportImgImg,
      @NonNull ImageView exportLongBg, @NonNull ImageView exportLongImg,
      @NonNull ImageView exportPdfBg, @NonNull ImageView exportPdfImg,
      @NonNull LinearLayout llChoose, @NonNull LinearLayout llDelete, @NonNull LinearLayout llExport,
      @NonNull LinearLayout llExportLongPic, @NonNull LinearLayout llExportPic,
      @NonNull LinearLayout llMerge, @NonNull LinearLayout llMoveTo, @NonNull ImageView mergeBg,
      @NonNull ImageView mergeImg, @NonNull ImageView moveBg, @NonNull ImageView moveImg) {
    this.rootView = rootView;
    this.delBg = delBg;
    this.delImg = delImg;
    this.exportImgBg = exportImgBg;
    this.exportImgImg = exportImgImg;
    this.exportLongBg = exportLongBg;
    this.exportLongImg = exportLongImg;
    this.exportPdfBg = exportPdfBg;
    this.exportPdfImg = exportPdfImg;
    this.llChoose = llChoose;
    this.llDelete = llDelete;
    this.llExport = llExport;
    this.llExportLongPic = llExportLongPic;
    this.llExportPic = llExportPic;
    this.llMerge = llMerge;
    this.llMoveTo = llMoveTo;
    this.mergeBg = mergeBg;
    this.mergeImg = mergeImg;
    this.moveBg = moveBg;
    this.moveImg = moveImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LongMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is left detached and gets no layout
    // parameters from a container, so the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LongMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested. The parent only shapes
    // the root's layout parameters, and attaching is done separately below, so bind receives the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.long_menu_layout, parent, false);
    // parent is dereferenced only here, so with attachToParent true and a null parent this line
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongMenuLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labelled block: any lookup that returns null breaks out with id still holding that lookup's
    // resource id. This skips the return and falls through to the exception below. Lookups run in
    // a fixed order, so when several views are missing only the first in this order is reported.
    missingId: {
      id = R.id.del_bg;
      // findChildViewById searches the root's children rather than the root itself and returns
      // null for an absent id. The result is cast to the declared type, so a view of another class
      // under this id fails with ClassCastException instead of the missing-view error.
      ImageView delBg = ViewBindings.findChildViewById(rootView, id);
      if (delBg == null) {
        break missingId;
      }

      id = R.id.del_img;
      ImageView delImg = ViewBindings.findChildViewById(rootView, id);
      if (delImg == null) {
        break missingId;
      }

      id = R.id.export_img_bg;
      ImageView exportImgBg = ViewBindings.findChildViewById(rootView, id);
      if (exportImgBg == null) {
        break missingId;
      }

      id = R.id.export_img_img;
      ImageView exportImgImg = ViewBindings.findChildViewById(rootView, id);
      if (exportImgImg == null) {
        break missingId;
      }

      id = R.id.export_long_bg;
      ImageView exportLongBg = ViewBindings.findChildViewById(rootView, id);
      if (exportLongBg == null) {
        break missingId;
      }

      id = R.id.export_long_img;
      ImageView exportLongImg = ViewBindings.findChildViewById(rootView, id);
      if (exportLongImg == null) {
        break missingId;
      }

      id = R.id.export_pdf_bg;
      ImageView exportPdfBg = ViewBindings.findChildViewById(rootView, id);
      if (exportPdfBg == null) {
        break missingId;
      }

      id = R.id.export_pdf_img;
      ImageView exportPdfImg = ViewBindings.findChildViewById(rootView, id);
      if (exportPdfImg == null) {
        break missingId;
      }

      // The root is cast, not looked up, so id keeps the previous value here. A root that is not a
      // LinearLayout throws ClassCastException rather than the missing-view exception.
      LinearLayout llChoose = (LinearLayout) rootView;

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_export;
      LinearLayout llExport = ViewBindings.findChildViewById(rootView, id);
      if (llExport == null) {
        break missingId;
      }

      id = R.id.ll_export_long_pic;
      LinearLayout llExportLongPic = ViewBindings.findChildViewById(rootView, id);
      if (llExportLongPic == null) {
        break missingId;
      }

      id = R.id.ll_export_pic;
      LinearLayout llExportPic = ViewBindings.findChildViewById(rootView, id);
      if (llExportPic == null) {
        break missingId;
      }

      id = R.id.ll_merge;
      LinearLayout llMerge = ViewBindings.findChildViewById(rootView, id);
      if (llMerge == null) {
        break missingId;
      }

      id = R.id.ll_move_to;
      LinearLayout llMoveTo = ViewBindings.findChildViewById(rootView, id);
      if (llMoveTo == null) {
        break missingId;
      }

      id = R.id.merge_bg;
      ImageView mergeBg = ViewBindings.findChildViewById(rootView, id);
      if (mergeBg == null) {
        break missingId;
      }

      id = R.id.merge_img;
      ImageView mergeImg = ViewBindings.findChildViewById(rootView, id);
      if (mergeImg == null) {
        break missingId;
      }

      id = R.id.move_bg;
      ImageView moveBg = ViewBindings.findChildViewById(rootView, id);
      if (moveBg == null) {
        break missingId;
      }

      id = R.id.move_img;
      ImageView moveImg = ViewBindings.findChildViewById(rootView, id);
      if (moveImg == null) {
        break missingId;
      }

      // Reached only when all 18 lookups succeeded. The root goes in twice: once as rootView and
      // once as llChoose.
      return new LongMenuLayoutBinding((LinearLayout) rootView, delBg, delImg, exportImgBg,
          exportImgImg, exportLongBg, exportLongImg, exportPdfBg, exportPdfImg, llChoose, llDelete,
          llExport, llExportLongPic, llExportPic, llMerge, llMoveTo, mergeBg, mergeImg, moveBg,
          moveImg);
    }
    // Turns the failing id into its full resource name in package:type/entry form, so the message
    // names the missing view; for example, a tree lacking del_img ends the message with
    // id/del_img.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching that type also catch a layout that lacks
    // a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
