/*
 * Binds prewivew_dialog_layout to final typed fields. This is a LinearLayout-rooted layout with a
 * title, two PhotoView and two WriteMatrixView widgets, a content container and two Buttons.
 * inflate builds the tree and passes it to bind, which finds each child by id in a fixed order and
 * throws naming the first one that is missing. The root is exposed both through getRoot and as the
 * public root field.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.view.photoview.PhotoView;
import cn.selnolin.support.optimize.WriteMatrixView;

public final class PrewivewDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final PhotoView photoImg;

  @NonNull
  public final PhotoView photoImg2;

  @NonNull
  public final Button positiveButton;

  /**
   * Same object as rootView and getRoot: bind casts the root here instead of looking up a child.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final WriteMatrixView writeMatrixView;

  @NonNull
  public final WriteMatrixView writeMatrixView2;

  /**
   * Reachable only from bind, which passes the root twice: once as rootView and once as root.
   */
  private PrewivewDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull Button negativeButton, @NonNull PhotoView photoImg,
      @NonNull PhotoView photoImg2, @NonNull Button positiveButton, @NonNull LinearLayout root,
      @NonNull TextView title, @NonNull WriteMatrixView writeMatrixView,
      @NonNull WriteMatrixView writeMatrixView2) {
    this.rootView = rootView;
    this.content = content;
    this.negativeButton = negativeButton;
    this.photoImg = photoImg;
    this.photoImg2 = photoImg2;
    this.positiveButton = positiveButton;
    this.root = root;
    this.title = title;
    this.writeMatrixView = writeMatrixView;
    this.writeMatrixView2 = writeMatrixView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrewivewDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrewivewDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. Attaching happens separately, and with
    // attachToParent true a null parent throws NullPointerException on addView.
    View root = inflater.inflate(R.layout.prewivew_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrewivewDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labelled block: a null lookup breaks out with id set to the view that was not found, and
    // only a complete set reaches the return.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.photo_img;
      // The lookup is typed by the assignment, so a view with this id that is not a PhotoView
      // causes ClassCastException, not the missing-view exception.
      PhotoView photoImg = ViewBindings.findChildViewById(rootView, id);
      if (photoImg == null) {
        break missingId;
      }

      id = R.id.photo_img2;
      PhotoView photoImg2 = ViewBindings.findChildViewById(rootView, id);
      if (photoImg2 == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // Sits between lookups but does not touch id. A root that is not a LinearLayout throws
      // ClassCastException here, after content, negativeButton, photo_img, photo_img2 and
      // positiveButton have been found.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.writeMatrixView;
      WriteMatrixView writeMatrixView = ViewBindings.findChildViewById(rootView, id);
      if (writeMatrixView == null) {
        break missingId;
      }

      id = R.id.writeMatrixView2;
      WriteMatrixView writeMatrixView2 = ViewBindings.findChildViewById(rootView, id);
      if (writeMatrixView2 == null) {
        break missingId;
      }

      // Only reached when all eight lookups returned views.
      return new PrewivewDialogLayoutBinding((LinearLayout) rootView, content, negativeButton,
          photoImg, photoImg2, positiveButton, root, title, writeMatrixView, writeMatrixView2);
    }
    // Names the failing id as a full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
