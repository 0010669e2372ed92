package cn.selnolin.cloud.label;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;

/**
 * Connects NewLabelActivity's annotated fields and its onClick method to the views of its layout.
 * The constructor looks up each required view by id, assigns it to the activity's field, and
 * attaches click listeners that route the finish-enabled and cancel taps to onClick. unbind
 * reverses this by clearing the fields and listeners so the views are no longer referenced. It may
 * be called only once.
 */
public class NewLabelActivity_ViewBinding implements Unbinder {
    private NewLabelActivity target;

    private View finishEnableView;
    private View cancelView;

    @UiThread
    public NewLabelActivity_ViewBinding(NewLabelActivity target) {
        // The single-argument form uses the window's decor view as the root, so it only finds
        // views after setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewLabelActivity_ViewBinding(final NewLabelActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is absent or has the wrong type, and the quoted
        // description names the field in that error.
        target.mEtLabelName = Utils.findRequiredViewAsType(source, R.id.et_label_name, "field 'mEtLabelName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_finish_enable, "field 'mTvFinishEnable' and method 'onClick'");
        target.mTvFinishEnable = Utils.castView(view, R.id.tv_finish_enable, "field 'mTvFinishEnable'", TextView.class);
        // The view is kept so that unbind can later remove its listener.
        finishEnableView = view;
        // The debouncing listener drops repeated rapid taps, which reduces duplicate addLabel
        // requests from double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mTvFinishDisable = Utils.findRequiredViewAsType(source, R.id.tv_finish_disable, "field 'mTvFinishDisable'", TextView.class);
        // Cancel binds only the method, so it has no activity field to assign.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewLabelActivity target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtLabelName = null;
        target.mTvFinishEnable = null;
        target.mTvFinishDisable = null;

        finishEnableView.setOnClickListener(null);
        finishEnableView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
