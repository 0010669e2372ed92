/*
 * Binds section_ex4_header, a RelativeLayout holding an arrow ImageView and a title TextView, to
 * typed references. inflate feeds the new tree to bind, which fails naming the first missing
 * child.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

public final class SectionEx4HeaderBinding implements ViewBinding {
  /**
   * Backs getRoot. The trailing underscore keeps it apart from the public rootView field, which
   * holds the same object.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ImageView imgArrow;

  /**
   * Same view as rootView_: bind casts the root once for each and passes both into the
   * constructor.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvTitle;

  private SectionEx4HeaderBinding(@NonNull RelativeLayout rootView_, @NonNull ImageView imgArrow,
      @NonNull RelativeLayout rootView, @NonNull TextView tvTitle) {
    this.rootView_ = rootView_;
    this.imgArrow = imgArrow;
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static SectionEx4HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionEx4HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters, and attaching requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.section_ex4_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionEx4HeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id naming that view, and the code after the block turns it
    // into the error message.
    missingId: {
      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      // Leaves id unchanged. A root that is not a RelativeLayout throws ClassCastException here,
      // after imgArrow was already found.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The first argument fills rootView_ and the third fills rootView. Both are the same root,
      // so their order has no visible effect.
      return new SectionEx4HeaderBinding((RelativeLayout) rootView, imgArrow, rootView_, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
