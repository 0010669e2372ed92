/*
 * Binds the longclicklayout resource to typed references for its four option rows, so callers can
 * attach handlers without their own lookups. inflate creates the tree and passes it to bind. bind
 * finds each row by id and throws if any is missing, and it can also wrap a tree inflated
 * elsewhere.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

public final class LongclicklayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id among the root's children, so it is a separate view from the one getRoot returns.
   */
  @NonNull
  public final LinearLayout llChoose;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llExport;

  @NonNull
  public final LinearLayout llMoveTo;

  private LongclicklayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llChoose,
      @NonNull LinearLayout llDelete, @NonNull LinearLayout llExport,
      @NonNull LinearLayout llMoveTo) {
    this.rootView = rootView;
    this.llChoose = llChoose;
    this.llDelete = llDelete;
    this.llExport = llExport;
    this.llMoveTo = llMoveTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LongclicklayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LongclicklayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters. Attaching, if requested, happens next
    // and needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.longclicklayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongclicklayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id naming that view; only four successes reach the
    // return.
    missingId: {
      id = R.id.ll_choose;
      LinearLayout llChoose = ViewBindings.findChildViewById(rootView, id);
      if (llChoose == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_export;
      LinearLayout llExport = ViewBindings.findChildViewById(rootView, id);
      if (llExport == null) {
        break missingId;
      }

      id = R.id.ll_move_to;
      LinearLayout llMoveTo = ViewBindings.findChildViewById(rootView, id);
      if (llMoveTo == null) {
        break missingId;
      }

      // The root cast is unchecked, so a root that is not a LinearLayout fails with
      // ClassCastException only after all four lookups have succeeded.
      return new LongclicklayoutBinding((LinearLayout) rootView, llChoose, llDelete, llExport, llMoveTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the one lookup that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
