/*
 * Sends the account log-off request after an explicit confirmation. The submit button stays
 * disabled until the checkbox is ticked. Pressing it calls RequestManager.logOff. On success the
 * screen returns LOGOFF_RESUEST_CODE to the caller and closes; on failure it only shows the error
 * and stays open.
 */
package cn.selnolin.cloud.user;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.databinding.LogOffLayoutBinding;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.utils.ToastUtils;
import cn.selnolin.cloud.view.TittleBar;

public class LogOffActivity extends BaseActivity {
    private LogOffLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LogOffLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.title.setOnClickLeftImgListener(new TittleBar.OnClickLeftImgListener() {
            @Override
            public void Click() {
                finish();
            }
        });
        // Disabled at start, then it follows the checkbox, so unticking disables it again.
        binding.btnOpen.setEnabled(false);
        binding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.btnOpen.setEnabled(isChecked);
            }
        });

        binding.btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestManager.getInstance(getContext()).logOff(new RxCallback() {
                    @Override
                    public void onApiSuccess(ResultBean bean) {
                        super.onApiSuccess(bean);
                        // The constant is used as the result code, and no data intent is attached.
                        setResult(AccountManagementActivity.LOGOFF_RESUEST_CODE);
                        finish();
                    }

                    @Override
                    public void onApiException(ApiException e) {
                        super.onApiException(e);
                        ToastUtils.showToast(e.getMessage());
                    }
                }, LogOffActivity.this);
            }
        });
    }
}
