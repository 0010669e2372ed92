/*
 * Shows the user's tags as a list fetched from the server when the screen is created, and opens a
 * detail screen for a tapped tag. onCreate wires the title bar's back image to finish, sets up the
 * RecyclerView with a LabelListAdapter, then sends the tag-list request. The success callback
 * parses the JSON payload into LabelInfo objects, fills the adapter and toggles the empty-state
 * view. A row tap reads that row's LabelInfo from the adapter's data and passes its name and id to
 * LabelDetailsActivity as extras.
 */
package cn.selnolin.cloud.label;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.databinding.ActivityLabelListBinding;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.utils.ToastUtils;
import cn.selnolin.cloud.view.TittleBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import util.SimpleJsonParser;

public class LabelListActivity extends BaseActivity {
    private ActivityLabelListBinding binding;
    private LabelListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated first so that setContentView shows the same view tree whose
        // fields are used below.
        binding = ActivityLabelListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.title.setOnClickLeftImgListener(new TittleBar.OnClickLeftImgListener() {
            @Override
            public void Click() {
                finish();
            }
        });
        adapter = new LabelListAdapter();
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The listener's own adapter parameter supplies the data, and position indexes
                // straight into it.
                List<?> data = adapter.getData();
                Intent intent = new Intent(LabelListActivity.this, LabelDetailsActivity.class);
                // The cast holds because the only adapter given this listener is a
                // LabelListAdapter, whose items are LabelInfo.
                LabelInfo labelInfo = (LabelInfo) data.get(position);
                intent.putExtra("title", labelInfo.tagName);
                // The id is sent as a String under the key "lableId", spelled as here, so the
                // detail screen must read that exact key as a string.
                intent.putExtra("lableId", String.valueOf(labelInfo.id));
                intent.putExtra("tip", "没有该标签的相关的笔记");
                startActivity(intent);
            }
        });

        // The request runs once per onCreate, and this screen has no refresh path, so the list
        // reflects the server at creation time.
        RequestManager.getInstance(getContext()).tagList(new RxCallback(this) {
            @Override
            public void onApiSuccess(ResultBean data) {
                super.onApiSuccess(data);
                // The anonymous TypeToken subclass keeps the full generic type List<LabelInfo> at
                // runtime, so the parser can build LabelInfo elements rather than raw maps.
                Type type = new TypeToken<List<LabelInfo>>() {
                }.getType();
                List<LabelInfo> list = (List<LabelInfo>) SimpleJsonParser.parseJson(data.getData(), type);
                adapter.setList(list);
                // The check uses the adapter's data after setList, so an empty list from the
                // server shows the no-data view and a non-empty one hides it.
                binding.llNoDate.setVisibility(adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onApiException(ApiException exception) {
                super.onApiException(exception);
                // On failure only the message is shown; the list stays empty and the no-data view
                // keeps whatever visibility the layout gives it.
                ToastUtils.showToast(exception.getMessage());
            }
        }, this);
    }
}
