/*
 * Binds a layout with a LinearLayout root, a RelativeLayout tool bar, two ImageViews and an
 * AppCompatImageView. bind looks up confirm, head_img, iv_back and tool_bar in that order and
 * throws a NullPointerException naming the first absent one. root is not looked up: it is the top
 * view cast to LinearLayout, the same object getRoot returns. Both inflate methods finish by
 * calling bind.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

public final class ActivityHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatImageView, narrower than ImageView, so the view under R.id.confirm must be
   * of that class.
   */
  @NonNull
  public final AppCompatImageView confirm;

  @NonNull
  public final ImageView headImg;

  @NonNull
  public final ImageView ivBack;

  /**
   * Same object as rootView. bind takes it by cast, not by id lookup, so no missing-id check
   * covers it.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RelativeLayout toolBar;

  private ActivityHeadBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView confirm, @NonNull ImageView headImg, @NonNull ImageView ivBack,
      @NonNull LinearLayout root, @NonNull RelativeLayout toolBar) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.headImg = headImg;
    this.ivBack = ivBack;
    this.root = root;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so bind always gets the inflated layout rather than parent. The
   * manual addView then requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirm;
      AppCompatImageView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.head_img;
      ImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Cast between lookups. A non-LinearLayout root fails here with a ClassCastException before
      // tool_bar is searched.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tool_bar;
      RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new ActivityHeadBinding((LinearLayout) rootView, confirm, headImg, ivBack, root,
          toolBar);
    }
    // Turns the id held at the break into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
