/*
 * Gives typed access to the views of the activity_version layout: a RoundImageView, a TittleBar
 * and two TextViews under a LinearLayout root. The inflate overloads create the tree and send it
 * to bind. Bind finds the four children in a fixed order and constructs the instance only when all
 * exist. A missing child ends binding with an exception naming its id.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.view.RoundImageView;
import cn.selnolin.cloud.view.TittleBar;

public final class ActivityVersionBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView ivBg;

  @NonNull
  public final TittleBar title;

  @NonNull
  public final TextView versionNew;

  @NonNull
  public final TextView versionNow;

  private ActivityVersionBinding(@NonNull LinearLayout rootView, @NonNull RoundImageView ivBg,
      @NonNull TittleBar title, @NonNull TextView versionNew, @NonNull TextView versionNow) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.title = title;
    this.versionNew = versionNew;
    this.versionNow = versionNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root has no container layout params.
   */
  @NonNull
  public static ActivityVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVersionBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that after a break it names the absent view. For example, if
    // version_new is absent, the message names version_new and version_now is never checked.
    int id;
    missingId: {
      id = R.id.iv_bg;
      RoundImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.title;
      TittleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.version_new;
      TextView versionNew = ViewBindings.findChildViewById(rootView, id);
      if (versionNew == null) {
        break missingId;
      }

      id = R.id.version_now;
      TextView versionNow = ViewBindings.findChildViewById(rootView, id);
      if (versionNow == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups pass. A root that is not a LinearLayout
      // throws ClassCastException.
      return new ActivityVersionBinding((LinearLayout) rootView, ivBg, title, versionNew,
          versionNow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
