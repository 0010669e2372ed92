/*
 * Dialog for entering a new tag name and sending it to the server. As the user types, input is
 * limited to letters, digits, CJK ideographs and underscore, and capped at 24 characters.
 * Meanwhile the confirm text turns blue when the field has text and gray when it is empty. Confirm
 * rejects an empty name; otherwise it sends the add-tag request. On success it runs the optional
 * AddTagInstance callback, posts a label-list update event and closes. On failure it shows the
 * error and stays open. Set the display and callback through the setters before the user confirms.
 */
package cn.selnolin.cloud.main.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.label.LabelInfo;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.IBaseDisplay;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class AddTagDialog extends Dialog{
    public AddTagDialog(Context context) {
        super(context, R.style.Dialog);
    }

    private IBaseDisplay iBaseDisplay;
    /**
     * Optional: when it is null, the completion callback is simply skipped.
     */
    private AddTagInstance addTagInstance;
    public Context context;
    @BindView(R.id.et_new_name)
    EditText etNewName;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    public void setAddTagInstance(AddTagInstance addTagInstance) {
        this.addTagInstance = addTagInstance;
    }

    public void setiBaseDisplay(IBaseDisplay iBaseDisplay){
        this.iBaseDisplay=iBaseDisplay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_addtag);
        ButterKnife.bind(this);

        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // Only outside taps are ignored; the dialog stays cancelable, so the back key still closes
        // it.
        setCanceledOnTouchOutside(false);

        // Rejects a whole insertion if it contains any disallowed character, not just the bad
        // characters: pasting "ab-c" inserts nothing, while "abc" passes. Returning null keeps the
        // input as given, and returning "" replaces it with nothing.
        InputFilter inputFilter = new InputFilter() {
            final Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher=pattern.matcher(source);
                //只允许汉字、字母、数字和下划线，其他的均不允许输入
                if(!matcher.find()){
                    return null;
                }
                ToastUtils.showToast("只能输入汉字,英文,数字");
                return "";
            }
        };

        // Caps the field at 24 characters. In the array below it runs after the character filter,
        // so only accepted text counts toward the limit.
        InputFilter.LengthFilter filter= new InputFilter.LengthFilter(24) ;
        TextWatcher watcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The color only signals state. Confirm stays clickable, which is why onClick
                // checks for an empty name again.
                String str=etNewName.getText().toString();
                if(str.isEmpty()){
                    tv_confirm.setTextColor(Color.GRAY);
                }else {
                    tv_confirm.setTextColor(Color.BLUE);
                }
            }
        };

        etNewName.addTextChangedListener(watcher);
        // setFilters replaces any filters set from the layout, so both rules have to be listed
        // together here.
        etNewName.setFilters(new InputFilter[]{inputFilter, filter});
    }

    @OnClick({R.id.tv_cancel,R.id.tv_confirm})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Covers the empty case the filters cannot block, such as tapping confirm before
                // typing anything.
                if (etNewName.getText().toString().length() == 0) {
                    ToastUtils.showToast("标签名不能为空");
                } else {
                    addLabel();
                }
                break;
        }
    }

    private void addLabel() {
        RequestManager.getInstance(getContext()).addTag(etNewName.getText().toString(), new RxCallback(((IBaseDisplay) context)) {
            @Override
            public void onApiSuccess(ResultBean response) {
                super.onApiSuccess(response);
                ToastUtils.showToast(response.getMessage());
                if(addTagInstance != null){
                    // The local callback runs first. The EventBus event then lets any subscribed
                    // screen refresh its label list, and only then does the dialog close.
                    addTagInstance.complie();
                }
                EventBus.getDefault().post(new LabelInfo.LabelListUpdateEvent());
                AddTagDialog.this.dismiss();
            }

            @Override
            public void onApiException(ApiException ex) {
                super.onApiException(ex);
                // The dialog stays open on failure so the user can change the name and retry.
                ToastUtils.showToast(ex.getMessage());
            }
        }, iBaseDisplay);
    }

    /**
     * @describe 强制弹出软键盘并让输入框获取焦点
     */
    public void showSoftInputFromWindow(Activity activity) {
        // Forces the keyboard up first, then makes the field focusable and focused so that typed
        // keys reach it.
        showInputMethod(activity);
        etNewName.setFocusable(true);
        etNewName.setFocusableInTouchMode(true);
        etNewName.requestFocus();
    }

    public static void showInputMethod(Activity activity) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current keyboard state, so calling it while the keyboard is
        // already showing hides it.
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);

    }

}
