/*
 * Shows a title bar and a verification-code field for entering a PIN, and returns the finished
 * code as an int to the calling activity. On open it requests the soft keyboard and clears the
 * field. When the field reports completion, the text is parsed, placed in the result under pinCode
 * with result code BaseApplication.RESPIN, and the activity closes. The title bar's back image and
 * the hardware back key close it without setting that result.
 */
package cn.selnolin.cloud.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.view.TittleBar;

import com.wynsbin.vciv.VerificationCodeInputView;

public class InputPINActivity extends BaseActivity {

    @BindView(R.id.title)
    TittleBar tittleBar;

    @BindView(R.id.vciv_code)
    VerificationCodeInputView verificationCodeInputView;

    /**
     * SHOW_IMPLICIT is only a request; the system may decline to show the keyboard, for example
     * when the view has no focus.
     */
    public static void showInputMethod(Activity activity, View view) {
        InputMethodManager ims = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        ims.showSoftInput(view,InputMethodManager.SHOW_IMPLICIT);

    }

    /**
     * Does nothing unless the input method is active and a focused view with a window token
     * exists.
     */
    public static void hideInputMethod(Activity activity) {
        InputMethodManager ims= (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (ims.isActive()&&activity.getCurrentFocus()!=null){
            if (activity.getCurrentFocus().getWindowToken()!=null) {
                ims.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_input_pin);
        ButterKnife.bind(this);
        tittleBar.setOnClickLeftImgListener(new TittleBar.OnClickLeftImgListener() {
            @Override
            public void Click() {
                finish();
            }
        });
        showInputMethod(this,verificationCodeInputView);
        verificationCodeInputView.clearCode();
        verificationCodeInputView.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String pin) {
                // Integer.valueOf drops leading zeros, so a code such as 0123 is returned as 123;
                // text that is not a number throws NumberFormatException.
                int pinCode = Integer.valueOf(pin);
                Intent intent = new Intent();
                Log.w("TAG", "pin码已输入");
                intent.putExtra("pinCode", pinCode);
                setResult(BaseApplication.RESPIN, intent);
                finish();
            }

            @Override
            public void onInput() {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent kv) {
        // Only the first press finishes the activity; auto-repeat events from a held key are
        // ignored.
        if (i == KeyEvent.KEYCODE_BACK && kv.getRepeatCount() == 0) {
            finish();
        }

        return false;
    }
}
