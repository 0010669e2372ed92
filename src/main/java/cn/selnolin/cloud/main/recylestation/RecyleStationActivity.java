/*
 * Shows the recycle-bin list of notes and notebooks in a paged RecyclerView: pull-to-refresh
 * reloads page 1 and pull-up fetches the next page. Both paths go through getDataByPage, which
 * shares currentPage and isLoading with the listeners, so a request refused because another is
 * running, or one that fails, rolls the page number back and the next pull asks for the same page.
 * A toolbar label toggles the adapter's choose mode, and the adapter reports mode changes back
 * through dissmissMenu. Restore and permanent delete each build comma-separated id strings from
 * the adapter's chosen items, send one request, then leave choose mode and reload from page 1.
 */
package cn.selnolin.cloud.main.recylestation;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.databinding.ActivityRecylestationListBinding;
import cn.selnolin.cloud.main.HomeItemInfo;
import cn.selnolin.cloud.main.adapter.HomeInstance;
import cn.selnolin.cloud.main.adapter.HomeListAdapter;
import cn.selnolin.cloud.main.bean.UpdateMeStatusEvent;
import cn.selnolin.cloud.main.fragment.bean.NoteRefreshEvent;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.note.NoteBookInfo;
import cn.selnolin.cloud.note.NoteInfo;
import cn.selnolin.cloud.utils.ToastUtils;
import cn.selnolin.cloud.view.CustomDialog;
import cn.selnolin.cloud.view.CustomInstance;

import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import util.SimpleJsonParser;

/**
 * 回收站的列表
 */
public class RecyleStationActivity extends BaseActivity {

    /**
     * Inflated in onCreate before any listener is attached; every view access below goes through
     * it.
     */
    private ActivityRecylestationListBinding binding;
    private final HomeListAdapter mAdapter = new HomeListAdapter();
    /**
     * Loaded rows: a page-1 response replaces them, later pages are appended, and the list size
     * decides whether the empty-state view shows.
     */
    private final List<HomeItemInfo> mHomeItemInfoList = new ArrayList<>();
    /**
     * 1-based page sent with each list request; onLoadMore increments it before fetching, and
     * refused or failed requests undo that increment.
     */
    private int currentPage = 1;
    /**
     * Page size sent to the server; a response shorter than this is treated as the last page and
     * switches load-more off in the adapter.
     */
    private final int pageSize = 10;
    /**
     * True while a list request is outstanding; set in getDataByPage and cleared in both callback
     * paths, so only one list request runs at a time.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRecylestationListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The adapter is configured before it is attached to the RecyclerView below, with choose
        // mode starting off.
        mAdapter.setLoadMore(true);
        mAdapter.setModelType(1);
        mAdapter.setiBaseDisplay(RecyleStationActivity.this);
        mAdapter.setContext(getContext());
        mAdapter.setChoose(false);
        mAdapter.setModelIndex(1);
        // Only dissmissMenu does anything here; the other callbacks are left empty for this
        // screen.
        mAdapter.setHomeInstance(new HomeInstance() {
            @Override
            public void setExoprtAble(boolean isChooseOne) {

            }

            @Override
            public void setMergeAble(boolean isChooseTwo) {

            }

            @Override
            public void setAllable(boolean isAll) {

            }

            @Override
            public void setAllSelectModel(String isOn) {

            }

            // Choose mode on switches the label to the finish text and shows the ll bar; off
            // restores the select text and hides the bar.
            @Override
            public void dissmissMenu(boolean isChooseItem) {//有选择模式
                if (isChooseItem) {
                    binding.tvComplie.setText(getResources().getString(R.string.settings_recyle_comple));
                    binding.ll.setVisibility(View.VISIBLE);
                } else {
                    binding.tvComplie.setText(getResources().getString(R.string.settings_recyle_select));
                    binding.ll.setVisibility(View.GONE);
                }
            }
        });
        binding.recyclerView.setAdapter(mAdapter);

        // Hands the list to the adapter once; later loads change mHomeItemInfoList and then call
        // the notify methods instead of calling resetList again.
        mAdapter.resetList(mHomeItemInfoList);

        //布局管理
        RecyclerView.LayoutManager layoutManager = binding.recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        }
        // First load of page 1, started before the refresh and load-more listeners are attached.
        getDataByPage();
        //解决点击闪烁
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull while a request is running only stops the spinner; the running request
                // still updates the list when it finishes.
                if (isLoading) {
                    binding.refresh.finishRefresh(true);
                    return;
                }
                // Refresh always restarts at page 1, which makes onApiSuccess clear the list and
                // redraw it fully.
                currentPage = 1;
                getDataByPage();
            }
        });

        //上拉加载更多
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With nothing loaded there is no next page to ask for, so the spinner stops
                // without a request.
                if (mHomeItemInfoList.size() == 0) {
                    binding.refresh.finishLoadMore(true);
                    return;
                }
                // The page is advanced first; if getDataByPage refuses the call or the request
                // fails, it is stepped back.
                currentPage++;
                getDataByPage();
            }
        });

        binding.tvComplie.setOnClickListener(new View.OnClickListener() {
            // The label text acts as the mode flag: the select text means choose mode is off, so
            // the click turns it on, and any other text turns it off; dissmissMenu then updates
            // the label.
            @Override
            public void onClick(View view) {
                //切换选择模式
                mAdapter.setChoose(binding.tvComplie.getText().toString().equals(getResources().getString(R.string.settings_recyle_select)));
            }
        });

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecyleStationActivity.this.finish();
            }
        });

        // Permanent delete needs confirmation; only sure() runs delSelect, and exc() does nothing.
        binding.delTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除
                CustomDialog customDialog = new CustomDialog(getContext(), new CustomInstance() {
                    @Override
                    public void sure() {
                        delSelect();
                    }

                    @Override
                    public void exc() {

                    }
                });
                customDialog.create();
                customDialog.setMessage(getResources().getString(R.string.settings_recyle_msg));
                customDialog.setEscMsg(getResources().getString(R.string.settings_recyle_esc));
                customDialog.setSureMsg(getResources().getString(R.string.settings_recyle_sure));
                customDialog.show();
            }
        });

        // Restore runs at once, without a confirmation dialog.
        binding.recoverTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //恢复
                recoverSelect();
            }
        });

    }


    /**
     * 获取列表
     */
    private void getDataByPage() {
        // Overlap guard: if onLoadMore had already moved the page from 2 to 3, the refusal steps
        // it back to 2, so the next pull asks for page 3 again; page 1 is left as is.
        if (isLoading) {
            if (currentPage != 1) {
                currentPage = currentPage - 1;
            }
            return;
        }
        isLoading = true;
        RxCallback getListCallback = new RxCallback() {
            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                ToastUtils.showToast(e.getMessage());
                binding.refresh.finishRefresh(true);
                binding.refresh.finishLoadMore(true);
                isLoading = false;
                // Undoes the page advance so that retrying requests the same page.
                if (currentPage != 1) {
                    currentPage = currentPage - 1;
                }
            }

            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                // Page 1 means a fresh load, so old rows are dropped before parsing.
                if (currentPage == 1) {
                    //下拉刷新，则清空原先列表数据
                    mHomeItemInfoList.clear();
                }
                isLoading = false;
                binding.refresh.finishRefresh(true);
                binding.refresh.finishLoadMore(true);
                // Insert position taken after any clearing; e.g. with 10 rows loaded, a page-2
                // response of 4 gives start 10 and a 4-row insert.
                int start = mHomeItemInfoList.size();
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(resultBean.getData());
                    //如果获取的数据少于每页数量，则关闭上拉加载
                    if (jsonArray.length() < pageSize) {
                        // In that example 4 is below pageSize 10, so the adapter stops offering
                        // load-more.
                        mAdapter.setLoadMore(false);
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        NoteInfo noteInfo;
                        // Rows whose type is the string "2" become notebooks; any other or missing
                        // type (optString gives "") goes to the note branch.
                        if (obj.optString("type").equals("2")) {
                            Type type = new TypeToken<NoteBookInfo>() {
                            }.getType();
                            NoteBookInfo noteBookInfo = (NoteBookInfo) SimpleJsonParser.parseJson(obj.toString(), type);
                            //笔本
                            HomeItemInfo item = new HomeItemInfo(noteBookInfo);
                            mHomeItemInfoList.add(item);
                        } else {
                            Log.w("RecyleStationActivity" , "obj:" + obj);
                            Type type = new TypeToken<NoteInfo>() {
                            }.getType();
                            noteInfo = (NoteInfo) SimpleJsonParser.parseJson(obj.toString(), type);
                            //笔记
                            HomeItemInfo item = new HomeItemInfo(noteInfo);
                            mHomeItemInfoList.add(item);
                        }
                    }
                    // Page 1 redraws everything because the list was cleared; later pages announce
                    // only the appended range.
                    if (currentPage == 1) {
                        //下拉刷新，则全部刷新
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.notifyItemRangeInserted(start, mHomeItemInfoList.size() - start);
                    }
                } catch (Exception e) {
                    // A parse error ends the loop; rows added before it stay in the list, and the
                    // empty-state check below still runs.
                    Log.w("RecyleStationActivity", e.getMessage());
                    ToastUtils.showToast(e.getMessage());
                }

                // The empty-state view tracks the list size after every successful response.
                if (mHomeItemInfoList.size() == 0) {
                    binding.rlNoteData.setVisibility(View.VISIBLE);
                } else {
                    binding.rlNoteData.setVisibility(View.GONE);
                }
                Log.w("RecyleStationActivity" , "所有数据：" + mHomeItemInfoList.size());
            }
        };

        // currentPage and pageSize are read at call time, so the server sees the values the
        // listeners just set.
        RequestManager.getInstance(getContext()).getRecyleStationList(currentPage, pageSize, getListCallback, this);

    }

    private void recoverSelect() {
        // The callback is built before the selection check but is used only if something is
        // chosen. On success it posts two EventBus events so other subscribers can reload, leaves
        // choose mode and reloads page 1.
        RxCallback delRecyleCallers = new RxCallback() {
            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                ToastUtils.showToast(e.getMessage());
                dismissLoading();
            }

            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                dismissLoading();
                ToastUtils.showToast(resultBean.getMessage());
                Log.w("RecyleStationActivity","恢复成功:" + resultBean.getData());

                // Posted before the local reload; delete posts neither of these events.
                EventBus.getDefault().post(new NoteRefreshEvent());

                currentPage = 1;
                mAdapter.setChoose(false);
                EventBus.getDefault().post(new UpdateMeStatusEvent());
                getDataByPage();
            }
        };

        // Nothing chosen means no request and no loading dialog.
        if (mAdapter.getImgUrls().size() == 0)
            return;
        String notebookIds = "";//笔本ID
        String notePageIds = "";//笔记ID
        // Builds lists with no leading or trailing comma, e.g. notebooks 3 and 8 give "3,8". Items
        // of any other itemType are skipped, and either string can stay empty.
        for (HomeItemInfo item : mAdapter.getImgUrls()) {
            if (item.itemType == HomeItemInfo.ItemType.NoteBook) {
                if (notebookIds.isEmpty()) {
                    notebookIds += item.notebookInfo.id;
                } else {
                    notebookIds += "," + item.notebookInfo.id;
                }
            } else if (item.itemType == HomeItemInfo.ItemType.NotePage) {
                if (notePageIds.isEmpty()) {
                    notePageIds += item.noteInfo.id;
                } else {
                    notePageIds += "," + item.noteInfo.id;
                }
            }
        }

        // The loading dialog is dismissed in both callback paths.
        showLoading("正在恢复...");
        // Note page ids come first here, and notebook ids second.
        RequestManager.getInstance(getContext()).recoverData(notePageIds, notebookIds, delRecyleCallers, this);
    }

    /**
     * 删除:永久删除
     */
    private void delSelect() {
        // Same flow as recoverSelect, reached only through the confirmation dialog; on success it
        // reloads page 1 but posts no EventBus events.
        RxCallback delRecyleCallers = new RxCallback() {
            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                ToastUtils.showToast(e.getMessage());
                dismissLoading();
            }

            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                dismissLoading();
                ToastUtils.showToast(resultBean.getMessage());
                Log.w("RecyleStationActivity","删除成功:" + resultBean.getData());

                // Deleted rows disappear because the page-1 reload clears the list before
                // refilling it.
                currentPage = 1;
                mAdapter.setChoose(false);
                getDataByPage();
            }
        };

        // Nothing chosen means no request and no loading dialog.
        if (mAdapter.getImgUrls().size() == 0)
            return;
        String notebookIds = "";
        String notePageIds = "";
        // Builds the same comma-joined id strings as recoverSelect, skipping items of other types.
        for (HomeItemInfo item : mAdapter.getImgUrls()) {
            if (item.itemType == HomeItemInfo.ItemType.NoteBook) {
                if (notebookIds.isEmpty()) {
                    notebookIds += item.notebookInfo.id;
                } else {
                    notebookIds += "," + item.notebookInfo.id;
                }
            } else if (item.itemType == HomeItemInfo.ItemType.NotePage) {
                if (notePageIds.isEmpty()) {
                    notePageIds += item.noteInfo.id;
                } else {
                    notePageIds += "," + item.noteInfo.id;
                }
            }
        }

        showLoading("正在删除...");
        // Argument order matches recoverData: note page ids first, then notebook ids.
        RequestManager.getInstance(getContext()).delRecyleStation(notePageIds,notebookIds, delRecyleCallers, this);
    }


}
