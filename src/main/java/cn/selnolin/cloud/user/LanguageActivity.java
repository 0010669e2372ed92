/*
 * Lists five language choices, marks the one matching the saved selection, and applies a new
 * choice from the title bar's right button. initView builds the list in a fixed order, and each
 * position doubles as the saved language index. Tapping an item moves the single checked mark. The
 * confirm handler saves the index and restarts the app only when the choice has changed.
 */
package cn.selnolin.cloud.user;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.databinding.ActivityLanguageBinding;
import cn.selnolin.cloud.main.adapter.ChooseLanguageAdapter;
import cn.selnolin.cloud.main.bean.LanguageBean;
import cn.selnolin.cloud.multilanguage.LanguageUtils;
import cn.selnolin.cloud.utils.ToastUtils;
import cn.selnolin.cloud.view.TittleBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/** 切换语言 */
public class LanguageActivity extends BaseActivity {
    /**
     * Filled in the order of the addLaguageItem calls. Position 0 is "follow system", and the
     * saved value is the position minus one.
     */
    private final List<LanguageBean> list = new ArrayList<>();
    private ActivityLanguageBinding binding;
    private ChooseLanguageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLanguageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initEvent();
    }

    private void initView() {
        Log.w("LanguageActivity", "当前语言：" + LanguageUtils.getSelectLanguage(this));
        Log.d("dev_user", this.getResources().getConfiguration().locale.getLanguage());

        // The order matters because the right-button handler saves index - 1. So "follow system"
        // saves -1, Chinese 0, English 1, Japanese 2 and the settings_language_hk entry 3.
        addLaguageItem(getString(R.string.settings_language_follow));
        addLaguageItem(getString(R.string.settings_language_cn));
        addLaguageItem(getString(R.string.settings_language_en));
        addLaguageItem(getString(R.string.settings_language_japan));
        addLaguageItem(getString(R.string.settings_language_hk));

        adapter = new ChooseLanguageAdapter(list);
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvList.setAdapter(adapter);

    }

    private void addLaguageItem(String tag) {
        // An item starts checked only when its label string equals what getSelectLanguage returns.
        if (LanguageUtils.getSelectLanguage(this).equals(tag)) {
            list.add(new LanguageBean(true, tag));
        } else {
            list.add(new LanguageBean(false, tag));
        }
    }

    private void initEvent() {
        binding.title.setOnClickLeftImgListener(new TittleBar.OnClickLeftImgListener() {
            @Override
            public void Click() {
                finish();
            }
        });
        binding.title.setOnClickRightImgListener(new TittleBar.OnClickRightImgListener() {
            @Override
            public void Click() {
                // Finds the first checked item. index starts at -1, so it equals that item's
                // position when the loop breaks.
                int index = -1;
                boolean isCheck = false;
                for (LanguageBean bean : list) {
                    index++;
                    if (bean.isChoose) {
                        isCheck = true;
                        break;
                    }
                }
                if (isCheck) {
                    // If the checked label is already the saved one, confirming neither saves nor
                    // restarts. Otherwise, choosing English at position 2 saves 1, then the app
                    // restarts and removeAll is called.
                    if (!LanguageUtils.getSelectLanguage(LanguageActivity.this).equals(list.get(index).language)) {
                        LanguageUtils.saveSelectLanguage(getContext(), index - 1);
                        ToastUtils.showToast("保存成功");
                        BaseApplication.restartApp(LanguageActivity.this);
                        BaseApplication.removeAll();
                    }

                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Clears every flag before setting the tapped one, so exactly one item is checked,
                // then redraws the whole list.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isChoose = false;
                }
                list.get(position).isChoose = true;
                LanguageActivity.this.adapter.setNewData(list);
                LanguageActivity.this.adapter.notifyDataSetChanged();
            }
        });

    }

}
