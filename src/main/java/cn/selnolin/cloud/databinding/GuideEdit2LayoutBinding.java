/*
 * Binds the guide_edit2_layout tree to one final View field. inflate builds the tree from
 * R.layout.guide_edit2_layout and passes its root to bind. bind throws, naming rectangle_7, if
 * that child is missing.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

/**
 * 此类由其resources目录中的布局文件生成。
 */
@SuppressWarnings("unused")
public final class GuideEdit2LayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Uses the same id, rectangle_7, as GuideEdit1LayoutBinding, but is found only within this
   * binding's own tree.
   */
  @NonNull
  public final View rectangle7;

  private GuideEdit2LayoutBinding(@NonNull RelativeLayout rootView, @NonNull View rectangle7) {
    this.rootView = rootView;
    this.rectangle7 = rectangle7;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideEdit2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false, and attaching is done only through addView; parent must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static GuideEdit2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide_edit2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, or the cast at construction throws.
   */
  @NonNull
  public static GuideEdit2LayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.

    int id;
    // With one lookup, a break always leaves id equal to R.id.rectangle_7.
    missingId: {
      id = R.id.rectangle_7;
      View rectangle7 = ViewBindings.findChildViewById(rootView, id);
      if (rectangle7 == null) {
        break missingId;
      }

      return new GuideEdit2LayoutBinding((RelativeLayout) rootView, rectangle7);
    }
    // Reached only when rectangle_7 is missing from this tree; its resolved resource name goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
