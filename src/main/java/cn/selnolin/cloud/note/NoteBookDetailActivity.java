/*
 * Shows the notes and sub-notebooks of one notebook as a paged list, and runs multi-select actions
 * and note creation on them. The list is fetched through RequestManager.getNoteListByBook, one
 * page at a time: an empty cursor fetches the first page, and the id of the last loaded item
 * fetches the next page. mHomeItemInfoList is shared with HomeListAdapter, which reports its
 * selection state back through HomeInstance callbacks that show the bottom action bar and enable
 * or disable its buttons. Activity results and the @Subscribe handlers either change single rows
 * in place or reload the list from the first page.
 */
package cn.selnolin.cloud.note;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.device.DeviceManageActivity2;
import cn.selnolin.cloud.device.DeviceUtils;
import cn.selnolin.cloud.main.HomeItemInfo;
import cn.selnolin.cloud.main.adapter.HomeInstance;
import cn.selnolin.cloud.main.adapter.HomeListAdapter;
import cn.selnolin.cloud.main.bean.CreateNewNotePage;
import cn.selnolin.cloud.main.fragment.bean.NoteRemoveEvent;
import cn.selnolin.cloud.main.fragment.bean.utils.CollectItem;
import cn.selnolin.cloud.main.fragment.bean.utils.DivideItem;
import cn.selnolin.cloud.main.fragment.bean.utils.EncryptItem;
import cn.selnolin.cloud.main.fragment.bean.utils.MoveItem;
import cn.selnolin.cloud.main.fragment.bean.utils.RemoveUtils;
import cn.selnolin.cloud.main.fragment.bean.utils.RenameItem;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.network.utils.NoteUtils;
import cn.selnolin.cloud.utils.ToastUtils;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NoteBookDetailActivity extends BaseActivity {

    @BindView(R.id.rl_note_data)
    RelativeLayout rlNoData;

    @BindView((R.id.title))
    AppCompatTextView tvTitle;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.new_note)
    CircleImageView btnNewNote;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    //是否正在加载中
    private boolean isLoading = false;
    /**
     * Holds the list rows and the selection state. It gets mHomeItemInfoList through resetList,
     * and the action buttons in onClick act on it.
     */
    private final HomeListAdapter mAdapter = new HomeListAdapter();


    //主页数据列表
    private final List<HomeItemInfo> mHomeItemInfoList = new ArrayList<>();
    //笔记本id
    private String mNotebookId;
    //分区等级 1一级分区 2二级分区 3三级分区(没有分区ID的情况下为0)
    private int mNoteBookLevel = 0;
    //笔记页列表
    private List<NoteInfo> mNoteInfoList;
    //笔记本列表
    private List<NoteBookInfo> mNoteBookInfoList;
    /**
     * Replaced in onCreate by the "notebookTitle" extra, which makes it null if the launching
     * intent did not set that extra.
     */
    private String title = "";
    /**
     * When false, onCreate hides the new-note button, so the only ways to add a page left are
     * next() and the device-connection result.
     */
    private boolean mEnableAdding = true;

    /**
     * Replaced in onCreate by the "bookId" extra and passed unchanged as the book argument to
     * CreateNewNotePage.createNewPage.
     */
    private String bookId = "0";
    @BindView(R.id.all_select_ll)
    LinearLayout all_select_ll;
    @BindView(R.id.tv_complie)
    TextView tv_complie;
    @BindView(R.id.export_img_img)
    ImageView exportImgImg;
    @BindView(R.id.export_img_bg)
    ImageView exportImgBg;
    @BindView(R.id.ll_export_pic)
    LinearLayout ll_export_pic;
    @BindView(R.id.export_long_img)
    ImageView exportLongImg;
    @BindView(R.id.export_long_bg)
    ImageView exportLongBg;
    @BindView(R.id.ll_export_long_pic)
    LinearLayout ll_export_long_pic;
    @BindView(R.id.export_pdf_img)
    ImageView exportPdfImg;
    @BindView(R.id.export_pdf_bg)
    ImageView exportPdfBg;
    @BindView(R.id.ll_export)
    LinearLayout ll_export;
    @BindView(R.id.merge_img)
    ImageView mergeImg;
    @BindView(R.id.merge_bg)
    ImageView mergeBg;
    @BindView(R.id.ll_merge)
    LinearLayout ll_merge;
    @BindView(R.id.del_img)
    ImageView delImg;
    @BindView(R.id.del_bg)
    ImageView delBg;
    @BindView(R.id.ll_delete)
    LinearLayout ll_delete;
    @BindView(R.id.ll_choose)
    LinearLayout ll_choose;
    @BindView(R.id.tv_all_select)
    TextView tv_all_select;
    @BindView(R.id.move_img)
    ImageView moveImg;
    @BindView(R.id.move_bg)
    ImageView moveBg;
    @BindView(R.id.ll_move_to)
    LinearLayout ll_move_to;

    /**
     * The extra keys written here must match the ones onCreate reads. A missing level reads back
     * as 0 and a missing enableAdding reads back as true.
     */
    public static void launch(Context context, String notebookId, int notebookLevel, String notebookTitle, boolean enableAdding, String bookId) {
        Intent intent = new Intent(context, NoteBookDetailActivity.class);
        intent.putExtra("notebookId", notebookId);
        intent.putExtra("notebookLevel", notebookLevel);
        intent.putExtra("notebookTitle", notebookTitle);
        intent.putExtra("enableAdding", enableAdding);
        intent.putExtra("bookId", bookId);
        context.startActivity(intent);
    }

    /**
     * Stores the identifying fields, plus the loaded rows as a Gson JSON string under "note", so
     * the screen state survives in the saved bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        String noteData = new Gson().toJson(mHomeItemInfoList);
        outState.putString("bookId", bookId);
        outState.putString("mNotebookId", mNotebookId);
        outState.putInt("mNoteBookLevel", mNoteBookLevel);
        outState.putBoolean("mEnableAdding", mEnableAdding);
        outState.putString("title", title);
        outState.putString("note", noteData);
    }

    /**
     * BaseActivity calls this hook, and it creates a page in the current notebook at the current
     * level.
     */
    @Override
    protected void next() {

        //创建笔记页

        createNewPage(mNotebookId, mNoteBookLevel);
    }


    private final boolean isCommitting = false;
    private final boolean isReOpen = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notebook_detail);
        ButterKnife.bind(this);

        bookId = getIntent().getStringExtra("bookId");

        mNotebookId = getIntent().getStringExtra("notebookId");
        mNoteBookLevel = getIntent().getIntExtra("notebookLevel", 0);
        mEnableAdding = getIntent().getBooleanExtra("enableAdding", true);
        title = getIntent().getStringExtra("notebookTitle");
        tvTitle.setText(title);
        mAdapter.setModelType(1);

        mAdapter.setiBaseDisplay(this);

        mAdapter.setiBaseDisplay(this);
        mAdapter.setContext(getContext());
        mAdapter.setChoose(false);
        // The adapter drives the bottom action bar through these callbacks. Each action is a pair
        // of background and icon views that are enabled or disabled together.
        mAdapter.setHomeInstance(new HomeInstance() {
            @Override
            public void setAllable(boolean b) {
                exportImgBg.setEnabled(b);
                exportImgImg.setEnabled(b);
                exportLongBg.setEnabled(b);
                exportLongImg.setEnabled(b);
                exportPdfBg.setEnabled(b);
                exportPdfImg.setEnabled(b);
                mergeImg.setEnabled(b);
                mergeBg.setEnabled(b);
                delBg.setEnabled(b);
                delImg.setEnabled(b);
                moveBg.setEnabled(b);
                moveImg.setEnabled(b);
            }

            @Override
            public void dissmissMenu(boolean is) {
                if (is) {
                    ll_choose.setVisibility(View.VISIBLE);
                    all_select_ll.setVisibility(View.VISIBLE);
                } else {
                    ll_choose.setVisibility(View.GONE);
                    all_select_ll.setVisibility(View.GONE);
                    tv_all_select.setText(getResources().getString(R.string.menu_all_select));

                }
            }

            @Override
            public void setMergeAble(boolean b) {
                mergeImg.setEnabled(b);
                mergeBg.setEnabled(b);
            }

            @Override
            public void setExoprtAble(boolean b) {
                exportImgBg.setEnabled(b);
                exportImgImg.setEnabled(b);
                exportLongBg.setEnabled(b);
                exportLongImg.setEnabled(b);
                exportPdfBg.setEnabled(b);
                exportPdfImg.setEnabled(b);
            }

            @Override
            public void setAllSelectModel(String all_select_model) {
                tv_all_select.setText(all_select_model);
            }

        });

        recyclerView.setAdapter(mAdapter);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        }

        // Binds the list while it is still empty. The rows arrive later from the initial
        // loadNotePageList call at the end of onCreate.
        mAdapter.resetList(mHomeItemInfoList);

        if (!mEnableAdding) {
            btnNewNote.setVisibility(View.GONE);
        }

        // Load-more uses the id of the last row as its cursor, taken from the note or, if it has
        // none, from the notebook. For example, if the last row is a note with id 42, the next
        // request is loadNotePageList("42"). With no rows there is no cursor, so the spinner stops
        // at once as failed.
        refresh.setOnLoadMoreListener(refreshLayout -> {
            //加载更多

            if (mHomeItemInfoList.size() > 0) {
                HomeItemInfo homeItemInfo = mHomeItemInfoList.get(mHomeItemInfoList.size() - 1);
                if (homeItemInfo.noteInfo != null) {
                    loadNotePageList(homeItemInfo.noteInfo.id + "");
                } else {
                    loadNotePageList(homeItemInfo.notebookInfo.id + "");
                }
            } else {
                refresh.finishLoadMore(false);
            }
        });

        // An empty cursor requests the first page, and the success handler then replaces the whole
        // list.
        refresh.setOnRefreshListener(refreshLayout -> {
            loadNotePageList("");
        });

        // The cast assumes the RecyclerView's animator is a SimpleItemAnimator. Turning off change
        // animations stops the cross-fade when notifyItemChanged redraws a row from the @Subscribe
        // handlers.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);


        loadNotePageList("");
    }

    /**
     * 获取当前笔记本下笔记页列表
     */
    private void loadNotePageList(String noteId) {

        // Allows only one request at a time. A refresh or load-more that arrives while a request
        // is running is closed as failed instead of queued, so that no page gets appended twice.
        if (isLoading) {
            refresh.finishRefresh(false);
            refresh.finishLoadMore(false);
            return;
        }
        mAdapter.setLoadMode(true);
        isLoading = true;

        // The cursor decides the mode. Empty means reload: the rows are cleared and selection mode
        // is left. A non-empty cursor appends the next page after the existing rows.
        RequestManager.getInstance(getContext()).getNoteListByBook(mNotebookId, noteId, new RxCallback(NoteBookDetailActivity.this) {
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);


                refresh.finishRefresh(true);
                refresh.finishLoadMore(true);
                mAdapter.setLoadMode(false);
                if (noteId.isEmpty()) {
                    mHomeItemInfoList.clear();
                    mAdapter.clear();
                    mAdapter.setChoose(false);
                    ll_choose.setVisibility(View.GONE);
                    all_select_ll.setVisibility(View.GONE);
                    tv_all_select.setText("全选");
                }


                // Stores the row count before the append, so the insert notification covers
                // exactly the new rows. For example, 20 existing rows plus 20 fetched rows report
                // an insert of 20 items at position 20.
                int start = mHomeItemInfoList.size();

                List<HomeItemInfo> itemList = NoteUtils.getNoteList(resultBean);
                mHomeItemInfoList.addAll(itemList);
                mAdapter.resetList(mHomeItemInfoList);
                // The no-data panel depends on the total row count, not on the size of this page,
                // so an empty later page leaves it hidden.
                if (mHomeItemInfoList.size() == 0) {
                    rlNoData.setVisibility(View.VISIBLE);
                } else {
                    rlNoData.setVisibility(View.GONE);
                }
                if (noteId.isEmpty()) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.notifyItemRangeInserted(start, itemList.size());
                }

                // The flag is cleared only after the rows and notifications are updated, so a new
                // request cannot start in the middle of that update.
                isLoading = false;
                // If the user is in selection mode, the adapter is asked to update after the new
                // rows are added.
                if (mAdapter.getChoose()) {
                    mAdapter.updateItem();
                }

                // A page shorter than RequestManager.pageSize is taken to be the last one. A full
                // page keeps load-more on, even if the next request then returns nothing.
                if (itemList.size() < RequestManager.pageSize) {
                    //没有更多数据
                    mAdapter.setLoadMore(false);
                } else {
                    mAdapter.setLoadMore(true);
                }
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);

                // Clears the flag on failure as well, otherwise every later refresh and load-more
                // would be rejected by the guard.
                isLoading = false;
                mAdapter.setLoadMode(false);
                refresh.finishRefresh(false);
                refresh.finishLoadMore(false);
                ToastUtils.showToast(e.getMessage());
            }
        }, this);
    }

    /**
     * Navigation and new-note creation are handled here. Every selection action is passed to the
     * adapter, which works on its own selected rows.
     */
    @OnClick({R.id.iv_back, R.id.ll_export_pic, R.id.ll_export_long_pic, R.id.ll_export, R.id.ll_merge, R.id.ll_delete, R.id.new_note, R.id.tv_all_select, R.id.tv_complie, R.id.ll_move_to})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.ll_export_pic:
                mAdapter.exportImg();
                break;
            case R.id.ll_export_long_pic:
                mAdapter.exportLongImg();
                break;
            case R.id.ll_export:
                mAdapter.exportPdf();
                break;
            case R.id.ll_merge:
                mAdapter.merge();
                break;
            case R.id.ll_delete:
                mAdapter.deleGroup();
                break;
            case R.id.ll_move_to:
                mAdapter.moveToGroup();
                break;
            case R.id.tv_all_select:
                mAdapter.setAllChooseModel();
                break;
            case R.id.tv_complie:
                mAdapter.setChoose(false);
                break;
            case R.id.new_note:
                // Creating a page needs a connected device. Without one, device management opens
                // with REQBLUECONNECT, and onActivityResult retries the creation once connection
                // succeeds.
                if (DeviceUtils.getConnectDevice() == null) { //没连接设备
                    Intent intent = new Intent(getContext(), DeviceManageActivity2.class);
                    startActivityForResult(intent, BaseApplication.REQBLUECONNECT);
                } else { //已经连接设备
                    //创建笔记对象跳转到编辑界面
                    NoteEditActivity3.launch(NoteBookDetailActivity.this,
                            new CreateNewNotePage(NoteBookDetailActivity.this).createNewPage(mNotebookId, "" + (mNoteBookLevel + 1), bookId, "0"),
                            255);
                }
                // The new page is placed one level below this notebook, sent as a string: level 1
                // gives "2", and a notebook launched without a level gives "1".
                break;
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * Each branch is chosen by its result code and then checked against the request code that goes
     * with it. Any other pair is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BaseApplication.REQBLUECONNECT && resultCode == BaseApplication.RESBLUECONNECT) {
            if (DeviceUtils.getConnectDevice() != null) { //已经成功连接设备
                //创建笔记对象跳转到编辑界面
                NoteEditActivity3.launch(this, new CreateNewNotePage(this).createNewPage(mNotebookId, "" + (mNoteBookLevel + 1), bookId, "0"), 255);
            }
        } else if (resultCode == BaseApplication.RESDELE && requestCode == BaseApplication.REQDELE) {
            //刷新列表
            int itemType = data.getIntExtra("itemType", 0);
            // itemType 0, which is also the value when the extra is missing, means a single page
            // was deleted. Any other value means a notebook was deleted.
            if (itemType == 0) { //删除的笔记页
                NoteInfo noteInfo = (NoteInfo) data.getSerializableExtra("noteInfo");
                mAdapter.dele(HomeItemInfo.ItemType.NotePage, noteInfo.id);
            } else { //删除的笔记本
                NoteBookInfo noteBookInfo = (NoteBookInfo) data.getSerializableExtra("noteBookInfo");
                Log.w("TAG", "noteBookInfo:" + noteBookInfo);
                if (noteBookInfo != null) {
                    mAdapter.dele(HomeItemInfo.ItemType.NoteBook, noteBookInfo.id);
                }
            }
        }else if(resultCode == BaseApplication.ENCRT_RES){
            if(requestCode == BaseApplication.ENCRT_REQ){
                mAdapter.setEncrypt();
            }
        }else if(resultCode == BaseApplication.EDIT_RES){
            if(requestCode == BaseApplication.EDIT_REQ){
                loadNotePageList("");
            }
        }
    }

    /**
     * The adapter removes the deleted rows first. If fewer than a page of rows remain, more rows
     * are fetched to fill the screen: the first page if none are left, otherwise the page after
     * the last remaining row.
     */
    @Subscribe
    public void deleByItem(List<NoteRemoveEvent> itemBeans){
        mAdapter.deleceSuccess2(itemBeans);
        //刷新

        if(mHomeItemInfoList.size() < RequestManager.pageSize){
            if(mHomeItemInfoList.size() == 0){
                //到第一页了
                loadNotePageList("");

            }else{
                HomeItemInfo homeItemInfo = mHomeItemInfoList.get(mHomeItemInfoList.size() -1);
                if (homeItemInfo.noteInfo != null) {
                    loadNotePageList(homeItemInfo.noteInfo.id + "");
                } else {
                    loadNotePageList(homeItemInfo.notebookInfo.id + "");
                }

            }

        }

    }

    /**
     * RemoveUtils.getPosition returns -1 when the id is not among the loaded rows. In that case
     * nothing changes. Otherwise the matched row is expected to hold a noteInfo.
     */
    @Subscribe
    public void updateCollect(CollectItem collectItem) {
        int position = RemoveUtils.getPosition(collectItem.getDataId(), mHomeItemInfoList);

        if (position != -1) {
            mHomeItemInfoList.get(position).noteInfo.isCollection = collectItem.getCollect();
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * The event's type picks the field to update: 0 updates the note's flag, and any other value
     * updates the notebook's flag. The same type is passed to getAllPosition, so both kinds of row
     * can be matched.
     */
    @Subscribe
    public void updateEncrypt(EncryptItem encrypt) {
        int position = RemoveUtils.getAllPosition(encrypt.getType(),encrypt.getDataId(), mHomeItemInfoList);
        if (position != -1) {
            if(encrypt.getType() == 0){
                mHomeItemInfoList.get(position).noteInfo.isEncryption = encrypt.getEncrypt();
            }else{
                mHomeItemInfoList.get(position).notebookInfo.isEncryption = encrypt.getEncrypt();
            }

            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Only note rows are renamed here, through notePageName. The row is redrawn in place without a
     * reload.
     */
    @Subscribe
    public void updateNames(RenameItem renameItem) {
        int position = RemoveUtils.getPosition(renameItem.getDataId(), mHomeItemInfoList);

        if (position != -1) {
            mHomeItemInfoList.get(position).noteInfo.notePageName = renameItem.getName();
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Events whose getNoteId() does not equal this screen's mNotebookId are ignored. A matching
     * row is removed from the shared list first, and then the adapter is told which position
     * disappeared.
     */
    @Subscribe
    public void updateMove(MoveItem moveItem) {
        if(!moveItem.getNoteId().equals(mNotebookId)){
            return;
        }
        int position = RemoveUtils.getPosition(moveItem.getDataId(), mHomeItemInfoList);
        if (position != -1) {
            mHomeItemInfoList.remove(position);
            mAdapter.notifyItemRemoved(position);
        }
    }

    /**
     * A divide changes more than one row, so any match triggers a full reload from the first page
     * instead of an in-place update.
     */
    @Subscribe
    public void updateDivide(DivideItem divideItem) {
        int position = RemoveUtils.getPosition(divideItem.getDataId(), mHomeItemInfoList);

        if (position != -1) {
            loadNotePageList("");
        }
    }

}
