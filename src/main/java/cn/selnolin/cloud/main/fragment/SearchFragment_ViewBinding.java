/*
 * Finds each view of the search fragment's layout by id under the given source view and stores it
 * straight into SearchFragment's fields. Among them are the search box, the result list, the
 * catalog radio buttons, the history flow layouts, and an icon and a background image for each
 * batch action. Eight views, the cancel and clear buttons and six batch actions, get a debouncing
 * listener that passes the tapped view to target.onClick and are also held in this binder's
 * fields. unbind reverses both steps once: it nulls the fragment's fields and then detaches the
 * eight listeners.
 */
package cn.selnolin.cloud.main.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;

import com.example.library.AutoFlowLayout;

/**
 * Binds the views of fragment_search to SearchFragment and routes the search bar buttons and
 * the batch menu to its onClick.
 */
public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null here is what makes a second unbind throw.
   */
  private SearchFragment target;

  /**
   * Listener holders only: unbind reads these eight fields to detach the listeners the constructor
   * set.
   */
  private View viewTvCancel;

  private View viewIvClear;

  private View viewLlExport;

  private View viewLlMoveTo;

  private View viewLlDelete;

  private View viewLlExportLongPic;

  private View viewLlExportPic;

  private View viewLlMerge;

  /**
   * target is final because each anonymous listener captures it; all lookups search source, so
   * every id must exist beneath it.
   */
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    // One scratch reference serves all eight clickable views in turn.
    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // The search box is bound as a field only, with no listener from this binder.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // findRequiredView returns an untyped View, so the same reference can go both to the field,
    // after castView checks that it is a TextView, and to the listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    // The debouncing listener drops a second tap that follows too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each of the eight listeners forwards to this same onClick, so SearchFragment has to
        // branch on v's id.
        target.onClick(v);
      }
    });
    // historyview, date_view and ll_choose are bound as plain LinearLayout or RelativeLayout
    // fields with no listener.
    target.historyview = Utils.findRequiredViewAsType(source, R.id.historyview, "field 'historyview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_export, "field 'll_export' and method 'onClick'");
    target.ll_export = Utils.castView(view, R.id.ll_export, "field 'll_export'", LinearLayout.class);
    viewLlExport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_merge is wired before ll_delete and ll_move_to; the order of the lookups does not matter,
    // as none depends on another.
    view = Utils.findRequiredView(source, R.id.ll_merge, "field 'll_merge' and method 'onClick'");
    target.ll_merge = Utils.castView(view, R.id.ll_merge, "field 'll_merge'", LinearLayout.class);
    viewLlMerge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.date_view = Utils.findRequiredViewAsType(source, R.id.date_view, "field 'date_view'", RelativeLayout.class);
    target.ll_choose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'll_choose'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'll_delete' and method 'onClick'");
    target.ll_delete = Utils.castView(view, R.id.ll_delete, "field 'll_delete'", LinearLayout.class);
    viewLlDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llSearchEmpty = Utils.findRequiredViewAsType(source, R.id.ll_search_empty, "field 'llSearchEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_move_to, "field 'll_move_to' and method 'onClick'");
    target.ll_move_to = Utils.castView(view, R.id.ll_move_to, "field 'll_move_to'", LinearLayout.class);
    viewLlMoveTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_export_long_pic, "field 'll_export_long_pic' and method 'onClick'");
    target.ll_export_long_pic = Utils.castView(view, R.id.ll_export_long_pic, "field 'll_export_long_pic'", LinearLayout.class);
    viewLlExportLongPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_export_pic, "field 'll_export_pic' and method 'onClick'");
    target.ll_export_pic = Utils.castView(view, R.id.ll_export_pic, "field 'll_export_pic'", LinearLayout.class);
    viewLlExportPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_clear becomes both the ivClear field and a click source; castView throws if the view is
    // not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    viewIvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field rgCatalog is filled from id group_catalog; a rename on either side must keep this
    // pair in step.
    target.rgCatalog = Utils.findRequiredViewAsType(source, R.id.group_catalog, "field 'rgCatalog'", RadioGroup.class);
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", RadioButton.class);
    target.rbNoteBook = Utils.findRequiredViewAsType(source, R.id.rb_notebook, "field 'rbNoteBook'", RadioButton.class);
    target.rbNotePage = Utils.findRequiredViewAsType(source, R.id.rb_note_page, "field 'rbNotePage'", RadioButton.class);
    // AutoFlowLayout comes from a library, so the layout must use that class for the cast to
    // succeed.
    target.history_fl = Utils.findRequiredViewAsType(source, R.id.history_fl, "field 'history_fl'", AutoFlowLayout.class);
    target.history_fl2 = Utils.findRequiredViewAsType(source, R.id.history_fl2, "field 'history_fl2'", AutoFlowLayout.class);
    // Each batch action has an img and a bg ImageView, bound here as plain fields with no
    // listener; the clicks go to the ll_ containers above.
    target.exportImgImg = Utils.findRequiredViewAsType(source, R.id.export_img_img, "field 'exportImgImg'", ImageView.class);
    target.exportImgBg = Utils.findRequiredViewAsType(source, R.id.export_img_bg, "field 'exportImgBg'", ImageView.class);
    target.exportLongImg = Utils.findRequiredViewAsType(source, R.id.export_long_img, "field 'exportLongImg'", ImageView.class);
    target.exportLongBg = Utils.findRequiredViewAsType(source, R.id.export_long_bg, "field 'exportLongBg'", ImageView.class);
    target.exportPdfImg = Utils.findRequiredViewAsType(source, R.id.export_pdf_img, "field 'exportPdfImg'", ImageView.class);
    target.exportPdfBg = Utils.findRequiredViewAsType(source, R.id.export_pdf_bg, "field 'exportPdfBg'", ImageView.class);
    target.moveImg = Utils.findRequiredViewAsType(source, R.id.move_img, "field 'moveImg'", ImageView.class);
    target.moveBg = Utils.findRequiredViewAsType(source, R.id.move_bg, "field 'moveBg'", ImageView.class);
    target.mergeImg = Utils.findRequiredViewAsType(source, R.id.merge_img, "field 'mergeImg'", ImageView.class);
    target.mergeBg = Utils.findRequiredViewAsType(source, R.id.merge_bg, "field 'mergeBg'", ImageView.class);
    target.delImg = Utils.findRequiredViewAsType(source, R.id.del_img, "field 'delImg'", ImageView.class);
    target.delBg = Utils.findRequiredViewAsType(source, R.id.del_bg, "field 'delBg'", ImageView.class);
    // clean_tw, guess_rl and guessTw close the bindings; unlike the batch rows, none of them gets
    // a listener here.
    target.clean_tw = Utils.findRequiredViewAsType(source, R.id.clean_tw, "field 'clean_tw'", TextView.class);
    target.guess_rl = Utils.findRequiredViewAsType(source, R.id.guess_rl, "field 'guess_rl'", RelativeLayout.class);
    target.guessTw = Utils.findRequiredViewAsType(source, R.id.guess_tw, "field 'guessTw'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call fails at the guard instead of nulling
    // twice.
    this.target = null;

    // After this the fragment's view fields are all null; code that runs later must check them or
    // not run.
    target.rvList = null;
    target.etSearch = null;
    target.tvCancel = null;
    target.historyview = null;
    target.ll_export = null;
    target.ll_merge = null;
    target.date_view = null;
    target.ll_choose = null;
    target.ll_delete = null;
    target.llSearchEmpty = null;
    target.ll_move_to = null;
    target.ll_export_long_pic = null;
    target.ll_export_pic = null;
    target.ivClear = null;
    target.rgCatalog = null;
    target.rbAll = null;
    target.rbNoteBook = null;
    target.rbNotePage = null;
    target.history_fl = null;
    target.history_fl2 = null;
    target.exportImgImg = null;
    target.exportImgBg = null;
    target.exportLongImg = null;
    target.exportLongBg = null;
    target.exportPdfImg = null;
    target.exportPdfBg = null;
    target.moveImg = null;
    target.moveBg = null;
    target.mergeImg = null;
    target.mergeBg = null;
    target.delImg = null;
    target.delBg = null;
    target.clean_tw = null;
    target.guess_rl = null;
    target.guessTw = null;

    // Detaches each listener the constructor set, dropping its hold on the fragment, then forgets
    // the view; this can follow the field clearing because it uses only this binder's own
    // references.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewLlExport.setOnClickListener(null);
    viewLlExport = null;
    viewLlMoveTo.setOnClickListener(null);
    viewLlMoveTo = null;
    viewLlDelete.setOnClickListener(null);
    viewLlDelete = null;
    viewLlExportLongPic.setOnClickListener(null);
    viewLlExportLongPic = null;
    viewLlExportPic.setOnClickListener(null);
    viewLlExportPic = null;
    // Detach order need not match the constructor's order, since each view's listener is
    // independent of the others.
    viewLlMerge.setOnClickListener(null);
    viewLlMerge = null;
  }
}
