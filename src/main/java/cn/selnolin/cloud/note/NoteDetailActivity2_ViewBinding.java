/*
 * Connects the views in NoteDetailActivity2's layout to its fields and sends clicks on seven views
 * to its onViewClicked method, using Butterknife. The constructor looks up each view by id, stores
 * it on the activity or in a private field, and attaches a listener. unbind undoes this: it nulls
 * the activity's fields and removes each listener, and it may run only once.
 */
package cn.selnolin.cloud.note;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.view.photoview.PhotoView;
import cn.selnolin.support.optimize.WriteMatrixView;

public class NoteDetailActivity2_ViewBinding implements Unbinder {
  private NoteDetailActivity2 target;

  /**
   * These private view fields exist only so unbind can later detach the click listeners attached
   * in the constructor.
   */
  private View ivStartView;

  private View ivPauseView;

  private View radio0View;

  private View radio1View;

  private View radio2View;

  private View ivBackView;

  private View divideView;

  public NoteDetailActivity2_ViewBinding(NoteDetailActivity2 target) {
    // Uses the window's decor view as the root for lookups, so the activity's content view must be
    // set before this binding is created, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public NoteDetailActivity2_ViewBinding(final NoteDetailActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the source hierarchy; the quoted text
    // only names the field in that error.
    target.writeMatrixView = Utils.findRequiredViewAsType(source, R.id.writeMatrixView, "field 'writeMatrixView'", WriteMatrixView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    // The one local `view` is reused for every lookup; each result is saved in its own field
    // before the next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'mIvStart' and method 'onViewClicked'");
    target.mIvStart = Utils.castView(view, R.id.iv_start, "field 'mIvStart'", ImageView.class);
    ivStartView = view;
    // Every listener calls the same onViewClicked, so that method must tell the views apart by the
    // clicked view's id; the debouncing base class filters rapid repeat clicks before they reach
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pause, "field 'mIvPause' and method 'onViewClicked'");
    target.mIvPause = Utils.castView(view, R.id.iv_pause, "field 'mIvPause'", ImageView.class);
    ivPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.mSeekBar, "field 'mSeekBar'", SeekBar.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_img, "field 'photoView'", PhotoView.class);
    // radio0, radio1, radio2, iv_back and divide get only a click handler and no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.radio0, "method 'onViewClicked'");
    radio0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio1, "method 'onViewClicked'");
    radio1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio2, "method 'onViewClicked'");
    radio2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.divide, "method 'onViewClicked'");
    divideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NoteDetailActivity2 target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.writeMatrixView = null;
    target.mTitleTv = null;
    target.mIvStart = null;
    target.mIvPause = null;
    target.mSeekBar = null;
    target.photoView = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // no longer hold on to it.
    ivStartView.setOnClickListener(null);
    ivStartView = null;
    ivPauseView.setOnClickListener(null);
    ivPauseView = null;
    radio0View.setOnClickListener(null);
    radio0View = null;
    radio1View.setOnClickListener(null);
    radio1View = null;
    radio2View.setOnClickListener(null);
    radio2View = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    divideView.setOnClickListener(null);
    divideView = null;
  }
}
