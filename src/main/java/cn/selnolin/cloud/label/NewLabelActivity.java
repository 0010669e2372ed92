package cn.selnolin.cloud.label;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Lets the user type a new tag name and submit it to the server. onCreate binds the views, focuses
 * the field and opens the keyboard. It then adds an input filter that rejects disallowed
 * characters and a watcher that strips certain characters and switches between the enabled and
 * disabled finish buttons. Tapping the enabled finish button sends the name through addLabel. On
 * success, addLabel posts a LabelListUpdateEvent on the default EventBus and closes the screen.
 */
public class NewLabelActivity extends BaseActivity {

    @BindView(R.id.et_label_name)
    EditText mEtLabelName;
    @BindView(R.id.tv_finish_enable)
    TextView mTvFinishEnable;
    @BindView(R.id.tv_finish_disable)
    TextView mTvFinishDisable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_label);
        // Binding must follow setContentView, because the views are looked up from the window
        // content; the fields below are null until then.
        ButterKnife.bind(this);
        showSoftInputFromWindow(this, mEtLabelName);
        InputFilter inputFilter = new InputFilter() {
            //去掉特殊字符的正则
            final Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                if (!matcher.find()) {
                    return null;
                } else {
                    ToastUtils.showToast("只能输入汉字,英文,数字");
                    return "";
                }
            }
        };
        // setFilters replaces the field's filter array, so this becomes the field's only input
        // filter.
        mEtLabelName.setFilters(new InputFilter[]{inputFilter});
        mEtLabelName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This is the index of the character just before the cursor. The check runs only
                // when that index is 1 or more, so a cursor at 3 checks index 2, and the character
                // at index 0 is never checked.
                int selectStart = mEtLabelName.getSelectionStart() - 1;
                if (selectStart > 0) {
                    char c = s.charAt(selectStart);
                    if (isEmojiCharacter(c)) {
                        //表情图文就进入这里了 删除即可
                        mEtLabelName.getText().delete(selectStart, selectStart + 1);
                    }
                }
                String labelName = mEtLabelName.getText().toString();
                // Only one of the two finish views is visible at a time. Because only the enabled
                // one triggers addLabel, an empty name is never submitted from a tap.
                if (labelName.isEmpty()) {
                    mTvFinishDisable.setVisibility(View.VISIBLE);
                    mTvFinishEnable.setVisibility(View.GONE);
                } else {
                    mTvFinishDisable.setVisibility(View.GONE);
                    mTvFinishEnable.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * && binds tighter than ||, so the first clause is read as a whole. A char such as 'a' (0x61)
     * is neither below 0x20 nor above 0xD7FF, so it returns false. A char of 0xD800 passes the
     * first clause and returns true. A char taken at a char index can never reach the third range.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return codePoint != 0x0 && codePoint != 0x9 && codePoint != 0xA &&
                codePoint != 0xD && (codePoint < 0x20 || codePoint > 0xD7FF)
                || codePoint >= 0xE000 && codePoint <= 0xFFFD
                || codePoint >= 0x10000 && codePoint <= 0x10FFFF;
    }

    @OnClick({R.id.tv_finish_enable, R.id.tv_cancel})
    public void onClick(View v) {
        // The disabled finish view has no click binding, so taps on it do nothing.
        if (v.getId() == R.id.tv_finish_enable) {
            addLabel();
        } else if (v.getId() == R.id.tv_cancel) {
            finish();
        }
    }


    private void addLabel() {
        // The name is sent exactly as it stands in the field after the filter and watcher have
        // run.
        RequestManager.getInstance(getContext()).addTag(mEtLabelName.getText().toString(), new RxCallback(this) {
            @Override
            public void onApiSuccess(ResultBean data) {
                super.onApiSuccess(data);
                // Shows the server's message, then notifies any EventBus subscribers that the tag
                // list changed, then closes the screen. On failure the screen stays open so the
                // user can retry.
                ToastUtils.showToast(data.getMessage());
                EventBus.getDefault().post(new LabelInfo.LabelListUpdateEvent());
                finish();
            }

            @Override
            public void onApiException(ApiException exception) {
                super.onApiException(exception);
                ToastUtils.showToast(exception.getMessage());
            }
        }, this);
    }


    /**
     * 获得焦点,弹出输入法
     *
     * @param activity
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // 请求获得焦点
        editText.requestFocus();
        // 调用系统输入法
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
