/*
 * Wires the activity's view fields to the views under a given root, attaches click handlers, and
 * undoes both in unbind. The constructor looks up each id once and throws if an id is absent or of
 * the wrong type. It stores each view in the target's field, and for clickable ids it also keeps a
 * private reference so the listener can be removed later. Every click listener forwards to the
 * single target.onClick, passing the tapped view. unbind may run only once after binding, and it
 * leaves the target's bound fields null.
 */
package cn.selnolin.cloud.note;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the views of activity_notebook_detail to NoteBookDetailActivity and routes the back
 * button, the batch menu, the select buttons and the new-page button to its onClick.
 */
public class NoteBookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a second call.
   */
  private NoteBookDetailActivity target;

  /**
   * The private view fields below keep the clickable views so unbind can detach their listeners,
   * including iv_back, which has no field on the target.
   */
  private View viewIvBack;

  private View viewLlExportPic;

  private View viewLlExportLongPic;

  private View viewLlExport;

  private View viewLlMerge;

  private View viewLlDelete;

  private View viewNewNote;

  private View viewTvAllSelect;

  private View viewTvComplie;

  private View viewLlMoveTo;

  public NoteBookDetailActivity_ViewBinding(NoteBookDetailActivity target) {
    // Looks up the views in the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view that contains the layout's ids; it is used only for lookups in this
   * constructor and is not kept.
   */
  public NoteBookDetailActivity_ViewBinding(final NoteBookDetailActivity target, View source) {
    // Set first, because the lookups that follow write straight into target's fields.
    this.target = target;

    // Reused for each clickable view. The view is found untyped first, so the same reference can
    // be stored both in the target field and in this class.
    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // missing or the view is not of the given class.
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_note_data, "field 'rlNoData'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", AppCompatTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.new_note, "field 'btnNewNote' and method 'onClick'");
    // castView fails the same way if the view at new_note is not a CircleImageView.
    target.btnNewNote = Utils.castView(view, R.id.new_note, "field 'btnNewNote'", CircleImageView.class);
    viewNewNote = view;
    // The debouncing listener drops a second tap that follows too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClick receives the tapped view, which is the only thing that tells the ten buttons
        // apart, since they share one handler.
        target.onClick(v);
      }
    });
    // Views bound with findRequiredViewAsType alone, such as refresh and all_select_ll, are fields
    // only; their clicks are not routed here.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.all_select_ll = Utils.findRequiredViewAsType(source, R.id.all_select_ll, "field 'all_select_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_complie, "field 'tv_complie' and method 'onClick'");
    target.tv_complie = Utils.castView(view, R.id.tv_complie, "field 'tv_complie'", TextView.class);
    viewTvComplie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each batch action below is bound as an icon, a background and a clickable row; only the row
    // gets a listener.
    target.exportImgImg = Utils.findRequiredViewAsType(source, R.id.export_img_img, "field 'exportImgImg'", ImageView.class);
    target.exportImgBg = Utils.findRequiredViewAsType(source, R.id.export_img_bg, "field 'exportImgBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_export_pic, "field 'll_export_pic' and method 'onClick'");
    target.ll_export_pic = Utils.castView(view, R.id.ll_export_pic, "field 'll_export_pic'", LinearLayout.class);
    viewLlExportPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.exportLongImg = Utils.findRequiredViewAsType(source, R.id.export_long_img, "field 'exportLongImg'", ImageView.class);
    target.exportLongBg = Utils.findRequiredViewAsType(source, R.id.export_long_bg, "field 'exportLongBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_export_long_pic, "field 'll_export_long_pic' and method 'onClick'");
    target.ll_export_long_pic = Utils.castView(view, R.id.ll_export_long_pic, "field 'll_export_long_pic'", LinearLayout.class);
    viewLlExportLongPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.exportPdfImg = Utils.findRequiredViewAsType(source, R.id.export_pdf_img, "field 'exportPdfImg'", ImageView.class);
    target.exportPdfBg = Utils.findRequiredViewAsType(source, R.id.export_pdf_bg, "field 'exportPdfBg'", ImageView.class);
    // ll_export is the row paired with the pdf icon and background above.
    view = Utils.findRequiredView(source, R.id.ll_export, "field 'll_export' and method 'onClick'");
    target.ll_export = Utils.castView(view, R.id.ll_export, "field 'll_export'", LinearLayout.class);
    viewLlExport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mergeImg = Utils.findRequiredViewAsType(source, R.id.merge_img, "field 'mergeImg'", ImageView.class);
    target.mergeBg = Utils.findRequiredViewAsType(source, R.id.merge_bg, "field 'mergeBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_merge, "field 'll_merge' and method 'onClick'");
    target.ll_merge = Utils.castView(view, R.id.ll_merge, "field 'll_merge'", LinearLayout.class);
    viewLlMerge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.delImg = Utils.findRequiredViewAsType(source, R.id.del_img, "field 'delImg'", ImageView.class);
    target.delBg = Utils.findRequiredViewAsType(source, R.id.del_bg, "field 'delBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'll_delete' and method 'onClick'");
    target.ll_delete = Utils.castView(view, R.id.ll_delete, "field 'll_delete'", LinearLayout.class);
    viewLlDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_choose is bound as a field only, with no listener.
    target.ll_choose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'll_choose'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tv_all_select' and method 'onClick'");
    target.tv_all_select = Utils.castView(view, R.id.tv_all_select, "field 'tv_all_select'", TextView.class);
    viewTvAllSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.moveImg = Utils.findRequiredViewAsType(source, R.id.move_img, "field 'moveImg'", ImageView.class);
    target.moveBg = Utils.findRequiredViewAsType(source, R.id.move_bg, "field 'moveBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_move_to, "field 'll_move_to' and method 'onClick'");
    target.ll_move_to = Utils.castView(view, R.id.ll_move_to, "field 'll_move_to'", LinearLayout.class);
    viewLlMoveTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_back is bound only to the method, so the target gets no field for it and viewIvBack is
    // the only reference kept.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the check and the nulling below still
    // reach the activity.
    NoteBookDetailActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first is what makes a second call hit the check above.
    this.target = null;

    // Nulling the target's fields drops its references to the view tree; calling a method on any
    // of them after unbind throws NullPointerException.
    target.rlNoData = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.btnNewNote = null;
    target.refresh = null;
    target.all_select_ll = null;
    target.tv_complie = null;
    target.exportImgImg = null;
    target.exportImgBg = null;
    target.ll_export_pic = null;
    target.exportLongImg = null;
    target.exportLongBg = null;
    target.ll_export_long_pic = null;
    target.exportPdfImg = null;
    target.exportPdfBg = null;
    target.ll_export = null;
    target.mergeImg = null;
    target.mergeBg = null;
    target.ll_merge = null;
    target.delImg = null;
    target.delBg = null;
    target.ll_delete = null;
    target.ll_choose = null;
    target.tv_all_select = null;
    target.moveImg = null;
    target.moveBg = null;
    target.ll_move_to = null;

    // Each listener is an anonymous class holding target, so the views would otherwise keep the
    // activity reachable; detaching them also stops taps from reaching onClick.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlExportPic.setOnClickListener(null);
    viewLlExportPic = null;
    viewLlExportLongPic.setOnClickListener(null);
    viewLlExportLongPic = null;
    viewLlExport.setOnClickListener(null);
    viewLlExport = null;
    viewLlMerge.setOnClickListener(null);
    viewLlMerge = null;
    viewLlDelete.setOnClickListener(null);
    viewLlDelete = null;
    viewNewNote.setOnClickListener(null);
    viewNewNote = null;
    viewTvAllSelect.setOnClickListener(null);
    viewTvAllSelect = null;
    viewTvComplie.setOnClickListener(null);
    viewTvComplie = null;
    viewLlMoveTo.setOnClickListener(null);
    // After this the binding holds no views and no target.
    viewLlMoveTo = null;
  }
}
