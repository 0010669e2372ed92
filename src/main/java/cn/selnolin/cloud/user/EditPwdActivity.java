/*
 * Lets the user change their password using three fields: old, new and confirmation. Each field's
 * watcher shows or hides its clear icon and calls changeBtnColor, which enables the done button
 * only when all three fields are non-empty. One toggle switches all three fields together between
 * plain and masked text. On done, the new value must equal the confirmation and differ from the
 * old one before changePasswd is called. Success shows the server's message and finishes; an API
 * error shows its message and keeps the screen open.
 */
package cn.selnolin.cloud.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.databinding.ActivityEditPwdBinding;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.utils.ToastUtils;
import cn.selnolin.cloud.view.TittleBar;

public class EditPwdActivity extends BaseActivity {
    private ActivityEditPwdBinding binding;

    /**
     * Starts false, so the first tap of the toggle sets it true and shows the text in all three
     * fields.
     */
    private boolean seePwd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditPwdBinding.inflate(getLayoutInflater());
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
        // Setting empty text fires the field's watcher, which hides this icon and disables done.
        binding.ivDeleteOld.setOnClickListener(view -> {
            binding.etOldPwd.setText("");
        });
        binding.ivDeleteNew.setOnClickListener(view -> {
            binding.etNewPwd.setText("");
        });
        binding.ivDeleteConfirm.setOnClickListener(view -> {
            binding.etConfirmPwd.setText("");
        });
        binding.etOldPwd.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void afterTextChanged(android.text.Editable editable) {
                if(TextUtils.isEmpty(binding.etOldPwd.getText().toString())){
                    binding.ivDeleteOld.setVisibility(View.GONE);
                }else{
                    binding.ivDeleteOld.setVisibility(View.VISIBLE);
                }
                // Every watcher ends here, so after any edit the button reflects all three fields,
                // not just the one edited.
                changeBtnColor();
            }
        });
        binding.etNewPwd.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void afterTextChanged(android.text.Editable editable) {
                if(TextUtils.isEmpty(binding.etNewPwd.getText().toString())){
                    binding.ivDeleteNew.setVisibility(View.GONE);
                }else{
                    binding.ivDeleteNew.setVisibility(View.VISIBLE);
                }
                changeBtnColor();
            }
        });
        binding.etConfirmPwd.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void afterTextChanged(android.text.Editable editable) {
                if(TextUtils.isEmpty(binding.etConfirmPwd.getText().toString())){
                    binding.ivDeleteConfirm.setVisibility(View.GONE);
                }else{
                    binding.ivDeleteConfirm.setVisibility(View.VISIBLE);
                }
                changeBtnColor();
            }
        });
        binding.llSeePwd.setOnClickListener(view -> {
            // The flag flips before the branch, so the branch applies the new state.
            seePwd =!seePwd;
            //1.显示密码
            if(seePwd){
                binding.ivSeePwd.setImageResource(R.mipmap.icon_see_pwd); // 改变图标
                binding.tvSeePwd.setText(getString(R.string.welecome_show_pwd));
                // HideReturnsTransformationMethod shows characters as typed and
                // PasswordTransformationMethod masks them; both branches set all three fields so
                // they never disagree.
                binding.etOldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                binding.etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                binding.etConfirmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }else{
                binding.ivSeePwd.setImageResource(R.mipmap.icon_unsee_pwd); // 改变图标
                binding.tvSeePwd.setText(getString(R.string.welecome_show_pwd));
                binding.etOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                binding.etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                binding.etConfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }


        });
        binding.btnDone.setOnClickListener(view -> {
            // Checks run in this order: mismatch first, then new equal to old. Example: old "a1",
            // new "a1", confirm "a2" reports the mismatch tip. Comparisons are exact, so case and
            // whitespace count.
            if (!binding.etNewPwd.getText().toString().equals(binding.etConfirmPwd.getText().toString())){
                ToastUtils.showToast(getString(R.string.pwd_tip1));
                return;
            }
            if (binding.etNewPwd.getText().toString().equals(binding.etOldPwd.getText().toString())){
                ToastUtils.showToast(getString(R.string.pwd_tip2));
                return;
            }
            String oldPwd =binding.etOldPwd.getText().toString();
            // Read from the confirmation field, which equals the new field here because of the
            // first check.
            String newPwd =binding.etConfirmPwd.getText().toString();
            RequestManager.getInstance(getContext()).changePasswd(oldPwd, newPwd, new RxCallback(this) {
                @Override
                public void onApiSuccess(ResultBean bean) {
                    super.onApiSuccess(bean);
                    // The toast shows the message carried in the result bean, not a local string.
                    ToastUtils.showToast(bean.getMessage());
                    finish();
                }
                @Override
                public void onApiException(ApiException e) {
                    super.onApiException(e);
                    ToastUtils.showToast(e.getMessage());
                }
            },EditPwdActivity.this);
        });
    }

    /**
     * Uses setEnabled, so done cannot fire while any field is empty; the grey or blue background
     * mirrors that state.
     */
    private void changeBtnColor() {
        if(TextUtils.isEmpty(binding.etOldPwd.getText().toString())||TextUtils.isEmpty(binding.etNewPwd.getText().toString())||TextUtils.isEmpty(binding.etConfirmPwd.getText().toString())){
            binding.btnDone.setEnabled(false);
            binding.btnDone.setBackground(getDrawable(R.drawable.bg_btn_r6_d9d9d9));
        }else{
            binding.btnDone.setEnabled(true);
            binding.btnDone.setBackground(getDrawable(R.drawable.bg_btn_blue_r6));
        }
    }
}
