/*
 * Runs a two-step password reset for a phone account. In the first step the user enters a phone
 * number and zone, passes an image check to trigger a verification code, then submits that code. A
 * successful check returns a userId and swaps the auth panel for the reset panel. The new
 * password, typed twice, is then sent with that userId. One shared text watcher drives
 * updateButtonState, which decides after every edit whether the get-code link and the next-step
 * and finish buttons are usable, while a 60-second countdown held in timer and index blocks
 * repeated code requests.
 */
package cn.selnolin.cloud.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.utils.ToastUtils;
import cn.selnolin.cloud.view.SlideImageInstance;
import cn.selnolin.cloud.widget.LoadingDialog;

import com.sahooz.library.countrypicker.Country;
import com.sahooz.library.countrypicker.PickActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity {
    private static final String TAG = "ResetPasswordActivity";
    @BindView(R.id.et_user)
    EditText mEtUser;
    private final int step = 0;

    @BindView(R.id.et_pwd)
    EditText mEtPassword;

    @BindView(R.id.et_new_pwd)
    EditText mEtNewPassword;
    /**
     * Non-null only while the resend countdown runs. updateButtonState reads it to keep the
     * get-code link disabled, and the final tick sets it back to null.
     */
    Timer timer = null;

    @BindView(R.id.et_code)
    EditText mEtCode;

    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    private LinearLayout llCode;
    private LinearLayout llPwd;

    private Button btnNextStep;

    @BindView(R.id.ll_auth)
    LinearLayout mllAuth;
    @BindView(R.id.ll_reset)
    LinearLayout mllReset;
    @BindView(R.id.btn_finish)
    Button mBtnFinish;
    @BindView(R.id.zoneDescription)
    TextView zoneDescription;
    @BindView(R.id.cb_show_pwd)
    CheckBox mCbShowPwd;

    private LoadingDialog mLoadingDialog;

    /**
     * Set from the checkCode response and sent by resetPassword, so it stays empty until a code
     * has been verified.
     */
    private String mUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // Binding must come before initViews, which reads the bound fields. Binding also attaches
        // click listeners, which make views clickable, so the clickable states that
        // updateButtonState sets afterwards are the ones that stick.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        btnNextStep = findViewById(R.id.btn_next_step);
        llPwd=findViewById(R.id.ll_pwd);
        llCode=findViewById(R.id.ll_code);
        tvTip=findViewById(R.id.tv_tip);
        // All four inputs share one watcher, so any edit re-evaluates every gated control.
        mEtUser.addTextChangedListener(mInputTextWatcher);
        mEtPassword.addTextChangedListener(mInputTextWatcher);
        mEtNewPassword.addTextChangedListener(mInputTextWatcher);
        mEtCode.addTextChangedListener(mInputTextWatcher);
        // The zone prefix comes from the cached user info when it exists and otherwise defaults to
        // +86; getZoneDescription strips the plus again before any request.
        if (RequestManager.getInstance(getContext()).getUserInfo() != null) {
            zoneDescription.setText("+" + RequestManager.getInstance(getContext()).getUserInfo().zoneDescription);
        } else {
            zoneDescription.setText("+86");
        }
        mCbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both password fields switch together, so the confirmation is shown or hidden
                // along with the first field.
                if (isChecked) {
                    mEtPassword.setTransformationMethod(new SingleLineTransformationMethod());//显示密码
                    mEtNewPassword.setTransformationMethod(new SingleLineTransformationMethod());//显示密码

                } else {
                    mEtPassword.setTransformationMethod(new PasswordTransformationMethod());//隐藏密码
                    mEtNewPassword.setTransformationMethod(new PasswordTransformationMethod());//隐藏密码

                }
            }
        });
        zoneDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), PickActivity.class);
                // Request code 111 is matched in onActivityResult to read back the picked country.
                startActivityForResult(intent, 111);
            }
        });
        // Runs once with every field empty, so all three gated controls start disabled and grey.
        updateButtonState();
    }

    public static final String REGEX_MOBILE = "^[1][3578][0-9]{9}$";
    private TextView tvTip;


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
     * Three independent gates, each needing a non-empty phone number that passes
     * isChinaPhoneLegal2. Next-step also needs a code, get-code also needs no running countdown,
     * and finish also needs a non-empty password equal to the confirmation field. For example, a
     * valid number with an empty code and no countdown leaves next-step grey but enables get-code.
     */
    private void updateButtonState() {
        if (TextUtils.isEmpty(mEtCode.getText()) || TextUtils.isEmpty(mEtUser.getText()) || !isChinaPhoneLegal2(mEtUser.getText().toString())) {

            btnNextStep.setClickable(false);
            btnNextStep.setBackground(getDrawable(R.drawable.bg_btn_r6_d9d9d9));
        } else {
            btnNextStep.setClickable(true);
            btnNextStep.setBackground(getDrawable(R.drawable.bg_btn_blue_r6));

        }
        // Checking timer here keeps the link disabled when the user edits any field while the
        // countdown is running.
        if (TextUtils.isEmpty(mEtUser.getText()) || !isChinaPhoneLegal2(mEtUser.getText().toString()) || timer != null) {
            tv_get_code.setEnabled(false);
            tv_get_code.setTextColor(getResources().getColor(R.color.hit));

        } else {
            tv_get_code.setEnabled(true);
            tv_get_code.setTextColor(getResources().getColor(R.color.main));

        }


        // The two password fields are compared exactly as typed, before any trimming.
        if(TextUtils.isEmpty(mEtPassword.getText()) || TextUtils.isEmpty(mEtUser.getText()) || !isChinaPhoneLegal2(mEtUser.getText().toString()) ||!mEtPassword.getText().toString().equals(mEtNewPassword.getText().toString())){
            mBtnFinish.setClickable(false);
            mBtnFinish.setBackground(getDrawable(R.drawable.bg_btn_r6_d9d9d9));
        }else{
            mBtnFinish.setClickable(true);
            mBtnFinish.setBackground(getDrawable(R.drawable.bg_btn_blue_r6));
        }
    }

    /**
     * The binding class routes every listed view here, and the switch picks the action by view id.
     */
    @OnClick({R.id.btn_next_step,  R.id.tv_get_code,R.id.tv_tip,R.id.btn_finish,R.id.iv_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                resetPassword();
                break;

            case R.id.btn_next_step:
                checkCode();
                break;

            case R.id.iv_left:
                finish();
                break;

            case R.id.tv_get_code:
                // The image check runs first with the account, the zone digits and the literal
                // "1"; the countdown starts only when checkSuccess fires.
                sendImgCheck(getAccount(), getZoneDescription(),"1", new SlideImageInstance() {
                    @Override
                    public void checkSuccess() {
                        if (timer == null){
                            timer = new Timer();
                        }
                        // Ticks at once and then every second on the timer's own thread, and each
                        // tick posts its view changes to the main thread. Starting from 60, the
                        // first tick shows 59 and the sixtieth reaches 0. That tick re-enables the
                        // link, cancels and clears the timer and resets index to 60 for the next
                        // request.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(()->{
                                    index--;
                                    tv_get_code.setText(index + "秒后重试");
                                    tv_get_code.setEnabled(false);
                                    tv_get_code.setTextColor(getResources().getColor(R.color.hit));
                                    if (index <= 0) {
                                        tv_get_code.setEnabled(true);
                                        tv_get_code.setTextColor(getResources().getColor(R.color.main));
                                        tv_get_code.setText(getResources().getString(R.string.welecome_send_code));
                                        timer.cancel();
                                        timer=null;
                                        index = 60;
                                    }
                                });
                            }

                        }, 0, 1000);
                    }
                });
                break;

            case R.id.tv_tip:
                new NoVerificationCodeDialog(ResetPasswordActivity.this).show();
                break;

            default:
                break;
        }
    }
    
    

    /**
     * Seconds left in the resend countdown; it is read and written only inside the tick that runs
     * on the main thread.
     */
    int index = 60;//倒计时初始值

    /**
     * Verifies the entered code. Next-step is greyed before the request so it can't be sent twice,
     * and onRequestFail turns it back on if the request fails.
     */
    private void checkCode() {
        showLoading();
        btnNextStep.setClickable(false);
        btnNextStep.setBackground(getDrawable(R.drawable.bg_btn_r6_d9d9d9));
        RequestManager.getInstance(getContext()).checkCode(getAccount(), getZoneDescription(), getCode(),"1", new RxCallback(ResetPasswordActivity.this) {
            @Override
            public void onApiSuccess(ResultBean response) {
                super.onApiSuccess(response);
                try {
                    // The response data is a JSON string whose userId identifies the account for
                    // resetPassword; the reset panel replaces the auth panel only after that id
                    // has been read.
                    JSONObject data = new JSONObject(response.getData());
                    mUserId = data.getString("userId");
                    mllAuth.setVisibility(View.GONE);
                    mllReset.setVisibility(View.VISIBLE);
                    hideLoading();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                onRequestFail(e);
            }
        },this);
    }

    /**
     * Sends the new password with the userId from checkCode. On success the server message is
     * shown and the activity closes; on failure onRequestFail brings the buttons back.
     */
    private void resetPassword() {
        showLoading();
        mBtnFinish.setClickable(false);
        mBtnFinish.setBackground(getDrawable(R.drawable.bg_btn_r6_d9d9d9));
        RequestManager.getInstance(getContext()).resetPwd(mUserId, getPassword(), new RxCallback(ResetPasswordActivity.this) {
            @Override
            public void onApiSuccess(ResultBean response) {
                super.onApiSuccess(response);
                showToast(response.getMessage());
                finish();
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                onRequestFail(e);
            }
        },this);
    }

    private void sendCodeToPhone() {
        showLoading();
        tv_get_code.setClickable(false);
        RequestManager.getInstance(getContext()).userCode(getAccount(), "86", new RxCallback(ResetPasswordActivity.this) {
            @Override
            public void onApiSuccess(ResultBean response) {
                super.onApiSuccess(response);
                onSendCodeToPhoneSuccess(response);
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                onSendCodeToPhoneFail(e);
            }
        },this);
    }

    private void onSendCodeToPhoneSuccess(ResultBean response) {
        showToast(response.getMessage());
        tv_get_code.setClickable(true);
        hideLoading();
    }

    private void onSendCodeToPhoneFail(ApiException e) {
        showToast(e.getMessage());
        tv_get_code.setClickable(true);
        hideLoading();
    }

    /**
     * Shared failure path for checkCode and resetPassword. Whichever request failed, it restores
     * both buttons, shows the error text and hides the loading dialog.
     */
    private void onRequestFail(ApiException e) {
        showToast(e.getMessage());
        btnNextStep.setClickable(true);
        btnNextStep.setBackground(getDrawable(R.drawable.bg_btn_blue_r6));
        mBtnFinish.setClickable(true);
        mBtnFinish.setBackground(getDrawable(R.drawable.bg_btn_blue_r6));
        hideLoading();
    }

    public String getAccount() {
        return mEtUser.getText().toString().trim();
    }
    /**
     * Drops the displayed plus sign, so "+86" becomes "86" for requests.
     */
    public String getZoneDescription() {
        return zoneDescription.getText().toString().replace("+","");
    }

    public String getPassword() {
        return mEtPassword.getText().toString().trim();
    }

    public String getCode() {
        return mEtCode.getText().toString().trim();
    }

    /**
     * Creates the dialog lazily the first time and reuses it afterwards; hideLoading only hides
     * it, and onDestroy cancels it.
     */
    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, "正在加载数据", false);
        }
        mLoadingDialog.show();
    }

    /**
     * Posts to the main thread, so callers on any thread can hide the dialog.
     */
    public void hideLoading() {
        if (mLoadingDialog != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingDialog.hide();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.cancel();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its thread no longer posts updates to a destroyed screen.
        if (timer != null) {
            timer.cancel();
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Like hideLoading, posts to the main thread so request callbacks on any thread can show a
     * message.
     */
    public void showToast(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from the country picker changes the zone. The picked country
        // arrives as JSON under the extra "country", and its code becomes the new plus prefix.
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                Country country = Country.fromJson(data.getStringExtra("country"));
                zoneDescription.setText("+" + country.code);
            }
        } 
    }

}
