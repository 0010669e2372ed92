/*
 * Connects LoginActivity's @BindView fields to the views in its layout and routes taps on five
 * views to its onClick. The constructor looks up each id under the given root, casts it to the
 * field's type and stores it in the activity. For each clickable view it also keeps a reference in
 * one of its own fields, so unbind can later remove that listener. unbind reverses all of this and
 * may run only once.
 */
package cn.selnolin.cloud.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Each field holds one view that is given a click listener below; it is kept so unbind can
     * clear that listener.
     */
    private View view2131297151;
    private View view2131296675;
    private View view2131296639;
    private View view2131296397;
    private View view2131297186;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails if the layout lacks the id or if the view is not of the given
        // type; the text names the field for that error message.
        target.mEtUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'mEtUser'", EditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPassword'", EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        target.zoneDescription_ll = Utils.findRequiredViewAsType(source, R.id.zoneDescription_ll, "field 'zoneDescription_ll'", LinearLayout.class);
        target.zoneDescription = Utils.findRequiredViewAsType(source, R.id.zoneDescription, "field 'zoneDescription'", TextView.class);
        target.tv_phone_type = Utils.findRequiredViewAsType(source, R.id.tv_phone_type, "field 'tv_phone_type'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onClick'");
        target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
        view2131297151 = view;
        // Every listener forwards to the same target.onClick, which branches on the view id; the
        // debouncing wrapper filters rapid repeated taps before they reach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.userXy = Utils.findRequiredViewAsType(source, R.id.userXy, "field 'userXy'", TextView.class);
        target.userYs = Utils.findRequiredViewAsType(source, R.id.userYs, "field 'userYs'", TextView.class);
        target.check_box = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'check_box'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'mIvShowPwd' and method 'onClick'");
        target.mIvShowPwd = Utils.castView(view, R.id.iv_show_pwd, "field 'mIvShowPwd'", ImageView.class);
        view2131296675 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_hide_pwd, "field 'mIvHidePwd' and method 'onClick'");
        target.mIvHidePwd = Utils.castView(view, R.id.iv_hide_pwd, "field 'mIvHidePwd'", ImageView.class);
        view2131296639 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // btn_login and tv_tip only get listeners here; LoginActivity finds btnLogin and tvTip
        // itself with findViewById.
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
        view2131296397 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tip, "method 'onClick'");
        view2131297186 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Clearing target first makes a second unbind call fail here instead of working on fields
        // that are already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEtUser = null;
        target.mEtPassword = null;
        target.mEtCode = null;
        target.zoneDescription_ll = null;
        target.zoneDescription = null;
        target.tv_phone_type = null;
        target.tv_get_code = null;
        target.userXy = null;
        target.userYs = null;
        target.check_box = null;
        target.mIvShowPwd = null;
        target.mIvHidePwd = null;

        // The listeners are removed so these views no longer refer back to the activity through
        // the anonymous listeners that capture target.
        view2131297151.setOnClickListener(null);
        view2131297151 = null;
        view2131296675.setOnClickListener(null);
        view2131296675 = null;
        view2131296639.setOnClickListener(null);
        view2131296639 = null;
        view2131296397.setOnClickListener(null);
        view2131296397 = null;
        view2131297186.setOnClickListener(null);
        view2131297186 = null;
    }
}
