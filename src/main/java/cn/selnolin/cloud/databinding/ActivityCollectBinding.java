/*
 * Binds the favourites screen's views to fields: inflate loads R.layout.activity_collect and
 * passes the root to bind, which looks up the four child views by id and builds the binding only
 * when every one is present. A missing view ends the lookups with a NullPointerException naming
 * its resource, and a root other than a LinearLayout throws ClassCastException at the cast.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of R.layout.activity_collect that CollectActivity uses: the favourites list in
 * its refresh layout, the empty-list block and the back button.
 */
public final class ActivityCollectBinding implements ViewBinding {
  /**
   * Root of the inflated layout, handed out by getRoot; the other fields are views found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RelativeLayout rlNoteData;

  @NonNull
  public final RecyclerView rvList;

  private ActivityCollectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull SmartRefreshLayout refresh, @NonNull RelativeLayout rlNoteData,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.refresh = refresh;
    this.rlNoteData = rlNoteData;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left detached and without parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies LayoutParams; attaching is the explicit
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_collect, parent, false);
    // A true flag with a null parent throws NullPointerException; bind runs only after addView has
    // succeeded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The four lookups run in this order and the first one that returns null ends the block, so
    // iv_back is named before refresh, rl_note_data and rv_list.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rl_note_data;
      RelativeLayout rlNoteData = ViewBindings.findChildViewById(rootView, id);
      if (rlNoteData == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded.
      return new ActivityCollectBinding((LinearLayout) rootView, ivBack, refresh, rlNoteData,
          rvList);
    }
    // id holds the id whose lookup failed; getResourceName expands it to package:id/name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
