/*
 * Wraps the fragment_bottom_language_list layout, rooted at a NestedScrollView, in a binding with
 * final fields for a RelativeLayout, a RecyclerView and three TextViews. The inflate overloads
 * inflate the layout and pass it to bind. bind looks up auto_rl, rv_label_list, str_now_language,
 * str_now_language_tx and tv_my_label and builds the object only if all five are found. The scroll
 * view itself is reached through getRoot.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

/**
 * Use the {@link #inflate} method to inflate and bind the view.
 */
@SuppressWarnings("unused")
public final class FragmentBottomLanguageListBinding implements ViewBinding {
  /**
   * The scroll view given to getRoot; it is cast from the bound view only in the constructor call.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RelativeLayout autoRl;

  @NonNull
  public final RecyclerView rvLabelList;

  @NonNull
  public final TextView strNowLanguage;

  /**
   * A separate TextView from strNowLanguage, found under its own id str_now_language_tx.
   */
  @NonNull
  public final TextView strNowLanguageTx;

  @NonNull
  public final TextView tvMyLabel;

  private FragmentBottomLanguageListBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout autoRl, @NonNull RecyclerView rvLabelList,
      @NonNull TextView strNowLanguage, @NonNull TextView strNowLanguageTx,
      @NonNull TextView tvMyLabel) {
    this.rootView = rootView;
    this.autoRl = autoRl;
    this.rvLabelList = rvLabelList;
    this.strNowLanguage = strNowLanguage;
    this.strNowLanguageTx = strNowLanguageTx;
    this.tvMyLabel = tvMyLabel;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomLanguageListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflater cannot build layout params for the root and its own
    // layout attributes go unused until it is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomLanguageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bottom_language_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomLanguageListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // A break leaves id on the failed lookup: e.g. if only tv_my_label is missing, the four
    // earlier ones were found and the message names tv_my_label.
    missingId: {
      id = R.id.auto_rl;
      RelativeLayout autoRl = ViewBindings.findChildViewById(rootView, id);
      if (autoRl == null) {
        break missingId;
      }

      id = R.id.rv_label_list;
      RecyclerView rvLabelList = ViewBindings.findChildViewById(rootView, id);
      if (rvLabelList == null) {
        break missingId;
      }

      id = R.id.str_now_language;
      TextView strNowLanguage = ViewBindings.findChildViewById(rootView, id);
      if (strNowLanguage == null) {
        break missingId;
      }

      id = R.id.str_now_language_tx;
      TextView strNowLanguageTx = ViewBindings.findChildViewById(rootView, id);
      if (strNowLanguageTx == null) {
        break missingId;
      }

      id = R.id.tv_my_label;
      TextView tvMyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMyLabel == null) {
        break missingId;
      }

      // The NestedScrollView cast runs after every lookup, so a wrong root type surfaces as
      // ClassCastException only when all children exist.
      return new FragmentBottomLanguageListBinding((NestedScrollView) rootView, autoRl, rvLabelList,
          strNowLanguage, strNowLanguageTx, tvMyLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
