/*
 * Has the stored user re-enter a verification code before moving on to ResetPwdActivity. initEvent
 * fills the phone field and the zone from RequestManager's stored user info and locks the field.
 * Tapping "get code" runs sendImgCheck with code type "2"; when its SlideImageInstance reports
 * checkSuccess, a one-second Timer counts index down from 60 and keeps the button disabled. The
 * next button sends phone, zone, code and type "2" to checkCode, and on success opens
 * ResetPwdActivity with type 1 and finishes. Edits to either field re-run updateButtonState
 * through one shared watcher.
 */
package cn.selnolin.cloud.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.databinding.ActivityAuthenticationBinding;
import cn.selnolin.cloud.login.NoVerificationCodeDialog;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.utils.ToastUtils;
import cn.selnolin.cloud.view.SlideImageInstance;
import cn.selnolin.cloud.widget.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AuthenticationActivity extends BaseActivity {
    private ActivityAuthenticationBinding binding;
    private LoadingDialog mLoadingDialog;
    /**
     * A new Timer is created for each countdown because a cancelled Timer cannot schedule again;
     * onDestroy cancels whichever one is current.
     */
    Timer timer = new Timer();
    /**
     * Seconds left in the countdown; 60 means idle, which updateButtonState checks before
     * re-enabling the get-code button.
     */
    private int index = 60;
    private String zoneDescription = "86";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAuthenticationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its task no longer posts view updates after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    private void initEvent() {
        binding.title.setOnClickLeftImgListener(this::finish);
        // "2" 为验证码类型
        binding.tvGetCode.setOnClickListener(view -> sendImgCheck(binding.etPhone.getText().toString(), zoneDescription, "2", new SlideImageInstance() {
            @Override
            public void checkSuccess() {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's own thread, so view changes are posted to
                        // the UI thread.
                        runOnUiThread(() -> {
                            // With delay 0 the first tick runs at once and shows 59; on the 60th
                            // tick index reaches 0, the button is restored, the timer cancelled
                            // and index reset to 60.
                            index--;
                            binding.tvGetCode.setText(index + "秒后重试");
                            binding.tvGetCode.setEnabled(false);
                            binding.tvGetCode.setTextColor(getResources().getColor(R.color.hit));
                            if (index <= 0) {
                                binding.tvGetCode.setEnabled(true);
                                binding.tvGetCode.setTextColor(getResources().getColor(R.color.main));
                                binding.tvGetCode.setText("发送验证码");
                                timer.cancel();
                                index = 60;
                            }
                        });

                    }
                }, 0, 1000);
            }
        }));
        binding.etPhone.addTextChangedListener(mInputTextWatcher);
        binding.etCode.addTextChangedListener(mInputTextWatcher);
        binding.btnNext.setOnClickListener(view -> RequestManager.getInstance(getContext())
                .checkCode(binding.etPhone.getText().toString(),
                        zoneDescription,
                        binding.etCode.getText().toString(),
                        "2",
                        new RxCallback(this) {
                            @Override
                            public void onApiSuccess(ResultBean bean) {
                                super.onApiSuccess(bean);
                                Intent i = new Intent(AuthenticationActivity.this,ResetPwdActivity.class);
                                i.putExtra("type",1);
                                startActivity(i);
                                finish();
                            }

                            @Override
                            public void onApiException(ApiException e) {
                                super.onApiException(e);
                                ToastUtils.showToast(e.getMessage());
                            }
                        },this));
        binding.tvForgot.setOnClickListener(view -> new NoVerificationCodeDialog(this).show());

        // Runs after the watchers are attached, so the setText below triggers updateButtonState
        // and gives both buttons their starting state.
        zoneDescription = RequestManager.getInstance(getContext()).getUserInfo().zoneDescription;
        binding.etPhone.setText(RequestManager.getInstance(getContext()).getUserInfo().phone);
        // Locked so the code is always requested for the stored number.
        binding.etPhone.setEnabled(false);
    }

    /**
     * The dialog is created once and reused, and is only shown if not already showing, so repeated
     * calls do not stack dialogs.
     */
    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, "正在加载数据", false);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }
    /**
     * Dismissal is posted to the UI thread so this can be called from any thread; it does nothing
     * if showLoading never ran.
     */
    public void hideLoading() {
        if (mLoadingDialog != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingDialog.dismiss();
                }
            });

        }
    }
    /**
     * Next is clickable only when isChinaPhoneLegal2 accepts the phone and the code is non-empty.
     * The get-code label is greyed for a rejected phone, but is re-enabled for an accepted one
     * only while index is 60, so typing during a countdown (say at 42) leaves it disabled.
     */
    private void updateButtonState() {
        String text = binding.etPhone.getText().toString();
        if (!isChinaPhoneLegal2(text)||TextUtils.isEmpty(binding.etCode.getText())) {
            binding.btnNext.setClickable(false);
            binding.btnNext.setBackground(getDrawable(R.drawable.bg_btn_r6_d9d9d9));
        } else {
            binding.btnNext.setClickable(true);
            binding.btnNext.setBackground(getDrawable(R.drawable.bg_btn_blue_r6));
        }
        if (!isChinaPhoneLegal2(text)) {
            binding.tvGetCode.setEnabled(false);
            binding.tvGetCode.setTextColor(getResources().getColor(R.color.hit));
        }else if (index == 60) {
            binding.tvGetCode.setEnabled(true);
            binding.tvGetCode.setTextColor(getResources().getColor(R.color.main));
        }
    }
    private void initData() {

    }
    private final TextWatcher mInputTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            updateButtonState();
        }
    };

    /**
     * The whole string must be one of the listed prefixes followed by exactly eight digits; eleven
     * digits starting 138 match, a ten-digit string or one with a leading +86 does not.
     */
    public  boolean isMobileNO(String mobiles) {
        Log.d(getClass().getSimpleName(),"mobiles:"+mobiles);
        // 验证手机号
        String REGEX_MOBILE = "^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$";
        Pattern pattern2 = Pattern.compile(REGEX_MOBILE);
        Matcher matcher2 = pattern2.matcher(mobiles);
        Log.d(getClass().getSimpleName(),"判断是否为手机号:"+matcher2.matches());
        return matcher2.matches();
    }
}
