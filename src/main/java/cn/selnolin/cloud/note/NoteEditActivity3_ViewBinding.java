/*
 * Wires the views of a note-editing screen into fields of NoteEditActivity3 and sends clicks on
 * nine controls to its single onViewClicked handler, using ButterKnife's lookup helpers. The
 * constructor finds each id under a root view, casts it to the expected widget class and stores it
 * on the activity. Each clickable view is also kept in a field of this binding, so unbind can
 * detach its listener later. unbind may run once after construction: it nulls the activity's
 * fields, removes every listener set here and drops its own references, and a second call throws.
 */
package cn.selnolin.cloud.note;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.view.photoview.PhotoView;
import cn.selnolin.support.optimize.WriteMatrixView;

public class NoteEditActivity3_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private NoteEditActivity3 target;

  /**
   * Each View field in this class got a click listener in the constructor. It is held only so
   * unbind can remove that listener; there are nine of them.
   */
  private View viewUndo;

  private View viewRedo;

  private View viewAdd;

  private View viewPenColor;

  private View viewLeft;

  private View viewTest;

  private View viewLabel;

  private View viewCanvas;

  private View viewPenWidth;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this runs, or the required lookups fail.
   */
  public NoteEditActivity3_ViewBinding(NoteEditActivity3 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view. Every lookup is required: ButterKnife's Utils throws if
   * the id is missing under source or the view is not of the requested class. The quoted
   * descriptions only feed that error message.
   */
  public NoteEditActivity3_ViewBinding(final NoteEditActivity3 target, View source) {
    this.target = target;

    View view;
    target.writeMatrixView = Utils.findRequiredViewAsType(source, R.id.writeMatrixView, "field 'writeMatrixView'", WriteMatrixView.class);
    // An id that is both a field and a click target is found once, cast separately, and then
    // remembered in a binding field for unbind.
    view = Utils.findRequiredView(source, R.id.iv_undo, "field 'ivUndo' and method 'onViewClicked'");
    target.ivUndo = Utils.castView(view, R.id.iv_undo, "field 'ivUndo'", ImageView.class);
    viewUndo = view;
    // After a click, DebouncingOnClickListener ignores further clicks until the main thread resets
    // it, so a double tap reaches onViewClicked once. The handler tells the controls apart by v's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The disabled undo and redo icons are bound as plain fields and get no listener here.
    target.ivUndoDisabled = Utils.findRequiredViewAsType(source, R.id.iv_undo_disabled, "field 'ivUndoDisabled'", ImageView.class);
    target.editview = Utils.findRequiredViewAsType(source, R.id.editview, "field 'editview'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_redo, "field 'ivRedo' and method 'onViewClicked'");
    target.ivRedo = Utils.castView(view, R.id.iv_redo, "field 'ivRedo'", ImageView.class);
    viewRedo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRedoDisabled = Utils.findRequiredViewAsType(source, R.id.iv_redo_disabled, "field 'ivRedoDisabled'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pen_color, "field 'iv_pen_color' and method 'onViewClicked'");
    target.iv_pen_color = Utils.castView(view, R.id.iv_pen_color, "field 'iv_pen_color'", ImageView.class);
    viewPenColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", TextView.class);
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottomrl = Utils.findRequiredViewAsType(source, R.id.bottomrl, "field 'bottomrl'", RelativeLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_img, "field 'photoView'", PhotoView.class);
    target.guide_top = Utils.findRequiredViewAsType(source, R.id.guide_top, "field 'guide_top'", RelativeLayout.class);
    target.buttom = Utils.findRequiredViewAsType(source, R.id.buttom, "field 'buttom'", ConstraintLayout.class);
    target.scale = Utils.findRequiredViewAsType(source, R.id.scale, "field 'scale'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_test, "field 'iv_test' and method 'onViewClicked'");
    target.iv_test = Utils.castView(view, R.id.iv_test, "field 'iv_test'", TextView.class);
    viewTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The label, canvas and pen-width controls are bound only for clicks. The activity has no
    // field for them, so they are neither cast nor stored on it.
    view = Utils.findRequiredView(source, R.id.iv_label, "method 'onViewClicked'");
    viewLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_canvas, "method 'onViewClicked'");
    viewCanvas = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pen_width, "method 'onViewClicked'");
    viewPenWidth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NoteEditActivity3 target = this.target;
    // A null target means unbind already ran. The check makes a second call fail with a clear
    // message instead of reaching the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above trips on any later call, while the rest of this method
    // works through the local copy.
    this.target = null;

    // Dropping the activity's references lets the view hierarchy be released even while the
    // activity object lives on.
    target.writeMatrixView = null;
    target.ivUndo = null;
    target.ivUndoDisabled = null;
    target.editview = null;
    target.ivRedo = null;
    target.ivRedoDisabled = null;
    target.ivAdd = null;
    target.iv_pen_color = null;
    target.ivLeft = null;
    target.bottomrl = null;
    target.mTitleTv = null;
    target.photoView = null;
    target.guide_top = null;
    target.buttom = null;
    target.scale = null;
    target.iv_test = null;

    // Each listener captures target, so listeners are removed before the view references are
    // dropped. Otherwise the views would keep the activity reachable.
    viewUndo.setOnClickListener(null);
    viewUndo = null;
    viewRedo.setOnClickListener(null);
    viewRedo = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewPenColor.setOnClickListener(null);
    viewPenColor = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewTest.setOnClickListener(null);
    viewTest = null;
    viewLabel.setOnClickListener(null);
    viewLabel = null;
    viewCanvas.setOnClickListener(null);
    viewCanvas = null;
    viewPenWidth.setOnClickListener(null);
    viewPenWidth = null;
  }
}
