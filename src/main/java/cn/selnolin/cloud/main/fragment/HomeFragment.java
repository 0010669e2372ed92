/*
 * Runs the home screen: a banner of title pictures, a horizontal row of recent notebooks and a
 * paged list of mixed note and notebook rows, each fetched through RequestManager into a list that
 * backs its adapter. Pull-to-refresh reloads all three, while load-more asks for the next page
 * keyed on the type and id of the last row. EventBus subscribers and a DeviceEventHandler patch
 * single rows, the recent row and the device icon when things change elsewhere; both are
 * registered in onCreateView and removed in onDestroyView. The three lists are saved as JSON in
 * onSaveInstanceState and restored in onCreate, and isReOpen then tells the delayed layout pass to
 * redraw them instead of fetching again. Selection mode on the list adapter is left on pause, when
 * hidden, on the back key and on the done button.
 */
package cn.selnolin.cloud.main.fragment;

import android.content.Intent;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.device.DeviceEventDispatcher;
import cn.selnolin.cloud.device.DeviceEventHandler;
import cn.selnolin.cloud.device.DeviceManageActivity2;
import cn.selnolin.cloud.device.DeviceUtils;
import cn.selnolin.cloud.device.bean.BlueDevicePerssiom;
import cn.selnolin.cloud.label.LabelListActivity;
import cn.selnolin.cloud.main.CollectActivity;
import cn.selnolin.cloud.main.HomeItemInfo;
import cn.selnolin.cloud.main.MainActivity;
import cn.selnolin.cloud.main.SearchActivity;
import cn.selnolin.cloud.main.adapter.HomeInstance;
import cn.selnolin.cloud.main.adapter.HomeListAdapter;
import cn.selnolin.cloud.main.adapter.ImageAdapter;
import cn.selnolin.cloud.main.adapter.NearBookAdapter;
import cn.selnolin.cloud.main.adapter.NearBookItemListener;
import cn.selnolin.cloud.main.bean.BindServiceEvent;
import cn.selnolin.cloud.main.bean.DissMenuEvent;
import cn.selnolin.cloud.main.bean.SetALLAbleEvent;
import cn.selnolin.cloud.main.bean.SetExportAbleEvent;
import cn.selnolin.cloud.main.bean.SetMergeAbleEvent;
import cn.selnolin.cloud.main.bean.TitleBean;
import cn.selnolin.cloud.main.fragment.bean.NoteRefreshEvent;
import cn.selnolin.cloud.main.fragment.bean.NoteRemoveEvent;
import cn.selnolin.cloud.main.fragment.bean.utils.CollectItem;
import cn.selnolin.cloud.main.fragment.bean.utils.DivideItem;
import cn.selnolin.cloud.main.fragment.bean.utils.EncryptItem;
import cn.selnolin.cloud.main.fragment.bean.utils.MoveItem;
import cn.selnolin.cloud.main.fragment.bean.utils.RemoveUtils;
import cn.selnolin.cloud.main.fragment.bean.utils.RenameItem;
import cn.selnolin.cloud.main.view.ChooseDialog;
import cn.selnolin.cloud.main.view.RenameDialog;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.IBaseDisplay;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.network.utils.NoteUtils;
import cn.selnolin.cloud.note.NoteBookDetailActivity;
import cn.selnolin.cloud.note.NoteBookInfo;
import cn.selnolin.cloud.note.PickDateNoteBookActivity;
import cn.selnolin.cloud.user.AgreementActivity;
import cn.selnolin.cloud.user.InputPwdActivity;
import cn.selnolin.cloud.utils.ToastUtils;
import cn.selnolin.cloud.utils.guide.GuideEvent;
import cn.selnolin.cloud.utils.guide.GuideView;
import cn.selnolin.cloud.utils.permission.PermissionReqInstance;
import cn.selnolin.cloud.utils.permission.PermissionUtils2;
import cn.selnolin.cloud.utils.pickdate.PickDateInstance;
import cn.selnolin.cloud.view.MyLayoutManager;
import cn.selnolin.cloud.view.guideview.GuideWidget2;
import cn.selnolin.support.base.UGEEFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import util.SimpleJsonParser;

public class HomeFragment extends Fragment implements PickDateInstance {
    private static final String TAG = "HomeFragment";
    @BindView(R.id.banner)
    Banner banner;                          //广告头部
    @BindView(R.id.scroll)
    NestedScrollView scroll;                //大滚动
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;                 //可刷新布局
    @BindView(R.id.rv_list)
    RecyclerView rvList;                    //列表
    @BindView(R.id.ll_top)
    LinearLayout llTop;                     //添加头部布局
    @BindView(R.id.et_search)
    EditText mEtSearch;                     //搜索框

    /**
     * Holds the recent notebooks row; it is shown only while nearNoteBooklist has entries.
     */
    @BindView(R.id.nearbook_ll)
    LinearLayout nearbook_ll;
    @BindView(R.id.notebook_list)
    RecyclerView notebook_list;
    @BindView(R.id.tv_all_select)
    TextView tv_all_select;
    /**
     * Shown instead of menu_ll while the list adapter is in selection mode, as switched by
     * dissmissMenu below.
     */
    @BindView(R.id.all_select_ll)
    LinearLayout all_select_ll;
    @BindView(R.id.tv_complie)
    TextView tv_complie;
    /**
     * Shown only while scoll_menu has been scrolled fully out of sight; see the scroll listener in
     * onCreateView.
     */
    @BindView(R.id.title_menu)
    LinearLayout title_menu;
    @BindView(R.id.menu_ll)
    LinearLayout menu_ll;
    @BindView(R.id.btn_device)
    ImageView btnDevice;
    /**
     * Shown when the device reports a stored memory size above zero, and hidden after offline
     * content is deleted or the device drops to state 100 or 101.
     */
    @BindView(R.id.offline_tag)
    ImageView offline_tag;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.ll_sc)
    LinearLayout ll_sc;
    @BindView(R.id.iv_label)
    ImageView ivLabel;
    @BindView(R.id.ll_bq)
    LinearLayout ll_bq;
    @BindView(R.id.scoll_menu)
    LinearLayout scoll_menu;
    @BindView(R.id.list_ll)
    RelativeLayout list_ll;
    @BindView(R.id.list_ll_all)
    LinearLayout list_ll_all;
    /**
     * Shown whenever mHomeItemInfoList is empty after a load or a restore.
     */
    @BindView(R.id.ll_no_date)
    LinearLayout llNoDate;

    @BindView(R.id.ll_date)
    LinearLayout llDate;

    RenameDialog renameDialog;
    /**
     * Set in onCreate when saved state exists; loadForEdit then redraws the restored lists instead
     * of calling refreshData.
     */
    boolean isReOpen = false;
    boolean isPermission = false;
    /**
     * Kept in a field because the click callback built inside the builder chain must reach the
     * finished GuideView to hide it.
     */
    GuideView guideViewl;

    /*****
     * banner
     *****/
    private ImageAdapter imageAdapter;
    /**
     * Final, so onCreate and getBinner refill it in place; the list object handed to ImageAdapter
     * therefore stays the same one.
     */
    private final List<TitleBean> titleBeanList = new ArrayList<>();
    /********
     * 笔记本
     ********/
    private NearBookAdapter nearBookAdapter;
    /**
     * Not final: onCreate may replace it with the restored list, which happens before onCreateView
     * builds the adapter around it.
     */
    private List<NoteBookInfo> nearNoteBooklist = new ArrayList<>();

    /********
     * 笔记页
     ********/

    private List<HomeItemInfo> mHomeItemInfoList = new ArrayList<>();

    /**
     * Created once per fragment in initNoteAdapter and kept across view rebuilds; several public
     * methods below return early while it is still null.
     */
    private HomeListAdapter mAdapter;
    /**
     * Cleared in onDestroyView so that setListViewscoll builds a new manager for the next view.
     */
    MyLayoutManager linearLayoutManager;
    private final boolean listAbleScoll = false;
    /**
     * Allows one page request at a time; both the success and the error callback set it back to
     * false.
     */
    private boolean isLoading = false;
    private final boolean isCommitting = false;
    private ChooseDialog chooseDialog;
    String mParentNotebookId = "0";
    int mCurrentLevel = 1;

    /**
     * Leaves selection mode whenever the fragment pauses, so a half-made selection does not
     * survive leaving the screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.w("HomeFragment","onPause");
        if(mAdapter.getChoose()){
            mAdapter.setChoose(false);
        }
    }

    /**
     * Order matters here: views are bound first, then listeners are registered, then the three
     * adapters are built, and only then does loadForEdit start polling, because its callback
     * notifies those adapters.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView, so the @Subscribe methods only run while a view
        // exists.
        EventBus.getDefault().register(this);
        // Paired with deleteHandler in onDestroyView; mOnUiCallback touches btnDevice and
        // offline_tag, which exist only while the view does.
        DeviceEventDispatcher.getInstance().addHandler(mOnUiCallback);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();

            }
        });
        // Load-more needs a key from the last row, because the next page is requested relative to
        // it.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With no rows there is no key to page from, so the load-more spinner is simply
                // stopped.
                if (mHomeItemInfoList.size() > 0) {
                    HomeItemInfo homeItemInfo = mHomeItemInfoList.get(mHomeItemInfoList.size() - 1);
                    // A last row holding a note pages with type 0 and the note id; any other row
                    // is taken as a notebook, giving type 1 and its id, e.g. a last notebook with
                    // id 42 calls loadNotePageList(1, "42").
                    if (homeItemInfo.noteInfo != null) {
                        loadNotePageList(0, homeItemInfo.noteInfo.id + "");
                    } else {
                        loadNotePageList(1, homeItemInfo.notebookInfo.id + "");
                    }

                } else {
                    refreshlayout.finishLoadMore();
                }
            }
        });

        // Keeps exactly one of the two menus on screen: title_menu is hidden while scoll_menu is
        // still visible and shown once it scrolls away; the visibility checks skip redundant
        // setVisibility calls on every scroll tick.
        scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (checkIfVisable(scoll_menu)) {
                    if (title_menu.getVisibility() == View.VISIBLE) {
                        title_menu.setVisibility(View.GONE);
                    }
                } else {
                    if (title_menu.getVisibility() == View.GONE) {
                        title_menu.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        ((SimpleItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);
        initBanner();
        initNoteBookAdapter();
        initNoteAdapter();
        loadForEdit();
        // On first start the device button guide is shown; otherwise a BindServiceEvent is posted
        // at once.
        if (BaseApplication.isFirstStart()) {
            showGuide();
        } else {
            EventBus.getDefault().post(new BindServiceEvent());
        }

        return view;
    }

    /**
     * Reloads all three sections; type -1 with an empty id asks for the first page and makes the
     * success callback clear the old rows.
     */
    public void refreshData() {
        isPermission = true;
        getBinner();
        getNearBook();
        loadNotePageList(-1, "");
    }

    /**
     * Polls on the main looper every 100 ms until refreshLayout has been measured, then sizes the
     * list area and either shows restored data or fetches fresh data.
     */
    private void loadForEdit() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Before the first layout pass the height is 0, so nothing can be sized yet and
                // the check is retried from the else branch.
                if (refreshLayout.getHeight() > 0) {
                    Log.w(TAG, "高度:" + refreshLayout.getHeight());
                    Log.w(TAG, "大布局长度:" + list_ll_all.getHeight());
                    Log.w(TAG, "列表长度:" + rvList.getHeight());
                    Log.w(TAG, "列表父布局长度:" + list_ll.getHeight());
                    Log.w(TAG, "头部长度:" + llTop.getHeight());
                    // The cast requires rvList's parent to be a RelativeLayout; its height is set
                    // to the refresh layout's height so the list fills one visible screen of the
                    // scroll area.
                    RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) rvList.getLayoutParams();
                    relativeParams.width = list_ll.getWidth();
                    relativeParams.height = refreshLayout.getHeight();
                    // Layout margins are in pixels, so these 32 are raw pixels, not dp.
                    relativeParams.leftMargin = 32;
                    relativeParams.rightMargin = 32;
                    rvList.setLayoutParams(relativeParams);
                    // New LinearLayout params require list_ll's parent to be a LinearLayout and
                    // replace whatever margins or weight the layout file gave it.
                    LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(list_ll.getWidth(), refreshLayout.getHeight());
                    list_ll.setLayoutParams(l);
                    // Restored lists are already filled by onCreate, so only visibility and
                    // adapter redraws are needed and no network request is made.
                    if (isReOpen) {
                        if (nearNoteBooklist.size() > 0) {
                            nearbook_ll.setVisibility(View.VISIBLE);
                            nearBookAdapter.notifyDataSetChanged();
                        } else {
                            nearbook_ll.setVisibility(View.GONE);
                        }
                        if (mHomeItemInfoList.size() == 0) {
                            llNoDate.setVisibility(View.VISIBLE);
                        } else {
                            llNoDate.setVisibility(View.GONE);
                        }
                        mAdapter.notifyDataSetChanged();
                        imageAdapter.notifyDataSetChanged();
                    } else {
                        refreshData();
                    }
                } else {
                    // Re-posts the same check with another 100 ms delay; polling continues for as
                    // long as the height stays 0.
                    loadForEdit();
                }
            }
        },100);

    }

    /**
     * Returns what getLocalVisibleRect returns: true while any part of the view lies inside the
     * visible area, false once it is scrolled fully out. The rect starts empty because the new
     * Point is (0, 0), and the call writes the visible area into it.
     */
    boolean checkIfVisable(View view) {
        Point pp = new Point();
        int sh = pp.x;
        int sw = pp.y;
        Rect r = new Rect(0, 0, sh, sw);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        boolean isVisible = view.getLocalVisibleRect(r);
        return isVisible;
    }

    /**
     * Overlays a circular highlight on btnDevice; a tap hides the overlay and posts a GuideEvent
     * for other subscribers.
     */
    private void showGuide() {
        GuideWidget2 guideWidget = new GuideWidget2(getActivity());
        guideViewl = GuideView.Builder
                .newInstance(getActivity())
                .setTargetView(btnDevice)
                .setCustomGuideView(guideWidget)
                .setDirction(GuideView.Direction.LEFT_BOTTOM)
                .setShape(GuideView.MyShape.CIRCULAR)   // 产生的圆形
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideViewl.hide();
                        EventBus.getDefault().post(new GuideEvent());
                    }
                })
                .build();
        guideViewl.show();
    }

    /**
     * Searches the list linearly for the notebook with the same id, copies its new name and
     * background, and redraws just that row; position is incremented before the test, so it equals
     * the index, e.g. a match on the third row gives 2.
     */
    public void updateNoteBook(NoteBookInfo info) {

        int position = -1;
        for (HomeItemInfo homeItemInfo : mHomeItemInfoList) {
            position++;
            if (homeItemInfo.notebookInfo != null) {
                if (info.id == homeItemInfo.notebookInfo.id) {
                    homeItemInfo.notebookInfo.setNoteBookName(info.noteBookName);
                    homeItemInfo.notebookInfo.setBackgroundPath(info.backgroundPath);
                    mAdapter.notifyItemChanged(position);
                    // Stops at the first match, so only one row per id is updated.
                    break;
                }
            }
        }
        // The recent row is fetched again whether or not a list row matched.
        getNearBook();
    }

    /**
     * 获得横幅
     */
    public void getBinner() {
        // Casts the host activity to IBaseDisplay, so this throws ClassCastException unless the
        // activity implements that interface; the same holds for every request below.
        RequestManager.getInstance(getActivity()).getNewTitlePic(new RxCallback(((IBaseDisplay) getActivity())) {
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                Type type = new TypeToken<List<TitleBean>>() {
                }.getType();
                // The response data is parsed as JSON into a list of TitleBean, then copied into
                // titleBeanList by clear and addAll so the adapter's list is replaced in place.
                List<TitleBean> titleBeans = (List<TitleBean>) SimpleJsonParser.parseJson(resultBean.getData(), type);
                titleBeanList.clear();
                titleBeanList.addAll(titleBeans);
                imageAdapter.notifyDataSetChanged();

            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                ToastUtils.showToast(e.getMessage());
            }
        }, (IBaseDisplay) getActivity());
    }

    /**
     * 获得最近笔记本
     */
    public void getNearBook() {
        // The result replaces nearNoteBooklist wholesale; any errors are only shown as a toast and
        // leave the current row as it is.
        RequestManager.getInstance(getActivity()).getNearBook("0", new RxCallback() {
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                Log.w("TAG", "获取最近笔记本:" + resultBean.getData());
                Type type = new TypeToken<List<NoteBookInfo>>() {
                }.getType();
                // Parses the response data as a JSON array of NoteBookInfo.
                List<NoteBookInfo> noteBookInfoList = (List<NoteBookInfo>) SimpleJsonParser.parseJson(resultBean.getData(), type);
                // An empty result hides the row and empties the recent notebooks list.
                if (noteBookInfoList.size() > 0) {
                    nearbook_ll.setVisibility(View.VISIBLE);
                    nearNoteBooklist.clear();
                    nearNoteBooklist.addAll(noteBookInfoList);
                    nearBookAdapter.notifyDataSetChanged();
                } else {
                    nearbook_ll.setVisibility(View.GONE);
                    nearNoteBooklist.clear();
                    nearBookAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                ToastUtils.showToast(e.getMessage());
            }
        }, (IBaseDisplay) getActivity());
    }

    // 获取笔记列表
    public void loadNotePageList(int type, String notbooId) {
        // A call made while another is in flight is dropped; the running call's callback still
        // ends both spinners, so a refresh started meanwhile does not hang.
        if (isLoading) {
            return;
        }
        isLoading = true;
        mAdapter.setLoadMode(true);
        RequestManager.getInstance(getActivity()).getNoteListByHome(type, notbooId, new RxCallback() {
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                mAdapter.setLoadMode(false);
                // Both spinners are ended whichever one started the request, since the same
                // callback serves refresh and load-more.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                Log.w(TAG, "data:" + resultBean.getData());
                // A full reload also leaves selection mode, brings back the normal menu with its
                // default label and tells MainActivity to hide the choose dialog.
                if (type == -1) {
                    mHomeItemInfoList.clear();
                    mAdapter.clear();
                    mAdapter.setChoose(false);
                    menu_ll.setVisibility(View.VISIBLE);
                    all_select_ll.setVisibility(View.GONE);
                    tv_all_select.setText(getActivity().getResources().getString(R.string.menu_all_select));
                    EventBus.getDefault().post(new MainActivity.ShowChooseDialog(false));
                }
                // Size before appending, used as the start of the inserted range, e.g. 20 rows
                // plus a page of 20 gives notifyItemRangeInserted(20, 20); after a reset it is 0.
                int sum = mHomeItemInfoList.size();
                List<HomeItemInfo> items = NoteUtils.getNoteList(resultBean);
                Log.w(TAG, "list:" + items.size());
                mHomeItemInfoList.addAll(items);
                if (mHomeItemInfoList.size() == 0) {
                    llNoDate.setVisibility(View.VISIBLE);
                } else {
                    llNoDate.setVisibility(View.GONE);
                }
                // A reset removed the old rows as well, so only a full redraw fits; a page append
                // can use a ranged insert.
                if (type == -1) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.notifyItemRangeInserted(sum, items.size());
                }
                if (mAdapter.getChoose()) {
                    mAdapter.updateItem();
                }
                Log.w(TAG, "mAdapter:" + mAdapter.getItemCount());
                Log.w(TAG, "列表长度:" + rvList.getHeight());
                Log.w(TAG, "列表父布局长度:" + list_ll.getHeight());
                Log.w(TAG, "大布局长度:" + list_ll_all.getHeight());
                isLoading = false;
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                mAdapter.setLoadMode(false);
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                ToastUtils.showToast(e.getMessage());
                isLoading = false;
            }
        }, ((IBaseDisplay) getActivity()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DeviceEventDispatcher.getInstance().deleteHandler(mOnUiCallback);
        EventBus.getDefault().unregister(this);
        linearLayoutManager = null;
    }

    /**
     * Checks all permissions from PermissionUtils2 first; when that check completes, a
     * BlueDevicePerssiom event is posted and the device screen is opened.
     */
    public void jumpToScan() {

        PermissionUtils2.checkPermissionReq(getActivity(), PermissionUtils2.getAllPermission(), new PermissionReqInstance() {
            @Override
            public void complete() {
                EventBus.getDefault().post(new BlueDevicePerssiom());
                DeviceManageActivity2.launch(getContext());
            }
        });
    }

    /**
     * ButterKnife wires these ids as click targets, including iv_dialog and iv_sh, which have no
     * bound field; ids that share a case lead to the same screen.
     */
    @OnClick({R.id.btn_device, R.id.et_search, R.id.iv_dialog, R.id.iv_sh, R.id.tv_all_select, R.id.tv_complie, R.id.ll_date, R.id.ll_sc, R.id.iv_collect, R.id.iv_label, R.id.ll_bq})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all_select:
                // Lets the adapter toggle select-all; the label text is then set back through
                // setAllSelectModel in HomeInstance.
                mAdapter.setAllChooseModel();
                break;

            case R.id.tv_complie:
                // The done button leaves selection mode, which in turn reaches dissmissMenu(false)
                // through HomeInstance.
                mAdapter.setChoose(false);
                break;
            case R.id.btn_device:
                jumpToScan();
                break;
            case R.id.et_search:
                jumpToSearch();
                break;
            case R.id.iv_sh:
                jumpToSearch();
                break;
            case R.id.iv_label:
            case R.id.ll_bq:
                jumpToLab();
                break;
            case R.id.iv_collect:
            case R.id.ll_sc:
                jumpToCollect();
                break;
            case R.id.iv_dialog:
            case R.id.ll_date:
                jumpToDate();
                break;
        }
    }

    /**
     * Each jump method opens its screen and then posts a DissMenuEvent to other subscribers.
     */
    private void jumpToCollect() {
        Intent intent = new Intent(getContext(), CollectActivity.class);
        startActivity(intent);
        EventBus.getDefault().post(new DissMenuEvent());
    }

    private void jumpToLab() {
        Intent intent = new Intent(getContext(), LabelListActivity.class);
        startActivity(intent);
        EventBus.getDefault().post(new DissMenuEvent());
    }

    private void jumpToDate() {
        PickDateNoteBookActivity.launch(getContext());
        EventBus.getDefault().post(new DissMenuEvent());
    }

    private void jumpToSearch() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        startActivity(intent);
        EventBus.getDefault().post(new DissMenuEvent());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (mAdapter != null) {
                mAdapter.setChoose(false);
            }
        }
    }

    /**
     * Unlike the batch methods below, this has no null check, so it may only be called once the
     * view has been created.
     */
    public void setEncrypte() {
        mAdapter.setEncrypt();
    }

    public void dele(HomeItemInfo.ItemType type, long id) {
        mAdapter.dele(type, id);
    }

    /**
     * The batch actions below act on the adapter's current selection and do nothing before the
     * adapter exists.
     */
    public void deleGroup() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.deleGroup();
    }

    public void moveToGroup() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.moveToGroup();
    }

    public void exportPdf() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.exportPdf();
    }

    public void exportImg() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.exportImg();
    }

    public void exportLongImg() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.exportLongImg();
    }

    public void merge() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.merge();
    }

    @Override
    public void setDateString(String date) {

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.w("HomeFragment", "onResume");
        if (UGEEFactory.getInstance() != null) {
            if (DeviceUtils.getConnectDevice() != null) {
                btnDevice.setImageDrawable(getActivity().getDrawable(R.drawable.icon_home_top3_connected));
            } else {
                btnDevice.setImageDrawable(getActivity().getDrawable(R.drawable.icon_home_top3));
            }
        } else {
            btnDevice.setImageDrawable(getActivity().getDrawable(R.drawable.icon_home_top3));
        }
        // A key listener on the root view only receives keys while that view has focus; a back
        // press in selection mode is consumed to leave the mode, and every other key is passed on.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mAdapter.isChoose) {
                        mAdapter.setChoose(false);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * The layout manager is created once per view and kept in the field.
     */
    private void setListViewscoll() {
        if (linearLayoutManager == null) {

            linearLayoutManager = new MyLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            linearLayoutManager.setScrollEnabled(true);
            rvList.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * Banner pages come from titleBeanList; a tap opens AgreementActivity with type 3 and the
     * tapped bean's link URL.
     */
    private void initBanner() {
        imageAdapter = new ImageAdapter(getActivity(), titleBeanList);
        //设置适配器
        banner.setAdapter(imageAdapter)
                .addBannerLifecycleObserver(getActivity())//添加生命周期观察者
                //设置指示器
                .setIndicator(new CircleIndicator(getActivity()))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        TitleBean titleBean = (TitleBean) data;
                        Intent intent = new Intent(getContext(), AgreementActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("url", titleBean.getLinkUrl());
                        startActivity(intent);
                        Log.i("HomeFragment", "position: " + position);
                    }
                });
        // Rounds the banner's outline with a 30 px corner radius; the clip below makes the
        // banner's drawing follow that outline.
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
            }
        });
        banner.setClipToOutline(true);

    }

    /**
     * The adapter is built once per fragment, but a fresh horizontal layout manager and setAdapter
     * are needed for each new view.
     */
    private void initNoteBookAdapter() {
        if (nearBookAdapter == null) {
            nearBookAdapter = new NearBookAdapter(getActivity(), nearNoteBooklist, new NearBookItemListener() {
                @Override
                public void onItemClick(NoteBookInfo notebookInfo) {
                    // A notebook with isEncryption equal to 1 goes through the password screen
                    // with the notebook and flags as extras; any other opens its detail screen
                    // directly.
                    if (notebookInfo.isEncryption == 1) {
                        Intent intent = new Intent(getActivity(), InputPwdActivity.class);
                        intent.putExtra("notebookInfo", notebookInfo);
                        intent.putExtra("itemType", 1);
                        intent.putExtra("enableAdd", true);
                        intent.putExtra("checktype", "0");
                        getActivity().startActivity(intent);
                    } else {
                        // Integer.parseInt throws NumberFormatException if level is not a decimal
                        // number, so notebooks in this list must carry a numeric level.
                        NoteBookDetailActivity.launch(getActivity(), Integer.toString(notebookInfo.id), Integer.parseInt(notebookInfo.level),
                                notebookInfo.noteBookName, true, notebookInfo.bookId);
                    }

                }
            });
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        notebook_list.setLayoutManager(linearLayoutManager);
        notebook_list.setAdapter(nearBookAdapter);

    }

    /**
     * Built and configured only once; later views just reattach it to rvList along with a layout
     * manager.
     */
    private void initNoteAdapter() {
        if (mAdapter == null) {
            mAdapter = new HomeListAdapter();
            mAdapter.setViewType(HomeListAdapter.ViewType.Search);
            mAdapter.setContext(getActivity());
            mAdapter.setChoose(false);
            mAdapter.setModelType(1);
            // These callbacks turn the adapter's selection state into EventBus events for
            // MainActivity and into menu visibility on this screen.
            mAdapter.setHomeInstance(new HomeInstance() {
                @Override
                public void setAllable(boolean able) {
                    SetALLAbleEvent setALLAbleEvent = new SetALLAbleEvent();
                    setALLAbleEvent.setAble(able);
                    EventBus.getDefault().post(setALLAbleEvent);
                }

                @Override
                public void dissmissMenu(boolean disAble) {
                    // Entering selection hides menu_ll and shows the select-all bar; leaving does
                    // the reverse and resets the label to the default text.
                    if (disAble) {
                        menu_ll.setVisibility(View.GONE);
                        all_select_ll.setVisibility(View.VISIBLE);
                    } else {
                        menu_ll.setVisibility(View.VISIBLE);
                        all_select_ll.setVisibility(View.GONE);
                        tv_all_select.setText(getActivity().getResources().getString(R.string.menu_all_select));
                    }
                    EventBus.getDefault().post(new MainActivity.ShowChooseDialog(disAble));
                }

                @Override
                public void setMergeAble(boolean able) {
                    SetMergeAbleEvent setALLAbleEvent = new SetMergeAbleEvent();
                    setALLAbleEvent.setAble(able);
                    EventBus.getDefault().post(setALLAbleEvent);
                }

                @Override
                public void setExoprtAble(boolean able) {
                    SetExportAbleEvent setExportAbleEvent = new SetExportAbleEvent();
                    setExportAbleEvent.setAble(able);
                    EventBus.getDefault().post(setExportAbleEvent);
                }

                @Override
                public void setAllSelectModel(String model) {
                    tv_all_select.setText(model);
                }
            });
            mAdapter.setiBaseDisplay(((IBaseDisplay) getActivity()));
            // Receives mHomeItemInfoList, which at this point may already hold rows restored in
            // onCreate.
            mAdapter.resetList(mHomeItemInfoList);
        }
        setListViewscoll();
        rvList.setAdapter(mAdapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.w(TAG, "onSaveInstanceState");
        Gson gson = new Gson();
        String bannersStr = gson.toJson(titleBeanList);
        String nearBook = gson.toJson(nearNoteBooklist);
        String note = gson.toJson(mHomeItemInfoList);
        outState.putString("bannersStr", bannersStr);
        outState.putString("nearBook", nearBook);
        outState.putString("note", note);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.w(TAG, "onCreate savedInstanceState:" + savedInstanceState);
        if (savedInstanceState != null) {
            Type titleBeanType = new TypeToken<List<TitleBean>>() {
            }.getType();
            Type nearBookType = new TypeToken<List<NoteBookInfo>>() {
            }.getType();
            Type noteType = new TypeToken<List<HomeItemInfo>>() {
            }.getType();
            String bannersStr = savedInstanceState.getString("bannersStr");
            String nearBook = savedInstanceState.getString("nearBook");
            String note = savedInstanceState.getString("note");
            titleBeanList.clear();
            // titleBeanList is final, so it is refilled; the other two lists are replaced
            // outright.
            titleBeanList.addAll((List<TitleBean>) SimpleJsonParser.parseJson(bannersStr, titleBeanType));
            nearNoteBooklist = (List<NoteBookInfo>) SimpleJsonParser.parseJson(nearBook, nearBookType);
            mHomeItemInfoList = (List<HomeItemInfo>) SimpleJsonParser.parseJson(note, noteType);
            isReOpen = true;
        } else {
            isReOpen = false;
        }
    }

    @Subscribe
    public void onRefreshDataList(NoteRefreshEvent noteRefreshEvent) {
        loadNotePageList(-1, "");
    }

    @Subscribe
    public void deleByItem(List<NoteRemoveEvent> noteRemoveEvents) {
        mAdapter.deleceSuccess2(noteRemoveEvents);
        boolean isOutside = false;
        for (NoteRemoveEvent event : noteRemoveEvents) {
            if (event.getType() == 1) {
                isOutside = true;
            }
        }
        if (isOutside) {
            getNearBook();
        }

        // When fewer than a page of rows is left, the list is topped up: an empty list reloads
        // from the start, otherwise the next page is keyed on the last row, as in load-more; e.g.
        // with a page size of 20 and 19 rows left, one more page is requested.
        if (mHomeItemInfoList.size() < RequestManager.pageSize) {
            if (mHomeItemInfoList.size() == 0) {
                loadNotePageList(-1, "");
            } else {
                HomeItemInfo homeItemInfo = mHomeItemInfoList.get(mHomeItemInfoList.size() - 1);
                if (homeItemInfo.noteInfo != null) {
                    loadNotePageList(0, homeItemInfo.noteInfo.id + "");
                } else {
                    loadNotePageList(1, homeItemInfo.notebookInfo.id + "");
                }

            }
        }
    }

    @Subscribe
    public void updateCollect(CollectItem collectItem) {
        int position = RemoveUtils.getPosition(collectItem.getDataId(), mHomeItemInfoList);
        if (position != -1) {
            mHomeItemInfoList.get(position).noteInfo.isCollection = collectItem.getCollect();
            mAdapter.notifyItemChanged(position);
        }
    }

    @Subscribe
    public void updateEncrypt(EncryptItem encryptItem) {
        Log.w(TAG, "encryptItem:" + new Gson().toJson(encryptItem));
        int position = RemoveUtils.getAllPosition(encryptItem.getType(), encryptItem.getDataId(), mHomeItemInfoList);
        Log.w(TAG, "position:" + position);
        if (position != -1) {
            if (encryptItem.getType() != 0) {
                mHomeItemInfoList.get(position).notebookInfo.isEncryption = encryptItem.getEncrypt();
                int index = -1;
                // index is incremented before the id test, so it equals the matching entry's
                // position in the recent adapter.
                for (NoteBookInfo notebook : nearNoteBooklist) {
                    index++;
                    if (notebook.id == encryptItem.getDataId()) {
                        notebook.isEncryption = encryptItem.getEncrypt();
                        nearBookAdapter.notifyItemChanged(index);
                        break;
                    }
                }
            } else {
                mHomeItemInfoList.get(position).noteInfo.isEncryption = encryptItem.getEncrypt();
            }
            mAdapter.notifyItemChanged(position);
        }
    }

    @Subscribe
    public void updateNames(RenameItem renameItem) {
        int position = RemoveUtils.getAllPosition(renameItem.getType(), renameItem.getDataId(), mHomeItemInfoList);
        Log.w(TAG, "updateNames position:" + position);
        if (position != -1) {
            if (renameItem.getType() == 0) {
                Log.w(TAG, "updateNames 笔记页更新");
                if (mHomeItemInfoList.get(position).noteInfo != null) {
                    Log.w(TAG, "updateNames notePageName：" + renameItem.getName());
                    mHomeItemInfoList.get(position).noteInfo.notePageName = renameItem.getName();
                }
            } else {
                if (mHomeItemInfoList.get(position).notebookInfo != null) {
                    mHomeItemInfoList.get(position).notebookInfo.noteBookName = renameItem.getName();
                    mHomeItemInfoList.get(position).notebookInfo.backgroundPath = renameItem.getNotebookBg();
                    int index = -1;
                    for (NoteBookInfo notebook : nearNoteBooklist) {
                        index++;
                        if (notebook.id == renameItem.getDataId()) {
                            notebook.noteBookName = renameItem.getName();
                            notebook.backgroundPath = renameItem.getNotebookBg();
                            nearBookAdapter.notifyItemChanged(index);
                            break;
                        }
                    }
                }
            }
            mAdapter.notifyItemChanged(position);
        }
    }

    @Subscribe
    public void updateDivide(DivideItem divideItem) {
        int position = RemoveUtils.getPosition(divideItem.getDataId(), mHomeItemInfoList);
        if (position != -1) {
            loadNotePageList(-1, "");
        }
    }

    @Subscribe
    public void updateMove(MoveItem moveItem) {
        if (!moveItem.getNoteId().equals("0")) {
            return;
        }
        int position = RemoveUtils.getPosition(moveItem.getDataId(), mHomeItemInfoList);
        if (position != -1) {
            mHomeItemInfoList.remove(position);
            mAdapter.notifyItemRemoved(position);
        }
    }

    /**
     * States 6, 100 and 101 are the only ones handled; others leave the icon as it is.
     */
    private final DeviceEventHandler mOnUiCallback = new DeviceEventHandler() {
        @Override
        public void onStateChanged(int state, String msg) {
            switch (state) {
                case 6: {
                    btnDevice.setImageDrawable(getActivity().getDrawable(R.drawable.icon_home_top3_connected));
                    break;
                }
                case 100:
                case 101: {
                    btnDevice.setImageDrawable(getActivity().getDrawable(R.drawable.icon_home_top3));
                    offline_tag.setVisibility(View.GONE);
                    break;
                }
            }
        }

        //删除离线内容
        @Override
        public void onDeleteOfflineState(boolean isSuccess) {
            super.onDeleteOfflineState(isSuccess);
            if (isSuccess) {
                offline_tag.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReportMemorySize(int size) {
            super.onReportMemorySize(size);
            if (size > 0) {
                offline_tag.setVisibility(View.VISIBLE);
            } else {
                offline_tag.setVisibility(View.GONE);
            }
        }
    };

}
