/*
 * Binds a note-preview screen's views into fields of NotePreviewActivity2 and sends clicks from
 * seven controls to its onViewClicked method, using ButterKnife helpers. The constructor finds
 * each required id under the root view, casts it and assigns it. Each clickable view is also kept
 * in its own field so unbind can detach the listener later. unbind is single-use: it clears the
 * activity's fields and the listeners, and a second call throws.
 */
package cn.selnolin.cloud.note;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.view.photoview.PhotoView;
import cn.selnolin.support.optimize.WriteMatrixView;

public class NotePreviewActivity2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the marker that unbinding already happened.
   */
  private NotePreviewActivity2 target;

  private View viewRemove;

  private View viewRotate;

  private View viewEdit;

  private View viewOcr;

  private View viewPlay;

  private View viewBack;

  private View viewAdd;

  /**
   * Searches from the window's decor view, so the layout must be set on the activity before this
   * is called, or the required lookups throw.
   */
  public NotePreviewActivity2_ViewBinding(NotePreviewActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotePreviewActivity2_ViewBinding(final NotePreviewActivity2 target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has a different class. The
    // quoted text is used only in that error.
    target.writeMatrixView = Utils.findRequiredViewAsType(source, R.id.writeMatrixView, "field 'writeMatrixView'", WriteMatrixView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_remove, "field 'mIvRemove' and method 'onViewClicked'");
    target.mIvRemove = Utils.castView(view, R.id.iv_remove, "field 'mIvRemove'", ImageView.class);
    viewRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scaleTw = Utils.findRequiredViewAsType(source, R.id.scale, "field 'scaleTw'", TextView.class);
    // The iv_rotate view is stored in the field ivMore. The id and the field name differ, so trace
    // this control by its id.
    view = Utils.findRequiredView(source, R.id.iv_rotate, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_rotate, "field 'ivMore'", ImageView.class);
    viewRotate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_img, "field 'photoView'", PhotoView.class);
    target.guideRl = Utils.findRequiredViewAsType(source, R.id.guide_rl, "field 'guideRl'", RelativeLayout.class);
    // The editview id fills the showview field here, while NoteEditActivity3's binding stores the
    // same id as editview.
    target.showview = Utils.findRequiredViewAsType(source, R.id.editview, "field 'showview'", RelativeLayout.class);
    // Edit, OCR, play, back and add are click-only controls: they are found but not cast, and the
    // activity has no field for them.
    view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onViewClicked'");
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ocr, "method 'onViewClicked'");
    viewOcr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "method 'onViewClicked'");
    viewPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NotePreviewActivity2 target = this.target;
    // A second unbind throws here instead of reaching the nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.writeMatrixView = null;
    target.mTitleTv = null;
    target.mIvRemove = null;
    target.scaleTw = null;
    target.ivMore = null;
    target.photoView = null;
    target.guideRl = null;
    target.showview = null;

    // Each listener captures target, so it is removed before the view reference is dropped, which
    // keeps the views from holding the activity.
    viewRemove.setOnClickListener(null);
    viewRemove = null;
    viewRotate.setOnClickListener(null);
    viewRotate = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewOcr.setOnClickListener(null);
    viewOcr = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
