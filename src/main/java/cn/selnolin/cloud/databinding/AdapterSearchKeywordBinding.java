/*
 * Wraps the adapter_search_keyword layout, whose root view is itself a TextView. Both inflate
 * overloads end in bind. Bind does no child lookup and simply casts the root. As a result,
 * tvContent and getRoot return the same view.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.selnolin.cloud.R;

public final class AdapterSearchKeywordBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, because the layout is a single TextView with no children to search.
   */
  @NonNull
  public final TextView tvContent;

  private AdapterSearchKeywordBinding(@NonNull TextView rootView, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSearchKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params. Attaching happens below, so parent must be non-null
   * when attachToParent is true.
   */
  @NonNull
  public static AdapterSearchKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_search_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSearchKeywordBinding bind(@NonNull View rootView) {
    // The explicit null check throws a NullPointerException whose message is "rootView", before
    // any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a TextView. No id is checked, so any
    // TextView is accepted.
    TextView tvContent = (TextView) rootView;

    return new AdapterSearchKeywordBinding((TextView) rootView, tvContent);
  }
}
