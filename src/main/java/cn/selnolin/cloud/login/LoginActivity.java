/*
 * Runs the login screen, which has two modes held in type: 0 for phone plus verification code, 1
 * for account plus password. The text watchers and the mode toggle all feed updateButtonState,
 * which makes the login button and the get-code link usable only when the inputs pass the checks
 * for the current mode. Getting a code first goes through a slide-image check, and only its
 * success starts a 60-second countdown kept in index and driven by timer. A login request goes to
 * RequestManager. On success the token and user info are stored and MainActivity opens; on failure
 * the button is made usable again.
 */
package cn.selnolin.cloud.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.main.MainActivity;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.user.AgreementActivity;
import cn.selnolin.cloud.utils.ToastUtils;
import cn.selnolin.cloud.view.SlideImageInstance;
import cn.selnolin.cloud.widget.LoadingDialog;
import cn.selnolin.support.base.UGEEFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sahooz.library.countrypicker.Country;
import com.sahooz.library.countrypicker.PickActivity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import util.SimpleJsonParser;

public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";

    /**
     * Matches a 1 followed by exactly ten more digits, so eleven digits in all.
     */
    public static final String REGEX_MOBILE = "^[1][0-9]{10}$";

    /**
     * Created on first use by showLoading and reused after that; onDestroy cancels it and sets it
     * back to null.
     */
    private LoadingDialog mLoadingDialog;
    @BindView(R.id.et_user)
    EditText mEtUser;
    @BindView(R.id.et_pwd)
    EditText mEtPassword;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.zoneDescription_ll)
    LinearLayout zoneDescription_ll;
    @BindView(R.id.zoneDescription)
    TextView zoneDescription;
    @BindView(R.id.tv_phone_type)
    TextView tv_phone_type;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.userXy)
    TextView userXy;
    @BindView(R.id.userYs)
    TextView userYs;
    @BindView(R.id.check_box)
    CheckBox check_box;
    /**
     * Looked up with findViewById in initViews rather than bound, so they are null until initViews
     * runs; updateButtonState and setStatus must not be called earlier.
     */
    private Button btnLogin;
    private TextView tvType, tvTip;
    private LinearLayout llPwd, llCode;
    @BindView(R.id.iv_show_pwd)
    ImageView mIvShowPwd;
    @BindView(R.id.iv_hide_pwd)
    ImageView mIvHidePwd;
    /**
     * Replaced by a fresh Timer each time a countdown starts, because a cancelled java.util.Timer
     * cannot schedule new tasks.
     */
    Timer timer = new Timer();

    /**
     * Login mode: 0 shows the code row and calls loginWithCode, 1 shows the password row and calls
     * loginWithPwd; the tvType click flips it.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before the layout is set. A read or parse failure is only printed and the screen
        // still opens; onDestroy calls Country.destroy to pair with this load.
        try {
            Country.load(this);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // ButterKnife.bind must follow setContentView because it looks up the bound views in the
        // layout just set, and initViews then relies on those fields.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initViews();
        Log.w(TAG, "UGEEFactory.getInstance():" + UGEEFactory.getInstance());
        Log.w(TAG, "设备连接状况:" + UGEEFactory.getInstance().getBleDevice());
    }

    private void initViews() {
        btnLogin = findViewById(R.id.btn_login);
        llPwd = findViewById(R.id.ll_pwd);
        llCode = findViewById(R.id.ll_code);
        tvType = findViewById(R.id.tv_type);
        tvTip = findViewById(R.id.tv_tip);
        // The user and code fields share one watcher that only refreshes button state; the
        // password field gets its own watcher that also strips a disallowed character.
        mEtUser.addTextChangedListener(mInputTextWatcher);
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the character just before the cursor, normally the one just typed, is
                // checked. The guard skips the case where the cursor is at the start.
                int position = mEtPassword.getSelectionStart() - 1;
                // Example: typing 'a' (0x61) at the end leaves the cursor after it, so position
                // points at it; isEmojiCharacter returns false and nothing is removed, while a
                // surrogate char there would be deleted.
                if (position >= 0 && isEmojiCharacter(s.charAt(position))) {
                    mEtPassword.getText().delete(position, position + 1);
                }
                updateButtonState();
            }
        });
        mEtCode.addTextChangedListener(mInputTextWatcher);
        // setStatus applies the layout and texts for the mode; updateButtonState, called right
        // after, recomputes the same button flags, so its checks are the ones that take effect.
        setStatus();

        updateButtonState();
        tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to password mode hides the country-code row. setStatus and
                // updateButtonState then swap the input rows and re-check the inputs for the new
                // mode.
                if (type == 0) {
                    type = 1;
                    tv_phone_type.setText(getResources().getString(R.string.welecome_account));
                    zoneDescription_ll.setVisibility(View.GONE);
                } else {
                    type = 0;
                    tv_phone_type.setText(getResources().getString(R.string.welecome_phone));
                    zoneDescription_ll.setVisibility(View.VISIBLE);
                }
                setStatus();
                updateButtonState();
            }
        });

        userXy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AgreementActivity.class);
                // The same activity serves both links, and the int extra type tells it which one
                // was tapped: 0 here, 1 for userYs.
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });

        userYs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AgreementActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        zoneDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 111 is matched in onActivityResult, which writes the picked country
                // code back into zoneDescription.
                startActivityForResult(new Intent(getApplicationContext(), PickActivity.class), 111);
            }
        });
    }

    /**
     * Shared by the user and code fields. afterTextChanged runs after each edit, so the button
     * states follow every keystroke.
     */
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
     * Code mode needs a non-empty code and a user value that passes isChinaPhoneLegal2; password
     * mode needs a non-empty password and a user value that passes isMobile. Only the login
     * button's clickable flag and background change; its enabled flag is left alone.
     */
    private void updateButtonState() {
        if (type == 0) {
            if (TextUtils.isEmpty(mEtCode.getText()) || TextUtils.isEmpty(mEtUser.getText()) || !isChinaPhoneLegal2(mEtUser.getText().toString())) {
                //不能点击
                btnLogin.setClickable(false);

                btnLogin.setBackground(getDrawable(R.drawable.bg_btn_r6_d9d9d9));
            } else {
                btnLogin.setClickable(true);
                btnLogin.setBackground(getDrawable(R.drawable.bg_btn_blue_r6));
            }
            // A bad number disables the get-code link at once, but the link is re-enabled only
            // when index is 60, meaning no countdown is running. Example: with index at 42, fixing
            // the number leaves the link disabled until the timer resets index.
            if (TextUtils.isEmpty(mEtUser.getText()) || !isChinaPhoneLegal2(mEtUser.getText().toString())) {
                tv_get_code.setEnabled(false);
                tv_get_code.setTextColor(getResources().getColor(R.color.hit));
            } else if (index == 60) {
                tv_get_code.setEnabled(true);
                tv_get_code.setTextColor(getResources().getColor(R.color.main));
            }
        } else {
            if (TextUtils.isEmpty(mEtPassword.getText()) || TextUtils.isEmpty(mEtUser.getText()) || !isMobile(mEtUser.getText().toString())) {
                //不能点击
                btnLogin.setClickable(false);

                btnLogin.setBackground(getDrawable(R.drawable.bg_btn_r6_d9d9d9));
            } else {
                btnLogin.setClickable(true);
                btnLogin.setBackground(getDrawable(R.drawable.bg_btn_blue_r6));

            }
        }
    }

    /**
     * One handler serves the five ids wired by the binding class; the login and tip actions also
     * branch on type.
     */
    @OnClick({R.id.tv_get_code, R.id.iv_show_pwd, R.id.iv_hide_pwd, R.id.btn_login, R.id.tv_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_show_pwd:
                // SingleLineTransformationMethod shows the plain text and keeps the field on one
                // line. The two icons swap, so only one of the pair is visible at a time.
                mEtPassword.setTransformationMethod(new SingleLineTransformationMethod());
                mIvShowPwd.setVisibility(View.GONE);
                mIvHidePwd.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_hide_pwd:
                mEtPassword.setTransformationMethod(new PasswordTransformationMethod());
                mIvShowPwd.setVisibility(View.VISIBLE);
                mIvHidePwd.setVisibility(View.GONE);
                break;
            case R.id.tv_get_code:
                // The countdown starts only when the slide-image check reports success through
                // checkSuccess, not when the link is tapped.
                sendImgCheck(getAccount(), getZoneDescription(), "0", new SlideImageInstance() {
                    @Override
                    public void checkSuccess() {
                        // Cancels any countdown still running before starting a new one, so two
                        // timers never decrement index together.
                        timer.cancel();
                        index = 60;
                        timer = new Timer();
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                // Timer runs its tasks on its own background thread, so the view
                                // updates are posted to the UI thread.
                                runOnUiThread(() -> {
                                    // Pre-decrement: the first tick, at delay 0, shows 59, and the
                                    // 60th tick, about 59 seconds later, brings index to 0 and
                                    // enters the reset branch.
                                    tv_get_code.setText(--index + "秒后重试");
                                    tv_get_code.setEnabled(false);
                                    tv_get_code.setTextColor(getResources().getColor(R.color.hit));
                                    // Restores the link text and sets index back to 60, the idle
                                    // value that updateButtonState checks before it re-enables the
                                    // link.
                                    if (index <= 0) {
                                        tv_get_code.setEnabled(true);
                                        tv_get_code.setTextColor(getResources().getColor(R.color.main));
                                        tv_get_code.setText(getResources().getString(R.string.welecome_send_code));
                                        timer.cancel();
                                        index = 60;
                                    }
                                });
                            }
                        };
                        // With delay 0 and a period of 1000 ms, the first tick runs immediately
                        // and the rest follow once per second.
                        timer.schedule(timerTask, 0, 1000);
                    }
                });
                break;
            case R.id.btn_login:
                // The agreement box must be checked before any request is sent; the early return
                // leaves the button state unchanged.
                if (!check_box.isChecked()) {
                    showToast("请先勾选我已阅读并同意隐私、隐私政策");
                    return;
                }
                // Reads the airplane mode setting, with 0 as the default when it is absent; a
                // value of 1 stops the login with a network toast.
                if (Settings.System.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1) {
                    showToast("网络异常，请稍后再试");
                    return;
                }
                login();
                break;
            case R.id.tv_tip:
                if (type == 0) {
                    // In code mode the tip opens the no-code dialog; in password mode it opens
                    // password reset.
                    NoVerificationCodeDialog dialog = new NoVerificationCodeDialog(LoginActivity.this);
                    dialog.show();
                } else {
                    startActivity(new Intent(this, ResetPasswordActivity.class));
                }
                break;
        }
    }


    /**
     * Shows the loading dialog and blocks the button before sending, so a second tap cannot send a
     * duplicate request. onLoginFail undoes both steps, and onLoginSuccess leaves the screen.
     */
    private void login() {
        showLoading();
        btnLogin.setClickable(false);
        btnLogin.setBackground(getDrawable(R.drawable.bg_btn_r6_d9d9d9));
        if (type == 0) {
            RequestManager manager = RequestManager.getInstance(getContext());
            manager.loginWithCode(getAccount(), getCode(), new RxCallback(this) {
                @Override
                public void onApiSuccess(ResultBean resultBean) {
                    super.onApiSuccess(resultBean);
                    onLoginSuccess(resultBean);
                }

                @Override
                public void onApiException(ApiException err) {
                    super.onApiException(err);
                    onLoginFail(err);
                }
            }, this);
        } else {
            RequestManager manager = RequestManager.getInstance(getContext());
            manager.loginWithPwd(getAccount(), getPassword(), new RxCallback(this) {
                @Override
                public void onApiSuccess(ResultBean resultBean) {
                    super.onApiSuccess(resultBean);
                    onLoginSuccess(resultBean);
                }

                @Override
                public void onApiException(ApiException err) {
                    super.onApiException(err);
                    onLoginFail(err);
                }
            }, this);
        }

    }

    /**
     * Seconds left in the get-code countdown. 60 is the idle value: it is set at start and again
     * on each reset.
     */
    private int index = 60;

    private String getZoneDescription() {
        // The label holds the code with a leading plus, as onActivityResult writes it; for
        // example, "+86" becomes "86".
        return zoneDescription.getText().toString().replace("+", "");
    }

    private void sendCodeToPhone() {
        // Blocks further taps until the request ends; both result handlers make the link clickable
        // again.
        tv_get_code.setClickable(false);
        RequestManager manager = RequestManager.getInstance(getContext());
        manager.userCode(getAccount(), getZoneDescription(), new RxCallback(this) {
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                onSendCodeToPhoneSuccess(resultBean);
            }

            @Override
            public void onApiException(ApiException err) {
                super.onApiException(err);
                onSendCodeToPhoneFail(err);
            }
        }, this);
    }

    private void onSendCodeToPhoneSuccess(ResultBean resultBean) {
        showToast("发送验证码成功!");
        tv_get_code.setClickable(true);
        hideLoading();
    }

    private void onSendCodeToPhoneFail(ApiException err) {
        showToast(err.getMessage());
        Log.d(TAG, "login failed," + err.getMessage());
        tv_get_code.setClickable(true);
        hideLoading();
    }

    private void onLoginFail(ApiException err) {
        showToast(err.getMessage());
        Log.d(TAG, "login failed," + err.getMessage());
        // Restores the usable look that login removed, so the user can retry without editing a
        // field.
        btnLogin.setClickable(true);
        btnLogin.setBackground(getDrawable(R.drawable.bg_btn_blue_r6));
        hideLoading();

    }

    private void onLoginSuccess(ResultBean resultBean) {
        Log.d(TAG, "login success" + resultBean.getData());
        try {
            // The response data is parsed as a JSON object holding token and userInfo; optString
            // does not throw when a key is missing.
            JSONObject json = new JSONObject(resultBean.getData());
            String token = json.optString("token");
            String userInfo = json.optString("userInfo");
            // Both values go into the preferences file token1 under separate keys, each through
            // its own apply, which writes in the background.
            SharedPreferences mShaerPreferences = getSharedPreferences("token1", MODE_PRIVATE);
            mShaerPreferences.edit().putString("token1", token).apply();
            mShaerPreferences.edit().putString("userInfo", userInfo).apply();
            Type type3 = new TypeToken<RequestManager.UserInfo>() {
            }.getType();
            // The same userInfo string is parsed again into RequestManager.UserInfo and stored on
            // the shared RequestManager instance.
            RequestManager.UserInfo userInfo1 = (RequestManager.UserInfo) SimpleJsonParser.parseJson(json.optString("userInfo"), type3);
            RequestManager.getInstance(getContext()).setUserInfo(userInfo1);
            Log.w("TGG","当前登录用户信息:"+new Gson().toJson(userInfo1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when the JSON parsing above threw, so the toast and the move to MainActivity
        // happen either way.
        showToast(resultBean.getMessage());
        hideLoading();
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the login screen from the back stack, so pressing back in MainActivity
        // does not return here.
        finish();
    }

    /**
     * Applies the layout for the current type: which input row is visible, the toggle and tip
     * texts, and a first pass at the button state that uses isMobile in both modes.
     */
    private void setStatus() {
        if (type == 0) {
            llPwd.setVisibility(View.GONE);
            llCode.setVisibility(View.VISIBLE);
            tvType.setText(getResources().getString(R.string.welecome_pwd_login));
            tvTip.setText(getResources().getString(R.string.welecome_not_code));
            if (TextUtils.isEmpty(mEtCode.getText()) || TextUtils.isEmpty(mEtUser.getText()) || !isMobile(mEtUser.getText().toString())) {
                //不能点击
                btnLogin.setClickable(false);
                btnLogin.setBackground(getDrawable(R.drawable.bg_btn_r6_d9d9d9));
            } else {
                btnLogin.setClickable(true);
                btnLogin.setBackground(getDrawable(R.drawable.bg_btn_blue_r6));
            }
        } else {
            llPwd.setVisibility(View.VISIBLE);
            llCode.setVisibility(View.GONE);
            tvType.setText(getResources().getString(R.string.welecome_phone_login));
            tvTip.setText(getResources().getString(R.string.welecome_forgot_pwd));
            if (TextUtils.isEmpty(mEtPassword.getText()) || TextUtils.isEmpty(mEtUser.getText()) || !isMobile(mEtUser.getText().toString())) {
                //不能点击
                btnLogin.setClickable(false);
                btnLogin.setBackground(getDrawable(R.drawable.bg_btn_r6_d9d9d9));
            } else {
                btnLogin.setClickable(true);
                btnLogin.setBackground(getDrawable(R.drawable.bg_btn_blue_r6));
            }
        }
    }

    /**
     * Trimmed so spaces typed around the value are not sent; getPassword and getCode trim the same
     * way.
     */
    public String getAccount() {
        return mEtUser.getText().toString().trim();
    }

    public String getPassword() {
        return mEtPassword.getText().toString().trim();
    }

    public String getCode() {
        return mEtCode.getText().toString().trim();
    }

    /**
     * Builds the dialog on first use and shows the same instance on later calls.
     */
    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(LoginActivity.this, "正在加载数据", false);
        }
        mLoadingDialog.show();
    }

    /**
     * Posted with runOnUiThread so it can be called from any thread. It hides the dialog rather
     * than dismissing it, so showLoading can reuse it, and it does nothing if showLoading never
     * ran.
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
        // While the loading dialog is showing, back only cancels the dialog and the screen stays;
        // otherwise back closes the activity.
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
        // Cancels the dialog so its window is not left attached after the activity is gone, stops
        // the countdown so no tick posts to a destroyed screen, and releases the country data
        // loaded in onCreate.
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
        if (timer!=null){
            timer.cancel();
        }
        Country.destroy();
        super.onDestroy();
    }

    public void showToast(final String msg) {
        // Posted to the UI thread so callers on any thread can show a toast.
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
        // Only request 111 from the country picker is handled, and only when the user picked a
        // country; the picker returns the choice as JSON in the country extra.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            Country country = Country.fromJson(data.getStringExtra("country"));
            zoneDescription.setText("+" + country.code);
        }
    }

    /**
     * Returns true for any char outside the allowed ranges listed first, such as control chars
     * other than tab, LF and CR, the surrogates 0xD800 to 0xDFFF, and 0xFFFE and 0xFFFF, and it
     * also returns true for 0xE000 to 0xFFFD. Example: 'a' is 0x61, inside 0x20 to 0xD7FF, so the
     * result is false; a high surrogate such as 0xD83D gives true.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF))) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
