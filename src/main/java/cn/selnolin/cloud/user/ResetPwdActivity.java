/*
 * Sets or changes the user's four-digit read password. initData reads the "type" extra (0 means
 * set, any other value means change). initEvent wires the clear buttons, the fingerprint toggle
 * and the next button. The next button checks the two entries before calling setReadPwd or
 * changeReadPwd. Both requests share the rxCallback field; on a 200 reply it marks the cached user
 * info as having a read password, writes it back to preferences and closes the screen.
 */
package cn.selnolin.cloud.user;

import android.os.Bundle;
import android.view.View;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.databinding.ActivityResetPwdBinding;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.utils.ToastUtils;

import com.google.gson.Gson;

/** 设置阅读密码 */
public class ResetPwdActivity extends BaseActivity {
    private ActivityResetPwdBinding binding;
    private int type = 0;// 0 设置密码  1更改密码
    /**
     * Flipped by taps on ivTouchId, which also swaps the icon to match; it starts as true.
     */
    private boolean useTouchId = true; // 是否使用指纹解锁

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityResetPwdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
        initEvent();
    }

    private void initEvent() {
        binding.title.setOnClickLeftImgListener(this::finish);
        binding.ivCancel.setOnClickListener(view -> {
            binding.etPwd.setText("");
        });
        binding.ivCancelAgain.setOnClickListener(view -> {
            binding.etAgain.setText("");
        });
        binding.ivTouchId.setOnClickListener(view -> {
            useTouchId = !useTouchId;
            if (useTouchId) {
                binding.ivTouchId.setImageResource(R.mipmap.icon_on);
            } else {
                binding.ivTouchId.setImageResource(R.mipmap.icon_off);
            }
        });
        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order. The first field must be exactly 4 characters, then both
                // fields must match exactly; "1234" against "1243" is rejected as a mismatch. Only
                // then is a request sent.
                if (binding.etPwd.length() != 4) {
                    ToastUtils.showToast("密码必须是4位！");
                } else if (!binding.etPwd.getText().toString().equals(binding.etAgain.getText().toString())) {
                    ToastUtils.showToast("两次输入密码不一致");
                } else if (type == 0) {

                    RequestManager.getInstance(getApplicationContext()).setReadPwd(binding.etPwd.getText().toString(), rxCallback, ResetPwdActivity.this);

                } else {

                    RequestManager.getInstance(getApplicationContext()).changeReadPwd(binding.etPwd.getText().toString(), rxCallback, ResetPwdActivity.this);
                }
            }
        });
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so this callback
     * exists by the time the next button can be clicked.
     */
    private final RxCallback rxCallback = new RxCallback(ResetPwdActivity.this) {
        @Override
        public void onApiSuccess(ResultBean t) {
            super.onApiSuccess(t);
            int code = t.getCode();
            if (code == 200) {
                // Sets isReadPassword to 1 on the user info returned by getUserInfo. It then
                // stores that object's Gson JSON under "userInfo" in the "token1" preferences;
                // apply writes asynchronously.
                RequestManager.UserInfo datainfo = RequestManager.getInstance(getContext()).getUserInfo();
                datainfo.isReadPassword = 1;
                final String userInfo = new Gson().toJson(datainfo);
                getSharedPreferences("token1", MODE_PRIVATE).edit().putString("userInfo", userInfo).apply();
                finish();
            } else {
                // A reply with any code other than 200 only shows the server message as a toast,
                // and the screen stays open.
                ToastUtils.showToast(t.getMessage());
            }
        }

        @Override
        public void onApiException(ApiException e) {
            super.onApiException(e);
            ToastUtils.showToast(e.getMessage());
        }
    };

    private void initData() {
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            binding.title.setTitle(getResources().getString(R.string.set_read_pwd_title));
        } else {
            binding.title.setTitle(getResources().getString(R.string.set_read_pwd_title));
        }
    }

}
