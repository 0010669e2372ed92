/*
 * Binds NoteRecognitionActivity's text field, title and copy button, and sends clicks on the copy
 * and back controls to onViewClicked using ButterKnife helpers. Each clickable view is also held
 * here so unbind can remove its listener. unbind may run only once and throws on a second call.
 */
package cn.selnolin.cloud.note;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;

public class NoteRecognitionActivity_ViewBinding implements Unbinder {
  private NoteRecognitionActivity target;

  private View viewCopy;

  private View viewBack;

  public NoteRecognitionActivity_ViewBinding(NoteRecognitionActivity target) {
    // The search root is the decor view, so the content view must be set first, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public NoteRecognitionActivity_ViewBinding(final NoteRecognitionActivity target, View source) {
    this.target = target;

    View view;
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", EditText.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The copy button is found once, cast into mBtnCopy, and kept in viewCopy for unbind.
    view = Utils.findRequiredView(source, R.id.btn_copy, "field 'mBtnCopy' and method 'onViewClicked'");
    target.mBtnCopy = Utils.castView(view, R.id.btn_copy, "field 'mBtnCopy'", Button.class);
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Back is click-only, and no activity field receives it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NoteRecognitionActivity target = this.target;
    // A repeated unbind is rejected here, before any nulled view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvText = null;
    target.mTvTitle = null;
    target.mBtnCopy = null;

    // Listeners are removed because each one holds target and would keep the activity reachable
    // from its view.
    viewCopy.setOnClickListener(null);
    viewCopy = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
