/*
 * Wraps the fragment_bottom_label_list layout, whose root is a NestedScrollView, in a binding with
 * final fields for thirteen named descendants. These are a flow layout, two ImageViews, two
 * RelativeLayouts, a close text view, a LinearLayout, two RecyclerViews and four TextViews. The
 * inflate overloads inflate the layout and pass it to bind, which looks up every id in a fixed
 * order and calls the private constructor only when all are found. There is no root field; the
 * scroll view is reached only through getRoot.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

import com.example.library.AutoFlowLayout;

/**
 * Use the {@link #inflate} method to inflate and bind the view.
 */
@SuppressWarnings("unused")
public final class FragmentBottomLabelListBinding implements ViewBinding {
  /**
   * The scroll view returned by getRoot; bind casts the bound view to NestedScrollView only when
   * building the object.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as the library's AutoFlowLayout; the assignment in bind raises ClassCastException if the
   * view under auto_fl is another class.
   */
  @NonNull
  public final AutoFlowLayout autoFl;

  @NonNull
  public final ImageView autoImg;

  @NonNull
  public final ImageView autoImg2;

  @NonNull
  public final RelativeLayout autoRl;

  /**
   * Held as AppCompatTextView, so the view under btn_close must be that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView btnClose;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RecyclerView rvLabelList;

  /**
   * A second RecyclerView, separate from rvLabelList; each is found by its own id.
   */
  @NonNull
  public final RecyclerView rvLabelSelectedList;

  @NonNull
  public final TextView sellectLabText;

  @NonNull
  public final RelativeLayout toolBar;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvMyLabel;

  private FragmentBottomLabelListBinding(@NonNull NestedScrollView rootView,
      @NonNull AutoFlowLayout autoFl, @NonNull ImageView autoImg, @NonNull ImageView autoImg2,
      @NonNull RelativeLayout autoRl, @NonNull AppCompatTextView btnClose, @NonNull LinearLayout ll,
      @NonNull RecyclerView rvLabelList, @NonNull RecyclerView rvLabelSelectedList,
      @NonNull TextView sellectLabText, @NonNull RelativeLayout toolBar, @NonNull TextView tvAdd,
      @NonNull TextView tvFinish, @NonNull TextView tvMyLabel) {
    this.rootView = rootView;
    this.autoFl = autoFl;
    this.autoImg = autoImg;
    this.autoImg2 = autoImg2;
    this.autoRl = autoRl;
    this.btnClose = btnClose;
    this.ll = ll;
    this.rvLabelList = rvLabelList;
    this.rvLabelSelectedList = rvLabelSelectedList;
    this.sellectLabText = sellectLabText;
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
  public static FragmentBottomLabelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomLabelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated scroll view rather than parent;
    // parent only lends layout params, and adding happens below.
    View root = inflater.inflate(R.layout.fragment_bottom_label_list, parent, false);
    // Setting attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomLabelListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // With thirteen lookups, only the first gap is reported: e.g. if auto_fl and autoImg exist but
    // autoImg2 does not, id stays on autoImg2 and the last ten ids go unchecked.
    missingId: {
      id = R.id.auto_fl;
      AutoFlowLayout autoFl = ViewBindings.findChildViewById(rootView, id);
      if (autoFl == null) {
        break missingId;
      }

      id = R.id.autoImg;
      ImageView autoImg = ViewBindings.findChildViewById(rootView, id);
      if (autoImg == null) {
        break missingId;
      }

      id = R.id.autoImg2;
      ImageView autoImg2 = ViewBindings.findChildViewById(rootView, id);
      if (autoImg2 == null) {
        break missingId;
      }

      id = R.id.auto_rl;
      RelativeLayout autoRl = ViewBindings.findChildViewById(rootView, id);
      if (autoRl == null) {
        break missingId;
      }

      id = R.id.btn_close;
      AppCompatTextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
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

      id = R.id.sellect_lab_text;
      TextView sellectLabText = ViewBindings.findChildViewById(rootView, id);
      if (sellectLabText == null) {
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

      // The root cast comes last, after all thirteen lookups, so a root that is not a
      // NestedScrollView fails with ClassCastException only when every child was found.
      return new FragmentBottomLabelListBinding((NestedScrollView) rootView, autoFl, autoImg,
          autoImg2, autoRl, btnClose, ll, rvLabelList, rvLabelSelectedList, sellectLabText, toolBar,
          tvAdd, tvFinish, tvMyLabel);
    }
    // Reached only through a break; getResourceName gives a name of the form package:id/entry for
    // the id held at that point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
