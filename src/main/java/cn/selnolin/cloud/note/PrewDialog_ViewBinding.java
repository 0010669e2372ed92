/*
 * Binds eleven row views inside a PrewDialog so that clicking any of them calls the dialog's
 * single onClick method, and undoes that binding later. The constructor finds each row by id under
 * the source view and stores it in its own field. It then attaches a debouncing listener that
 * passes the clicked view to target.onClick, so that one handler tells the rows apart by view id.
 * unbind may run only once after construction; it drops the target and every listener so the
 * dialog can be released.
 */
package cn.selnolin.cloud.note;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;

public class PrewDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is how unbind detects that it has
   * already run.
   */
  private PrewDialog target;

  /**
   * Each of these view fields keeps one bound row so unbind can later remove its listener; there
   * is one field per id wired in the constructor.
   */
  private View view7f0901e0;

  private View view7f090201;

  private View view7f0901dd;

  private View view7f0901f0;

  private View view7f090204;

  private View view7f0901fb;

  private View view7f090207;

  private View view7f090208;

  private View view7f0901f2;

  private View view7f0901f3;

  private View view7f090205;

  /**
   * Searches the dialog window's decor view, so the window must exist and its content must already
   * be set when this runs.
   */
  public PrewDialog_ViewBinding(PrewDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws when an id is absent under source, so all eleven rows must exist in
   * the layout; the quoted text names the method in that error.
   */
  public PrewDialog_ViewBinding(final PrewDialog target, View source) {
    this.target = target;

    View view;
    view =
        Utils.findRequiredView(
            source, R.id.ll_littleapp, "method 'onClick'");
    view7f0901e0 = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself, so a
    // quick double tap normally reaches onClick once.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.ll_url, "method 'onClick'");
    view7f090201 = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.ll_img, "method 'onClick'");
    view7f0901dd = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.ll_pdf, "method 'onClick'");
    view7f0901f0 = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.ll_vido, "method 'onClick'");
    view7f090204 = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.ll_svg, "method 'onClick'");
    view7f0901fb = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.ll_wechat, "method 'onClick'");
    view7f090207 = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.ll_wechat_core, "method 'onClick'");
    view7f090208 = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.ll_qq, "method 'onClick'");
    view7f0901f2 = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.ll_qzone, "method 'onClick'");
    view7f0901f3 = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view =
        Utils.findRequiredView(
            source, R.id.ll_wb, "method 'onClick'");
    view7f090205 = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of doing nothing, because the first call has already set
    // target to null.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each anonymous listener holds the dialog, so clearing the listeners here stops the views
    // from keeping the dialog reachable.
    view7f0901e0.setOnClickListener(null);
    view7f0901e0 = null;
    view7f090201.setOnClickListener(null);
    view7f090201 = null;
    view7f0901dd.setOnClickListener(null);
    view7f0901dd = null;
    view7f0901f0.setOnClickListener(null);
    view7f0901f0 = null;
    view7f090204.setOnClickListener(null);
    view7f090204 = null;
    view7f0901fb.setOnClickListener(null);
    view7f0901fb = null;
    view7f090207.setOnClickListener(null);
    view7f090207 = null;
    view7f090208.setOnClickListener(null);
    view7f090208 = null;
    view7f0901f2.setOnClickListener(null);
    view7f0901f2 = null;
    view7f0901f3.setOnClickListener(null);
    view7f0901f3 = null;
    view7f090205.setOnClickListener(null);
    view7f090205 = null;
  }
}
