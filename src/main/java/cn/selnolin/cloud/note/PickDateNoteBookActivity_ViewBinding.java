/*
 * Connects the activity's annotated view fields to the views with the matching ids, and attaches a
 * click listener on the back button that calls onViewClick. The constructor must run before the
 * activity uses those fields. unbind undoes this by nulling each field and removing the listener.
 */
package cn.selnolin.cloud.note;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;

import com.haibin.calendarview.CalendarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PickDateNoteBookActivity_ViewBinding implements Unbinder {
  private PickDateNoteBookActivity target;

  private View view7f09016a;

  /**
   * Uses the window's decor view as the root, so each id is searched across the whole activity
   * layout.
   */
  public PickDateNoteBookActivity_ViewBinding(PickDateNoteBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws when a view is absent or has another type; the quoted field name
   * goes into that error message.
   */
  public PickDateNoteBookActivity_ViewBinding(final PickDateNoteBookActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", AppCompatTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_note_data, "field 'rlNoData'", LinearLayout.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.pre_month = Utils.findRequiredViewAsType(source, R.id.pre_month, "field 'pre_month'", ImageView.class);
    target.next_month = Utils.findRequiredViewAsType(source, R.id.next_month, "field 'next_month'", ImageView.class);
    target.monthTx = Utils.findRequiredViewAsType(source, R.id.month, "field 'monthTx'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    // Kept so that unbind can remove the listener from this same view later.
    view7f09016a = view;
    // The debouncing listener filters rapid repeat taps before forwarding the click to
    // onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * A second call throws, because target is cleared first. Removing the click listener keeps the
   * back view from holding a reference to the activity.
   */
  @Override
  public void unbind() {
    PickDateNoteBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
    target.rlNoData = null;
    target.calendarView = null;
    target.pre_month = null;
    target.next_month = null;
    target.monthTx = null;
    target.refresh = null;

    view7f09016a.setOnClickListener(null);
    view7f09016a = null;
  }
}
