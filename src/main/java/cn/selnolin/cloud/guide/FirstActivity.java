/*
 * Acts as the launch screen and routes the user after a short delay. onCreate either exits, jumps
 * straight to the main screen on a restart, asks for analytics consent, or starts a two-second
 * timer. When the timer finishes it chooses between the first-run guide, the login screen and the
 * main screen. The main-screen route depends on two values saved in the "token1" preferences and
 * on a user-detail request whose result is saved and handed to RequestManager before MainActivity
 * opens.
 */
package cn.selnolin.cloud.guide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.device.DeviceUtils;
import cn.selnolin.cloud.login.LoginActivity;
import cn.selnolin.cloud.main.MainActivity;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.utils.ToastUtils;
import cn.selnolin.cloud.view.CustomInstance;
import cn.selnolin.cloud.view.YmDialog;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import util.SimpleJsonParser;

public class FirstActivity extends BaseActivity {
    /**
     * Set by getIsFirst just before onFinish reads it, so the initial true is never used for
     * routing.
     */
    private boolean isFirst = true;
    /**
     * Runs 2000 ms in total and ignores its 1000 ms ticks, so only onFinish matters. It is started
     * from onCreate or after consent in showUmYs, and cancelled in onDestroy.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            getIsFirst();
            if (isFirst) {
                startActivity(new Intent(FirstActivity.this, ViewPageActivity.class));
                FirstActivity.this.finish();
            } else {
                // Both the token and the cached user JSON must be present. If either is empty the
                // session cannot be resumed, and the user is sent to login.
                SharedPreferences sharedPreferences = getSharedPreferences("token1", Context.MODE_PRIVATE);
                String value = sharedPreferences.getString("token1", "");
                String userInfoStr = sharedPreferences.getString("userInfo", "");
                if (TextUtils.isEmpty(value)||TextUtils.isEmpty(userInfoStr)){
                    startActivity(new Intent(FirstActivity.this, LoginActivity.class));
                    FirstActivity.this.finish();
                }else {

                    // On success getUserinfo refreshes the cached user and opens the main screen.
                    // On failure the error is shown and the user falls back to login.
                    RequestManager.getInstance(getContext()).getUserDetailInfo(new RxCallback(FirstActivity.this) {
                        @Override
                        public void onApiSuccess(ResultBean result) {
                            super.onApiSuccess(result);
                            getUserinfo(result);
                        }

                        @Override
                        public void onApiException(ApiException exception) {
                            super.onApiException(exception);
                            ToastUtils.showToast(exception.getMessage());
                            startActivity(new Intent(FirstActivity.this, LoginActivity.class));
                            FirstActivity.this.finish();
                        }
                    } , FirstActivity.this);
                }

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 判断当前 Activity 是否是从 Launcher (HOME键跳转)启动的，如果是就不用再执行初始化操作等其他操作，直接退出 Activity 即可
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // A true "restart" extra skips the layout, the consent check and the timer, and goes
        // directly to MainActivity.
        boolean restart = getIntent().getBooleanExtra("restart", false);
        Log.w("FirstActivity","是否重启:"+restart);
        Log.w("BaseActivity1","检测到SDK未初始化,执行初始化");
        // 重新执行初始化
        cn.selnolin.cloud.BaseApplication.initUGEE();

        if(restart){
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_first);

            // A stored value of 0 means consent has not been recorded yet, so the timer waits
            // until the user accepts in the dialog.
            if (DeviceUtils.getUMConfigureAble(this) == 0) {
                showUmYs();
            } else {
                // 启动定时器
                countDownTimer.start();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from starting another screen after this activity is gone, for
        // example when the user leaves during the delay.
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void showUmYs(){

        // Accepting initialises the analytics SDK, records 1 so later starts skip the dialog, and
        // only then starts the timer. Declining closes the activity without routing anywhere.
        YmDialog ymDialog = new YmDialog(getContext(), new CustomInstance() {
            @Override
            public void sure() {
                cn.selnolin.cloud.BaseApplication.initUm();

                DeviceUtils.setUMConfigureAble(getContext(), 1);
                countDownTimer.start();

            }

            @Override
            public void exc() {
                finish();
            }
        });
        ymDialog.create();
        ymDialog.show();
    }


    /**
     * An empty "first" entry marks the first launch. The marker is written at once, so the guide
     * is shown only until these preferences are cleared.
     */
    private void getIsFirst(){
        SharedPreferences sharedPreferences = getSharedPreferences("first", Context.MODE_PRIVATE);
        String value = sharedPreferences.getString("first", "");
        if(value.equals("")){
            isFirst = true;
            sharedPreferences.edit().putString("first", "first").apply();
        }else{
            isFirst = false;
        }
    }

    private void getUserinfo(ResultBean result) {
        Log.d(FirstActivity.this.getClass().getSimpleName(), "login success" + result.getData());
        try {
            // The raw data string is stored under "userInfo", the key onFinish checks on the next
            // launch. The same string is parsed into RequestManager.UserInfo for the shared
            // request manager.
            JSONObject jsonObject = new JSONObject(result.getData());
            String user = jsonObject.toString();

            getSharedPreferences("token1", Context.MODE_PRIVATE).edit().putString("userInfo", user).apply();
            Type objectType = new TypeToken<RequestManager.UserInfo>() {
            }.getType();
            RequestManager.UserInfo info = SimpleJsonParser.parseJson(jsonObject.toString(), objectType);
            RequestManager.getInstance(getContext()).setUserInfo(info);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(FirstActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
