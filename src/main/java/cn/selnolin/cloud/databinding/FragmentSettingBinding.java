/*
 * Binds the four Button children of the fragment_setting layout to final fields. inflate builds
 * the tree from R.layout.fragment_setting and passes its root to bind. bind finds each button by
 * id in order and throws, naming the first missing one, before any instance is made.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

/**
 * 此类由其resources目录中的布局文件生成。
 */
@SuppressWarnings("unused")
public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btAssist;

  @NonNull
  public final Button btLine;

  @NonNull
  public final Button btPoint;

  @NonNull
  public final Button btPressure;

  /**
   * Private, so instances come only from bind with all four buttons non-null.
   */
  private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull Button btAssist,
      @NonNull Button btLine, @NonNull Button btPoint, @NonNull Button btPressure) {
    this.rootView = rootView;
    this.btAssist = btAssist;
    this.btLine = btLine;
    this.btPoint = btPoint;
    this.btPressure = btPressure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and false: no container layout params and no attach.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false, so parent only gives layout params, and attaching happens
   * through addView. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout for the cast at construction to succeed.
   */
  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so on a break it names the first button not found.
    missingId: {
      id = R.id.bt_assist;
      Button btAssist = ViewBindings.findChildViewById(rootView, id);
      if (btAssist == null) {
        break missingId;
      }

      id = R.id.bt_line;
      Button btLine = ViewBindings.findChildViewById(rootView, id);
      if (btLine == null) {
        break missingId;
      }

      id = R.id.bt_point;
      Button btPoint = ViewBindings.findChildViewById(rootView, id);
      if (btPoint == null) {
        break missingId;
      }

      id = R.id.bt_pressure;
      Button btPressure = ViewBindings.findChildViewById(rootView, id);
      if (btPressure == null) {
        break missingId;
      }

      // Reached only when bt_assist, bt_line, bt_point and bt_pressure are all present.
      return new FragmentSettingBinding((LinearLayout) rootView, btAssist, btLine, btPoint,
          btPressure);
    }
    // Example: if bt_line is missing, id is R.id.bt_line and the message ends with its resolved
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
