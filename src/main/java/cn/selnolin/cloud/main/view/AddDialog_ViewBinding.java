/*
 * Connects AddDialog's three clickable rows to its fields and routes every click to its single
 * onClick method, which tells them apart by id. The constructor looks up each required id, stores
 * the view in the dialog field, keeps its own reference, and attaches a debouncing listener.
 * unbind clears both sides so the dialog no longer holds the views, and it can run only once.
 */
package cn.selnolin.cloud.main.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;

public class AddDialog_ViewBinding implements Unbinder {
  private AddDialog target;

  private View viewNewNotebook;

  private View viewNewNotePage;

  private View viewTvBack;

  public AddDialog_ViewBinding(AddDialog target) {
    // Uses the dialog's decor view as the root, so the dialog's content view must already be set
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public AddDialog_ViewBinding(final AddDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the layout lacks the id, so a missing
    // view fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.new_notebook, "field 'newNotebook' and method 'onClick'");
    target.newNotebook = Utils.castView(view, R.id.new_notebook, "field 'newNotebook'", LinearLayout.class);
    viewNewNotebook = view;
    // Debouncing drops a second click that arrives before the first is handled, so a double tap
    // does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_note_page, "field 'newNotePage' and method 'onClick'");
    target.newNotePage = Utils.castView(view, R.id.new_note_page, "field 'newNotePage'", LinearLayout.class);
    viewNewNotePage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddDialog target = this.target;
    // A second unbind throws instead of running against cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newNotebook = null;
    target.newNotePage = null;
    target.tvBack = null;

    viewNewNotebook.setOnClickListener(null);
    viewNewNotebook = null;
    viewNewNotePage.setOnClickListener(null);
    viewNewNotePage = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
  }
}
