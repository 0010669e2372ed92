/*
 * Binds the views of the add-text screen. `inflate` creates the layout, and `bind` resolves five
 * required children by ID into public final fields. The root must be a `RelativeLayout`, because
 * `bind` casts it. A missing child stops binding with an exception that names its resource. The
 * instance only holds view references.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.ffmpeg.editwidget.addtext.widget.AddTxtIMGView;
import cn.selnolin.cloud.ffmpeg.editwidget.addtext.widget.AddTxtVideoCusLinear;

public final class LibVideoEidtActivityVideoAddTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addTextCancel;

  @NonNull
  public final TextView addTextConfirm;

  @NonNull
  public final LinearLayout videoAddTextContent;

  @NonNull
  public final AddTxtIMGView videoAddTextFontEdittx;

  @NonNull
  public final AddTxtVideoCusLinear videoAddTextFontRoot;

  private LibVideoEidtActivityVideoAddTextBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addTextCancel, @NonNull TextView addTextConfirm,
      @NonNull LinearLayout videoAddTextContent, @NonNull AddTxtIMGView videoAddTextFontEdittx,
      @NonNull AddTxtVideoCusLinear videoAddTextFontRoot) {
    this.rootView = rootView;
    this.addTextCancel = addTextCancel;
    this.addTextConfirm = addTextConfirm;
    this.videoAddTextContent = videoAddTextContent;
    this.videoAddTextFontEdittx = videoAddTextFontEdittx;
    this.videoAddTextFontRoot = videoAddTextFontRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibVideoEidtActivityVideoAddTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibVideoEidtActivityVideoAddTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so that `bind` always receives the inflated root
    // and never the parent.
    View root = inflater.inflate(R.layout.lib_video_eidt_activity_video_add_text, parent, false);
    // A true flag with a null parent fails at `addView`.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibVideoEidtActivityVideoAddTextBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets `id` before searching. A null result breaks out of the block with that ID
    // kept, and the throw after the block reports it. For example, if `add_text_confirm` is
    // missing, `add_text_cancel` is found and the second check breaks with `id` equal to
    // `R.id.add_text_confirm`.
    missingId: {
      id = R.id.add_text_cancel;
      TextView addTextCancel = ViewBindings.findChildViewById(rootView, id);
      if (addTextCancel == null) {
        break missingId;
      }

      id = R.id.add_text_confirm;
      TextView addTextConfirm = ViewBindings.findChildViewById(rootView, id);
      if (addTextConfirm == null) {
        break missingId;
      }

      id = R.id.video_add_text_content;
      LinearLayout videoAddTextContent = ViewBindings.findChildViewById(rootView, id);
      if (videoAddTextContent == null) {
        break missingId;
      }

      id = R.id.video_add_text_font_edittx;
      // The found view is assigned as the custom type declared for this field, so the view in the
      // layout must be of that class.
      AddTxtIMGView videoAddTextFontEdittx = ViewBindings.findChildViewById(rootView, id);
      if (videoAddTextFontEdittx == null) {
        break missingId;
      }

      id = R.id.video_add_text_font_root;
      AddTxtVideoCusLinear videoAddTextFontRoot = ViewBindings.findChildViewById(rootView, id);
      if (videoAddTextFontRoot == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new LibVideoEidtActivityVideoAddTextBinding((RelativeLayout) rootView, addTextCancel,
          addTextConfirm, videoAddTextContent, videoAddTextFontEdittx, videoAddTextFontRoot);
    }
    // Turns the failed ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
