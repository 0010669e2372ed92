/*
 * Connects PenColorDialog to its inflated layout by looking up each of the twelve swatch views,
 * storing it in the dialog's matching ivPenColor field and installing a click listener that
 * forwards to the dialog's onClick. Each view is also kept in a field of its own so that unbind
 * can later remove its listener. The constructor must run on the inflated layout before any click
 * can reach the dialog. unbind may run only once, and after it the dialog's swatch fields are
 * null.
 */
package cn.selnolin.cloud.note;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;

/**
 * Holds the dialog only between construction and unbind; a null target marks the bindings as
 * already cleared.
 */
public class PenColorDialog_ViewBinding implements Unbinder {
    private PenColorDialog target;

    /**
     * Each of these fields keeps one swatch view so unbind can remove its listener; their
     * declaration order does not match the swatch order, e.g. view7f090106 holds iv_pen_color_10
     * and view7f090109 holds iv_pen_color_2, so pair them by the assignments in the constructor.
     */
    private View view7f090105;
    private View view7f090109;
    private View view7f09010a;
    private View view7f09010b;
    private View view7f09010c;
    private View view7f09010d;
    private View view7f09010e;
    private View view7f09010f;
    private View view7f090110;
    private View view7f090106;
    private View view7f090107;
    private View view7f090108;

    /**
     * target is final so the anonymous listeners can capture it; source is the root to search,
     * which is the content view the dialog passes to ButterKnife.bind.
     */
    public PenColorDialog_ViewBinding(final PenColorDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException naming this field and method when the
        // layout lacks the id, so a renamed or removed swatch breaks at bind time.
        view = Utils.findRequiredView(source, R.id.iv_pen_color_1, "field 'ivPenColor1' and method 'onClick'");
        // castView checks that the found view is an ImageView and otherwise fails with this
        // field's name in the message.
        target.ivPenColor1 = Utils.castView(view, R.id.iv_pen_color_1, "field 'ivPenColor1'", ImageView.class);
        view7f090105 = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // released on the main thread, so a quick double tap reaches onClick once; doClick passes
        // the tapped view on so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The remaining eleven swatches repeat the same steps: look up the view, cast and store it
        // in the dialog, keep it here, then attach the forwarding listener.
        view = Utils.findRequiredView(source, R.id.iv_pen_color_2, "field 'ivPenColor2' and method 'onClick'");
        target.ivPenColor2 = Utils.castView(view, R.id.iv_pen_color_2, "field 'ivPenColor2'", ImageView.class);
        view7f090109 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pen_color_3, "field 'ivPenColor3' and method 'onClick'");
        target.ivPenColor3 = Utils.castView(view, R.id.iv_pen_color_3, "field 'ivPenColor3'", ImageView.class);
        view7f09010a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pen_color_4, "field 'ivPenColor4' and method 'onClick'");
        target.ivPenColor4 = Utils.castView(view, R.id.iv_pen_color_4, "field 'ivPenColor4'", ImageView.class);
        view7f09010b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pen_color_5, "field 'ivPenColor5' and method 'onClick'");
        target.ivPenColor5 = Utils.castView(view, R.id.iv_pen_color_5, "field 'ivPenColor5'", ImageView.class);
        view7f09010c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pen_color_6, "field 'ivPenColor6' and method 'onClick'");
        target.ivPenColor6 = Utils.castView(view, R.id.iv_pen_color_6, "field 'ivPenColor6'", ImageView.class);
        view7f09010d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pen_color_7, "field 'ivPenColor7' and method 'onClick'");
        target.ivPenColor7 = Utils.castView(view, R.id.iv_pen_color_7, "field 'ivPenColor7'", ImageView.class);
        view7f09010e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pen_color_8, "field 'ivPenColor8' and method 'onClick'");
        target.ivPenColor8 = Utils.castView(view, R.id.iv_pen_color_8, "field 'ivPenColor8'", ImageView.class);
        view7f09010f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pen_color_9, "field 'ivPenColor9' and method 'onClick'");
        target.ivPenColor9 = Utils.castView(view, R.id.iv_pen_color_9, "field 'ivPenColor9'", ImageView.class);
        view7f090110 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pen_color_10, "field 'ivPenColor10' and method 'onClick'");
        target.ivPenColor10 = Utils.castView(view, R.id.iv_pen_color_10, "field 'ivPenColor10'", ImageView.class);
        view7f090106 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pen_color_11, "field 'ivPenColor11' and method 'onClick'");
        target.ivPenColor11 = Utils.castView(view, R.id.iv_pen_color_11, "field 'ivPenColor11'", ImageView.class);
        view7f090107 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pen_color_12, "field 'ivPenColor12' and method 'onClick'");
        target.ivPenColor12 = Utils.castView(view, R.id.iv_pen_color_12, "field 'ivPenColor12'", ImageView.class);
        view7f090108 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Clears the bindings exactly once; a second call throws IllegalStateException because target
     * is already null.
     */
    @Override
    public void unbind() {
        PenColorDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind fail fast, while the rest of this method
        // still works through the local copy.
        this.target = null;

        // After this, dialog code that touches an ivPenColor field sees null.
        target.ivPenColor1 = null;
        target.ivPenColor2 = null;
        target.ivPenColor3 = null;
        target.ivPenColor4 = null;
        target.ivPenColor5 = null;
        target.ivPenColor6 = null;
        target.ivPenColor7 = null;
        target.ivPenColor8 = null;
        target.ivPenColor9 = null;
        target.ivPenColor10 = null;
        target.ivPenColor11 = null;
        target.ivPenColor12 = null;

        // Removing each listener releases the anonymous listener and its captured dialog reference
        // before the view reference is dropped, so a click after unbind no longer reaches onClick.
        view7f090105.setOnClickListener(null);
        view7f090105 = null;
        view7f090109.setOnClickListener(null);
        view7f090109 = null;
        view7f09010a.setOnClickListener(null);
        view7f09010a = null;
        view7f09010b.setOnClickListener(null);
        view7f09010b = null;
        view7f09010c.setOnClickListener(null);
        view7f09010c = null;
        view7f09010d.setOnClickListener(null);
        view7f09010d = null;
        view7f09010e.setOnClickListener(null);
        view7f09010e = null;
        view7f09010f.setOnClickListener(null);
        view7f09010f = null;
        view7f090110.setOnClickListener(null);
        view7f090110 = null;
        view7f090106.setOnClickListener(null);
        view7f090106 = null;
        view7f090107.setOnClickListener(null);
        view7f090107 = null;
        view7f090108.setOnClickListener(null);
        view7f090108 = null;
    }
}
