/*
 * Binds the views of the trim-video layout. `inflate` builds the view tree from the layout
 * resource and passes its root to `bind`. `bind` looks up every required child by ID and stores it
 * in a public final field, so callers reach each view without repeated lookups. `bind` needs the
 * root to be a `LinearLayout`, because it casts it. If a child cannot be found, `bind` throws and
 * names the first missing ID. An instance only holds references to the views and keeps no other
 * state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

public final class LibVideoEidtActivityTrimVideoBinding implements ViewBinding {
  /**
   * Root of the inflated tree, handed out through `getRoot` as required by `ViewBinding`.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView activityTrimVideoCancel;

  @NonNull
  public final ImageView activityTrimVideoConfirm;

  @NonNull
  public final LinearLayout activityTrimVideoContent;

  @NonNull
  public final LinearLayout idSeekBarLayout;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RelativeLayout layoutSurfaceView;

  @NonNull
  public final LinearLayout llTrimContainer;

  @NonNull
  public final LinearLayout llTrimTab;

  @NonNull
  public final ImageView positionIcon;

  @NonNull
  public final TextView videoShootTip;

  @NonNull
  public final RecyclerView videoThumbListview;

  @NonNull
  public final View viewTrimIndicator;

  /**
   * Private, so instances come only from `bind`, which has already checked each argument for null
   * before calling it.
   */
  private LibVideoEidtActivityTrimVideoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityTrimVideoCancel, @NonNull ImageView activityTrimVideoConfirm,
      @NonNull LinearLayout activityTrimVideoContent, @NonNull LinearLayout idSeekBarLayout,
      @NonNull LinearLayout layout, @NonNull RelativeLayout layoutSurfaceView,
      @NonNull LinearLayout llTrimContainer, @NonNull LinearLayout llTrimTab,
      @NonNull ImageView positionIcon, @NonNull TextView videoShootTip,
      @NonNull RecyclerView videoThumbListview, @NonNull View viewTrimIndicator) {
    this.rootView = rootView;
    this.activityTrimVideoCancel = activityTrimVideoCancel;
    this.activityTrimVideoConfirm = activityTrimVideoConfirm;
    this.activityTrimVideoContent = activityTrimVideoContent;
    this.idSeekBarLayout = idSeekBarLayout;
    this.layout = layout;
    this.layoutSurfaceView = layoutSurfaceView;
    this.llTrimContainer = llTrimContainer;
    this.llTrimTab = llTrimTab;
    this.positionIcon = positionIcon;
    this.videoShootTip = videoShootTip;
    this.videoThumbListview = videoThumbListview;
    this.viewTrimIndicator = viewTrimIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibVideoEidtActivityTrimVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's XML layout params are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibVideoEidtActivityTrimVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when a parent is given. The parent only
    // supplies layout params, and attaching is done explicitly below, so the inflated root, not
    // the parent, is what reaches `bind`.
    View root = inflater.inflate(R.layout.lib_video_eidt_activity_trim_video, parent, false);
    // When `attachToParent` is true, `parent` must be non-null despite its `@Nullable` annotation,
    // or `addView` throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibVideoEidtActivityTrimVideoBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break the error message names the view
    // that failed.
    int id;
    // Labeled block: any failed lookup breaks to the throw below it, and reaching the return means
    // all twelve children were found. Lookups run in a fixed order, so if several views are
    // missing only the earliest one is reported. For example, if `layout_surface_view` is absent,
    // the first five checks pass and the sixth breaks with `id` still holding
    // `R.id.layout_surface_view`.
    missingId: {
      id = R.id.activity_trim_video_cancel;
      // `findChildViewById` searches the descendants of `rootView`. The result takes the type of
      // the variable it is assigned to.
      ImageView activityTrimVideoCancel = ViewBindings.findChildViewById(rootView, id);
      if (activityTrimVideoCancel == null) {
        break missingId;
      }

      id = R.id.activity_trim_video_confirm;
      ImageView activityTrimVideoConfirm = ViewBindings.findChildViewById(rootView, id);
      if (activityTrimVideoConfirm == null) {
        break missingId;
      }

      id = R.id.activity_trim_video_content;
      LinearLayout activityTrimVideoContent = ViewBindings.findChildViewById(rootView, id);
      if (activityTrimVideoContent == null) {
        break missingId;
      }

      id = R.id.id_seekBarLayout;
      LinearLayout idSeekBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (idSeekBarLayout == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layout_surface_view;
      RelativeLayout layoutSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (layoutSurfaceView == null) {
        break missingId;
      }

      id = R.id.ll_trim_container;
      LinearLayout llTrimContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTrimContainer == null) {
        break missingId;
      }

      id = R.id.ll_trim_tab;
      LinearLayout llTrimTab = ViewBindings.findChildViewById(rootView, id);
      if (llTrimTab == null) {
        break missingId;
      }

      id = R.id.positionIcon;
      ImageView positionIcon = ViewBindings.findChildViewById(rootView, id);
      if (positionIcon == null) {
        break missingId;
      }

      id = R.id.video_shoot_tip;
      TextView videoShootTip = ViewBindings.findChildViewById(rootView, id);
      if (videoShootTip == null) {
        break missingId;
      }

      id = R.id.video_thumb_listview;
      RecyclerView videoThumbListview = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbListview == null) {
        break missingId;
      }

      id = R.id.view_trim_indicator;
      View viewTrimIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewTrimIndicator == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a `LinearLayout`; any other root type
      // fails here with a `ClassCastException`.
      return new LibVideoEidtActivityTrimVideoBinding((LinearLayout) rootView,
          activityTrimVideoCancel, activityTrimVideoConfirm, activityTrimVideoContent,
          idSeekBarLayout, layout, layoutSurfaceView, llTrimContainer, llTrimTab, positionIcon,
          videoShootTip, videoThumbListview, viewTrimIndicator);
    }
    // Converts the numeric ID into its resource name, so the message is readable rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never gets a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
