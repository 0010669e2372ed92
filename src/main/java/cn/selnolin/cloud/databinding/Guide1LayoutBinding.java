/*
 * Binds the guide1_layout tree to two final fields, one of them typed as a plain View. inflate
 * builds the tree from R.layout.guide1_layout and hands its root to bind. bind checks both
 * children and throws, naming the first one missing.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

/**
 * 此类由其resources目录中的布局文件生成。
 */
@SuppressWarnings("unused")
public final class Guide1LayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as View, so any view class under rectangle_7 is accepted without a ClassCastException.
   */
  @NonNull
  public final View rectangle7;

  @NonNull
  public final TextView someId;

  private Guide1LayoutBinding(@NonNull RelativeLayout rootView, @NonNull View rectangle7,
      @NonNull TextView someId) {
    this.rootView = rootView;
    this.rectangle7 = rectangle7;
    this.someId = someId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and false, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static Guide1LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false, and attaching happens only through addView; parent must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static Guide1LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide1_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout; rectangle_7 is looked up first, then some_id.
   */
  @NonNull
  public static Guide1LayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a break, id holds whichever of the two ids was not found, and that id names the view in
    // the exception.
    missingId: {
      id = R.id.rectangle_7;
      View rectangle7 = ViewBindings.findChildViewById(rootView, id);
      if (rectangle7 == null) {
        break missingId;
      }

      id = R.id.some_id;
      TextView someId = ViewBindings.findChildViewById(rootView, id);
      if (someId == null) {
        break missingId;
      }

      return new Guide1LayoutBinding((RelativeLayout) rootView, rectangle7, someId);
    }
    // Example: rectangle_7 is present but some_id is not, so id is R.id.some_id and its resolved
    // name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
