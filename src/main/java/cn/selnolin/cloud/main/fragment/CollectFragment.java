/*
 * Shows the user's favourites as a paged vertical list and keeps it in step with changes made
 * elsewhere in the app. Pages come from RequestManager.getFavorList: type -1 reloads from scratch,
 * while types 0 and 1 fetch the page after the last loaded note or notebook. Results pile up in
 * mHomeItemInfoList, which is handed to HomeListAdapter and guarded by the isLoading flag so only
 * one request runs at a time. EventBus subscribers patch that list on delete, favourite, encrypt,
 * rename and divide events. The adapter's choose mode drives the bottom action bar through the
 * HomeInstance callbacks.
 */
package cn.selnolin.cloud.main.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnolin.cloud.R;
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
import cn.selnolin.cloud.network.retrofit.IBaseDisplay;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.network.utils.NoteUtils;
import cn.selnolin.cloud.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CollectFragment extends Fragment {

  private final HomeListAdapter mAdapter = new HomeListAdapter();
  /**
   * Backing list for the adapter, grown page by page; its last element is the paging cursor for
   * the next request.
   */
  private final List<HomeItemInfo> mHomeItemInfoList = new ArrayList<>();

  @BindView(R.id.rv_list) RecyclerView rvList;
  @BindView(R.id.refresh) SwipeRefreshLayout refreshLayout;
  @BindView(R.id.rl_note_data) RelativeLayout rlNoData;
  @BindView(R.id.iv_nodata) ImageView ivNodata;
  @BindView(R.id.tv_nodata) TextView tvNodata;
  /**
   * Set before a request starts and cleared in both the success and exception callbacks, so
   * reloadList drops calls made while a request is pending.
   */
  private boolean isLoading = false;
  private final boolean isCommitting;
  private final boolean isHandleBack;

  @BindView(R.id.ll_choose) LinearLayout ll_choose;
  @BindView(R.id.ll_move_to) LinearLayout ll_move_to;
  @BindView(R.id.ll_merge) LinearLayout ll_merge;
  @BindView(R.id.ll_export) LinearLayout ll_export;
  @BindView(R.id.ll_export_pic) LinearLayout ll_export_pic;
  @BindView(R.id.ll_export_long_pic) LinearLayout ll_export_long_pic;
  @BindView(R.id.ll_delete) LinearLayout ll_delete;
  @BindView(R.id.export_pdf_img) ImageView exportPdfImg;
  @BindView(R.id.export_img_img) ImageView exportImgImg;
  @BindView(R.id.export_long_img) ImageView exportLongImg;
  @BindView(R.id.merge_img) ImageView mergeImg;
  @BindView(R.id.move_img) ImageView moveImg;
  @BindView(R.id.del_bg) ImageView delBg;
  @BindView(R.id.merge_bg) ImageView mergeBg;
  @BindView(R.id.export_pdf_bg) ImageView exportPdfBg;
  @BindView(R.id.export_img_bg) ImageView exportImgBg;
  @BindView(R.id.export_long_bg) ImageView exportLongBg;
  @BindView(R.id.del_img) ImageView delImg;
  @BindView(R.id.move_bg) ImageView moveBg;
  @BindView(R.id.all_select_ll) LinearLayout all_select_ll;
  @BindView(R.id.tv_complie) TextView tv_complie;
  @BindView(R.id.tv_all_select) TextView tv_all_select;

  public CollectFragment() {
    isCommitting = false;
    isHandleBack = false;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Hiding the page leaves choose mode; showing it triggers a full reload, so the list is
    // refetched each time the page becomes visible.
    if (!isVisibleToUser) {
      mAdapter.setChoose(false);
    } else {
      reloadList(-1, "");
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Leaving the screen also ends multi-select, so the action bar is not left open on return.
    if (mAdapter.getChoose()) {
      mAdapter.setChoose(false);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The root view must be focusable and focused to receive the key events handled below.
    getView().setFocusableInTouchMode(true);
    getView().requestFocus();
    getView().setOnKeyListener(new View.OnKeyListener() {
      @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
          // In choose mode, Back only leaves multi-select and is consumed; otherwise it is passed
          // on by returning false.
          if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mAdapter.isChoose) {
              mAdapter.setChoose(false);
              return true;
            }
          }
        }
        return false;
      }
    });
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.activity_collect, null);
    // Views must be bound before any of the fields below are touched.
    ButterKnife.bind(this, view);
    LinearLayoutManager linearLayoutManager =
        new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    mAdapter.setViewType(HomeListAdapter.ViewType.Colletion);
    rvList.setLayoutManager(linearLayoutManager);
    rvList.setAdapter(mAdapter);
    // The host activity must implement IBaseDisplay, otherwise this cast throws
    // ClassCastException.
    mAdapter.setiBaseDisplay((IBaseDisplay) getActivity());
    mAdapter.setContext(getContext());
    mAdapter.setChoose(false);
    mAdapter.setAbleLongClick(false);
    mAdapter.setHomeInstance(new HomeInstance() {
      // Enables or disables every action-bar icon and its background together.
      @Override public void setAllable(boolean enable) {
        exportImgBg.setEnabled(enable);
        exportImgImg.setEnabled(enable);
        exportLongBg.setEnabled(enable);
        exportLongImg.setEnabled(enable);
        exportPdfBg.setEnabled(enable);
        exportPdfImg.setEnabled(enable);
        mergeImg.setEnabled(enable);
        mergeBg.setEnabled(enable);
        delBg.setEnabled(enable);
        delImg.setEnabled(enable);
        moveBg.setEnabled(enable);
        moveImg.setEnabled(enable);
      }

      // Shows or hides the choose bar and the select-all row together, and tells MainActivity so
      // it can update its own UI.
      @Override public void dissmissMenu(boolean show) {
        if (show) {
          ll_choose.setVisibility(View.VISIBLE);
          all_select_ll.setVisibility(View.VISIBLE);
        } else {
          ll_choose.setVisibility(View.GONE);
          all_select_ll.setVisibility(View.GONE);
        }
        EventBus.getDefault().post(new MainActivity.ShowChooseDialog(show));
      }

      @Override public void setMergeAble(boolean enablel) {
        mergeImg.setEnabled(enablel);
        mergeBg.setEnabled(enablel);
      }

      @Override public void setExoprtAble(boolean exportAble) {
        exportImgBg.setEnabled(exportAble);
        exportImgImg.setEnabled(exportAble);
        exportLongBg.setEnabled(exportAble);
        exportLongImg .setEnabled(exportAble);
        exportPdfBg .setEnabled(exportAble);
        exportPdfImg .setEnabled(exportAble);
      }

      @Override public void setAllSelectModel(String title) {
        tv_all_select.setText(title);
      }
    });
    // Registered here and unregistered in onDestroyView, so events only arrive while the view
    // exists.
    EventBus.getDefault().register(this);
    mAdapter.setiBaseDisplay((IBaseDisplay) getActivity());
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        // The spinner is stopped at once; reloadList shows no progress of its own and simply
        // reloads the whole list.
        refreshLayout.setRefreshing(false);
        reloadList(-1, "");
      }
    });

    rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only acts once scrolling stops, and only while the adapter still expects more pages.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          if (!mAdapter.isLoadMore()) {
            return;
          }
          int position = ((LinearLayoutManager) recyclerView.getLayoutManager())
              .findLastVisibleItemPosition();
          // The next page is requested when the very last row is visible. With 20 rows loaded,
          // that means position 19 out of itemCount 20.
          if (position == recyclerView.getLayoutManager().getItemCount() - 1
              && mHomeItemInfoList.size() > 0) {
            HomeItemInfo info = mHomeItemInfoList.get(mHomeItemInfoList.size() - 1);
            // An item with noteInfo pages by note id (type 0); any other item is treated as a
            // notebook and pages by notebookInfo.id (type 1).
            if (info.noteInfo != null) {
              reloadList(0, info.noteInfo.id + "");
            } else {
              reloadList(1, "" + info.notebookInfo.id);
            }
          }
        }
      }
    });
    return view;
  }

  public void reloadList(int type, String parentId) {
    // A call made while a request is pending only stops the refresh spinner and returns.
    if (isLoading) {
      refreshLayout.setRefreshing(false);
      return;
    }
    mAdapter.setLoadMore(true);
    isLoading = true;
    //-1:查询该用户所有的收藏，0：根据指定的笔记ID分页获取收藏
    // 1：根据指定的笔记本ID分页获取收藏,如果参数type为0、1，则param为等具体ID
    RequestManager.getInstance(getActivity())
        .getFavorList(type, parentId, new RxCallback((IBaseDisplay) getActivity()) {
          @Override public void onApiSuccess(ResultBean resultBean) {
            super.onApiSuccess(resultBean);
            Log.w("CollectFragment", "resultBean:" + resultBean.getData());
            isLoading = false;
            mAdapter.setLoadMode(false);
            refreshLayout.setRefreshing(false);
            Log.w("HomeFragment", "data:" + resultBean.getData());
            // A full reload (type -1) empties both the list and the adapter and leaves choose mode
            // before the new page is added.
            if (type == -1) {
              mHomeItemInfoList.clear();
              mAdapter.clear();
              mAdapter.setChoose(false);
            }
            List<HomeItemInfo> list = NoteUtils.getNoteList(resultBean);
            Log.w("CollectFragment", "list:" + list.size());
            // A short page means there is nothing further to fetch. For example, if the page size
            // were 10, a reply of 7 items turns load-more off and a reply of 10 keeps it on.
            if (list.size() < RequestManager.pageSize) {
              mAdapter.setLoadMore(false);
            } else {
              mAdapter.setLoadMore(true);
            }
            // The old size is captured before appending so that the inserted range can be
            // reported. With 20 rows and 10 new ones, this calls notifyItemRangeInserted(20, 10).
            int position = mHomeItemInfoList.size();
            mHomeItemInfoList.addAll(list);
            mAdapter.resetList(mHomeItemInfoList);

            // The empty-state panel is shown only when nothing at all has been loaded.
            if (mHomeItemInfoList.size() == 0) {
              rlNoData.setVisibility(View.VISIBLE);
            } else {
              rlNoData.setVisibility(View.GONE);
            }
            if (type == -1) {
              mAdapter.notifyDataSetChanged();
            } else {
              mAdapter.notifyItemRangeInserted(position, list.size());
            }
            isLoading = false;
            // While in choose mode, the adapter refreshes its selection state to cover the rows
            // just added.
            if (mAdapter.getChoose()) {
              mAdapter.updateItem();
            }
          }

          @Override public void onApiException(ApiException e) {
            super.onApiException(e);
            ToastUtils.showToast(e.getMessage());
            // Clearing the flag lets the next scroll or refresh try again.
            isLoading = false;
          }
        }, (IBaseDisplay) getActivity());
  }

  @Override public void onDestroyView() {
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
  }

  /**
   * EventBus delivers MenuEvent to every registered subscriber, so the visible-rect check limits
   * the action to when this fragment's view is actually on screen. A null view does nothing.
   */
  @Subscribe public void toSetEncrypte(MenuEvent event) {
    View v = getView();
    if (v != null) {
      if (!v.getGlobalVisibleRect(new Rect())) {
        return;
      }
      mAdapter.setEncrypt();
    }
  }

  /**
   * Routes taps on the action bar and header to the matching adapter operation, which works on the
   * current selection.
   */
  @OnClick({ R.id.ll_move_to, R.id.ll_merge, R.id.ll_export, R.id.ll_export_pic, R.id.ll_export_long_pic, R.id.ll_delete, R.id.tv_complie, R.id.iv_back, R.id.tv_all_select })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_move_to:
        mAdapter.moveToGroup();
        break;
      case R.id.ll_merge:
        mAdapter.merge();
        break;
      case R.id.ll_export:
        mAdapter.exportPdf(); //导出
        break;
      case R.id.ll_export_pic:
        mAdapter.exportImg();
        break;
      case R.id.ll_export_long_pic:
        mAdapter.exportLongImg();
        break;
      case R.id.ll_delete:
        mAdapter.deleGroup();
        break;
      case R.id.tv_complie:
        mAdapter.setChoose(false);
        break;
      case R.id.iv_back:
        // Posts an event asking MainActivity to close the favourites page.
        EventBus.getDefault().post(new MainActivity.ShowCollectionFragment(false));
        break;
      case R.id.tv_all_select:
        mAdapter.setAllChooseModel();
        break;
    }
  }

  /**
   * After the adapter drops the deleted items, a list left shorter than one page is refilled. An
   * empty list triggers a full reload; otherwise the next page after the last remaining item is
   * requested.
   */
  @Subscribe public void deleByItem(List<NoteRemoveEvent> deleItems) {
    mAdapter.deleceSuccess2(deleItems);
    if (mHomeItemInfoList.size() < RequestManager.pageSize) {
      if (mHomeItemInfoList.size() == 0) {
        reloadList(-1, "");
      } else {
        HomeItemInfo info = mHomeItemInfoList.get(mHomeItemInfoList.size() - 1);
        if (info.noteInfo != null) {
          reloadList(0, info.noteInfo.id + "");
        } else {
          reloadList(1, "" + info.notebookInfo.id);
        }
      }
    }
  }

  @Subscribe public void updateCollect(CollectItem item) {
    // A value of 1 means an item was newly favourited, and its place is unknown, so the whole list
    // is refetched. Any other value removes the matching entry, if one is present.
    if (item.getCollect() == 1) {
      reloadList(-1, "");
    } else {
      int position = RemoveUtils.getPosition(item.getDataId(), mHomeItemInfoList);
      if (position != -1) {
        mHomeItemInfoList.remove(position);
        mAdapter.notifyDataSetChanged();
      }
    }
  }

  @Subscribe public void updateEncrypt(EncryptItem item) {
    // The position is found by both type and id. Type 0 updates the note's encryption flag; any
    // other type updates the notebook's.
    int position = RemoveUtils.getAllPosition(item.getType(), item.getDataId(), mHomeItemInfoList);
    if (position != -1) {
      if (item.getType() == 0) {
        mHomeItemInfoList.get(position).noteInfo.isEncryption = item.getEncrypt();
      } else {
        mHomeItemInfoList.get(position).notebookInfo.isEncryption = item.getEncrypt();
      }
      mAdapter.notifyItemChanged(position);
    }
  }

  /**
   * Applies a rename to the matching row. Notes get a new page name; notebooks get a new name and
   * background path. Each is guarded against the wrong kind of item.
   */
  @Subscribe public void updateNames(RenameItem item) {
    int position = RemoveUtils.getAllPosition(item.getType(), item.getDataId(), mHomeItemInfoList);
    if (position != -1) {
      if (item.getType() == 0) {
        if (mHomeItemInfoList.get(position).noteInfo != null) {
          mHomeItemInfoList.get(position).noteInfo.notePageName = item.getName();
        }
      } else {
        if (mHomeItemInfoList.get(position).notebookInfo != null) {
          mHomeItemInfoList.get(position).notebookInfo.noteBookName = item.getName();
          mHomeItemInfoList.get(position).notebookInfo.backgroundPath = item.getNotebookBg();
        }
      }
      mAdapter.notifyItemChanged(position);
    }
  }

  @Subscribe public void updateDivide(DivideItem item) {
    // Removes the entry with the given data id, if present, and redraws the whole list.
    int position = RemoveUtils.getPosition(item.getDataId(), mHomeItemInfoList);
    if (position != -1) {
      mHomeItemInfoList.remove(position);
      mAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Always returns false. Back presses in choose mode are handled by the key listener set in
   * onResume.
   */
  public boolean onBackPressed() {
    return false;
  }
}
