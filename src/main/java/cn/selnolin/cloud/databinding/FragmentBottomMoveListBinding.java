/*
 * Wraps the fragment_bottom_move_list layout, rooted at a NestedScrollView, in a binding with
 * final fields for a close text view, two RecyclerViews, a RelativeLayout and three TextViews. The
 * inflate overloads inflate the layout and delegate to bind. bind looks up btn_close,
 * rv_label_list, rv_label_selected_list, tool_bar, tv_add, tv_finish and tv_my_label in that
 * order. The private constructor runs only when all seven are found, so each returned binding has
 * every field set.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

/**
 * Use the {@link #inflate} method to inflate and bind the view.
 */
@SuppressWarnings("unused")
public final class FragmentBottomMoveListBinding implements ViewBinding {
  /**
   * Returned by getRoot; there is no separate root field, so this is the only handle on the scroll
   * view.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed AppCompatTextView, so the view under btn_close must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView btnClose;

  @NonNull
  public final RecyclerView rvLabelList;

  /**
   * Distinct from rvLabelList; both RecyclerViews are looked up by their own ids.
   */
  @NonNull
  public final RecyclerView rvLabelSelectedList;

  @NonNull
  public final RelativeLayout toolBar;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvMyLabel;

  private FragmentBottomMoveListBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView btnClose, @NonNull RecyclerView rvLabelList,
      @NonNull RecyclerView rvLabelSelectedList, @NonNull RelativeLayout toolBar,
      @NonNull TextView tvAdd, @NonNull TextView tvFinish, @NonNull TextView tvMyLabel) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rvLabelList = rvLabelList;
    this.rvLabelSelectedList = rvLabelSelectedList;
    this.toolBar = toolBar;
    this.tvAdd = tvAdd;
    this.tvFinish = tvFinish;
    this.tvMyLabel = tvMyLabel;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomMoveListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomMoveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated scroll view is returned rather than parent; a true
    // attachToParent requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_bottom_move_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomMoveListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // Lookups stop at the first gap: e.g. with btn_close and rv_label_list present but
    // rv_label_selected_list absent, id stays on that one and the four later ids are never
    // checked.
    missingId: {
      id = R.id.btn_close;
      AppCompatTextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.rv_label_list;
      RecyclerView rvLabelList = ViewBindings.findChildViewById(rootView, id);
      if (rvLabelList == null) {
        break missingId;
      }

      id = R.id.rv_label_selected_list;
      RecyclerView rvLabelSelectedList = ViewBindings.findChildViewById(rootView, id);
      if (rvLabelSelectedList == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_my_label;
      TextView tvMyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMyLabel == null) {
        break missingId;
      }

      return new FragmentBottomMoveListBinding((NestedScrollView) rootView, btnClose, rvLabelList,
          rvLabelSelectedList, toolBar, tvAdd, tvFinish, tvMyLabel);
    }
    // Reached only via a break; the cast to NestedScrollView above runs only if every lookup
    // succeeded, so a wrong root type never produces this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
