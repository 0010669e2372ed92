/*
 * Screen with two password fields, each with a clear icon, and an on/off icon for touch ID.
 * onCreate inflates the view binding, sets it as the content view, and then wires the handlers.
 * The back arrow finishes the activity, each clear icon empties its own field, and the touch-ID
 * icon flips useTouchId. The shown code does not read or store the entered text.
 */
package cn.selnolin.cloud.note;

import android.os.Bundle;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.databinding.ActivitySetReadingPwdBinding;

public class SetReadingPwdActivity extends BaseActivity {
    private ActivitySetReadingPwdBinding binding;
    /**
     * Starts true, so the first tap switches it off and shows icon_off.
     */
    private boolean useTouchId =true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivitySetReadingPwdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initEvent();
    }

    private void initEvent() {
        binding.title.setOnClickLeftImgListener(this::finish);
        binding.ivDelete.setOnClickListener(v -> {
            binding.etPwd.setText("");
        });
        binding.ivDeleteAgain.setOnClickListener(v -> {
            binding.etPwdAgain.setText("");
        });
        // Each tap flips the flag first and then picks the icon for the new state, so icon and
        // flag stay in step as long as the layout's starting icon means "on".
        binding.ivTouchId.setOnClickListener(v -> {
            useTouchId = !useTouchId;
            if(useTouchId){ // 开启
                binding.ivTouchId.setImageResource(R.mipmap.icon_on);
            }else{ // 关闭
                binding.ivTouchId.setImageResource(R.mipmap.icon_off);
            }
        });
    }

    private void initView() {
    }


}
