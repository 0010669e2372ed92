/*
 * Connects the fragment_bottom_moveto_list layout to typed view fields. inflate builds the layout,
 * optionally adds it to a parent, and hands the root to bind, which looks up four required
 * children by id and either builds the binding or throws an exception naming the first absent one.
 * bind is the only path to an instance, and every field is fixed once it is built.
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

public final class FragmentBottomMovetoListBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView btnClose;

  @NonNull
  public final RecyclerView rvLabelList;

  @NonNull
  public final RelativeLayout toolBar;

  @NonNull
  public final TextView tvFinish;

  private FragmentBottomMovetoListBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView btnClose, @NonNull RecyclerView rvLabelList,
      @NonNull RelativeLayout toolBar, @NonNull TextView tvFinish) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rvLabelList = rvLabelList;
    this.toolBar = toolBar;
    this.tvFinish = tvFinish;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomMovetoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomMovetoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, since that would return parent rather than the layout
    // root that bind needs; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_bottom_moveto_list, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomMovetoListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still naming that view, and the remaining lookups are
    // skipped: if btn_close and tv_finish are both absent, only btn_close is reported.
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

      id = R.id.tool_bar;
      RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      return new FragmentBottomMovetoListBinding((NestedScrollView) rootView, btnClose,
          rvLabelList, toolBar, tvFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
