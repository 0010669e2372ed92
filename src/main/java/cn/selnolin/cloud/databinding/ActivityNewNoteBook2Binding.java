/*
 * Gives typed access to the eight required views of the activity_new_note_book2 layout and its
 * ConstraintLayout root. The inflate overloads build the tree from that layout and pass the root
 * to bind. bind looks up confirm through tool_bar in a fixed order, assigning each id before its
 * lookup so that the first absent view can be reported by resource name in a NullPointerException.
 * Only when every lookup succeeds does it call the private constructor, so a binding never holds a
 * null view.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

public final class ActivityNewNoteBook2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView confirm;

    @NonNull
    public final FrameLayout frameInput;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final EditText noteName;

    @NonNull
    public final RecyclerView recyclerColor;

    @NonNull
    public final AppCompatTextView selectorTip;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final RelativeLayout toolBar;

    /**
     * Private: bind is the only caller and has already checked every argument, so each public
     * field is non-null.
     */
    private ActivityNewNoteBook2Binding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView confirm, @NonNull FrameLayout frameInput,
            @NonNull ImageView ivBack, @NonNull EditText noteName,
            @NonNull RecyclerView recyclerColor, @NonNull AppCompatTextView selectorTip,
            @NonNull AppCompatTextView title, @NonNull RelativeLayout toolBar) {
        this.rootView = rootView;
        this.confirm = confirm;
        this.frameInput = frameInput;
        this.ivBack = ivBack;
        this.noteName = noteName;
        this.recyclerColor = recyclerColor;
        this.selectorTip = selectorTip;
        this.title = title;
        this.toolBar = toolBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewNoteBook2Binding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with no parent and no attach, leaving the returned
        // root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewNoteBook2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so the inflater returns the layout's own root rather than
        // the parent, and bind always receives that root. The parent only lends layout params, and
        // attaching happens in the next step.
        View root = inflater.inflate(R.layout.activity_new_note_book2, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewNoteBook2Binding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The lookups run from confirm to tool_bar, and id is updated before each one. A
            // layout lacking both note_name and title therefore reports note_name, the earlier of
            // the two.
            id = R.id.confirm;
            AppCompatTextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.frame_input;
            FrameLayout frameInput = ViewBindings.findChildViewById(rootView, id);
            if (frameInput == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.note_name;
            EditText noteName = ViewBindings.findChildViewById(rootView, id);
            if (noteName == null) {
                break missingId;
            }

            id = R.id.recycler_color;
            RecyclerView recyclerColor = ViewBindings.findChildViewById(rootView, id);
            if (recyclerColor == null) {
                break missingId;
            }

            id = R.id.selector_tip;
            AppCompatTextView selectorTip = ViewBindings.findChildViewById(rootView, id);
            if (selectorTip == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tool_bar;
            RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            // The root is cast only now, so a root of another type throws a ClassCastException
            // only after all eight views were found.
            return new ActivityNewNoteBook2Binding((ConstraintLayout) rootView, confirm, frameInput,
                    ivBack, noteName, recyclerColor, selectorTip, title, toolBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
