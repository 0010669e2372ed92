/*
 * Gives typed access to the views of the activity_main layout. Either inflate overload builds the
 * view tree from that layout and passes its root to bind. bind finds each required child by id and
 * hands them, together with the root, to the private constructor; it may also be called on a tree
 * inflated elsewhere. All fields are final and set once, so a binding always points at one fixed
 * tree. Views are checked in a fixed order, and the first one absent stops binding with a
 * NullPointerException naming its resource id.
 */
package cn.selnolin.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnolin.cloud.R;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * Top view of the bound tree, returned by getRoot; it is the same object as bg.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Not looked up by id: bind fills it with the root view itself, so it and getRoot() refer to
     * one RelativeLayout.
     */
    @NonNull
    public final RelativeLayout bg;

    @NonNull
    public final Button btnHome;

    @NonNull
    public final Button btnMe;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final FrameLayout flBottom;

    @NonNull
    public final LinearLayout frame1;

    @NonNull
    public final LinearLayout frameBottomLl;

    @NonNull
    public final ImageView ivAddImg;

    @NonNull
    public final ImageView ivHome;

    @NonNull
    public final ImageView ivMe;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final LinearLayout llMenu;

    @NonNull
    public final ImageView menuBg;

    @NonNull
    public final LinearLayout menuLl;

    @NonNull
    public final RelativeLayout rlButtom;

    @NonNull
    public final TextView tvHome;

    @NonNull
    public final TextView tvMe;

    /**
     * Private so that instances come only from bind, which has already checked every argument
     * against the tree.
     */
    private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
            @NonNull Button btnHome, @NonNull Button btnMe, @NonNull FrameLayout contentLayout,
            @NonNull FrameLayout flBottom, @NonNull LinearLayout frame1,
            @NonNull LinearLayout frameBottomLl, @NonNull ImageView ivAddImg,
            @NonNull ImageView ivHome, @NonNull ImageView ivMe, @NonNull LinearLayout llBottom,
            @NonNull LinearLayout llMenu, @NonNull ImageView menuBg, @NonNull LinearLayout menuLl,
            @NonNull RelativeLayout rlButtom, @NonNull TextView tvHome, @NonNull TextView tvMe) {
        this.rootView = rootView;
        this.bg = bg;
        this.btnHome = btnHome;
        this.btnMe = btnMe;
        this.contentLayout = contentLayout;
        this.flBottom = flBottom;
        this.frame1 = frame1;
        this.frameBottomLl = frameBottomLl;
        this.ivAddImg = ivAddImg;
        this.ivHome = ivHome;
        this.ivMe = ivMe;
        this.llBottom = llBottom;
        this.llMenu = llMenu;
        this.menuBg = menuBg;
        this.menuLl = menuLl;
        this.rlButtom = rlButtom;
        this.tvHome = tvHome;
        this.tvMe = tvMe;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view gets no layout params from a container until
        // the caller adds it to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root from it;
        // attachToRoot is false, and attaching is left to the step below.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // With attachToParent true the parent must be non-null, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so a missing view is reported only after the tree has
        // already been added to the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a RelativeLayout fails with a
            // ClassCastException rather than the missing-view error below.
            RelativeLayout bg = (RelativeLayout) rootView;

            // Each step stores the id before its lookup so that, on a break, id names the view
            // that was not found. A lookup returns null when no view under the root has that id,
            // and a view found with the id but of another type fails at the assignment.
            id = R.id.btn_home;
            Button btnHome = ViewBindings.findChildViewById(rootView, id);
            if (btnHome == null) {
                break missingId;
            }

            id = R.id.btn_me;
            Button btnMe = ViewBindings.findChildViewById(rootView, id);
            if (btnMe == null) {
                break missingId;
            }

            id = R.id.content_layout;
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.fl_bottom;
            FrameLayout flBottom = ViewBindings.findChildViewById(rootView, id);
            if (flBottom == null) {
                break missingId;
            }

            id = R.id.frame_1;
            LinearLayout frame1 = ViewBindings.findChildViewById(rootView, id);
            if (frame1 == null) {
                break missingId;
            }

            id = R.id.frame_bottom_ll;
            LinearLayout frameBottomLl = ViewBindings.findChildViewById(rootView, id);
            if (frameBottomLl == null) {
                break missingId;
            }

            id = R.id.iv_add_img;
            ImageView ivAddImg = ViewBindings.findChildViewById(rootView, id);
            if (ivAddImg == null) {
                break missingId;
            }

            id = R.id.iv_home;
            ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
            if (ivHome == null) {
                break missingId;
            }

            id = R.id.iv_me;
            ImageView ivMe = ViewBindings.findChildViewById(rootView, id);
            if (ivMe == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.ll_menu;
            LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
            if (llMenu == null) {
                break missingId;
            }

            id = R.id.menu_bg;
            ImageView menuBg = ViewBindings.findChildViewById(rootView, id);
            if (menuBg == null) {
                break missingId;
            }

            id = R.id.menu_ll;
            LinearLayout menuLl = ViewBindings.findChildViewById(rootView, id);
            if (menuLl == null) {
                break missingId;
            }

            id = R.id.rl_buttom;
            RelativeLayout rlButtom = ViewBindings.findChildViewById(rootView, id);
            if (rlButtom == null) {
                break missingId;
            }

            id = R.id.tv_home;
            TextView tvHome = ViewBindings.findChildViewById(rootView, id);
            if (tvHome == null) {
                break missingId;
            }

            id = R.id.tv_me;
            TextView tvMe = ViewBindings.findChildViewById(rootView, id);
            if (tvMe == null) {
                break missingId;
            }

            // Reached only when all 16 lookups succeeded; the root is cast again and passed as
            // both rootView and bg.
            return new ActivityMainBinding((RelativeLayout) rootView, bg, btnHome, btnMe,
                    contentLayout, flBottom, frame1, frameBottomLl, ivAddImg, ivHome, ivMe,
                    llBottom, llMenu, menuBg, menuLl, rlButtom, tvHome, tvMe);
        }
        // Turns the numeric id into its full resource name. For example, if btn_home is found but
        // btn_me is not, id still holds R.id.btn_me and the message ends with a name of the form
        // package:id/btn_me.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown rather than a layout error, and when several views are
        // missing only the first in lookup order is named.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
