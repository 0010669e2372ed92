/*
 * Gives typed access to the views of the activity_set_reading_pwd layout, which has a LinearLayout
 * root. The inflate overloads create the tree and pass it to bind. Bind finds seven children by id
 * in a fixed order and constructs the instance only when all of them exist. Unlike the other
 * layouts with a root field, this class exposes the root only through getRoot.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.view.EmojiEditText;
import cn.selnolin.cloud.view.TittleBar;

public final class ActivitySetReadingPwdBinding implements ViewBinding {
  /**
   * Root of the bound tree. There is no separate public root field, so getRoot is the only way to
   * reach it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDone;

  /**
   * The view found under et_pwd must be an EmojiEditText. A different class makes the assignment
   * in bind throw ClassCastException.
   */
  @NonNull
  public final EmojiEditText etPwd;

  @NonNull
  public final EmojiEditText etPwdAgain;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDeleteAgain;

  @NonNull
  public final ImageView ivTouchId;

  @NonNull
  public final TittleBar title;

  private ActivitySetReadingPwdBinding(@NonNull LinearLayout rootView, @NonNull Button btnDone,
      @NonNull EmojiEditText etPwd, @NonNull EmojiEditText etPwdAgain, @NonNull ImageView ivDelete,
      @NonNull ImageView ivDeleteAgain, @NonNull ImageView ivTouchId,
      @NonNull TittleBar title) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.etPwd = etPwd;
    this.etPwdAgain = etPwdAgain;
    this.ivDelete = ivDelete;
    this.ivDeleteAgain = ivDeleteAgain;
    this.ivTouchId = ivTouchId;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivitySetReadingPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetReadingPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater choose layout params for the root. Attaching happens
    // separately below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_set_reading_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetReadingPwdBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after an early break it names the first child that was
    // absent. For example, if et_pwd_again is absent, the message names et_pwd_again and the later
    // ids are never checked.
    int id;
    missingId: {
      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EmojiEditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.et_pwd_again;
      EmojiEditText etPwdAgain = ViewBindings.findChildViewById(rootView, id);
      if (etPwdAgain == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_delete_again;
      ImageView ivDeleteAgain = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteAgain == null) {
        break missingId;
      }

      id = R.id.iv_touch_id;
      ImageView ivTouchId = ViewBindings.findChildViewById(rootView, id);
      if (ivTouchId == null) {
        break missingId;
      }

      id = R.id.title;
      TittleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only here, after all seven lookups succeed. A root that is not a
      // LinearLayout throws ClassCastException at this point.
      return new ActivitySetReadingPwdBinding((LinearLayout) rootView, btnDone, etPwd, etPwdAgain,
          ivDelete, ivDeleteAgain, ivTouchId, title);
    }
    // Resolves the failed id to its resource name so the NullPointerException message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
