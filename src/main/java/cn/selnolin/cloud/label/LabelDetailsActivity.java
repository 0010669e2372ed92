/*
 * Shows the notes and notebooks attached to one tag in a paged, pull-to-refresh list. The tag id
 * and title come from the launching intent. getTagNoteList fetches a page, using an empty cursor
 * for the first page and the last row's id for each later one, and merges the result into
 * mHomeItemInfoList, which is passed to the adapter through resetList. The adapter drives
 * selection mode and batch actions through HomeInstance callbacks. Subscriber methods patch single
 * rows after collection, encryption, rename, move or delete events.
 */
package cn.selnolin.cloud.label;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.databinding.ActivityLabelDetailsBinding;
import cn.selnolin.cloud.main.HomeItemInfo;
import cn.selnolin.cloud.main.MainActivity;
import cn.selnolin.cloud.main.adapter.HomeInstance;
import cn.selnolin.cloud.main.adapter.HomeListAdapter;
import cn.selnolin.cloud.main.adapter.MenuEvent;
import cn.selnolin.cloud.main.fragment.bean.NoteRemoveEvent;
import cn.selnolin.cloud.main.fragment.bean.utils.CollectItem;
import cn.selnolin.cloud.main.fragment.bean.utils.DivideItem;
import cn.selnolin.cloud.main.fragment.bean.utils.EncryptItem;
import cn.selnolin.cloud.main.fragment.bean.utils.RemoveUtils;
import cn.selnolin.cloud.main.fragment.bean.utils.RenameItem;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.network.utils.NoteUtils;
import cn.selnolin.cloud.note.NoteBookInfo;
import cn.selnolin.cloud.note.NoteInfo;
import cn.selnolin.cloud.utils.ToastUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LabelDetailsActivity extends BaseActivity  {
    private ActivityLabelDetailsBinding binding;

    /**
     * Fallback title and empty tag id, kept when the intent has no "title" or "lableId" extra.
     */
    private String title = "标签";
    private String tag_id = "";
    private final HomeListAdapter mAdapter = new HomeListAdapter();
    private final List<HomeItemInfo> mHomeItemInfoList = new ArrayList<>();
    /**
     * True while a page request is in flight. getTagNoteList refuses to start another until the
     * callback clears it on success or on error.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLabelDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        mAdapter.setContext(getContext());
        mAdapter.setChoose(false);
        mAdapter.setAbleLongClick(false);
        mAdapter.setiBaseDisplay(LabelDetailsActivity.this);

        // The adapter calls these to mirror its selection state in the bottom toolbar. setAllable
        // switches every action, while setMergeAble and setExoprtAble switch only the merge or
        // export group. Each action has a background view and an image view, and both are toggled
        // together.
        mAdapter.setHomeInstance(new HomeInstance() {
            @Override
            public void setAllable(boolean clickAble) {

                findViewById(R.id.merge_bg).setEnabled(clickAble);
                findViewById(R.id.merge_img).setEnabled(clickAble);
                findViewById(R.id.del_bg).setEnabled(clickAble);
                findViewById(R.id.del_img).setEnabled(clickAble);
                findViewById(R.id.move_bg).setEnabled(clickAble);
                findViewById(R.id.move_img).setEnabled(clickAble);
                findViewById(R.id.export_pdf_img).setEnabled(clickAble);
                findViewById(R.id.export_pdf_bg).setEnabled(clickAble);
                findViewById(R.id.export_img_bg).setEnabled(clickAble);
                findViewById(R.id.export_img_img).setEnabled(clickAble);
                findViewById(R.id.export_long_img).setEnabled(clickAble);
                findViewById(R.id.export_long_bg).setEnabled(clickAble);

            }


            @Override
            public void dissmissMenu(boolean isChoose) {
                if (isChoose) {
                    binding.allSelectLl.setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_choose).setVisibility(View.VISIBLE);
                } else {
                    binding.allSelectLl.setVisibility(View.GONE);
                    findViewById(R.id.ll_choose).setVisibility(View.GONE);
                }
                // Besides showing the local select-all bar and action bar, the selection state is
                // posted on the default EventBus.
                EventBus.getDefault().post(new MainActivity.ShowChooseDialog(isChoose));
            }

            @Override
            public void setMergeAble(boolean clickAble) {
                findViewById(R.id.merge_bg).setEnabled(clickAble);
                findViewById(R.id.merge_img).setEnabled(clickAble);
            }

            @Override
            public void setExoprtAble(boolean clickAble) {
                findViewById(R.id.export_pdf_img).setEnabled(clickAble);
                findViewById(R.id.export_pdf_bg).setEnabled(clickAble);
                findViewById(R.id.export_img_bg).setEnabled(clickAble);
                findViewById(R.id.export_img_img).setEnabled(clickAble);
                findViewById(R.id.export_long_img).setEnabled(clickAble);
                findViewById(R.id.export_long_bg).setEnabled(clickAble);
            }

            @Override
            public void setAllSelectModel(String allSelect) {
                binding.tvAllSelect.setText(allSelect);
            }

        });


        // Turning off change animations stops a row from cross-fading when notifyItemChanged
        // redraws it after one of the events below.
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) binding.rvList.getItemAnimator();
        simpleItemAnimator.setSupportsChangeAnimations(false);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.rvList.setLayoutManager(mLinearLayoutManager);

        binding.rvList.setAdapter(mAdapter);

        // Called once while the list is still empty. Later pages are added to mHomeItemInfoList
        // and announced with notify calls.
        mAdapter.resetList(mHomeItemInfoList);

        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // An empty cursor means the first page, so the success callback clears the list
                // and the selection before adding results.
                getTagNoteList("");

            }
        });


        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Paging is keyed on the last row: a note row supplies its note id, otherwise the
                // notebook id is used. For example, if the last row is notebook 57, the next
                // request passes "57". With no rows there is nothing to continue from, so the
                // load-more spinner is stopped as failed.
                if (mHomeItemInfoList.size() > 0) {
                    HomeItemInfo item = mHomeItemInfoList.get(mHomeItemInfoList.size() - 1);
                    if (item.noteInfo != null) {
                        getTagNoteList(item.noteInfo.id+"");
                    } else {
                        getTagNoteList(item.notebookInfo.id+"");
                    }

                }else {
                    binding.refresh.finishLoadMore(false);
                }
            }

        });

        // initView must run before the first getTagNoteList so that tag_id already holds the
        // intent's value.
        initView();
        initEvent();
        getTagNoteList("");
    }

    private void initView() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("lableId"))) {
            tag_id = getIntent().getStringExtra("lableId");
        }
        binding.title.setText(title);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen ends selection mode, so the screen is back in normal mode on return.
        if(mAdapter.getChoose()){
            mAdapter.setChoose(false);
        }
    }

    /**
     * Batch actions are delegated to the adapter; this activity only wires the buttons.
     */
    private void initEvent() {
        binding.ivBack.setOnClickListener(view -> {
            finish();
        });
        binding.tvComplie.setOnClickListener(view -> {
            mAdapter.setChoose(false);
        });
        binding.tvAllSelect.setOnClickListener(view -> {
            mAdapter.setAllChooseModel();
        });

        findViewById(R.id.ll_delete).setOnClickListener(view ->{
            mAdapter.deleGroup();
        });


        findViewById(R.id.ll_move_to).setOnClickListener((view -> {
            mAdapter.moveToGroup();
        }));

        findViewById(R.id.ll_export).setOnClickListener(view -> {
            mAdapter.exportPdf();
        });
        findViewById(R.id.ll_export_pic).setOnClickListener(view -> {
            mAdapter.exportImg();
        });

        findViewById(R.id.ll_export_long_pic).setOnClickListener(view -> {
            mAdapter.exportLongImg();
        });



        findViewById(R.id.ll_merge).setOnClickListener(view -> {
            mAdapter.merge();
        });
    }


    private void getTagNoteList(String notePageId){
        // A call made while a request is pending is dropped, but both spinners are closed as
        // failed so the refresh layout does not stay stuck.
        if(isLoading){
            binding.refresh.finishRefresh(false);
            binding.refresh.finishLoadMore(false);
            return;
        }
        mAdapter.setLoadMore(true);
        isLoading = true;
        RequestManager.getInstance(getContext()).getNoteByTag2(tag_id, notePageId, new RxCallback() {
            @Override
            public void onApiSuccess(ResultBean result) {
                super.onApiSuccess(result);
                Log.e("TAG", "根据标签返回数据:"+result.getData());
                isLoading = false;
                mAdapter.setLoadMode(false);
                binding.refresh.finishRefresh(true);
                binding.refresh.finishLoadMore(true);
                Log.w("HomeFragment","data:"+result.getData());
                // Only a first-page result replaces the list; a continuation page is appended.
                if (notePageId.isEmpty()) {
                    //清空当前列表，重新查询
                    mHomeItemInfoList.clear();
                    mAdapter.clear();
                    mAdapter.setChoose(false);

                }
                List<HomeItemInfo> list = NoteUtils.getNoteList(result);
                // preRangeSize is the insert position for the range notification. With 20 rows
                // shown and 20 new ones, rows 20 to 39 are reported as inserted instead of
                // redrawing the whole list.
                int preRangeSize = mHomeItemInfoList.size();

                mHomeItemInfoList.addAll(list);
                // The empty placeholder depends on the merged list, so an empty continuation page
                // does not show it while older rows exist.
                if (mHomeItemInfoList.size() == 0) {
                    binding.llNoDate.setVisibility(View.VISIBLE);
                } else {
                    binding.llNoDate.setVisibility(View.GONE);
                }
                if (notePageId.isEmpty()) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.notifyItemRangeInserted(preRangeSize,
                            list.size());
                }
                if(mAdapter.getChoose()) {
                    mAdapter.updateItem();
                }
                // A page shorter than RequestManager.pageSize is treated as the last one and turns
                // further loading off; a full page keeps it on. With a page size of 20, a response
                // of 12 rows ends paging.
                if (list.size() < RequestManager.pageSize) {
                    mAdapter.setLoadMore(false);
                } else {
                    mAdapter.setLoadMore(true);
                }
            }

            @Override
            public void onApiException(ApiException exception) {
                super.onApiException(exception);
                // The flag is cleared on failure too; otherwise the guard above would drop every
                // later refresh.
                isLoading = false;
                binding.refresh.finishRefresh(false);
                binding.refresh.finishLoadMore(false);
                ToastUtils.showToast(exception.getMessage());
            }
        },this);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Subscribe
    public void toSetEncrypte(MenuEvent encrypte) {
        mAdapter.setEncrypt();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the delete request/result pair is handled. itemType 0 means the result carries a
        // NoteInfo; any other value means a NoteBookInfo, and the event is skipped if that is
        // absent.
        if (resultCode == BaseApplication.RESDELE && requestCode == BaseApplication.REQDELE) {
            int itemType = data.getIntExtra("itemType", 0);
            if (itemType == 0) {
                NoteInfo noteInfo = (NoteInfo) data.getSerializableExtra("noteInfo");
                mAdapter.dele(HomeItemInfo.ItemType.NotePage, noteInfo.id);
            } else {
                NoteBookInfo noteBookInfo = (NoteBookInfo) data.getSerializableExtra("noteBookInfo");
                Log.w("TAG", "noteBookInfo:" + noteBookInfo);
                if (noteBookInfo != null) {
                    mAdapter.dele(HomeItemInfo.ItemType.NoteBook, noteBookInfo.id);
                }
            }
        }
    }


    @Subscribe
    public void deleByItem(List<NoteRemoveEvent> events){
        // After the adapter removes the deleted rows, a list that has fallen below one page is
        // topped up. An empty list reloads from the first page; otherwise loading continues after
        // the last remaining row.
        mAdapter.deleceSuccess2(events);
        if (mHomeItemInfoList.size() < RequestManager.pageSize) {
            if(mHomeItemInfoList.size()==0){
                getTagNoteList("");
            }else {
                HomeItemInfo item = mHomeItemInfoList.get(mHomeItemInfoList.size() - 1);
                if (item.noteInfo != null) {
                    getTagNoteList(item.noteInfo.id+"");
                } else {
                    getTagNoteList(item.notebookInfo.id+"");
                }
            }
        }
    }


    @Subscribe
    public void updateCollect(CollectItem event) {
        // A position of -1 is treated as absent, and the event is ignored.
        int position = RemoveUtils.getPosition(event.getDataId(), mHomeItemInfoList);
        if(position!=-1){
            mHomeItemInfoList.get(position).noteInfo.isCollection = event.getCollect();
            mAdapter.notifyItemChanged(position);
        }
    }


    @Subscribe
    public void updateEncrypt(EncryptItem event) {
        // Type 0 targets a note row and any other type a notebook row; only the matched row is
        // redrawn.
        int position = RemoveUtils.getAllPosition(event.getType(),event.getDataId(), mHomeItemInfoList);
        if(position!=-1){
            if(event.getType()==0) {
                mHomeItemInfoList.get(position).noteInfo.isEncryption = event.getEncrypt();
            }else {
                mHomeItemInfoList.get(position).notebookInfo.isEncryption = event.getEncrypt();
            }
            mAdapter.notifyItemChanged(position);
        }
    }


    @Subscribe
    public void updateNames(RenameItem event){
        // Renames use the same type rule. A notebook rename also carries the background path. A
        // row without the expected info object keeps its data but is still redrawn.
        int position = RemoveUtils.getAllPosition(event.getType(),event.getDataId(), mHomeItemInfoList);
        if(position!=-1){
            if(event.getType()==0) {
                if(mHomeItemInfoList.get(position).noteInfo!=null) {
                    mHomeItemInfoList.get(position).noteInfo.notePageName = event.getName();
                }
            }else {
                if(mHomeItemInfoList.get(position).notebookInfo!=null) {
                    mHomeItemInfoList.get(position).notebookInfo.noteBookName = event.getName();
                    mHomeItemInfoList.get(position).notebookInfo.backgroundPath = event.getNotebookBg();
                }
            }
            mAdapter.notifyItemChanged(position);
        }
    }

    @Subscribe
    public void updateDivide(DivideItem event){
        // The matched row is removed and the whole list is redrawn. Unlike deletions, no further
        // page is fetched to refill the list.
        int position = RemoveUtils.getPosition(event.getDataId(), mHomeItemInfoList);
        if(position!=-1){
            mHomeItemInfoList.remove(position);
            mAdapter.notifyDataSetChanged();
        }

    }



}
