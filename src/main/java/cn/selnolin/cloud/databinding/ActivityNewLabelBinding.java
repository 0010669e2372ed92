/*
 * Gives typed access to the five required views of the activity_new_label layout plus its
 * LinearLayout root. inflate builds the tree and passes the root to bind, which finds the views in
 * a fixed order. bind then builds the binding through the private constructor, or throws a
 * NullPointerException naming the first id it could not find.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

public final class ActivityNewLabelBinding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot; unlike the other fields it is not looked up but
     * taken from the view passed to bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etLabelName;

    @NonNull
    public final RelativeLayout toolBar;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvFinishDisable;

    @NonNull
    public final TextView tvFinishEnable;

    private ActivityNewLabelBinding(@NonNull LinearLayout rootView, @NonNull EditText etLabelName,
            @NonNull RelativeLayout toolBar, @NonNull TextView tvCancel,
            @NonNull TextView tvFinishDisable, @NonNull TextView tvFinishEnable) {
        this.rootView = rootView;
        this.etLabelName = etLabelName;
        this.toolBar = toolBar;
        this.tvCancel = tvCancel;
        this.tvFinishDisable = tvFinishDisable;
        this.tvFinishEnable = tvFinishEnable;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewLabelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. It is attached below, and only when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_new_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewLabelBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // id is set before each lookup so the failure path knows which view was missing. With
            // et_label_name absent, the message names et_label_name even if later views are absent
            // too.
            id = R.id.et_label_name;
            EditText etLabelName = ViewBindings.findChildViewById(rootView, id);
            if (etLabelName == null) {
                break missingId;
            }

            id = R.id.tool_bar;
            RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_finish_disable;
            TextView tvFinishDisable = ViewBindings.findChildViewById(rootView, id);
            if (tvFinishDisable == null) {
                break missingId;
            }

            id = R.id.tv_finish_enable;
            TextView tvFinishEnable = ViewBindings.findChildViewById(rootView, id);
            if (tvFinishEnable == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup succeeded, so a root that is not a
            // LinearLayout fails with a ClassCastException rather than the missing-view error.
            return new ActivityNewLabelBinding((LinearLayout) rootView, etLabelName, toolBar,
                    tvCancel, tvFinishDisable, tvFinishEnable);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
