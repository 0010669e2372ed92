/*
 * Collects free-text feedback and sends it with RequestManager.feedBack. onCreate inflates the
 * binding and sets the content view before calling initView and initEvent, because both reach
 * their views through binding. initView sizes the input frame from the display height. initEvent
 * wires the back image and a text watcher that keeps the hint, the button background and the
 * character counter in step. It also makes a frame tap focus the editor, and wires the submit
 * button. A successful submit shows a toast and finishes; an API error shows its message and
 * leaves the text in place.
 */
package cn.selnolin.cloud.user;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.databinding.ActivityAdviceBinding;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.utils.ToastUtils;
import cn.selnolin.cloud.view.TittleBar;

public class AdviceActivity extends BaseActivity {
    private ActivityAdviceBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAdviceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initEvent();
    }

    private void initView() {
        WindowManager wm = this.getWindowManager();
        // Example: a display 2000 pixels tall gives 2000 × 0.6 = 1200.0, which intValue below
        // truncates to 1200.
        Double height = Double.valueOf(wm.getDefaultDisplay().getHeight())*0.6;
        Log.d("test",height.toString());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height.intValue());
        // Margins are given as left, top, right, bottom, each value passed through dip2px with
        // this activity as context.
        layoutParams.setMargins(dip2px(this,16f),dip2px(this,28f),dip2px(this,16f),dip2px(this,58f));
        binding.frame.setLayoutParams(layoutParams);
    }

    private void initEvent() {
        // The counter is the current length, the literal /1000 and a resource suffix; setting it
        // here makes an empty field show 0/1000 before any edit.
        binding.tvNum.setText(binding.etAdvice.getText().length()+"/1000"+getResources().getString(R.string.settings_advice_nums));
        binding.title.setOnClickLeftImgListener(new TittleBar.OnClickLeftImgListener() {
            @Override
            public void Click() {
                finish();
            }
        });
        binding.etAdvice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the background changes here; the button stays clickable, so the empty check
                // in the click handler is what actually blocks empty input.
                if (!TextUtils.isEmpty(binding.etAdvice.getText().toString())) {
                    binding.tvHint.setVisibility(View.GONE);
                    binding.btnDone.setBackground(getDrawable(R.drawable.bg_btn_blue_r6));
                } else {
                    binding.tvHint.setVisibility(View.VISIBLE);
                    binding.btnDone.setBackground(getDrawable(R.drawable.bg_btn_r6_d9d9d9));
                }
                binding.tvNum.setText(binding.etAdvice.getText().length()+"/1000"+getResources().getString(R.string.settings_advice_nums));
            }
        });
        // toggleSoftInput toggles, so a tap while the keyboard is already shown hides it again.
        binding.frame.setOnClickListener(view -> {
            binding.etAdvice.requestFocus();
           InputMethodManager imm = (InputMethodManager) binding.etAdvice.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        });
        binding.btnDone.setOnClickListener(view -> {
            // isEmpty on the plain string lets whitespace-only text through to the request.
            if (binding.etAdvice.getText().toString().isEmpty()){
                ToastUtils.showToast("建议内容不能为空，请认真填写!");
                return;
            }
            RequestManager.getInstance(AdviceActivity.this).feedBack(binding.etAdvice.getText().toString(), new RxCallback(AdviceActivity.this) {
                @Override
                public void onApiSuccess(ResultBean bean) {
                    // super runs first so RxCallback's own handling comes before the toast and
                    // finish.
                    super.onApiSuccess(bean);
                    ToastUtils.showToast(getResources().getString(R.string.settings_advice_success));
                    finish();
                }

                @Override
                public void onApiException(ApiException e) {
                    super.onApiException(e);
                    ToastUtils.showToast(e.getMessage());
                }
            }, this);
        });
    }
}
