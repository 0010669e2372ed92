/*
 * Gives typed access to the ten required views of the activity_new_note_book layout and its
 * ConstraintLayout root. inflate builds the tree and passes its root to bind, which finds each
 * view in a fixed order. bind then either builds the binding through the private constructor or
 * throws a NullPointerException naming the first id not found. Compared with
 * ActivityNewNoteBook2Binding it also requires pure_color, recycler_texture and texture and does
 * not require title, so each class binds only its own layout's views.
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

public final class ActivityNewNoteBookBinding implements ViewBinding {
    /**
     * Top view of the tree, taken from the view given to bind rather than found by id.
     */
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
    public final AppCompatTextView pureColor;

    @NonNull
    public final RecyclerView recyclerColor;

    @NonNull
    public final RecyclerView recyclerTexture;

    @NonNull
    public final AppCompatTextView selectorTip;

    @NonNull
    public final AppCompatTextView texture;

    @NonNull
    public final RelativeLayout toolBar;

    private ActivityNewNoteBookBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView confirm, @NonNull FrameLayout frameInput,
            @NonNull ImageView ivBack, @NonNull EditText noteName,
            @NonNull AppCompatTextView pureColor, @NonNull RecyclerView recyclerColor,
            @NonNull RecyclerView recyclerTexture, @NonNull AppCompatTextView selectorTip,
            @NonNull AppCompatTextView texture, @NonNull RelativeLayout toolBar) {
        this.rootView = rootView;
        this.confirm = confirm;
        this.frameInput = frameInput;
        this.ivBack = ivBack;
        this.noteName = noteName;
        this.pureColor = pureColor;
        this.recyclerColor = recyclerColor;
        this.recyclerTexture = recyclerTexture;
        this.selectorTip = selectorTip;
        this.texture = texture;
        this.toolBar = toolBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewNoteBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewNoteBookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout's own root, not the parent; the
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.activity_new_note_book, parent, false);
        // addView is called on parent, so attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing view throws with the tree already in the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityNewNoteBookBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Each id is assigned before its lookup so a break leaves it naming the missing view.
            // A view found with the id but of another type fails at the assignment with a
            // ClassCastException.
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

            id = R.id.pure_color;
            AppCompatTextView pureColor = ViewBindings.findChildViewById(rootView, id);
            if (pureColor == null) {
                break missingId;
            }

            id = R.id.recycler_color;
            RecyclerView recyclerColor = ViewBindings.findChildViewById(rootView, id);
            if (recyclerColor == null) {
                break missingId;
            }

            id = R.id.recycler_texture;
            RecyclerView recyclerTexture = ViewBindings.findChildViewById(rootView, id);
            if (recyclerTexture == null) {
                break missingId;
            }

            id = R.id.selector_tip;
            AppCompatTextView selectorTip = ViewBindings.findChildViewById(rootView, id);
            if (selectorTip == null) {
                break missingId;
            }

            id = R.id.texture;
            AppCompatTextView texture = ViewBindings.findChildViewById(rootView, id);
            if (texture == null) {
                break missingId;
            }

            id = R.id.tool_bar;
            RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            // Only reached after all ten lookups returned views; the cast of the root happens
            // here, after the checks.
            return new ActivityNewNoteBookBinding((ConstraintLayout) rootView, confirm, frameInput,
                    ivBack, noteName, pureColor, recyclerColor, recyclerTexture, selectorTip,
                    texture, toolBar);
        }
        // getResourceName gives the full name, of the form package:id/texture when texture is the
        // first view missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
