/*
 * Generated ButterKnife binder for NewNoteBookActivity that fills its two recyclers, the name
 * field and the back button, and sends back and confirm clicks to onViewClick. Binding uses the
 * window's decor view unless a source view is given, and each lookup fails if its view is missing.
 * unbind nulls the fields and detaches both click listeners, and it throws on a second call.
 */
package cn.selnolin.cloud.note;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;

public class NewNoteBookActivity_ViewBinding implements Unbinder {
  private NewNoteBookActivity target;

  private View view7f09016a;

  private View view7f0900ba;

  public NewNoteBookActivity_ViewBinding(NewNoteBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewNoteBookActivity_ViewBinding(final NewNoteBookActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerColor = Utils.findRequiredViewAsType(source, R.id.recycler_color, "field 'recyclerColor'", RecyclerView.class);
    // recycler_texture is a required view here, so any layout bound to NewNoteBookActivity must
    // contain it.
    target.recyclerTexture = Utils.findRequiredViewAsType(source, R.id.recycler_texture, "field 'recyclerTexture'", RecyclerView.class);
    target.noteName = Utils.findRequiredViewAsType(source, R.id.note_name, "field 'noteName'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f09016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClick'");
    view7f0900ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewNoteBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerColor = null;
    target.recyclerTexture = null;
    target.noteName = null;
    target.ivBack = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    view7f09016a.setOnClickListener(null);
    view7f09016a = null;
    view7f0900ba.setOnClickListener(null);
    view7f0900ba = null;
  }
}
