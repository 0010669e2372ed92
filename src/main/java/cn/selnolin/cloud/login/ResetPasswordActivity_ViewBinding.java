/*
 * Wires ResetPasswordActivity to its layout, starting from the activity window's decor view. The
 * constructor finds each required view, stores ten of them in the activity's fields and routes
 * clicks on five views to the activity's single onClick. It keeps its own reference to each view
 * that has a listener so unbind can detach those listeners. unbind then nulls the activity's
 * fields, and a second unbind fails because target is already null.
 */
package cn.selnolin.cloud.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnolin.cloud.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {

  private ResetPasswordActivity target;

  /**
   * Views with listeners are held here so unbind can detach them; three of them have no activity
   * field at all.
   */
  private View tvGetCodeView;

  private View btnFinishView;

  private View btnNextStepView;

  private View tvTipView;

  private View ivLeftView;

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so layout changes surface at bind time.
    target.mEtUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'mEtUser'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPassword'", EditText.class);
    target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEtNewPassword'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onClick'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    tvGetCodeView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, which keeps a
    // double tap from starting two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mllAuth = Utils.findRequiredViewAsType(source, R.id.ll_auth, "field 'mllAuth'", LinearLayout.class);
    target.mllReset = Utils.findRequiredViewAsType(source, R.id.ll_reset, "field 'mllReset'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish' and method 'onClick'");
    target.mBtnFinish = Utils.castView(view, R.id.btn_finish, "field 'mBtnFinish'", Button.class);
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zoneDescription = Utils.findRequiredViewAsType(source, R.id.zoneDescription, "field 'zoneDescription'", TextView.class);
    target.mCbShowPwd = Utils.findRequiredViewAsType(source, R.id.cb_show_pwd, "field 'mCbShowPwd'", CheckBox.class);
    // Next-step, tip and back get only a listener here; the activity looks up btn_next_step itself
    // in initViews.
    view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'onClick'");
    btnNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tip, "method 'onClick'");
    tvTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Target is cleared first, so a repeated unbind hits the exception above instead of acting
    // twice.
    this.target = null;

    target.mEtUser = null;
    target.mEtPassword = null;
    target.mEtNewPassword = null;
    target.mEtCode = null;
    target.tv_get_code = null;
    target.mllAuth = null;
    target.mllReset = null;
    target.mBtnFinish = null;
    target.zoneDescription = null;
    target.mCbShowPwd = null;

    // Removing the listeners drops the reference each one holds to the activity through target.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
    btnNextStepView.setOnClickListener(null);
    btnNextStepView = null;
    tvTipView.setOnClickListener(null);
    tvTipView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
