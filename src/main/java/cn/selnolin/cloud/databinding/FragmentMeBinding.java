/*
 * Binds the views of the fragment_me layout to typed, final fields so callers can reach them
 * without their own id lookups. Both inflate overloads build the tree from R.layout.fragment_me
 * and pass its root to bind. bind looks up each required child by id and passes them all to the
 * private constructor, so bind is the only path that creates an instance. A binding stays tied to
 * the one tree it was built from. A missing child stops construction with an exception rather than
 * leaving a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 此类由其resources目录中的布局文件生成。
 */
@SuppressWarnings("unused")
public final class FragmentMeBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; bind puts the same object into the public field
   * root as well.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSignOut;

  @NonNull
  public final RoundedImageView ivHead;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final LinearLayout llMenu2;

  @NonNull
  public final LinearLayout llMenu3;

  @NonNull
  public final LinearLayout llMenu4;

  @NonNull
  public final LinearLayout llMenu5;

  @NonNull
  public final LinearLayout llMenu6;

  @NonNull
  public final LinearLayout llMenu7;

  /**
   * Not found by id: bind casts the root view itself into this field, so root and getRoot() are
   * the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvFlow;

  @NonNull
  public final TextView tvFlowDw;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPageNum;

  @NonNull
  public final TextView tvUpdate;

  /**
   * Private, so an instance exists only after bind has checked that every view is non-null; fields
   * are assigned once and never change.
   */
  private FragmentMeBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnSignOut,
      @NonNull RoundedImageView ivHead, @NonNull ImageView ivNotice,
      @NonNull LinearLayout llMenu2, @NonNull LinearLayout llMenu3, @NonNull LinearLayout llMenu4,
      @NonNull LinearLayout llMenu5, @NonNull LinearLayout llMenu6, @NonNull LinearLayout llMenu7,
      @NonNull RelativeLayout root, @NonNull TextView tvDay, @NonNull TextView tvFlow,
      @NonNull TextView tvFlowDw, @NonNull TextView tvNickname, @NonNull TextView tvPageNum,
      @NonNull TextView tvUpdate) {
    this.rootView = rootView;
    this.btnSignOut = btnSignOut;
    this.ivHead = ivHead;
    this.ivNotice = ivNotice;
    this.llMenu2 = llMenu2;
    this.llMenu3 = llMenu3;
    this.llMenu4 = llMenu4;
    this.llMenu5 = llMenu5;
    this.llMenu6 = llMenu6;
    this.llMenu7 = llMenu7;
    this.root = root;
    this.tvDay = tvDay;
    this.tvFlow = tvFlow;
    this.tvFlowDw = tvFlowDw;
    this.tvNickname = tvNickname;
    this.tvPageNum = tvPageNum;
    this.tvUpdate = tvUpdate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated tree gets no layout params from a container
   * and is not attached; the caller must add getRoot() itself.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always receives false, so parent only supplies layout params; attaching happens
   * solely through the explicit addView below. parent may be null only when attachToParent is
   * false, because addView is called on it otherwise.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the binding wraps the same root that is now a child of
    // parent.
    return bind(root);
  }

  /**
   * Works on any inflated tree shaped like fragment_me; rootView must be a RelativeLayout, or the
   * casts throw ClassCastException.
   */
  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a lookup returns null and break leaves the block, id
    // still holds the id that failed; checks run in this fixed order and stop at the first missing
    // view.
    missingId: {
      id = R.id.btn_sign_out;
      // findChildViewById returns null if no view under rootView has this id; the result is cast
      // to the declared type here, so a view of another class under this id throws
      // ClassCastException.
      TextView btnSignOut = ViewBindings.findChildViewById(rootView, id);
      if (btnSignOut == null) {
        break missingId;
      }

      id = R.id.iv_head;
      RoundedImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_notice;
      ImageView ivNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivNotice == null) {
        break missingId;
      }

      id = R.id.ll_menu2;
      LinearLayout llMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (llMenu2 == null) {
        break missingId;
      }

      id = R.id.ll_menu3;
      LinearLayout llMenu3 = ViewBindings.findChildViewById(rootView, id);
      if (llMenu3 == null) {
        break missingId;
      }

      id = R.id.ll_menu4;
      LinearLayout llMenu4 = ViewBindings.findChildViewById(rootView, id);
      if (llMenu4 == null) {
        break missingId;
      }

      id = R.id.ll_menu5;
      LinearLayout llMenu5 = ViewBindings.findChildViewById(rootView, id);
      if (llMenu5 == null) {
        break missingId;
      }

      id = R.id.ll_menu6;
      LinearLayout llMenu6 = ViewBindings.findChildViewById(rootView, id);
      if (llMenu6 == null) {
        break missingId;
      }

      id = R.id.ll_menu7;
      LinearLayout llMenu7 = ViewBindings.findChildViewById(rootView, id);
      if (llMenu7 == null) {
        break missingId;
      }

      // Needs no null check: it is the root itself, and the cast fails only if the layout's top
      // element is not a RelativeLayout.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_flow;
      TextView tvFlow = ViewBindings.findChildViewById(rootView, id);
      if (tvFlow == null) {
        break missingId;
      }

      id = R.id.tv_flow_dw;
      TextView tvFlowDw = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowDw == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_page_num;
      TextView tvPageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNum == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root goes in twice, as rootView and
      // as root.
      return new FragmentMeBinding((RelativeLayout) rootView, btnSignOut, ivHead, ivNotice,
          llMenu2, llMenu3, llMenu4, llMenu5, llMenu6, llMenu7, root, tvDay, tvFlow, tvFlowDw,
          tvNickname, tvPageNum, tvUpdate);
    }
    // Runs only after a break. Example: btn_sign_out and iv_head are found, iv_notice is not, so
    // id is R.id.iv_notice and getResourceName yields a package:type/entry name such as
    // cn.selnolin.cloud:id/iv_notice.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resolved name rather than the raw int, so the failing view can be
    // traced in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
