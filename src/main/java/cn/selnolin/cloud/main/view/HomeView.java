/*
 * Renders the home screen as a custom view. It inflates its layout and fills three server-backed
 * parts: a banner of title pictures, a horizontal strip of recent notebooks, and a paged list of
 * notes and notebooks. Pull-to-refresh reloads all three through refreshData, and load-more asks
 * loadNotePageList for the page after the last item's id. The list adapter owns a choose mode; its
 * callbacks swap the menu bar for the select-all bar and post EventBus events, so the host can
 * enable the actions it then triggers through this view's pass-through methods. A device event
 * handler updates the device button icon and the offline tag. The context is cast to Activity,
 * IBaseDisplay and LifecycleOwner, so it must be all three.
 */
package cn.selnolin.cloud.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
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
import cn.selnolin.cloud.view.MyLayoutManager;
import cn.selnolin.cloud.view.guideview.GuideWidget2;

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

import util.SimpleJsonParser;

public class HomeView extends RelativeLayout{
    @BindView(R.id.iv_label)
    ImageView ivLabel;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView((R.id.tv_complie))
    TextView tv_complie;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_bq)
    LinearLayout ll_bq;
    @BindView(R.id.ll_sc)
    LinearLayout ll_sc;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.btn_device)
    ImageView btnDevice;
    @BindView(R.id.ll_no_date)
    LinearLayout llNoDate;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.list_ll)
    RelativeLayout list_ll;
    @BindView(R.id.list_ll_all)
    LinearLayout list_ll_all;
    @BindView(R.id.notebook_list)
    RecyclerView notebook_list;
    @BindView(R.id.nearbook_ll)
    LinearLayout nearbook_ll;
    @BindView(R.id.offline_tag)
    ImageView offline_tag;
    @BindView(R.id.title_menu)
    LinearLayout title_menu;
    @BindView(R.id.menu_ll)
    LinearLayout menu_ll;
    @BindView(R.id.all_select_ll)
    LinearLayout all_select_ll;
    @BindView(R.id.scoll_menu)
    LinearLayout scoll_menu;
    @BindView(R.id.top_ll)
    LinearLayout top_ll;
    @BindView(R.id.tv_all_select)
    TextView tv_all_select;

    /**
     * Every log line written here, from any method, uses this tag.
     */
    private static final String TAG = "HomeFragment";
    private Context context;

    /**
     * Created lazily, once, by setListViewscoll and then installed on rvList.
     */
    MyLayoutManager linearLayoutManager;

    private HomeListAdapter mAdapter;
    private final boolean listAbleScoll = false;
    private ImageAdapter imageAdapter;
    /**
     * Given to ImageAdapter in initBanner; getBinner only changes its contents in place and then
     * notifies that adapter.
     */
    private final List<TitleBean> titleBeanList = new ArrayList<>();
    private NearBookAdapter nearBookAdapter;
    /**
     * Given to NearBookAdapter at construction and afterwards changed only in place with clear and
     * addAll, followed by a notify call.
     */
    private List<NoteBookInfo> nearNoteBooklist = new ArrayList<>();
    /**
     * Handed to the list adapter through resetList. Refreshes clear it and pages append to it, and
     * load-more reads its last element as the paging cursor.
     */
    private List<HomeItemInfo> mHomeItemInfoList = new ArrayList<>();
    /**
     * Set while a note page request is in flight, so overlapping refresh and load-more calls are
     * dropped; both the success and the exception callback clear it.
     */
    private boolean isLoading = false;
    RenameDialog renameDialog;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    /**
     * Read by loadForEdit: when true, the already held lists are redrawn instead of fetched again.
     */
    boolean isReOpen = false;
    boolean isPermission = false;
    /**
     * Kept as a field so the guide's own click callback can reach it and hide it.
     */
    GuideView guideViewl;
    private final boolean isCommitting = false;

    /**
     * Each of the four constructors passes to its superclass and then runs the same initView
     * setup.
     */
    public HomeView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HomeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HomeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        // Paired with onDetachedFromWindow, so the handler is registered again each time the view
        // returns to a window.
        super.onAttachedToWindow();
        DeviceEventDispatcher.getInstance().addHandler(mOnUiCallback);
    }

    /**
     * A detached view stops hearing the pen until it is attached again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DeviceEventDispatcher.getInstance().deleteHandler(mOnUiCallback);
    }

    /**
     * The layout must be inflated before ButterKnife.bind, because the bound views come from it.
     * The adapters must exist before loadForEdit, whose delayed task and refreshData use mAdapter,
     * imageAdapter and nearBookAdapter.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.fragment_home, this);
        this.context = context;
        ButterKnife.bind(this);
        DeviceEventDispatcher.getInstance().addHandler(mOnUiCallback);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The last item picks the cursor. A note sends type 0 with its note id; otherwise
                // type 1 is sent with the notebook id. For example, a list ending in notebook 42
                // calls loadNotePageList(1, "42"). With an empty list there is nothing to page
                // after, so the spinner just stops.
                if (mHomeItemInfoList.size() > 0) {
                    HomeItemInfo homeItemInfo = mHomeItemInfoList.get(mHomeItemInfoList.size() - 1);
                    if (homeItemInfo.noteInfo != null) {
                        loadNotePageList(0, homeItemInfo.noteInfo.id + "");
                    } else {
                        loadNotePageList(1, homeItemInfo.notebookInfo.id + "");
                    }
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });

        scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                // title_menu is shown only while scoll_menu has scrolled fully out of view. The
                // current visibility is checked first, so a setVisibility call is made only on a
                // real change.
                if (checkIfVisable(scoll_menu)) {
                    if (title_menu.getVisibility() == VISIBLE) {
                        title_menu.setVisibility(GONE);
                    }
                } else {
                    if (title_menu.getVisibility() == GONE) {
                        title_menu.setVisibility(VISIBLE);

                    }
                }
            }

        });
        ((SimpleItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);
        // Banner, recent-notebook and note adapters are built here, before loadForEdit, because
        // the first data load notifies all three.
        initBanner();
        initNoteBookAdapter();
        initNoteAdapter();
        loadForEdit();
        // On first start the device-button guide is shown and BindServiceEvent is not posted;
        // tapping the guide posts GuideEvent instead.
        if (BaseApplication.isFirstStart()) {
            showGuide();
        } else {
            EventBus.getDefault().post(new BindServiceEvent());
        }

    }

    /**
     * Type -1 with an empty id asks for the first page, which makes loadNotePageList replace the
     * list rather than append to it.
     */
    public void refreshData() {
        isPermission = true;
        getBinner();
        getNearBook();
        loadNotePageList(-1, "");
    }

    /**
     * Polls on the main looper every 100 ms, posting itself again while refreshLayout still has
     * zero height. Once it has a height, rvList is sized to list_ll's width and refreshLayout's
     * height with 32 px side margins, and list_ll gets that height too. For example, a 1080 px
     * wide list_ll and a 1600 px tall refreshLayout give a 1080 by 1600 list.
     */
    private void loadForEdit() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout.getHeight() > 0) {
                    Log.w(TAG, "高度:" + refreshLayout.getHeight());
                    Log.w(TAG, "大布局长度:" + list_ll_all.getHeight());
                    Log.w(TAG, "列表长度:" + rvList.getHeight());
                    Log.w(TAG, "列表父布局长度:" + list_ll.getHeight());
                    Log.w(TAG, "头部长度:" + llTop.getHeight());
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvList.getLayoutParams();
                    layoutParams.width = list_ll.getWidth();
                    layoutParams.height = refreshLayout.getHeight();
                    layoutParams.leftMargin = 32;
                    layoutParams.rightMargin = 32;
                    rvList.setLayoutParams(layoutParams);
                    list_ll.setLayoutParams(new LinearLayout.LayoutParams(list_ll.getWidth(), refreshLayout.getHeight()));
                    // A reopened view redraws the lists it already holds and sets the strip and
                    // empty-state visibility from them; otherwise the data is fetched.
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
                    loadForEdit();
                }
            }
        }, 100);
    }

    /**
     * The result comes only from getLocalVisibleRect, which is true when any part of the view is
     * not clipped away.
     */
    boolean checkIfVisable(View view) {
        Point point = new Point();
        int x = point.x;
        int y = point.y;
        Rect rect = new Rect(0, 0, x, y);
        //坐标XY
        int[] location = new int[2];
        view.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
        return view.getLocalVisibleRect(rect);//这个框图是否在屏幕内
    }

    /**
     * Spotlights btnDevice with a circular highlight and places the custom widget to its lower
     * left; a tap on the guide hides it and posts GuideEvent.
     */
    private void showGuide() {
        GuideWidget2 guideWidget2 = new GuideWidget2(context);
        guideViewl = GuideView.Builder.newInstance(context)
                .setTargetView(btnDevice)
                .setCustomGuideView(guideWidget2)
                .setDirction(GuideView.Direction.LEFT_BOTTOM)
                .setShape(GuideView.MyShape.CIRCULAR)   // 圆形高亮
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
     * The index advances for every item, notes included, so it is the item's position in
     * mHomeItemInfoList and is used as the adapter position. Only the first notebook with a
     * matching id is renamed and restyled. The recent strip is always fetched again, since the
     * same notebook may show there.
     */
    public void updateNoteBook(NoteBookInfo info) {
        int index = -1;
        for (HomeItemInfo homeItemInfo : mHomeItemInfoList) {
            index++;
            if (homeItemInfo.notebookInfo != null) {
                if (info.id == homeItemInfo.notebookInfo.id) {
                    homeItemInfo.notebookInfo.setNoteBookName(info.noteBookName);
                    homeItemInfo.notebookInfo.setBackgroundPath(info.backgroundPath);
                    mAdapter.notifyItemChanged(index);
                    break;
                }
            }
        }
        getNearBook();
    }

    /**
     * Replaces the banner items with the parsed TitleBean list on success; a failure only shows a
     * toast and keeps the old pictures.
     */
    public void getBinner() {
        RequestManager.getInstance(context).getNewTitlePic(new RxCallback(((IBaseDisplay) context)) {
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                Type listType = new TypeToken<List<TitleBean>>() {
                }.getType();
                List<TitleBean> list = SimpleJsonParser.parseJson(resultBean.getData(), listType);
                titleBeanList.clear();
                titleBeanList.addAll(list);
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                ToastUtils.showToast(e.getMessage());
            }
        }, (IBaseDisplay) context);
    }

    /**
     * A non-empty result replaces the strip's items. An empty one only hides the strip and leaves
     * the previous items in nearNoteBooklist.
     */
    public void getNearBook() {
        RequestManager.getInstance(context).getNearBook("0", new RxCallback() {
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                Log.w("TAG", "获取最近笔记本:" + resultBean.getData());
                Type listType = new TypeToken<List<NoteBookInfo>>() {
                }.getType();
                List<NoteBookInfo> list = SimpleJsonParser.parseJson(resultBean.getData(), listType);
                if (list.size() > 0) {
                    nearbook_ll.setVisibility(View.VISIBLE);
                    nearNoteBooklist.clear();
                    nearNoteBooklist.addAll(list);
                    nearBookAdapter.notifyDataSetChanged();
                } else {
                    nearbook_ll.setVisibility(View.GONE);
                }
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                ToastUtils.showToast(e.getMessage());
            }
        }, (IBaseDisplay) context);
    }

    /**
     * Type -1 loads a fresh first page, while the callers pass 0 or 1 with an id to page after a
     * note or a notebook. The call is ignored while another page is loading. The exception path
     * stops the spinners and clears the flags, but it leaves the list untouched.
     */
    public void loadNotePageList(int type, String id) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        mAdapter.setLoadMode(true);
        RequestManager.getInstance(context).getNoteListByHome(type, id, new RxCallback() {
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                mAdapter.setLoadMode(false);
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                Log.w(TAG, "data:" + resultBean.getData());
                // A fresh load also leaves choose mode, restores the normal menu bar and the
                // select-all label, and tells MainActivity to hide its choose dialog.
                if (type == -1) {
                    mHomeItemInfoList.clear();
                    mAdapter.clear();
                    mAdapter.setChoose(false);
                    menu_ll.setVisibility(VISIBLE);
                    all_select_ll.setVisibility(GONE);
                    tv_all_select.setText(context.getResources().getString(R.string.menu_all_select));

                    EventBus.getDefault().post(new MainActivity.ShowChooseDialog(false));
                }
                // The size is taken before appending, so the inserted range is exact. For example,
                // 20 items held and a page of 10 notify positions 20 to 29.
                int startIndex = mHomeItemInfoList.size();
                List<HomeItemInfo> list = NoteUtils.getNoteList(resultBean);
                Log.w(TAG, "list:" + list.size());
                mHomeItemInfoList.addAll(list);
                if (mHomeItemInfoList.size() == 0) {
                    llNoDate.setVisibility(View.VISIBLE);
                } else {
                    llNoDate.setVisibility(View.GONE);
                }
                if (type == -1) {

                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.notifyItemRangeInserted(startIndex, list.size());
                }
                // Still in choose mode after a load-more, so the adapter refreshes its selection
                // state to cover the newly appended items.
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
        }, (IBaseDisplay) context);


    }

    /**
     * Icon and row pairs share one action. tv_complie leaves choose mode. tv_all_select hands
     * select-all to the adapter, which sends the new label back through setAllSelectModel.
     */
    @OnClick({R.id.iv_sh, R.id.ll_date, R.id.ll_sc, R.id.iv_label, R.id.btn_device, R.id.iv_dialog, R.id.iv_collect, R.id.ll_bq, R.id.tv_complie, R.id.et_search, R.id.tv_all_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_label:
            case R.id.ll_bq:
                jumpToLab();
                break;
            case R.id.et_search:
            case R.id.iv_sh:
                jumpToSearch();
                break;
            case R.id.ll_date:
            case R.id.iv_dialog:
                jumpToDate();
                break;
            case R.id.iv_collect:
            case R.id.ll_sc:
                jumpToCollect();
                break;
            case R.id.tv_complie:
                mAdapter.setChoose(false);
                break;
            case R.id.tv_all_select:
                mAdapter.setAllChooseModel();
                break;
            case R.id.btn_device:
                jumpToScan();
                break;
        }
    }

    /**
     * Each jump method starts its screen and then posts DissMenuEvent so an open menu is
     * dismissed.
     */
    private void jumpToCollect() {
        context.startActivity(new Intent(getContext(), CollectActivity.class));
        EventBus.getDefault().post(new DissMenuEvent());
    }

    private void jumpToLab() {
        context.startActivity(new Intent(getContext(), LabelListActivity.class));
        EventBus.getDefault().post(new DissMenuEvent());
    }


    private void jumpToDate() {
        // Launching goes through PickDateNoteBookActivity.launch with the view's own context
        // rather than a bare intent.
        PickDateNoteBookActivity.launch(getContext());
        EventBus.getDefault().post(new DissMenuEvent());
    }

    private void jumpToSearch() {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
        EventBus.getDefault().post(new DissMenuEvent());
    }

    /**
     * The remaining public methods let the host drive the adapter's actions on the current
     * selection.
     */
    public void setEncrypte() {
        mAdapter.setEncrypt();
    }

    public void dele(HomeItemInfo.ItemType itemType, long id) {
        mAdapter.dele(itemType, id);
    }

    public void deleGroup() {
        // The group and export actions below return quietly if initNoteAdapter has not yet created
        // the adapter.
        if (mAdapter == null) {
            return;
        }
        mAdapter.deleGroup();
    }

    /**
     * 移动到某个分组
     */
    public void moveToGroup() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.moveToGroup();
    }

    /**
     * 导出PDF
     */
    public void exportPdf() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.exportPdf();

    }

    /**
     * 导出图片
     */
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

    private void setListViewscoll() {
        // The null check makes repeated calls keep the first vertical manager, which has scrolling
        // enabled.
        if (linearLayoutManager == null) {
            linearLayoutManager = new MyLayoutManager(context, RecyclerView.VERTICAL, false);
            linearLayoutManager.setScrollEnabled(true);
            rvList.setLayoutManager(linearLayoutManager);
        }
    }

    private void initBanner() {
        // addBannerLifecycleObserver needs the context as a LifecycleOwner. A banner click opens
        // AgreementActivity with type 3 and the clicked item's link URL.
        imageAdapter = new ImageAdapter(context, titleBeanList);
        banner.setAdapter(imageAdapter).addBannerLifecycleObserver((LifecycleOwner) context).setIndicator(new CircleIndicator(context)).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                Intent intent = new Intent(getContext(), AgreementActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("url", ((TitleBean) data).getLinkUrl());
                context.startActivity(intent);
                Log.i(TAG, "position: " + position);
            }
        });
        // Rounds the corners by 30 px, and clipToOutline makes the pictures follow that shape.
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30f);
            }
        });
        banner.setClipToOutline(true);
    }

    private void initNoteBookAdapter() {
        if (nearBookAdapter == null) {

            nearBookAdapter = new NearBookAdapter(context, nearNoteBooklist, new NearBookItemListener() {
                @Override
                public void onItemClick(NoteBookInfo info) {
                    // Encrypted notebooks, those with isEncryption equal to 1, go through the
                    // password screen with the notebook and its extras. Others open the detail
                    // screen directly, with level parsed as an int, so level must hold a numeric
                    // string.
                    if (info.isEncryption == 1) {
                        Intent intent = new Intent(context, InputPwdActivity.class);
                        intent.putExtra("notebookInfo", info);
                        intent.putExtra("itemType", 1);
                        intent.putExtra("enableAdd", true);
                        intent.putExtra("checktype", "0");
                        context.startActivity(intent);
                    } else {
                        NoteBookDetailActivity.launch(context, Integer.toString(info.id), Integer.parseInt(info.level), info.noteBookName, true, info.bookId);
                    }
                }
            });
        }
        // Recent notebooks scroll sideways; this runs on every call, even when the adapter already
        // exists.
        LinearLayoutManager noteBooklinearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        notebook_list.setLayoutManager(noteBooklinearLayoutManager);
        notebook_list.setAdapter(nearBookAdapter);
    }

    private void initNoteAdapter() {
        // Configured only once. The HomeInstance callbacks turn adapter state changes into
        // EventBus events and into menu bar changes in this view.
        if (mAdapter == null) {
            mAdapter = new HomeListAdapter();
            mAdapter.setViewType(HomeListAdapter.ViewType.Search);
            mAdapter.setContext(context);
            mAdapter.setChoose(false);
            mAdapter.setModelType(1);
            mAdapter.setHomeInstance(new HomeInstance() {
                @Override
                public void setAllable(boolean isAble) {
                    SetALLAbleEvent setALLAbleEvent = new SetALLAbleEvent();
                    setALLAbleEvent.setAble(isAble);
                    EventBus.getDefault().post(setALLAbleEvent);
                }

                @Override
                public void dissmissMenu(boolean isChoose) {
                    // Entering choose mode swaps the menu bar for the select-all bar. Leaving it
                    // swaps them back and resets the label, then MainActivity is told either way.
                    if (isChoose) {
                        menu_ll.setVisibility(GONE);
                        all_select_ll.setVisibility(VISIBLE);

                    } else {
                        menu_ll.setVisibility(VISIBLE);
                        all_select_ll.setVisibility(GONE);
                        tv_all_select.setText(context.getResources().getString(R.string.menu_all_select));
                    }
                    EventBus.getDefault().post(new MainActivity.ShowChooseDialog(isChoose));
                }

                @Override
                public void setMergeAble(boolean isAble) {
                    SetMergeAbleEvent setALLAbleEvent = new SetMergeAbleEvent();
                    setALLAbleEvent.setAble(isAble);
                    EventBus.getDefault().post(setALLAbleEvent);
                }

                @Override
                public void setExoprtAble(boolean isAble) {
                    SetExportAbleEvent setALLAbleEvent = new SetExportAbleEvent();
                    setALLAbleEvent.setAble(isAble);
                    EventBus.getDefault().post(setALLAbleEvent);
                }

                @Override
                public void setAllSelectModel(String text) {
                    tv_all_select.setText(text);
                }
            });
            // The layout manager is set before the adapter is attached to rvList.
            setListViewscoll();
            rvList.setAdapter(mAdapter);
            mAdapter.setiBaseDisplay((IBaseDisplay) context);
            // The adapter is given the same list object that the load callbacks later fill and
            // clear.
            mAdapter.resetList(mHomeItemInfoList);
        }
    }


    public void jumpToScan() {
        // Asks for the full permission set; only when the check completes is BlueDevicePerssiom
        // posted and the device management screen launched.
        PermissionUtils2.checkPermissionReq(
                ((Activity) context),
                PermissionUtils2.getAllPermission(),
                new PermissionReqInstance() {
                    @Override
                    public void complete() {
                        EventBus.getDefault().post(new BlueDevicePerssiom());
                        DeviceManageActivity2.launch(getContext());
                    }
                });

    }

    /**
     * Field initializers run before any constructor body, so this handler already exists when
     * initView registers it.
     */
    private final DeviceEventHandler mOnUiCallback = new DeviceEventHandler() {
        @Override
        public void onStateChanged(int state, String msg) {
            // States 100 and 101 restore the plain icon and hide the offline tag, state 6 shows
            // the connected icon, and all other states change nothing.
            switch (state) {
                case 100:
                case 101:
                    btnDevice.setImageDrawable(context.getDrawable(R.drawable.icon_home_top3));
                    offline_tag.setVisibility(GONE);
                    break;

                case 6:
                    btnDevice.setImageDrawable(context.getDrawable(R.drawable.icon_home_top3_connected));
                    break;

            }


        }

        @Override
        public void onDeleteOfflineState(boolean delete) {
            super.onDeleteOfflineState(delete);
            // Only a true flag hides the tag; false leaves it as it was.
            if (delete) {
                offline_tag.setVisibility(GONE);
            }
        }

        @Override
        public void onReportMemorySize(int count) {
            super.onReportMemorySize(count);
            // A count above zero shows the offline tag, while zero or a negative count hides it.
            if (count > 0) {
                offline_tag.setVisibility(VISIBLE);
            } else {
                offline_tag.setVisibility(GONE);
            }
        }
    };
}
