/*
 * Gives typed access to the two required views, pure_color and recycler_color, of the
 * activity_new_note_book_item layout and its LinearLayout root. inflate builds the tree and passes
 * its root to bind, which finds both views in order. bind then either builds the binding or throws
 * a NullPointerException naming the first one absent.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

public final class ActivityNewNoteBookItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView pureColor;

    @NonNull
    public final RecyclerView recyclerColor;

    private ActivityNewNoteBookItemBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView pureColor, @NonNull RecyclerView recyclerColor) {
        this.rootView = rootView;
        this.pureColor = pureColor;
        this.recyclerColor = recyclerColor;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewNoteBookItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewNoteBookItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params; attaching is done separately and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_new_note_book_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewNoteBookItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Lookup order decides the reported id. With both views absent, id still holds
            // R.id.pure_color when the block is left, so the message names pure_color.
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

            // The root is cast to LinearLayout only after both lookups succeed.
            return new ActivityNewNoteBookItemBinding((LinearLayout) rootView, pureColor,
                    recyclerColor);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
