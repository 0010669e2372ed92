/*
 * Binds MoveToFragment's RecyclerView field from a layout by view id, and unbind clears that field
 * and the target reference.
 */
package cn.selnolin.cloud.main.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;

public class MoveToFragment_ViewBinding implements Unbinder {
    private MoveToFragment target;

    @UiThread
    public MoveToFragment_ViewBinding(MoveToFragment target, View source) {
        this.target = target;

        target.mRvLabelList = Utils.findRequiredViewAsType(source, R.id.rv_label_list, "field 'mRvLabelList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MoveToFragment target = this.target;
        // A second unbind call throws, because the first one nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRvLabelList = null;
    }
}
