/*
 * Shows a paged list of favorited notes and notebooks, loaded from the server, and keeps it in
 * step with changes announced through subscriber methods. onCreate sets the list adapter to
 * collection mode and connects pull-to-refresh and load-more to reloadList, then starts the first
 * load. reloadList uses index -1 for a full reload, or 0 or 1 with the last item's note or
 * notebook id as a cursor to append the next page. Results are collected in mHomeItemInfoList,
 * which was passed to the adapter through resetList. The subscriber methods find entries in that
 * list by type and id, change or remove them, and notify the adapter.
 */
package cn.selnolin.cloud.main;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.databinding.ActivityCollectBinding;
import cn.selnolin.cloud.main.adapter.HomeInstance;
import cn.selnolin.cloud.main.adapter.HomeListAdapter;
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
import cn.selnolin.cloud.utils.ToastUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CollectActivity extends BaseActivity {

    private ActivityCollectBinding binding;

    private final HomeListAdapter mAdapter = new HomeListAdapter();

    /**
     * Loaded items in display order. The last entry is the cursor for fetching the next page.
     */
    private final List<HomeItemInfo> mHomeItemInfoList = new ArrayList<>();

    /**
     * Set before each request and cleared in both callbacks, so that only one request runs at a
     * time.
     */
    private boolean isLoading = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCollectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Choose mode and long click are turned off just below, so the selection callbacks passed
        // to setHomeInstance are left empty.
        mAdapter.setViewType(HomeListAdapter.ViewType.Colletion);
        binding.rvList.setLayoutManager(linearLayoutManager);
        binding.rvList.setAdapter(mAdapter);
        mAdapter.setiBaseDisplay(this);
        mAdapter.setContext(getContext());
        mAdapter.setChoose(false);
        mAdapter.setAbleLongClick(false);
        mAdapter.setHomeInstance(new HomeInstance() {
            @Override
            public void setAllable(boolean isAll) {

            }

            @Override
            public void setMergeAble(boolean isMerge) {

            }

            @Override
            public void setExoprtAble(boolean isExport) {

            }

            @Override
            public void setAllSelectModel(String number) {

            }

            @Override
            public void dissmissMenu(boolean isShow) {

            }
        });

        mAdapter.setiBaseDisplay(this);
        // The list is still empty here. Items arrive later through reloadList.
        mAdapter.resetList(mHomeItemInfoList);
        ((SimpleItemAnimator) binding.rvList.getItemAnimator()).setSupportsChangeAnimations(false);

        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Index -1 asks for the first page with no cursor and replaces the current list.
                reloadList(-1, "");
            }
        });

        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The cursor comes from the last item. If it holds a note with id 57, the call is
                // reloadList(0, "57"); otherwise its notebook id is sent with index 1. An empty
                // list has no cursor, so load-more ends as failed.
                if (mHomeItemInfoList.size() > 0) {
                    HomeItemInfo homeItemInfo = mHomeItemInfoList.get(mHomeItemInfoList.size() - 1);
                    if (homeItemInfo.noteInfo != null) {
                        reloadList(0, homeItemInfo.noteInfo.id + "");
                    } else {
                        reloadList(1, homeItemInfo.notebookInfo.id + "");
                    }
                } else {
                    binding.refresh.finishLoadMore(false);
                }
            }
        });

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        reloadList(-1, "");

    }


    public void reloadList(final int index, String value) {
        // A call made while a request is running is dropped. Only the refresh indicator is closed
        // here; load-more is not finished.
        if (isLoading) {
            binding.refresh.finishRefresh(true);
            return;
        }
        mAdapter.setLoadMore(true);
        isLoading = true;
        RequestManager.getInstance(this).getFavorList(index, value, new RxCallback(this) {
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                Log.w("CollectFragment", "resultBean:" + resultBean.getData());
                isLoading = false;
                mAdapter.setLoadMode(false);
                binding.refresh.finishRefresh(true);
                binding.refresh.finishLoadMore(true);
                Log.w("HomeFragment", "data:" + resultBean.getData());
                // A full reload clears the old items before the new page is added.
                if (index == -1) {
                    mHomeItemInfoList.clear();
                    mAdapter.clear();
                    mAdapter.setChoose(false);
                }
                List<HomeItemInfo> infoList = NoteUtils.getNoteList(resultBean);
                Log.w("CollectFragment", "list:" + infoList.size());
                // A short page means the server has no more items. For example, if pageSize is 20
                // and 12 items arrive, load-more is switched off.
                if (infoList.size() < RequestManager.pageSize) {
                    mAdapter.setLoadMore(false);
                } else {
                    mAdapter.setLoadMore(true);
                }
                // The old size marks where the new rows begin. With 20 items already loaded and 12
                // new ones, notifyItemRangeInserted(20, 12) is called.
                int start = mHomeItemInfoList.size();
                mHomeItemInfoList.addAll(infoList);
                // The empty-state view is shown only when nothing at all has been loaded.
                if (mHomeItemInfoList.size() == 0) {
                    binding.rlNoteData.setVisibility(View.VISIBLE);
                } else {
                    binding.rlNoteData.setVisibility(View.GONE);

                }
                if (index == -1) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.notifyItemRangeInserted(start, infoList.size());
                }
                isLoading = false;
                if (mAdapter.getChoose()) {
                    mAdapter.updateItem();
                }


            }

            @Override
            public void onApiException(ApiException e) {
                // On failure the error message is shown, isLoading is cleared so a retry can
                // start, and load-more is marked as failed.
                super.onApiException(e);
                ToastUtils.showToast(e.getMessage());
                isLoading = false;
                binding.refresh.finishRefresh(true);
                binding.refresh.finishLoadMore(false);
            }
        }, this);
    }


    @Subscribe
    public void deleByItem(List<NoteRemoveEvent> event) {
        // After the adapter handles the removal, a list shorter than one page is refilled. If it
        // is empty, a full reload runs; otherwise the next page is fetched using the last item as
        // the cursor.
        mAdapter.deleceSuccess2(event);
        if (mHomeItemInfoList.size() < RequestManager.pageSize) {
            if (mHomeItemInfoList.size() == 0) {
                reloadList(-1, "");
            } else {
                HomeItemInfo homeItemInfo = mHomeItemInfoList.get(mHomeItemInfoList.size() - 1);
                if (homeItemInfo.noteInfo != null) {
                    reloadList(0, homeItemInfo.noteInfo.id + "");
                } else {
                    reloadList(1, homeItemInfo.notebookInfo.id + "");
                }
            }
        }
    }

    @Subscribe
    public void updateCollect(CollectItem collectItem) {
        // A collect value of 1 means an item was added to favorites. Its position in this list is
        // unknown, so the whole list is reloaded. Any other value removes the item by type and id, if it is
        // present.
        if (collectItem.getCollect() == 1) {
            reloadList(-1, "");
        } else {
            // getAllPosition matches on both type and id and returns -1 when no item matches, so
            // removal events for items not shown are ignored.
            int position = RemoveUtils.getAllPosition(collectItem.getType(), collectItem.getDataId(), mHomeItemInfoList);
            if (position != -1) {
                mHomeItemInfoList.remove(position);
                mAdapter.notifyDataSetChanged();
            }

        }
    }


    @Subscribe
    public void updateEncrypt(EncryptItem encryptItem) {
        int position = RemoveUtils.getAllPosition(encryptItem.getType(), encryptItem.getDataId(), mHomeItemInfoList);
        if (position != -1) {
            // Type 0 updates the note part of the item; any other type updates the notebook part.
            if (encryptItem.getType() == 0) {
                mHomeItemInfoList.get(position).noteInfo.isEncryption = encryptItem.getEncrypt();
            } else {
                mHomeItemInfoList.get(position).notebookInfo.isEncryption = encryptItem.getEncrypt();
            }
            // Only the changed row is redrawn. Change animations were turned off in onCreate.
            mAdapter.notifyItemChanged(position);
        }
    }


    @Subscribe
    public void updateNames(RenameItem renameItem) {
        int position = RemoveUtils.getAllPosition(renameItem.getType(), renameItem.getDataId(), mHomeItemInfoList);
        if (position != -1) {
            // The name is set only if the item holds the matching note or notebook. A notebook
            // rename also replaces the notebook's background path.
            if (renameItem.getType() == 0) {
                if (mHomeItemInfoList.get(position).noteInfo != null) {
                    mHomeItemInfoList.get(position).noteInfo.notePageName = renameItem.getName();
                }
            } else {
                if (mHomeItemInfoList.get(position).notebookInfo != null) {
                    mHomeItemInfoList.get(position).notebookInfo.noteBookName = renameItem.getName();
                    mHomeItemInfoList.get(position).notebookInfo.backgroundPath = renameItem.getNotebookBg();
                }
            }
            mAdapter.notifyItemChanged(position);
        }
    }

    @Subscribe
    public void updateDivide(DivideItem divideItem) {
        // Unlike the other handlers, getPosition matches on the id alone, without a type. The
        // matched item is removed and the whole list is redrawn.
        int position = RemoveUtils.getPosition(divideItem.getDataId(), mHomeItemInfoList);
        if (position != -1) {
            mHomeItemInfoList.remove(position);
            mAdapter.notifyDataSetChanged();
        }
    }
}
