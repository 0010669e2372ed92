/*
 * Generated ButterKnife binder that fills NewNoteBookActivity2's view fields and routes clicks on
 * the back and confirm views to onViewClick. The one-argument constructor binds against the
 * window's decor view. The two-argument constructor looks up each view and fails if a required
 * view is missing. It keeps references to the clicked views so unbind can detach their listeners,
 * and unbind may run only once.
 */
package cn.selnolin.cloud.note;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;

public class NewNoteBookActivity2_ViewBinding implements Unbinder {
  private NewNoteBookActivity2 target;

  private View view7f09016a;

  private View view7f0900ba;

  public NewNoteBookActivity2_ViewBinding(NewNoteBookActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewNoteBookActivity2_ViewBinding(final NewNoteBookActivity2 target, View source) {
    this.target = target;

    View view;
    target.recyclerColor = Utils.findRequiredViewAsType(source, R.id.recycler_color, "field 'recyclerColor'", RecyclerView.class);
    target.noteName = Utils.findRequiredViewAsType(source, R.id.note_name, "field 'noteName'", AppCompatEditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f09016a = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a rapid double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClick'");
    view7f0900ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewNoteBookActivity2 target = this.target;
    // The first call clears target, so any later call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerColor = null;
    target.noteName = null;
    target.title = null;
    target.ivBack = null;

    view7f09016a.setOnClickListener(null);
    view7f09016a = null;
    view7f0900ba.setOnClickListener(null);
    view7f0900ba = null;
  }
}
