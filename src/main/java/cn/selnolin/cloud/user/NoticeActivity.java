/*
 * Shows a list of notices built locally. onCreate sets up the RecyclerView and its adapter over
 * the shared list, then initData fills that list. No request is made; the content is five fixed
 * sample entries.
 */
package cn.selnolin.cloud.user;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.databinding.ActivityNoticeBinding;
import cn.selnolin.cloud.main.adapter.NoticeListAdapter;
import cn.selnolin.cloud.main.bean.NoticeBean;
import cn.selnolin.cloud.view.TittleBar;

import java.util.ArrayList;
import java.util.List;

/** 消息通知 */
public class NoticeActivity extends BaseActivity {
    private final List<NoticeBean> list = new ArrayList<>();
    private ActivityNoticeBinding binding;
    private NoticeListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNoticeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    private void initView() {
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created over the same list instance that initData fills later.
        adapter = new NoticeListAdapter(list);
        binding.rvList.setAdapter(adapter);
        binding.title.setOnClickLeftImgListener(new TittleBar.OnClickLeftImgListener() {
            @Override
            public void Click() {
                finish();
            }
        });
    }

    private void initData() {
        // Adds five identical sample notices. The last field of each is its index as a string, "0"
        // through "4".
        for (int i = 0; i < 5; i++) {
            list.add(new NoticeBean("系统消息", "今天写笔记了吗？", "12：02", i + ""));
        }

        adapter.setDiffNewData(list);
        adapter.notifyDataSetChanged();

    }

}
