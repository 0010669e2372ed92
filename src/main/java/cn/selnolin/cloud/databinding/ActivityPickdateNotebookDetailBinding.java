/*
 * Binds the activity_pickdate_notebook_detail layout to fifteen typed view references held in one
 * immutable object. Either inflate method builds the view tree and passes its root to bind. bind
 * looks up every child id in a fixed order, then either calls the private constructor or throws,
 * naming the first id it could not find. Callers keep the binding and reach views through its
 * public final fields, and reach the root through getRoot.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

import com.haibin.calendarview.CalendarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityPickdateNotebookDetailBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout because bind casts the inflated root to that class;
   * callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is final and set once in the constructor, so a binding always points
   * at the views found when bind ran; a freshly inflated tree needs a new binding.
   */
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivNodata;

  @NonNull
  public final TextView month;

  @NonNull
  public final ImageView nextMonth;

  @NonNull
  public final RelativeLayout pickerRl;

  @NonNull
  public final ImageView preMonth;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final LinearLayout rl;

  @NonNull
  public final LinearLayout rlNoteData;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final RelativeLayout toolBar;

  @NonNull
  public final RelativeLayout toolBarRoot;

  @NonNull
  public final TextView tvNodata;

  /**
   * Private, so instances come only from bind, which passes each view only after checking that it
   * is non-null.
   */
  private ActivityPickdateNotebookDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CalendarView calendarView, @NonNull AppCompatImageView ivBack,
      @NonNull ImageView ivNodata, @NonNull TextView month, @NonNull ImageView nextMonth,
      @NonNull RelativeLayout pickerRl, @NonNull ImageView preMonth,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refresh,
      @NonNull LinearLayout rl, @NonNull LinearLayout rlNoteData,
      @NonNull AppCompatTextView title, @NonNull RelativeLayout toolBar,
      @NonNull RelativeLayout toolBarRoot, @NonNull TextView tvNodata) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.ivBack = ivBack;
    this.ivNodata = ivNodata;
    this.month = month;
    this.nextMonth = nextMonth;
    this.pickerRl = pickerRl;
    this.preMonth = preMonth;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.rl = rl;
    this.rlNoteData = rlNoteData;
    this.title = title;
    this.toolBar = toolBar;
    this.toolBarRoot = toolBarRoot;
    this.tvNodata = tvNodata;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that bind received.
    return rootView;
  }

  @NonNull
  public static ActivityPickdateNotebookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params come only from the layout file itself, and nothing
    // is attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickdateNotebookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, which is what bind needs. The parent, when given, only supplies layout params.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_pickdate_notebook_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickdateNotebookDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Lookups run in this order and stop at the first absent id, so only that one is reported; for
    // example, if both month and tv_nodata are absent, the error names month.
    missingId: {
      id = R.id.calendarView;
      // findChildViewById searches the views below rootView, so an id carried only by the root
      // itself would not be found here.
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_nodata;
      ImageView ivNodata = ViewBindings.findChildViewById(rootView, id);
      if (ivNodata == null) {
        break missingId;
      }

      id = R.id.month;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.next_month;
      ImageView nextMonth = ViewBindings.findChildViewById(rootView, id);
      if (nextMonth == null) {
        break missingId;
      }

      id = R.id.picker_rl;
      RelativeLayout pickerRl = ViewBindings.findChildViewById(rootView, id);
      if (pickerRl == null) {
        break missingId;
      }

      id = R.id.pre_month;
      ImageView preMonth = ViewBindings.findChildViewById(rootView, id);
      if (preMonth == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rl;
      LinearLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.rl_note_data;
      LinearLayout rlNoteData = ViewBindings.findChildViewById(rootView, id);
      if (rlNoteData == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tool_bar_root;
      RelativeLayout toolBarRoot = ViewBindings.findChildViewById(rootView, id);
      if (toolBarRoot == null) {
        break missingId;
      }

      id = R.id.tv_nodata;
      TextView tvNodata = ViewBindings.findChildViewById(rootView, id);
      if (tvNodata == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a
      // ConstraintLayout, such as the root of a different layout.
      return new ActivityPickdateNotebookDetailBinding((ConstraintLayout) rootView, calendarView,
          ivBack, ivNodata, month, nextMonth, pickerRl, preMonth, recyclerView, refresh, rl,
          rlNoteData, title, toolBar, toolBarRoot, tvNodata);
    }
    // id still holds the last id tried, which is the one not found; getResourceName turns it into
    // a readable name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
