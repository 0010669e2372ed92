/*
 * Gives typed access to prew_menu_layout, whose LinearLayout root holds eleven option rows, each a
 * LinearLayout located by id. Callers either inflate the layout through the two inflate overloads,
 * which both end in bind, or pass an existing tree straight to bind. bind resolves the rows in a
 * fixed order. It either returns a fully populated instance or throws naming the first absent row,
 * so a caller never sees a binding with a null field.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

public final class PrewMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Aliases the root view; bind never searches for it by id.
   */
  @NonNull
  public final LinearLayout llChoose;

  @NonNull
  public final LinearLayout llImg;

  @NonNull
  public final LinearLayout llLittleapp;

  @NonNull
  public final LinearLayout llPdf;

  @NonNull
  public final LinearLayout llQq;

  @NonNull
  public final LinearLayout llQzone;

  @NonNull
  public final LinearLayout llSvg;

  @NonNull
  public final LinearLayout llUrl;

  @NonNull
  public final LinearLayout llVido;

  @NonNull
  public final LinearLayout llWb;

  @NonNull
  public final LinearLayout llWechat;

  @NonNull
  public final LinearLayout llWechatCore;

  /**
   * Only bind calls this, after every lookup has returned non-null. Argument order must match the
   * field order, because all parameters share the LinearLayout type and a swapped pair would still
   * compile.
   */
  private PrewMenuLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llChoose,
      @NonNull LinearLayout llImg, @NonNull LinearLayout llLittleapp, @NonNull LinearLayout llPdf,
      @NonNull LinearLayout llQq, @NonNull LinearLayout llQzone, @NonNull LinearLayout llSvg,
      @NonNull LinearLayout llUrl, @NonNull LinearLayout llVido, @NonNull LinearLayout llWb,
      @NonNull LinearLayout llWechat, @NonNull LinearLayout llWechatCore) {
    this.rootView = rootView;
    this.llChoose = llChoose;
    this.llImg = llImg;
    this.llLittleapp = llLittleapp;
    this.llPdf = llPdf;
    this.llQq = llQq;
    this.llQzone = llQzone;
    this.llSvg = llSvg;
    this.llUrl = llUrl;
    this.llVido = llVido;
    this.llWb = llWb;
    this.llWechat = llWechat;
    this.llWechatCore = llWechatCore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrewMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is left detached and gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrewMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only shapes layout parameters, and a requested
    // attach follows on the next line, which needs a non-null parent.
    View root = inflater.inflate(R.layout.prew_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrewMenuLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each lookup stores its id before searching. A null result breaks out of this block, and the
    // code after it uses the stored id to build the error.
    missingId: {
      // Cast first and without touching id, so a root that is not a LinearLayout fails with
      // ClassCastException before any lookup.
      LinearLayout llChoose = (LinearLayout) rootView;

      id = R.id.ll_img;
      // Yields null if no child of the root has this id. If the view found there is not a
      // LinearLayout, the implicit cast throws ClassCastException instead.
      LinearLayout llImg = ViewBindings.findChildViewById(rootView, id);
      if (llImg == null) {
        break missingId;
      }

      id = R.id.ll_littleapp;
      LinearLayout llLittleapp = ViewBindings.findChildViewById(rootView, id);
      if (llLittleapp == null) {
        break missingId;
      }

      id = R.id.ll_pdf;
      LinearLayout llPdf = ViewBindings.findChildViewById(rootView, id);
      if (llPdf == null) {
        break missingId;
      }

      id = R.id.ll_qq;
      LinearLayout llQq = ViewBindings.findChildViewById(rootView, id);
      if (llQq == null) {
        break missingId;
      }

      id = R.id.ll_qzone;
      LinearLayout llQzone = ViewBindings.findChildViewById(rootView, id);
      if (llQzone == null) {
        break missingId;
      }

      id = R.id.ll_svg;
      LinearLayout llSvg = ViewBindings.findChildViewById(rootView, id);
      if (llSvg == null) {
        break missingId;
      }

      id = R.id.ll_url;
      LinearLayout llUrl = ViewBindings.findChildViewById(rootView, id);
      if (llUrl == null) {
        break missingId;
      }

      id = R.id.ll_vido;
      LinearLayout llVido = ViewBindings.findChildViewById(rootView, id);
      if (llVido == null) {
        break missingId;
      }

      id = R.id.ll_wb;
      LinearLayout llWb = ViewBindings.findChildViewById(rootView, id);
      if (llWb == null) {
        break missingId;
      }

      id = R.id.ll_wechat;
      LinearLayout llWechat = ViewBindings.findChildViewById(rootView, id);
      if (llWechat == null) {
        break missingId;
      }

      id = R.id.ll_wechat_core;
      LinearLayout llWechatCore = ViewBindings.findChildViewById(rootView, id);
      if (llWechatCore == null) {
        break missingId;
      }

      // Reached only once all eleven lookups succeeded.
      return new PrewMenuLayoutBinding((LinearLayout) rootView, llChoose, llImg, llLittleapp,
          llPdf, llQq, llQzone, llSvg, llUrl, llVido, llWb, llWechat, llWechatCore);
    }
    // Resolves the stored id to its package:type/entry resource name, so the message shows which
    // row was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
