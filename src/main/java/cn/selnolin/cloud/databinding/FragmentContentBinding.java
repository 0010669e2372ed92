/*
 * Connects the fragment_content layout, whose root is a RelativeLayout, to nine typed view fields.
 * inflate creates the layout and calls bind, which checks eight child ids in a fixed order and
 * throws on the first absent one. contentRLayout is not looked up; it is the root view itself. The
 * private constructor only stores what bind found.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

public final class FragmentContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btn;

  /**
   * Refers to the same object as rootView, so getRoot and this field return the same view.
   */
  @NonNull
  public final RelativeLayout contentRLayout;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBg1;

  @NonNull
  public final ImageView ivText;

  @NonNull
  public final ImageView llBg;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final TextView tw1;

  @NonNull
  public final TextView tw2;

  private FragmentContentBinding(@NonNull RelativeLayout rootView, @NonNull Button btn,
      @NonNull RelativeLayout contentRLayout, @NonNull ImageView ivBg, @NonNull ImageView ivBg1,
      @NonNull ImageView ivText, @NonNull ImageView llBg, @NonNull LinearLayout llTip,
      @NonNull TextView tw1, @NonNull TextView tw2) {
    this.rootView = rootView;
    this.btn = btn;
    this.contentRLayout = contentRLayout;
    this.ivBg = ivBg;
    this.ivBg1 = ivBg1;
    this.ivText = ivText;
    this.llBg = llBg;
    this.llTip = llTip;
    this.tw1 = tw1;
    this.tw2 = tw2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout root that bind expects;
    // parent, if given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_content, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // This cast runs after the btn lookup but before the rest, so a root that is not a
      // RelativeLayout throws ClassCastException here, with the remaining ids unchecked.
      RelativeLayout contentRLayout = (RelativeLayout) rootView;

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_bg1;
      ImageView ivBg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg1 == null) {
        break missingId;
      }

      id = R.id.iv_text;
      ImageView ivText = ViewBindings.findChildViewById(rootView, id);
      if (ivText == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      // The assignment casts whatever view holds ll_bg to ImageView; a different view class there
      // throws ClassCastException instead of the missing-view error.
      ImageView llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.ll_tip;
      LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);
      if (llTip == null) {
        break missingId;
      }

      id = R.id.tw1;
      TextView tw1 = ViewBindings.findChildViewById(rootView, id);
      if (tw1 == null) {
        break missingId;
      }

      id = R.id.tw2;
      TextView tw2 = ViewBindings.findChildViewById(rootView, id);
      if (tw2 == null) {
        break missingId;
      }

      return new FragmentContentBinding((RelativeLayout) rootView, btn, contentRLayout, ivBg, ivBg1,
          ivText, llBg, llTip, tw1, tw2);
    }
    // id still holds the first absent view's id; for example, if iv_bg1 and tw2 are both gone, the
    // message names iv_bg1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
