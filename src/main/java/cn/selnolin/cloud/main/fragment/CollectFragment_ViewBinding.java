/*
 * The constructor finds each view of CollectFragment in source and stores it in the fragment's
 * fields. For nine clickable views it also keeps a private reference and installs a debouncing
 * listener that forwards to target.onClick. unbind undoes this: it nulls every fragment field the
 * constructor set, then removes and drops each listener. Those private references let unbind reach
 * the listeners after the fragment fields are gone; iv_back has no fragment field at all.
 */
package cn.selnolin.cloud.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;

/**
 * Binds the views of activity_collect to CollectFragment and routes the batch menu, the
 * select buttons and iv_back to its onClick.
 */
public class CollectFragment_ViewBinding implements Unbinder {
  /**
   * Holds a value from construction until unbind, which relies on its null value to detect a
   * repeated call.
   */
  private CollectFragment target;

  private View viewLlMoveTo;

  private View viewLlMerge;

  private View viewLlExport;

  private View viewLlExportPic;

  private View viewLlExportLongPic;

  private View viewLlDelete;

  private View viewTvComplie;

  /**
   * iv_back has no fragment field, so this is the only handle that unbind has on its listener.
   */
  private View viewIvBack;

  private View viewTvAllSelect;

  public CollectFragment_ViewBinding(final CollectFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_note_data, "field 'rlNoData'", RelativeLayout.class);
    target.ivNodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNodata'", ImageView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    target.ll_choose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'll_choose'", LinearLayout.class);
    // Clickable views are looked up untyped first, so one View serves both the cast into the field
    // and the listener; the description also names the method for the missing-view error.
    view = Utils.findRequiredView(source, R.id.ll_move_to, "field 'll_move_to' and method 'onClick'");
    target.ll_move_to = Utils.castView(view, R.id.ll_move_to, "field 'll_move_to'", LinearLayout.class);
    viewLlMoveTo = view;
    // The debouncing listener drops a second tap that follows too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same onClick, so anything that tells the buttons apart has to
        // use v, such as its id.
        target.onClick(v);
      }
    });
    // Each batch menu button from ll_merge to ll_delete repeats the move-to steps: find it
    // untyped, cast it into the field, remember it, and attach a debouncing listener.
    view = Utils.findRequiredView(source, R.id.ll_merge, "field 'll_merge' and method 'onClick'");
    target.ll_merge = Utils.castView(view, R.id.ll_merge, "field 'll_merge'", LinearLayout.class);
    viewLlMerge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_export, "field 'll_export' and method 'onClick'");
    target.ll_export = Utils.castView(view, R.id.ll_export, "field 'll_export'", LinearLayout.class);
    viewLlExport = view;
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
    view = Utils.findRequiredView(source, R.id.ll_export_long_pic, "field 'll_export_long_pic' and method 'onClick'");
    target.ll_export_long_pic = Utils.castView(view, R.id.ll_export_long_pic, "field 'll_export_long_pic'", LinearLayout.class);
    viewLlExportLongPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'll_delete' and method 'onClick'");
    target.ll_delete = Utils.castView(view, R.id.ll_delete, "field 'll_delete'", LinearLayout.class);
    viewLlDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These twelve image views get no listener; they are only stored in the fragment.
    target.exportPdfImg = Utils.findRequiredViewAsType(source, R.id.export_pdf_img, "field 'exportPdfImg'", ImageView.class);
    target.exportImgImg = Utils.findRequiredViewAsType(source, R.id.export_img_img, "field 'exportImgImg'", ImageView.class);
    target.exportLongImg = Utils.findRequiredViewAsType(source, R.id.export_long_img, "field 'exportLongImg'", ImageView.class);
    target.mergeImg = Utils.findRequiredViewAsType(source, R.id.merge_img, "field 'mergeImg'", ImageView.class);
    target.moveImg = Utils.findRequiredViewAsType(source, R.id.move_img, "field 'moveImg'", ImageView.class);
    target.delBg = Utils.findRequiredViewAsType(source, R.id.del_bg, "field 'delBg'", ImageView.class);
    target.mergeBg = Utils.findRequiredViewAsType(source, R.id.merge_bg, "field 'mergeBg'", ImageView.class);
    target.exportPdfBg = Utils.findRequiredViewAsType(source, R.id.export_pdf_bg, "field 'exportPdfBg'", ImageView.class);
    target.exportImgBg = Utils.findRequiredViewAsType(source, R.id.export_img_bg, "field 'exportImgBg'", ImageView.class);
    target.exportLongBg = Utils.findRequiredViewAsType(source, R.id.export_long_bg, "field 'exportLongBg'", ImageView.class);
    target.delImg = Utils.findRequiredViewAsType(source, R.id.del_img, "field 'delImg'", ImageView.class);
    target.moveBg = Utils.findRequiredViewAsType(source, R.id.move_bg, "field 'moveBg'", ImageView.class);
    // all_select_ll is only stored; the view that takes the select-all tap is tv_all_select below.
    target.all_select_ll = Utils.findRequiredViewAsType(source, R.id.all_select_ll, "field 'all_select_ll'", LinearLayout.class);
    // tv_complie is a TextView, unlike the LinearLayout menu items, but it goes to the same
    // onClick.
    view = Utils.findRequiredView(source, R.id.tv_complie, "field 'tv_complie' and method 'onClick'");
    target.tv_complie = Utils.castView(view, R.id.tv_complie, "field 'tv_complie'", TextView.class);
    viewTvComplie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tv_all_select' and method 'onClick'");
    target.tv_all_select = Utils.castView(view, R.id.tv_all_select, "field 'tv_all_select'", TextView.class);
    viewTvAllSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Found without a cast and kept only in viewIvBack; a missing iv_back still throws.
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
    // Copied to a local before this.target is cleared, so the fragment's fields can still be
    // nulled through it.
    CollectFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a later unbind reaches the check above even if a step below
    // throws.
    this.target = null;

    // Nulling these lets the view tree be freed while the fragment lives on, and any later use of
    // them throws NullPointerException instead of touching a detached view.
    target.rvList = null;
    target.refreshLayout = null;
    target.rlNoData = null;
    target.ivNodata = null;
    target.tvNodata = null;
    target.ll_choose = null;
    target.ll_move_to = null;
    target.ll_merge = null;
    target.ll_export = null;
    target.ll_export_pic = null;
    target.ll_export_long_pic = null;
    target.ll_delete = null;
    target.exportPdfImg = null;
    target.exportImgImg = null;
    target.exportLongImg = null;
    target.mergeImg = null;
    target.moveImg = null;
    target.delBg = null;
    target.mergeBg = null;
    target.exportPdfBg = null;
    target.exportImgBg = null;
    target.exportLongBg = null;
    target.delImg = null;
    target.moveBg = null;
    target.all_select_ll = null;
    target.tv_complie = null;
    target.tv_all_select = null;

    // Each listener is removed before its reference is dropped, so a tap that arrives after unbind
    // no longer reaches the fragment.
    viewLlMoveTo.setOnClickListener(null);
    viewLlMoveTo = null;
    viewLlMerge.setOnClickListener(null);
    viewLlMerge = null;
    viewLlExport.setOnClickListener(null);
    viewLlExport = null;
    viewLlExportPic.setOnClickListener(null);
    viewLlExportPic = null;
    viewLlExportLongPic.setOnClickListener(null);
    viewLlExportLongPic = null;
    viewLlDelete.setOnClickListener(null);
    viewLlDelete = null;
    viewTvComplie.setOnClickListener(null);
    viewTvComplie = null;
    viewIvBack.setOnClickListener(null);
    // The iv_back listener is removed like the others, even though the constructor set no fragment
    // field for it.
    viewIvBack = null;
    viewTvAllSelect.setOnClickListener(null);
    viewTvAllSelect = null;
  }
}
