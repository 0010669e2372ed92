/*
 * Lets the user set an account password by typing it twice. Both text watchers call
 * changeBtnColor, so the button background tracks whether the pair is valid. The done handler
 * repeats the same checks because the button stays clickable either way. The show/hide toggle
 * switches both fields together. A valid pair goes to RequestManager.setPasswd; on success the
 * cached user service info is marked as having a password and the screen closes.
 */
package cn.selnolin.cloud.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.databinding.ActivitySetPwdBinding;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.utils.ToastUtils;
import cn.selnolin.cloud.view.TittleBar;

public class SetPwdActivity extends BaseActivity {
    private ActivitySetPwdBinding binding;
    /**
     * Starts false, so both fields begin masked; each tap on llSeePwd flips it.
     */
    private boolean seePwd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySetPwdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initEvent();

    }

    private void initEvent() {
        binding.title.setOnClickLeftImgListener(new TittleBar.OnClickLeftImgListener() {
            @Override
            public void Click() {
                finish();
            }
        });

        // Clearing the text fires the field's afterTextChanged, which hides this clear icon again
        // and refreshes the button.
        binding.ivDelete.setOnClickListener(view -> binding.etPwd.setText(""));
        binding.ivDeleteAgain.setOnClickListener(view -> binding.etPwdAgain.setText(""));
        binding.etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is shown only while the field holds text.
                if (TextUtils.isEmpty(binding.etPwd.getText().toString())) {
                    binding.ivDelete.setVisibility(View.GONE);
                } else {
                    binding.ivDelete.setVisibility(View.VISIBLE);
                }
                changeBtnColor();
            }
        });
        binding.etPwdAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(binding.etPwdAgain.getText().toString())) {
                    binding.ivDeleteAgain.setVisibility(View.GONE);
                } else {
                    binding.ivDeleteAgain.setVisibility(View.VISIBLE);
                }
                changeBtnColor();
            }
        });


        binding.llSeePwd.setOnClickListener(view -> {
            // The flag is flipped before the new state is applied, so one tap moves from masked to
            // visible and the next tap moves back.
            seePwd = !seePwd;
            if (seePwd) {
                binding.ivSeePwd.setImageResource(R.mipmap.icon_see_pwd);
                binding.tvSeePwd.setText(getString(R.string.welecome_show_pwd));
                // HideReturnsTransformationMethod shows characters as typed; applying it to both
                // fields keeps them in the same mode.
                binding.etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                binding.etPwdAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                binding.ivSeePwd.setImageResource(R.mipmap.icon_unsee_pwd);
                binding.tvSeePwd.setText(getString(R.string.welecome_show_pwd));
                binding.etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                binding.etPwdAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

        binding.btnDone.setOnClickListener(view -> {
            // Mismatch is checked before length, so "abc" against "abd" reports a mismatch rather
            // than a short password.
            if (!binding.etPwd.getText().toString().equals(binding.etPwdAgain.getText().toString())) {
                ToastUtils.showToast(getString(R.string.pwd_tip1));
                return;
            }
            // Fewer than six characters is rejected: "12345" (length 5) fails and "123456" passes.
            if (binding.etPwd.getText().toString().length() < 6) {
                ToastUtils.showToast(getString(R.string.set_a_password_of_at_least_6_digits));
                return;
            }
            String pwd = binding.etPwd.getText().toString();
            String pwdAgain = binding.etPwdAgain.getText().toString();
            RequestManager.getInstance(getContext()).setPasswd(pwd, new RxCallback(SetPwdActivity.this) {
                @Override
                public void onApiSuccess(ResultBean resultBean) {
                    super.onApiSuccess(resultBean);
                    // The server's message is shown as it arrives.
                    ToastUtils.showToast(resultBean.getMessage());
                    // The account screen offers a change from now on.
                    RequestManager.getInstance(getContext()).getUserServiceInfo().setPassword = true;
                    finish();
                }

                @Override
                public void onApiException(ApiException apiException) {
                    // The super call runs first, then the exception's message is shown.
                    super.onApiException(apiException);
                    ToastUtils.showToast(apiException.getMessage());
                }
            }, SetPwdActivity.this);
        });
    }

    /**
     * The background is grey when either field is empty, the first is shorter than six characters,
     * or the two differ, and blue only when all checks pass; for example "123456" in both fields
     * gives blue. Only the look changes, and clicks are still handled.
     */
    private void changeBtnColor() {
        if (TextUtils.isEmpty(binding.etPwd.getText().toString()) || TextUtils.isEmpty(binding.etPwdAgain.getText().toString())
                || binding.etPwd.getText().toString().length() < 6 || !binding.etPwd.getText().toString().equals(binding.etPwdAgain.getText().toString())) {
            binding.btnDone.setBackground(getDrawable(R.drawable.bg_btn_r6_d9d9d9));
        } else {
            binding.btnDone.setBackground(getDrawable(R.drawable.bg_btn_blue_r6));
        }
    }
}
