/*
 * Drives the home screen's list of note pages and notebooks: it binds each row's cover, title and
 * badges, runs one item's popup-menu actions, and runs batch actions on a multi-selection. Rows
 * live in lists and are bound by itemType. A long press toggles selection mode through setChoose,
 * and taps in that mode fill imgUrls, which updateItem turns into menu states on HomeInstance. The
 * batch methods read imgUrls, and getSelect turns it into the comma-joined noteIds and
 * noteBookIds. Server calls go through RequestManager with RxCallback, and each removal ends in
 * deleceSuccess, which drops rows and posts the removal list on EventBus. context must be set
 * before binding and must be an Activity, because runOnUiThread, startActivityForResult and the
 * bottom sheet cast it.
 */
package cn.selnolin.cloud.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.main.HomeItemInfo;
import cn.selnolin.cloud.main.bean.UpdateMeStatusEvent;
import cn.selnolin.cloud.main.fragment.MoveToFragment;
import cn.selnolin.cloud.main.fragment.MoveToInstance;
import cn.selnolin.cloud.main.fragment.bean.NoteRemoveEvent;
import cn.selnolin.cloud.main.fragment.bean.utils.CollectItem;
import cn.selnolin.cloud.main.fragment.bean.utils.EncryptItem;
import cn.selnolin.cloud.main.fragment.bean.utils.RemoveUtils;
import cn.selnolin.cloud.main.view.RenameDialog;
import cn.selnolin.cloud.main.view.RenameInterface;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.IBaseDisplay;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.note.DataListUpdateEvent;
import cn.selnolin.cloud.note.NewNoteBookActivity2;
import cn.selnolin.cloud.note.NoteBookDetailActivity;
import cn.selnolin.cloud.note.NoteInfo;
import cn.selnolin.cloud.note.NotePreviewActivity2;
import cn.selnolin.cloud.note.instance.NoteDataToImgInstance;
import cn.selnolin.cloud.note.manager.LoadPrewInstance;
import cn.selnolin.cloud.note.manager.LoadPrewManager;
import cn.selnolin.cloud.note.manager.NotePageDataToImg;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.table.NotePageData;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.user.InputPwdActivity;
import cn.selnolin.cloud.user.ResetPwdActivity;
import cn.selnolin.cloud.utils.CheckUpdateInstance;
import cn.selnolin.cloud.utils.CheckUpdateUtils;
import cn.selnolin.cloud.utils.ShareUtils;
import cn.selnolin.cloud.utils.ToastUtils;
import cn.selnolin.cloud.utils.UrlToBitmap;
import cn.selnolin.cloud.utils.export.ExportUtils;
import cn.selnolin.cloud.view.CustomDialog;
import cn.selnolin.cloud.view.CustomInstance;
import cn.selnolin.cloud.widget.LoadingDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lowagie.text.DocumentException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import util.SimpleJsonParser;
import util.Snowflake;

/**
 * @Description: 主页面展示列表 adapter
 */
public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.ItemHolder> implements OnItemMenuListener {
    /**
     * getItemViewType returns TYPE_NORMAL for every position. The load layout in
     * onCreateViewHolder and the early return in onBindViewHolder are therefore reached only when
     * a holder is created with some other view type.
     */
    private static final int TYPE_NORMAL = -1000;
    private static final int TYPE_FOOTER = -1001;
    private static final int TYPE_HEADER = -1002;
    /**
     * onBindViewHolder reads this flag to choose between the menu button and the checkbox. Change
     * it through setChoose, so that row flags are cleared and the list and host menu are refreshed
     * together.
     */
    public boolean isChoose = false;// 批量被选中状态
    public boolean isAbleLongClick = true;//是否允许长按
    /**
     * Cursor for the step-by-step image exports. exportImg and exportLongImg reset it to 0, and
     * each finished or skipped item moves it up by one until it reaches imgUrls.size().
     */
    int downIndex = -1;// 批量导出点阵笔所选item的下标
    /**
     * Holds the long image while getNetOrBitmaplong builds it. It is null at the start of a run
     * and is set back to null after the image is saved or a download fails.
     */
    Bitmap bitmap;
    private Context context;
    private LoadingDialog dialog;
    private LongClick click;
    /**
     * Filled only by getSelect, for example "12,15" for two selected notes. The batch callbacks
     * read it when they run.
     */
    private String noteIds = "";//批量操作的笔记id
    private String noteBookIds = "";//批量操作的笔记本id
    /**
     * Set by getSelect when any selected note or notebook has isEncryption == 1. deleGroup refuses
     * the batch delete while it is true.
     */
    private boolean isSer = false;//所选项中是否含有加密项
    private List<HomeItemInfo> lists = new ArrayList<>();
    /**
     * The selected rows, in the order they were tapped. Exports follow this order, and merge
     * treats entry 0 as the note that receives the other note's points.
     */
    private final List<HomeItemInfo> imgUrls = new ArrayList<>();// 批量选中的列表
    private ViewType mViewType = ViewType.Other;
    private IBaseDisplay iBaseDisplay;
    private final boolean isCommitting = false;
    /**
     * Files gathered by getNetOrBitmap for sharing. Each exportImg run clears it first, and it is
     * cleared again after sharing or on a failed download.
     */
    private final List<File> list = new ArrayList<>();
    /**
     * Set in onMenuClick before setEncrypt runs, together with selectItemType. setEncrypt does
     * nothing while the id is 0 or the type is null, and both are reset after its request
     * finishes, whether it succeeds or fails.
     */
    private long selectInfoId = 0;//加密点击对应的id
    private HomeItemInfo.ItemType selectItemType = null; //选择的是笔记还是笔记本
    /**
     * Passed as the modelType extra to NotePreviewActivity2 and to InputPwdActivity for note
     * pages.
     */
    private int modelType = 0;//设置的笔记点阵笔类型
    /**
     * 0 loads covers from the remote image path and shows the encryption badges. Any other value
     * loads from notePagePath, and 1 also hides the menu button and ignores taps outside selection
     * mode.
     */
    private int modelIndex = 0;
    private boolean loadMore = false;
    private boolean searchModele = false;
    private String inuPutStr = "";

    private boolean isCollegeMode = false;
    /**
     * When true, long presses do not enter selection mode and onMenuClick returns without acting.
     */
    private boolean isLoadMode = false;//是否是离线模式

    private HomeInstance homeInstance;

    private boolean isHome = false;//是否是首页

    @Override
    public long getItemId(int i) {
        HomeItemInfo item = lists.get(i);
        int id;
        if (item.noteInfo != null) {
            id = item.noteInfo.id;
        } else if (item.notebookInfo != null) {
            id = item.notebookInfo.id;
        } else {
            return -1;
        }
        return id;
    }

    public void setLoadMode(boolean loadMode) {
        this.isLoadMode = loadMode;
    }

    public void setCollegeMode(boolean collegeMode) {
        this.isCollegeMode = collegeMode;
    }

    public boolean isSearchModele() {
        return searchModele;
    }

    /**
     * When true, both bind branches pass the title through showSearch, which highlights it against
     * inuPutStr.
     */
    public void setSearchModele(boolean searchModele) {
        this.searchModele = searchModele;
    }

    public String getInuPutStr() {
        return inuPutStr;
    }

    /**
     * Must not be null while search mode is on, because showSearch passes it to String.indexOf and
     * calls length() on it.
     */
    public void setInuPutStr(String inuPutStr) {
        this.inuPutStr = inuPutStr;
    }

    public void setModelType(int type) {
        this.modelType = type;
    }

    public void setLoadMore(boolean b) {
        this.loadMore = b;
    }

    public boolean isLoadMore() {
        return this.loadMore;
    }

    public void setModelIndex(int modelIndex) {
        this.modelIndex = modelIndex;
    }

    /**
     * Each call creates and shows a new LoadingDialog and replaces the stored reference.
     * dismissLoading therefore closes only the most recently shown dialog.
     */
    public void showLoading(String src) {
        dialog = new LoadingDialog(context, src, true);
        dialog.show();
    }

    public void dismissLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Returns the live selection list rather than a copy, so changes made by the caller affect
     * what the batch actions act on.
     */
    public List<HomeItemInfo> getImgUrls() {
        return this.imgUrls;
    }

    public void setHomeInstance(HomeInstance homeInstance) {
        this.homeInstance = homeInstance;
    }

    public void setViewType(ViewType vt) {
        mViewType = vt;
    }

    /**
     * Removes Date rows from the given list itself and then uses that same list as the backing
     * data, so the caller's list is changed. For example, [Date, NotePage, NoteBook] becomes
     * [NotePage, NoteBook]. No notify call is made here, so the caller must refresh the view.
     */
    public void resetList(List<HomeItemInfo> lists) {
        List<HomeItemInfo> datas = new ArrayList<>();
        for (HomeItemInfo item : lists) {
            if (item.itemType == HomeItemInfo.ItemType.Date) {
                datas.add(item);
            }
        }
        if (datas.size() > 0) {
            lists.removeAll(datas);
        }
        this.lists = lists;
    }

    public boolean getChoose() {
        return isChoose;
    }

    /**
     * Leaving selection mode clears the choose flag on every row, but it does not empty imgUrls;
     * the long-press handler clears imgUrls on its own. The full refresh re-binds every row with
     * the new mode, and HomeInstance is told the new state.
     */
    public void setChoose(boolean choose) {
        isChoose = choose;
        if (!choose) {
            for (HomeItemInfo item : lists) {
                item.choose = false;
            }
        }
        notifyDataSetChanged();
        if (homeInstance != null) {
            homeInstance.dissmissMenu(isChoose);
        }
    }

    /**
     * Works as a toggle based on counts. If the selection size equals the number of note and
     * notebook rows, everything is deselected; otherwise everything is selected. For example, with
     * 5 selectable rows and 3 selected, all 5 become chosen and imgUrls holds 5; pressing again
     * with 5 of 5 clears them all.
     */
    public void setAllChooseModel() {
        List<HomeItemInfo> findAll = new ArrayList<>();
        for (HomeItemInfo item : lists) {
            if (item.itemType == HomeItemInfo.ItemType.NoteBook || item.itemType == HomeItemInfo.ItemType.NotePage) {
                findAll.add(item);
            }
        }
        boolean createAble;
        if (imgUrls.size() == findAll.size()) {
            createAble = false;
        } else {
            createAble = true;
        }
        // imgUrls is rebuilt from scratch, so after select-all it follows list order rather than
        // tap order.
        imgUrls.clear();
        for (HomeItemInfo item : findAll) {
            item.choose = createAble;
            if ((item.itemType == HomeItemInfo.ItemType.NoteBook || item.itemType == HomeItemInfo.ItemType.NotePage) && createAble) {
                imgUrls.add(item);
            }
        }
        notifyDataSetChanged();
        // updateItem uses homeInstance without a null check, so it is skipped when no host is
        // attached.
        if (homeInstance == null) {
            return;
        }
        updateItem();
    }

    public void setAbleLongClick(boolean longClick) {
        this.isAbleLongClick = longClick;
    }

    public void setiBaseDisplay(IBaseDisplay iBaseDisplay) {
        this.iBaseDisplay = iBaseDisplay;
    }

    public void setContext(Context mContext) {
        this.context = mContext;
    }

    public Context getContext() {
        return this.context;
    }

    @Override
    public HomeListAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder receives the current isChoose, but binding reads the adapter's own field, so
        // holders stay correct after the mode changes.
        View view;
        if (viewType == TYPE_NORMAL) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note_list_new, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note_list_load, parent, false);
        }
        ItemHolder holder = new ItemHolder(view, mViewType, isChoose, viewType);
        return holder;
    }

    public void clear() {
        // The count is taken before clearing, because notifyItemRangeRemoved needs the number of
        // rows that were removed.
        int itemCount = lists.size();
        if (itemCount > 0) {
            lists.clear();
            notifyItemRangeRemoved(0, itemCount);
        }
    }

    /**
     * Requires both homeInstance and context to be non-null. The all-select label switches to its
     * cancel form when every note and notebook row is selected. Merge is enabled only at exactly 2
     * selected, and export is updated only when the count is not 2, enabled up to 10. For example,
     * 11 selected turns both off, 2 selected leaves the export state as it was, and 0 only turns
     * off the general actions.
     */
    public void updateItem() {
        List<HomeItemInfo> findAll = new ArrayList<>();
        for (HomeItemInfo item : lists) {
            if (item.itemType == HomeItemInfo.ItemType.NoteBook || item.itemType == HomeItemInfo.ItemType.NotePage) {
                findAll.add(item);
            }
        }
        if (imgUrls.size() == findAll.size()) {
            homeInstance.setAllSelectModel(context.getResources().getString(R.string.menu_esc_all_select));
        } else {
            homeInstance.setAllSelectModel(context.getResources().getString(R.string.menu_all_select));
        }
        Log.w("HomeListAdapter", "imgUrls.size：" + imgUrls.size());
        if (imgUrls.size() == 0) {
            homeInstance.setAllable(false);
        } else {
            homeInstance.setAllable(true);
            if (imgUrls.size() == 2) {
                homeInstance.setMergeAble(true);
            } else {
                homeInstance.setMergeAble(false);
                homeInstance.setExoprtAble(imgUrls.size() <= 10);
            }
        }
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Holders built from the load layout have no row data to bind.
        if (holder.viewModel != TYPE_NORMAL) {
            return;
        }
        final HomeItemInfo mHomeItemInfo = lists.get(position);
        // The holder is taken out of recycling, so a late image callback below always writes into
        // the view of this same row.
        holder.setIsRecyclable(false);
        if (mHomeItemInfo.itemType == HomeItemInfo.ItemType.PlaceHolder) {
            // Placeholder rows stay in the data but take up no visible space.
            holder.itemView.setVisibility(View.GONE);
            holder.setIsRecyclable(false);
        } else if (mHomeItemInfo.itemType == HomeItemInfo.ItemType.NotePage) {
            holder.ivImageCover.setTag(R.id.image_cover, position);
            holder.llNonDate.setVisibility(View.VISIBLE);
            holder.tvDate.setVisibility(View.GONE);
            holder.vNotePage.setVisibility(View.VISIBLE);
            holder.vNotebook.setVisibility(View.GONE);
            if (searchModele) {
                String name = mHomeItemInfo.noteInfo.notePageName;
                holder.tvTitle.setText(showSearch(name));
            } else {
                holder.tvTitle.setText(mHomeItemInfo.noteInfo.notePageName);
            }
            holder.tvCreateTime.setText(mHomeItemInfo.noteInfo.createTime);
            holder.tvPageCount.setVisibility(View.GONE);
            String url;
            // With modelIndex 0 the server preview image is used; otherwise the note's own page
            // path is used.
            if (modelIndex == 0) {
                url = mHomeItemInfo.noteInfo.notePageRelatePath.remoteImgPath;
            } else {
                url = mHomeItemInfo.noteInfo.notePagePath;
            }
            // Local preview cache, stored as files/prew/<uuid>.jpg. loadPicByService writes to
            // this same name, so later binds can use the cached file.
            String path = this.context.getFilesDir().getAbsolutePath() + "/prew/";
            File file = new File(path + mHomeItemInfo.noteInfo.uuid + ".jpg");
            if (file.exists()) {
                // When a cached preview exists, CheckUpdateUtils picks between refreshing from the
                // server and showing the file. Both callbacks post back with runOnUiThread before
                // touching views, which requires context to be an Activity.
                CheckUpdateUtils.isNeedUpdate2(context, mHomeItemInfo.noteInfo, new CheckUpdateInstance() {
                    @Override
                    public void needUpdateFile() {
                        Log.w("HomeListAdapter", "本地有预览图但是需要更新");
                        if (context == null) {
                            return;
                        }
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The cached preview is out of date, so it is loaded again from
                                // the server and the cache file is overwritten.
                                loadPicByService(url, path, mHomeItemInfo.noteInfo.uuid + ".jpg", holder.ivImageCover);
                            }
                        });
                    }

                    @Override
                    public void getLocalFile() {
                        Log.w("HomeListAdapter", "本地有预览图直接加载");
                        if (context == null) {
                            return;
                        }
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // loadImgByUrl uses no disk cache and a time-based signature, so
                                // the file is read fresh on every bind instead of coming from
                                // Glide's cache.
                                loadImgByUrl(file.getPath(), DiskCacheStrategy.NONE, holder.ivImageCover);
                            }
                        });
                    }
                });
            } else {
                Log.w("HomeListAdapter", "本地没有对应预览图");
                // Without a cached preview, the image is fetched from the server and saved so that
                // later binds can take the cached branch.
                loadPicByService(url, path, mHomeItemInfo.noteInfo.uuid + ".jpg", holder.ivImageCover);
            }
            // The badges are only updated when modelIndex is 0; in other modes they keep whatever
            // the layout shows.
            if (modelIndex == 0) {
                holder.ivEncrypted.setVisibility(mHomeItemInfo.noteInfo.isEncryption > 0 ? View.VISIBLE : View.GONE);
                holder.ivEncrypted2.setVisibility(mHomeItemInfo.noteInfo.isEncryption > 0 ? View.VISIBLE : View.GONE);
            }
            // In selection mode the checkbox replaces the menu button and shows this row's own
            // choose flag. Outside it the checkbox is forced unselected.
            if (isChoose) {//是选择模式
                holder.ivMenu.setVisibility(View.GONE);
                holder.select_rl.setVisibility(View.VISIBLE);
                holder.ivChoose.setSelected(mHomeItemInfo.choose);
            } else {//不是选择模式
                if (modelIndex == 1) {
                    holder.ivMenu.setVisibility(View.GONE);
                } else {
                    holder.ivMenu.setVisibility(View.VISIBLE);
                }
                holder.select_rl.setVisibility(View.GONE);
                holder.ivChoose.setSelected(false);
            }
        } else if (mHomeItemInfo.itemType == HomeItemInfo.ItemType.NoteBook) {
            holder.ivImageCover.setTag(R.id.image_cover, position);
            holder.llNonDate.setVisibility(View.VISIBLE);
            holder.tvDate.setVisibility(View.GONE);
            // Notebook rows hide image_bg; the note-page branch does not touch it.
            holder.image_bg.setVisibility(View.GONE);
            holder.vNotePage.setVisibility(View.GONE);
            holder.vNotebook.setVisibility(View.VISIBLE);
            if (searchModele) {
                String name = mHomeItemInfo.notebookInfo.noteBookName;
                holder.tvTitle.setText(showSearch(name));
            } else {
                holder.tvTitle.setText(mHomeItemInfo.notebookInfo.noteBookName);
            }
            holder.tvCreateTime.setText(mHomeItemInfo.notebookInfo.createTime);
            holder.tvPageCount.setVisibility(View.GONE);
            // Notebook covers use the RESOURCE disk cache strategy, unlike note previews, which
            // are always reloaded.
            loadImgByUrl2(mHomeItemInfo.notebookInfo.backgroundPath, DiskCacheStrategy.RESOURCE, holder.ivImageCover);
            if (modelIndex == 0) {
                holder.ivEncrypted.setVisibility(mHomeItemInfo.notebookInfo.isEncryption > 0 ? View.VISIBLE : View.GONE);
                holder.ivEncrypted2.setVisibility(mHomeItemInfo.notebookInfo.isEncryption > 0 ? View.VISIBLE : View.GONE);
            }
            if (isChoose) {//是选择模式
                holder.ivMenu.setVisibility(View.GONE);
                holder.select_rl.setVisibility(View.VISIBLE);
                holder.ivChoose.setSelected(mHomeItemInfo.choose);
            } else {//不是选择模式
                if (modelIndex == 1) {
                    holder.ivMenu.setVisibility(View.GONE);
                } else {
                    holder.ivMenu.setVisibility(View.VISIBLE);
                }
                holder.select_rl.setVisibility(View.GONE);
                holder.ivChoose.setSelected(false);
            }
        } else if (mHomeItemInfo.itemType == HomeItemInfo.ItemType.Date) {
            // The date text is set, but the whole row is then hidden. resetList removes Date rows
            // in any case.
            holder.llNonDate.setVisibility(View.GONE);
            holder.tvDate.setVisibility(View.VISIBLE);
            holder.tvDate.setText(mHomeItemInfo.dateInfo);
            holder.itemView.setVisibility(View.GONE);
        }
        // Every row type can toggle selection mode, except in offline load mode or when long
        // clicks are disabled. imgUrls is cleared on both entering and leaving, so each selection
        // starts empty. The event is always consumed by returning true.
        holder.itemView.setOnLongClickListener(view -> {
            if (!isLoadMode && isAbleLongClick) {//在线模式下才允许长按
                setChoose(!(getChoose()));
                imgUrls.clear();
            }
            return true;
        });
        holder.itemView.setOnClickListener(view -> {
            if (isChoose) {
                // The choose flag and membership in imgUrls change together, and updateItem then
                // refreshes the host menu. Only this holder's checkbox is updated, with no list
                // refresh.
                mHomeItemInfo.choose = !mHomeItemInfo.choose;
                if (mHomeItemInfo.choose) {
                    imgUrls.add(mHomeItemInfo);
                } else {
                    imgUrls.remove(mHomeItemInfo);
                }
                holder.ivChoose.setSelected(mHomeItemInfo.choose);
                updateItem();
            } else {
                // With modelIndex 1, taps outside selection mode do nothing.
                if (modelIndex == 1) {//离线模式
                    return;
                }
                if (mHomeItemInfo.itemType == HomeItemInfo.ItemType.NotePage) {
                    // An encrypted item (isEncryption == 1) goes through the password page with
                    // check type 0, meaning view details. Only unencrypted items open directly.
                    if (mHomeItemInfo.noteInfo.isEncryption == 1) {
                        jumpToInputPwd(mHomeItemInfo, 0);
                    } else {
                        NotePreviewActivity2.launch(context, mHomeItemInfo.noteInfo, modelType);
                    }
                } else if (mHomeItemInfo.itemType == HomeItemInfo.ItemType.NoteBook) {
                    if (mHomeItemInfo.notebookInfo.isEncryption == 1) {
                        jumpToInputPwd(mHomeItemInfo, 0);
                    } else {
                        // level is parsed with Integer.parseInt and throws if it is not numeric.
                        // The flag that allows adding is false only in the Colletion view type.
                        NoteBookDetailActivity.launch(view.getContext(), Integer.toString(mHomeItemInfo.notebookInfo.id), Integer.parseInt(mHomeItemInfo.notebookInfo.level), mHomeItemInfo.notebookInfo.noteBookName, mViewType != ViewType.Colletion, mHomeItemInfo.notebookInfo.bookId);
                    }
                }
            }
        });
        holder.ivMenu.setOnClickListener(v -> {
            // The popup is anchored to the holder's R.id.view child, not to the whole item view.
            PopupMenu popupMenu = new PopupMenu(context, holder.view);
            // Reflection finds PopupMenu's private mPopup helper and calls setForceShowIcon(true)
            // on it, so menu icons are drawn. Any failure here is only logged, and the menu still
            // opens without icons.
            try {
                Field[] fields = popupMenu.getClass().getDeclaredFields();
                for (Field field : fields) {
                    if ("mPopup".equals(field.getName())) {
                        field.setAccessible(true);
                        Object menuPopupHelper = field.get(popupMenu);
                        Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                        Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                        setForceIcons.invoke(menuPopupHelper, true);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            int res;
            // Outside college mode, the menu resource is chosen from the pair (isEncryption,
            // isCollection). For a note page, (1, 0) gives home_page_item_menu2 and (0, 1) gives
            // home_page_item_menu3. Any value other than 0 or 1 falls back to home_item_menu for
            // both row types.
            if (!isCollegeMode) {
                //正常模式下
                if (mHomeItemInfo.itemType == HomeItemInfo.ItemType.NotePage) {
                    if (mHomeItemInfo.noteInfo.isEncryption == 0 && mHomeItemInfo.noteInfo.isCollection == 0) {
                        res = R.menu.home_page_item_menu;
                    } else if (mHomeItemInfo.noteInfo.isEncryption == 1 && mHomeItemInfo.noteInfo.isCollection == 1) {
                        res = R.menu.home_page_item_menu1;
                    } else if (mHomeItemInfo.noteInfo.isEncryption == 1 && mHomeItemInfo.noteInfo.isCollection == 0) {
                        res = R.menu.home_page_item_menu2;
                    } else if (mHomeItemInfo.noteInfo.isEncryption == 0 && mHomeItemInfo.noteInfo.isCollection == 1) {
                        res = R.menu.home_page_item_menu3;
                    } else {
                        res = R.menu.home_item_menu;
                    }
                } else {
                    if (mHomeItemInfo.notebookInfo.isEncryption == 0 && mHomeItemInfo.notebookInfo.isCollection == 0) {
                        res = R.menu.home_item_menu;
                    } else if (mHomeItemInfo.notebookInfo.isEncryption == 1 && mHomeItemInfo.notebookInfo.isCollection == 1) {
                        res = R.menu.home_item_menu1;
                    } else if (mHomeItemInfo.notebookInfo.isEncryption == 1 && mHomeItemInfo.notebookInfo.isCollection == 0) {
                        res = R.menu.home_item_menu2;
                    } else if (mHomeItemInfo.notebookInfo.isEncryption == 0 && mHomeItemInfo.notebookInfo.isCollection == 1) {
                        res = R.menu.home_item_menu3;
                    } else {
                        res = R.menu.home_item_menu;
                    }
                }
            } else {
                // In college mode the menu depends only on the row type, whatever the encryption
                // and collection flags are.
                if (mHomeItemInfo.itemType == HomeItemInfo.ItemType.NotePage) {
                    res = R.menu.home_collo_item_menu;
                } else {
                    res = R.menu.home_collo_item_menu2;
                }
            }
            popupMenu.getMenuInflater().inflate(res, popupMenu.getMenu());
            // The chosen menu id is passed on with the row's note or notebook id. Rows of other
            // types are ignored, but the click is still consumed.
            popupMenu.setOnMenuItemClickListener(item -> {
                if (mHomeItemInfo.itemType == HomeItemInfo.ItemType.NotePage) {
                    onMenuClick(HomeItemInfo.ItemType.NotePage, mHomeItemInfo.noteInfo.id, item.getItemId(), mHomeItemInfo);
                } else if (mHomeItemInfo.itemType == HomeItemInfo.ItemType.NoteBook) {
                    onMenuClick(HomeItemInfo.ItemType.NoteBook, mHomeItemInfo.notebookInfo.id, item.getItemId(), mHomeItemInfo);
                }
                return true;
            });
            popupMenu.show();
        });
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, because resetList adopts whatever list it is given.
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    // 笔记或笔记本菜单的点击事件
    @Override
    public void onMenuClick(HomeItemInfo.ItemType itemType, long itemId, int menuId, HomeItemInfo itemInfo) {
        if (isLoadMode) {
            return;
        }
        switch (menuId) {
            case R.id.menu_remove:
                if (itemType == HomeItemInfo.ItemType.NotePage) {
                    // Deleting an encrypted note first requires the password page with check type
                    // 2, meaning delete. An unencrypted note goes straight to the confirm dialog.
                    if (itemInfo.noteInfo.isEncryption == 1) {
                        jumpToInputPwd(itemInfo, 2);
                    } else {
                        dele(itemType, itemId);
                    }
                } else if (itemType == HomeItemInfo.ItemType.NoteBook) {
                    if (itemInfo.notebookInfo.isEncryption == 1) {
                        jumpToInputPwd(itemInfo, 2);
                    } else {
                        // For an unencrypted notebook, the server is asked first whether it can be
                        // deleted. If the data field is "0", the server message is shown and the
                        // password page opens with check type 2; any other value leads to the
                        // confirm dialog.
                        RequestManager.getInstance(context).checkNoteBookDelEnable(itemInfo.notebookInfo.id + "", new RxCallback(iBaseDisplay) {
                            @Override
                            public void onApiSuccess(ResultBean bean) {
                                super.onApiSuccess(bean);
                                Log.w("HomeListAdapter", "笔记本是否能删除:" + new Gson().toJson(bean));
                                if (bean.getData().equals("0")) {
                                    ToastUtils.showToast(bean.getMessage());
                                    jumpToInputPwd(itemInfo, 2);
                                } else {
                                    dele(itemType, itemId);
                                }
                            }

                            @Override
                            public void onApiException(ApiException e) {
                                super.onApiException(e);
                                ToastUtils.showToast(e.getMessage());
                            }
                        }, (IBaseDisplay) context);
                    }
                }
                break;
            case R.id.menu_rename:
                rename(itemType, itemId, itemInfo);
                break;
            case R.id.menu_set_encrypt:
                // When the user's isReadPassword is 0, ResetPwdActivity opens with type 0 and the
                // method returns before the target is recorded.
                if (RequestManager.getInstance(context).getUserInfo().isReadPassword == 0) {
                    Intent intent = new Intent(context, ResetPwdActivity.class);
                    intent.putExtra("type", 0);
                    context.startActivity(intent);
                    return;
                }
                // The target is stored for setEncrypt. An unencrypted item is sent to the server
                // at once, while an encrypted one first goes through the password page with check
                // type 1.
                selectItemType = itemType;
                selectInfoId = itemId;
                if (itemType == HomeItemInfo.ItemType.NoteBook) {
                    if (itemInfo.notebookInfo.isEncryption == 0) {
                        setEncrypt();
                    } else {
                        jumpToInputPwd(itemInfo, 1);
                    }
                } else if (itemType == HomeItemInfo.ItemType.NotePage) {
                    if (itemInfo.noteInfo.isEncryption == 0) {
                        setEncrypt();
                    } else {
                        jumpToInputPwd(itemInfo, 1);
                    }
                }
                break;
            case R.id.menu_add_favor:
                setFavor(itemType, itemId);
                break;
        }
    }

    /**
     * Only the confirm button acts. It calls remove, which sends the server delete and then cleans
     * up locally. Cancel does nothing.
     */
    public void dele(HomeItemInfo.ItemType itemType, long itemId) {
        CustomDialog dialog = new CustomDialog(context, new CustomInstance() {
            @Override
            public void sure() {
                remove(itemType, itemId);
            }

            @Override
            public void exc() {

            }
        });
        dialog.create();
        dialog.setMessage(context.getResources().getString(R.string.del_dg_msg));
        dialog.setEscMsg(context.getResources().getString(R.string.del_dg_esc));
        dialog.setSureMsg(context.getResources().getString(R.string.del_dg_sure));
        dialog.show();
    }

    //重命名
    private void rename(HomeItemInfo.ItemType itemType, long noteBookId, HomeItemInfo itemInfo) {
        // Note pages are renamed in place through RenameDialog. Notebooks open
        // NewNoteBookActivity2 with their parent id and level, and that level must be numeric for
        // Integer.valueOf.
        boolean isNoteBook = itemType == HomeItemInfo.ItemType.NotePage ? false : true;
        if (!isNoteBook) {//笔记页
            RenameDialog dialog = new RenameDialog(context, new RenameInterface() {
                @Override
                public void getUpdateName(String name) {
                    // The new name is written to the row and the list is refreshed. The rename is
                    // then sent as an event through RenameUtils.
                    itemInfo.noteInfo.notePageName = name;
                    notifyDataSetChanged();
                    RenameUtils.senRenameEvents(name, itemInfo.noteInfo.id);
                }
            });
            dialog.create();
            dialog.setNoteInfo(itemInfo.noteInfo);
            dialog.show();
        } else {//笔记本
            NewNoteBookActivity2.launch(context, itemInfo.notebookInfo.parentId, Integer.valueOf(itemInfo.notebookInfo.level), itemInfo.notebookInfo);
        }
    }

    /**
     * The request sends only the id and a type ("0" for a note page, "1" for a notebook). On
     * success the matching row's isEncryption is flipped, where 0 becomes 1 and any other value
     * becomes 0. For example, note 42 with isEncryption 0 becomes 1, and an EncryptItem with type
     * 0, dataId 42 and encrypt 1 is posted.
     */
    public void setEncrypt() {
        if (selectItemType != null && selectInfoId != 0) {
            String type;
            if (selectItemType == HomeItemInfo.ItemType.NotePage) {
                type = "0";
            } else {
                type = "1";
            }
            String encryptType = type;
            RequestManager.getInstance(context).setEncrypt(String.valueOf(selectInfoId), type, new RxCallback(iBaseDisplay) {
                @Override
                public void onApiSuccess(ResultBean bean) {
                    super.onApiSuccess(bean);
                    int encrypt = 0;
                    int dataId = 0;
                    int itemIndex = -1;
                    for (HomeItemInfo item : lists) {
                        itemIndex++;
                        if (item.noteInfo != null && selectItemType == HomeItemInfo.ItemType.NotePage) {
                            // Ids are compared as strings, so the long selectInfoId matches the
                            // int id of the row.
                            if (String.valueOf(selectInfoId).equals(String.valueOf(item.noteInfo.id))) {
                                if (item.noteInfo.isEncryption == 0) {
                                    item.noteInfo.isEncryption = 1;
                                } else {
                                    item.noteInfo.isEncryption = 0;
                                }
                                dataId = item.noteInfo.id;
                                encrypt = item.noteInfo.isEncryption;
                                notifyItemChanged(itemIndex);
                                break;
                            }
                        } else if (item.notebookInfo != null && selectItemType == HomeItemInfo.ItemType.NoteBook) {
                            if (String.valueOf(selectInfoId).equals(String.valueOf(item.notebookInfo.id))) {
                                if (item.notebookInfo.isEncryption == 0) {
                                    item.notebookInfo.isEncryption = 1;
                                } else {
                                    item.notebookInfo.isEncryption = 0;
                                }
                                dataId = item.notebookInfo.id;
                                encrypt = item.notebookInfo.isEncryption;
                                notifyItemChanged(itemIndex);
                                break;
                            }
                        }
                    }
                    // The event is posted even when no row matched, and then carries dataId 0 and
                    // encrypt 0.
                    EncryptItem event = new EncryptItem();
                    event.setType(Integer.valueOf(encryptType));
                    event.setDataId(dataId);
                    event.setEncrypt(encrypt);
                    EventBus.getDefault().post(event);
                    // The target is cleared on both outcomes, so a later call to setEncrypt
                    // without a new menu choice does nothing.
                    selectInfoId = 0;
                    selectItemType = null;
                }

                @Override
                public void onApiException(ApiException e) {
                    super.onApiException(e);
                    ToastUtils.showToast(e.getMessage());
                    selectInfoId = 0;
                    selectItemType = null;
                }
            }, iBaseDisplay);
        }
    }

    public void setFavor(HomeItemInfo.ItemType itemType, long itemId) {
        // Only NotePage maps to "0"; every other type is sent as "1".
        String collectionType = itemType == HomeItemInfo.ItemType.NotePage ? "0" : "1";
        RequestManager.getInstance(context).setFavor(String.valueOf(itemId), collectionType, new RxCallback(iBaseDisplay) {
            @Override
            public void onApiSuccess(ResultBean bean) {
                super.onApiSuccess(bean);
                ToastUtils.showToast(bean.getMessage());
                int dataId = 0;
                int collect = 0;
                int itemIndex = -1;
                // The same toggle as setEncrypt, applied to isCollection. The first row whose id
                // matches is flipped and refreshed, and CollectItem then carries its new state, or
                // 0 and 0 when nothing matched.
                for (HomeItemInfo item : lists) {
                    itemIndex++;
                    if (item.noteInfo != null && itemType == HomeItemInfo.ItemType.NotePage) {
                        if (String.valueOf(item.noteInfo.id).equals(String.valueOf(itemId))) {
                            if (item.noteInfo.isCollection == 0) {
                                item.noteInfo.isCollection = 1;
                            } else {
                                item.noteInfo.isCollection = 0;
                            }
                            dataId = item.noteInfo.id;
                            collect = item.noteInfo.isCollection;
                            notifyItemChanged(itemIndex);
                            break;
                        }
                    } else if (item.notebookInfo != null && itemType == HomeItemInfo.ItemType.NoteBook) {
                        if (String.valueOf(item.notebookInfo.id).equals(String.valueOf(itemId))) {
                            if (item.notebookInfo.isCollection == 0) {
                                item.notebookInfo.isCollection = 1;
                            } else {
                                item.notebookInfo.isCollection = 0;
                            }
                            dataId = item.notebookInfo.id;
                            collect = item.notebookInfo.isCollection;
                            notifyItemChanged(itemIndex);
                            break;
                        }
                    }
                }
                CollectItem event = new CollectItem();
                event.setType(itemType == HomeItemInfo.ItemType.NotePage ? 0 : 1);
                event.setDataId(dataId);
                event.setCollect(collect);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                ToastUtils.showToast(e.getMessage());
            }
        }, iBaseDisplay);
    }

    // 删除 笔记或笔记本
    public void remove(HomeItemInfo.ItemType itemType, long itemId) {
        // The loading dialog stays open until one of the callbacks below closes it.
        showLoading(context.getResources().getString(R.string.more_select_tips_deling));
        if (itemType == HomeItemInfo.ItemType.NotePage) {
            RequestManager.getInstance(context).deleteNote(String.valueOf(itemId), new RxCallback(iBaseDisplay) {
                @Override
                public void onApiSuccess(ResultBean bean) {
                    super.onApiSuccess(bean);
                    // After the server delete, the local NotePageInfo found by id has its
                    // NotePageData rows, keyed by pid = uuid, removed before the page row itself.
                    // Only the first match is deleted.
                    EventBus.getDefault().post(new UpdateMeStatusEvent());
                    dismissLoading();
                    ToastUtils.showToast(bean.getMessage());
                    DBDao<NotePageInfo> dao1 = new DBDao<>(context, NotePageInfo.class);
                    List<NotePageInfo> notes = dao1.getDataByPrams("id", String.valueOf(itemId));
                    if (notes.size() > 0) {
                        NotePageInfo note = notes.get(0);
                        DBDao<NotePageData> dao2 = new DBDao<>(context, NotePageData.class);
                        dao2.delDataByKey("pid", note.getUuid());
                        dao1.delData(note);
                    }
                    // The first argument of sendRemoveEvent carries notebook ids and the second
                    // carries note ids, so a single note goes in the second position.
                    deleceSuccess(RemoveUtils.sendRemoveEvent("", "" + itemId));//发送笔记删除的广播
                }

                @Override
                public void onApiException(ApiException e) {
                    super.onApiException(e);
                    dismissLoading();
                    ToastUtils.showToast(e.getMessage());
                }
            }, iBaseDisplay);
        } else {
            RequestManager.getInstance(context).deleteNoteBook(String.valueOf(itemId), new RxCallback(iBaseDisplay) {
                @Override
                public void onApiSuccess(ResultBean bean) {
                    super.onApiSuccess(bean);
                    EventBus.getDefault().post(new DataListUpdateEvent());
                    // Every local note whose noteId is this notebook's id is deleted together with
                    // its point data. The row is then removed through deleceSuccess using the
                    // notebook id.
                    DBDao<NotePageInfo> dao = new DBDao<>(context, NotePageInfo.class);
                    List<NotePageInfo> noteList = dao.getDataByPrams("noteId", String.valueOf(itemId));
                    if (noteList.size() > 0) {
                        for (NotePageInfo info : noteList) {
                            DBDao<NotePageData> dao2 = new DBDao<>(context, NotePageData.class);
                            dao2.delDataByKey("pid", info.getUuid());
                            dao.delData(info);
                        }
                    }
                    ToastUtils.showToast(bean.getMessage());
                    dismissLoading();
                    deleceSuccess(RemoveUtils.sendRemoveEvent(itemId + "", ""));//发送笔记本删除的广播
                }

                @Override
                public void onApiException(ApiException e) {
                    super.onApiException(e);
                    dismissLoading();
                    ToastUtils.showToast(e.getMessage());
                }
            }, iBaseDisplay);
        }
    }

    /**
     * @param info 选中的笔记或笔记本
     * @param type 0：查看详情；1：设置加密；2：删除
     * @Description 跳转到输入密码页面
     */
    public void jumpToInputPwd(HomeItemInfo info, int type) {
        // Note pages carry noteInfo, itemType 0 and modelType. Notebooks carry notebookInfo,
        // itemType 1 and whether adding is allowed. Check type 1 (encrypt) uses the ENCRT_REQ
        // request code, and 0 (view) and 2 (delete) both use REQDELE, so the result goes back to
        // the Activity held in context.
        Intent intent = new Intent(context, InputPwdActivity.class);
        if (info.itemType == HomeItemInfo.ItemType.NotePage) {
            intent.putExtra("noteInfo", info.noteInfo);
            intent.putExtra("itemType", 0);
            intent.putExtra("modelType", modelType);
        } else {
            intent.putExtra("notebookInfo", info.notebookInfo);
            intent.putExtra("itemType", 1);
            intent.putExtra("enableAdd", (mViewType != ViewType.Colletion));
        }
        intent.putExtra("checktype", type);
        if (type == 1) {
            ((Activity) context).startActivityForResult(intent, BaseApplication.ENCRT_REQ);
        } else {
            ((Activity) context).startActivityForResult(intent, BaseApplication.REQDELE);
        }
    }

    private void getSelect() {
        // The three fields are reset first, so each call reflects only the current imgUrls. For
        // example, a selection of note 7, notebook 3 and note 9 gives noteIds "7,9" and
        // noteBookIds "3".
        noteIds = "";
        noteBookIds = "";
        isSer = false;
        for (HomeItemInfo item : imgUrls) {
            if (item.itemType == HomeItemInfo.ItemType.NoteBook) {
                if (noteBookIds.isEmpty()) {
                    noteBookIds = item.notebookInfo.id + "";
                } else {
                    noteBookIds = noteBookIds + "," + item.notebookInfo.id;
                }
                if (item.notebookInfo.isEncryption == 1) {
                    isSer = true;
                }
            } else if (item.itemType == HomeItemInfo.ItemType.NotePage) {
                if (noteIds.isEmpty()) {
                    noteIds = item.noteInfo.id + "";
                } else {
                    noteIds = noteIds + "," + item.noteInfo.id;
                }
                if (item.noteInfo.isEncryption == 1) {
                    isSer = true;
                }
            }
        }
    }

    /**
     * @Description 批量删除
     */
    public void deleGroup() {
        // An empty selection is refused before any work starts.
        if (imgUrls.size() == 0) {
            ToastUtils.showToast(context.getResources().getString(R.string.more_select_tips_del));
            return;
        }
        getSelect();
        // Both strings are empty only when no selected row is a NotePage or a NoteBook.
        if (noteBookIds.isEmpty() && noteIds.isEmpty()) {
            ToastUtils.showToast(context.getResources().getString(R.string.more_select_tips_del));
            return;
        }
        // Any encrypted item blocks the whole batch with a toast. When only notes are selected,
        // the confirm dialog opens directly; when notebooks are included, the server must first
        // allow the delete, and a data value of "0" blocks it.
        if (!isSer) {//所选项中没有加密项
            //含有笔记本时先校验笔记本能否删除
            if (noteBookIds.isEmpty()) {
                showGroupDialog();
            } else {
                RequestManager.getInstance(context).checkNoteBookDelEnable(noteBookIds, new RxCallback(iBaseDisplay) {
                    @Override
                    public void onApiSuccess(ResultBean bean) {
                        super.onApiSuccess(bean);
                        Log.w("HomeListAdapter", "笔记本是否能删除:" + new Gson().toJson(bean));
                        if (bean.getData().equals("0")) {
                            ToastUtils.showToast(getContext().getString(R.string.tips_entry_error2));
                        } else {
                            showGroupDialog();
                        }
                    }

                    @Override
                    public void onApiException(ApiException e) {
                        super.onApiException(e);
                        ToastUtils.showToast(e.getMessage());
                    }
                }, (IBaseDisplay) context);
            }
        } else {
            ToastUtils.showToast(getContext().getString(R.string.tips_entry_error2));
        }
    }

    private void showGroupDialog() {
        // The batch delete sends both id strings in a single request. The callback reads noteIds
        // and noteBookIds from the fields when it runs, not at the moment the dialog opened.
        CustomDialog dialog = new CustomDialog(context, new CustomInstance() {
            @Override
            public void sure() {
                showLoading("正在移除...");
                RxCallback callback = new RxCallback(iBaseDisplay) {
                    @Override
                    public void onApiSuccess(ResultBean bean) {
                        super.onApiSuccess(bean);
                        EventBus.getDefault().post(new DataListUpdateEvent());
                        EventBus.getDefault().post(new UpdateMeStatusEvent());
                        ToastUtils.showToast(bean.getMessage());
                        dismissLoading();
                        // Selection mode ends before the rows are removed. setChoose leaves
                        // imgUrls untouched.
                        setChoose(false);
                        notifyDataSetChanged();
                        deleceSuccess(RemoveUtils.sendRemoveEvent(noteBookIds, noteIds));
                        // Local cleanup covers only the note ids: each note's point data and page
                        // row are deleted. Splitting "7,9" on commas gives "7" and "9".
                        if (!noteIds.isEmpty()) {
                            for (String id : noteIds.split(",")) {
                                DBDao<NotePageInfo> dao = new DBDao<>(context, NotePageInfo.class);
                                List<NotePageInfo> noteList = dao.getDataByPrams("id", id);
                                if (noteList.size() > 0) {
                                    for (NotePageInfo info : noteList) {
                                        DBDao<NotePageData> dao2 = new DBDao<>(context, NotePageData.class);
                                        dao2.delDataByKey("pid", info.getUuid());
                                        dao.delData(info);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onApiException(ApiException e) {
                        super.onApiException(e);
                        dismissLoading();
                        ToastUtils.showToast(e.getMessage());
                    }
                };
                RequestManager.getInstance(context).deleGroup(noteBookIds, noteIds, callback, iBaseDisplay);
            }

            @Override
            public void exc() {

            }
        });
        dialog.create();
        dialog.setMessage(context.getResources().getString(R.string.del_dg_msg));
        dialog.setEscMsg(context.getResources().getString(R.string.del_dg_esc));
        dialog.setSureMsg(context.getResources().getString(R.string.del_dg_sure));
        dialog.show();
    }

    /**
     * @Description 批量移动
     */
    public void moveToGroup() {
        if (imgUrls.size() == 0) {
            ToastUtils.showToast(context.getResources().getString(R.string.more_select_tips_move));
            return;
        }
        // The loop stops at the first selected note whose bookId is not "0" and at the first
        // notebook. Only when every selected row passes are the ids collected.
        for (HomeItemInfo o : imgUrls) {
            if (o.noteInfo != null && !o.noteInfo.bookId.equals("0")) {
                ToastUtils.showToast("点阵笔无法移动");
                return;
            }
            if (o.notebookInfo != null) {
                ToastUtils.showToast("笔记本无法移动");
                return;
            }
        }
        getSelect();
        Log.w("HomeListAdapter", "noteBookIds:" + noteBookIds);
        Log.w("HomeListAdapter", "noteIds:" + noteIds);
        // The bottom sheet receives the note ids with type 2 and needs context to be a
        // FragmentActivity. On success, selection mode ends and the moved notes are removed from
        // this list through the removal path.
        MoveToFragment fragment = new MoveToFragment();
        fragment.setItemId(noteIds);
        fragment.setType(2);
        fragment.setBookIds(noteBookIds);
        fragment.setiBaseDisplay(iBaseDisplay);
        fragment.setMoveToInstance(new MoveToInstance() {
            @Override
            public void success() {
                setChoose(false);
                deleceSuccess(RemoveUtils.sendRemoveEvent(noteBookIds, noteIds));
            }
        });
        fragment.show(((FragmentActivity) context).getSupportFragmentManager(), "bottom_sheet");
    }

    /**
     * @Description 校验所选文件是否符合导出规则
     */
    private boolean getSelectUrls() {
        // An export needs 1 to 10 selected rows, none of them notebooks and no encrypted note
        // pages. Any failure shows a toast and returns false. For example, 11 selected rows return
        // false with the more_select_tips_merge2 message.
        if (imgUrls.size() == 0) {
            ToastUtils.showToast(context.getResources().getString(R.string.more_select_tips_port));
            return false;
        }
        if (imgUrls.size()>10){
            ToastUtils.showToast(context.getResources().getString(R.string.more_select_tips_merge2));
            return false;
        }
        for (HomeItemInfo item :
                imgUrls) {
            if (item.itemType == HomeItemInfo.ItemType.NoteBook) {
                ToastUtils.showToast("笔记本无法导出");
                return false;
            }
            if (item.itemType == HomeItemInfo.ItemType.NotePage && item.noteInfo.isEncryption == 1) {
                ToastUtils.showToast("无法导出加密笔记");
                return false;
            }
        }
        return true;
    }

    /**
     * @Description 导出pdf
     */
    public void exportPdf() {
        if (!getSelectUrls()) {
            return;
        }
        showLoading(getContext().getString(R.string.export_pdf));
        // The PDF is built off the main thread from each unencrypted note's remoteImgPath, in
        // selection order, into pdf/<Snowflake id>.pdf. Results and errors go back through
        // runOnUiThread, which needs an Activity context.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Snowflake snowflake = new Snowflake();
                    String finalPath = BaseApplication.createPath(context, "pdf/") + snowflake.nextId() + ".pdf";
                    List<String> filenames = new ArrayList<>();
                    for (HomeItemInfo info : imgUrls) {
                        if (info.noteInfo.isEncryption == 0) {
                            filenames.add(info.noteInfo.notePageRelatePath.remoteImgPath);
                        }
                    }
                    ExportUtils.createPdf(finalPath, filenames);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success, selection mode ends, the PDF is shared and the save
                            // folder is shown. On the error paths only the loading dialog closes,
                            // so selection mode stays on.
                            setChoose(false);
                            dismissLoading();
                            File file = new File(finalPath);
                            ShareUtils.sendPDF(context, "", file);
                            ToastUtils.showToast("文件已保存至" + BaseApplication.createPath(context, "pdf/"));
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(e.getMessage());
                            dismissLoading();
                        }
                    });
                } catch (DocumentException e) {
                    e.printStackTrace();
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(e.getMessage());
                            dismissLoading();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 批量导出点阵笔
     */
    public void exportImg() {
        if (!getSelectUrls()) {
            return;
        }
        showLoading(context.getResources().getString(R.string.more_select_tips_porting));
        // list and downIndex are reset so that the recursive steps start from the first selected
        // note with no leftover files.
        list.clear();
        downIndex = 0;
        getNetOrBitmap();
    }

    /**
     * @Description 保存至相册
     */
    private void showPhoto(String path) {
        // Broadcasting ACTION_MEDIA_SCANNER_SCAN_FILE with the file's URI asks the media scanner
        // to index the file so that it shows in the gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(path);
        Uri contentUri = Uri.fromFile(file);
        intent.setData(contentUri);
        context.sendBroadcast(intent);
    }

    // 逐个下载保存所有选择的笔记
    private void getNetOrBitmap() {
        // Each call handles imgUrls[downIndex] and then calls itself for the next index. Cached
        // files continue at once, while downloads continue from the LoadPrewManager callback. With
        // at most 10 items, the depth of the recursion is bounded.
        if (downIndex < imgUrls.size()) {
            HomeItemInfo info = imgUrls.get(downIndex);
            // Encrypted notes are skipped without adding a file. The end branch detects this when
            // list ends up shorter than imgUrls.
            if (info.noteInfo.isEncryption == 1) {//是加密文件，跳过
                ++downIndex;
                getNetOrBitmap();
                return;
            }
            String img_path = BaseApplication.createPath(context, "prew/");
            String url = info.noteInfo.notePageRelatePath.remoteImgPath;
            File file = new File(img_path + info.noteInfo.uuid + ".jpg");
            // A cached preview is used as it is and is not sent to the media scanner; only freshly
            // downloaded files are scanned.
            if (file.exists()) {
                File newFile = new File(img_path + info.noteInfo.uuid + ".jpg");
                list.add(newFile);
                ++downIndex;
                getNetOrBitmap();
            } else {
                new LoadPrewManager(context, new LoadPrewInstance() {
                    @Override
                    public void Complete() {
                        showPhoto(img_path + info.noteInfo.uuid + ".jpg");//保存至相册
                        File newFile = new File(img_path + info.noteInfo.uuid + ".jpg");
                        list.add(newFile);
                        ++downIndex;
                        getNetOrBitmap();
                    }

                    @Override
                    public void failed() {
                        // A single failed download ends the whole export. The gathered files are
                        // dropped and selection mode stays on.
                        list.clear();
                        dismissLoading();
                        ToastUtils.showToast("导出图片失败");
                    }
                }).loadImg(url, img_path, info.noteInfo.uuid + ".jpg");
            }
        } else {
            // imgUrls is still complete here because setChoose(false) does not clear it. For
            // example, 3 selected with 1 encrypted gives 2 files, fewer than 3, so the
            // skipped-encrypted toast is shown.
            dismissLoading();
            if (homeInstance != null) {
                homeInstance.dissmissMenu(false);
            }
            setChoose(false);
            if (list.size() > 0) {
                ShareUtils.sendImges(context, "", list);
                if (list.size() < imgUrls.size()) {
                    ToastUtils.showToast("已经跳过加密文件");
                } else {
                    ToastUtils.showToast("文件已保存至" + BaseApplication.createPath(context, "img/"));
                }
                list.clear();
            } else {
                ToastUtils.showToast("加密笔记页无法导出");
            }
        }
    }

    /**
     * @Description 导出长图
     */
    public void exportLongImg() {
        if (!getSelectUrls()) {
            return;
        }
        showLoading(context.getResources().getString(R.string.more_select_tips_porting));
        // bitmap is expected to be null here. Each run sets it back to null when it ends or fails.
        downIndex = 0;
        getNetOrBitmaplong();
    }

    // 逐个下载所有选择的笔记并拼接成长图
    private void getNetOrBitmaplong() {
        // Each step decodes the next cached or downloaded preview and appends it with
        // UrlToBitmap.newBitmap. For A, B and C the result is newBitmap(newBitmap(A, B), C), so
        // the order follows imgUrls.
        if (downIndex < imgUrls.size()) {
            HomeItemInfo info = imgUrls.get(downIndex);
            if (info.noteInfo.isEncryption == 1) {//是加密文件，跳过
                ++downIndex;
                getNetOrBitmaplong();
                return;
            }
            String img_path = BaseApplication.createPath(context, "prew/");
            String url = info.noteInfo.notePageRelatePath.remoteImgPath;
            File file = new File(img_path + info.noteInfo.uuid + ".jpg");
            if (file.exists()) {
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeFile(img_path + info.noteInfo.uuid + ".jpg");
                } else {
                    UrlToBitmap utob = new UrlToBitmap();
                    bitmap = utob.newBitmap(bitmap, BitmapFactory.decodeFile(img_path + info.noteInfo.uuid + ".jpg"));
                }
                ++downIndex;
                getNetOrBitmaplong();
            } else {
                new LoadPrewManager(context, new LoadPrewInstance() {
                    @Override
                    public void Complete() {
                        if (bitmap == null) {
                            bitmap = BitmapFactory.decodeFile(img_path + info.noteInfo.uuid + ".jpg");
                        } else {
                            UrlToBitmap utob = new UrlToBitmap();
                            bitmap = utob.newBitmap(bitmap, BitmapFactory.decodeFile(img_path + info.noteInfo.uuid + ".jpg"));
                        }
                        ++downIndex;
                        getNetOrBitmaplong();
                    }

                    @Override
                    public void failed() {
                        // A failed download resets the cursor and drops the partial image, so the
                        // next run starts clean.
                        downIndex = 0;
                        bitmap = null;
                        dismissLoading();
                        ToastUtils.showToast("导出图片失败!");
                    }
                }).loadImg(url, img_path, info.noteInfo.uuid + ".jpg");
            }
        } else {
            // The joined image is saved to longimg/<Snowflake id>.jpg, sent to the media scanner
            // and shared. bitmap is released before sharing.
            dismissLoading();
            if (homeInstance != null) {
                homeInstance.dissmissMenu(false);
            }
            setChoose(false);
            Snowflake snowflake = new Snowflake();
            String finalPath = BaseApplication.createPath(context, "longimg/") + snowflake.nextId() + ".jpg";
            UrlToBitmap utob = new UrlToBitmap();
            utob.saveBitmap(bitmap, finalPath);
            showPhoto(finalPath);//保存至相册
            File file = new File(finalPath);
            bitmap = null;
            ToastUtils.showToast("文件已保存至" + BaseApplication.createPath(context, "longimg/"));
            ShareUtils.sendFile(context, "", file);
        }
    }

    /**
     * @Description 合并笔记
     */
    public void merge() {
        // Merging needs exactly two selected note pages. The first must have bookId "0", neither
        // may be encrypted, and both must have the same canvas width and height.
        if (imgUrls.size() != 2) {
            ToastUtils.showToast(context.getResources().getString(R.string.more_select_tips_merge));
            return;
        }
        if(imgUrls.get(0).notebookInfo!=null||imgUrls.get(1).notebookInfo!=null){
            ToastUtils.showToast(context.getResources().getString(R.string.more_select_tips_merge));
            return;
        }
        //点阵笔笔记无法合并
        if(!imgUrls.get(0).noteInfo.bookId.equals("0")){
            ToastUtils.showToast("点阵笔无法合并");
            return;
        }
        //校验加密
        if (imgUrls.get(0).noteInfo.isEncryption == 1 || imgUrls.get(1).noteInfo.isEncryption == 1) {
            ToastUtils.showToast("加密笔记无法合并");
            return;
        }
        if (imgUrls.get(0).noteInfo.canvasWidth != imgUrls.get(1).noteInfo.canvasWidth || imgUrls.get(0).noteInfo.canvasHeight != imgUrls.get(1).noteInfo.canvasHeight) {
            ToastUtils.showToast("不同类型笔记无法合并");
            return;
        }
        showLoading(context.getResources().getString(R.string.more_select_tips_merging));
        // MergeUtils first checks the local data of both notes. Only after checkDataCompile is the
        // server asked to merge the second note into the first, which is imgUrls[0], the one
        // tapped first.
        MergeUtils utils = new MergeUtils(imgUrls.get(0).noteInfo, imgUrls.get(1).noteInfo, context, new MergeInstance() {
            @Override
            public void checkDataCompile() {
                Log.w("HomeListAdapter", "校验本地S3数据完成，开始合并");
                RxCallback callback = new RxCallback(iBaseDisplay) {
                    @Override
                    public void onApiSuccess(ResultBean bean) {
                        super.onApiSuccess(bean);
                        Log.w("HomeListAdapter", "resultBean:" + bean);
                        // imgUrls is still read below after setChoose(false), which leaves it
                        // untouched.
                        setChoose(false);
                        Type listType = new TypeToken<NoteInfo>() {
                        }.getType();
                        // The response data is parsed into a NoteInfo only to copy its updateTime
                        // onto the first note's row.
                        NoteInfo t = (NoteInfo) SimpleJsonParser.parseJson(bean.getData(), listType);
                        Log.w("HomeListAdapter", "服务器更新时间:" + t.updateTime);
                        int index = -1;//在列表中的下标
                        for (HomeItemInfo item : lists) {
                            ++index;
                            if (item.noteInfo != null && String.valueOf(item.noteInfo.id).equals(String.valueOf(imgUrls.get(0).noteInfo.id))) {
                                item.noteInfo.updateTime = t.updateTime;//修改更新时间
                                notifyItemChanged(index);//刷新列表
                                break;
                            }
                        }
                        DBDao<NotePageData> dao = new DBDao<>(context, NotePageData.class);
                        Log.w("HomeListAdapter", "合并前笔记页点数:" + dao.getDataByPrams("pid", imgUrls.get(0).noteInfo.uuid).size());
                        // Local points of the second note are given the first note's uuid, and the
                        // second note's page row is deleted. The counts logged before and after
                        // show the points that moved.
                        deleLocalDataByUUId(imgUrls.get(1).noteInfo.uuid, imgUrls.get(0).noteInfo.uuid);//将被合并笔记的点转到第一条笔记并删除被合并笔记
                        String path = BaseApplication.createPath(context, "prew/");//预览图地址
                        File file = new File(path + imgUrls.get(0).noteInfo.uuid + ".jpg");
                        // The stale preview of the first note is deleted, and a new one is built
                        // from the merged points.
                        file.delete();//删除原预览图
                        List<NotePageData> datas = dao.getDataByPrams("pid", imgUrls.get(0).noteInfo.uuid);
                        Log.w("HomeListAdapter", "合并后笔记页点数:" + datas.size());
                        NotePageDataToImg img = new NotePageDataToImg(context, datas, NoteInfoUtisl.netToLocal(context, imgUrls.get(0).noteInfo), new NoteDataToImgInstance() {
                            @Override
                            public void comple() {

                                // Once the new preview is built, the second note's row is removed
                                // through the removal path with its id in the note position.
                                // Cancelling only closes the loading dialog.
                                ToastUtils.showToast(context.getResources().getString(R.string.merge_success));
                                deleceSuccess(RemoveUtils.sendRemoveEvent("", imgUrls.get(1).noteInfo.id + ""));//发送合并笔记删除的广播
                                dismissLoading();
                            }

                            @Override
                            public void esc() {
                                dismissLoading();
                            }

                            @Override
                            public Bitmap getBgBitmap() {
                                return null;
                            }
                        });
                        img.doSinglePic(context);
                    }

                    @Override
                    public void onApiException(ApiException e) {
                        super.onApiException(e);
                        dismissLoading();
                        ToastUtils.showToast(e.getMessage());
                    }
                };
                RequestManager.getInstance(context).merge(imgUrls.get(0).noteInfo.id + "", imgUrls.get(1).noteInfo.id + "", callback, iBaseDisplay);
            }

            @Override
            public void checkDataFaile() {
                Log.w("HomeListAdapter", "校验本地S3数据失败");
                ToastUtils.showToast("合并失败");
                dismissLoading();
            }
        });
        utils.checkNeedDownLoad();
    }

    //删除本地笔记
    private void deleLocalDataByUUId(String deleUUid, String newUUId) {
        // The page rows found for deleUUid are only counted for the log.
        DBDao<NotePageInfo> dao = new DBDao<>(context, NotePageInfo.class);
        List<NotePageInfo> notePageInfos = dao.getDataByPrams("uuid", deleUUid);
        Log.w("HomeListAdapter", "即将被删除得笔记页点数:" + notePageInfos.size());
        DBDao<NotePageData> notePageDataDBDao = new DBDao<>(context, NotePageData.class);
        List<NotePageData> datas = notePageDataDBDao.getDataByPrams("pid", deleUUid);
        Log.w("HomeListAdapter", "即将被转换得笔记点:" + datas.size());
        // Each point is moved to newUUId and saved before the page row for deleUUid is deleted.
        for (NotePageData notePageData : datas) {
            notePageData.setPid(newUUId);
            notePageDataDBDao.updateData(notePageData);
        }
        dao.delDataByKey("uuid", deleUUid);
    }

    // 笔记本背景图加载
    private void loadImgByUrl2(String url, DiskCacheStrategy strategy, ImageView view) {
        // Notebook covers show the logo while loading and white on error, at low priority, with
        // the disk cache strategy the caller chooses. The drawable is set by hand through
        // SimpleTarget.
        RequestOptions options = new RequestOptions()
                .autoClone()
                .placeholder(R.drawable.logo) // 占位图
                .error(R.color.white) // 错误图
                .priority(Priority.LOW)
                .diskCacheStrategy(strategy);
        Glide.with(context).load(url).apply(options).into(new SimpleTarget<Drawable>() {

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setImageDrawable(resource);
            }
        });
    }


    //点阵笔背景
    private void loadImgByUrl(String url, DiskCacheStrategy strategy, ImageView view) {
        // The strategy argument is not used. Disk caching is off, and a signature from
        // System.currentTimeMillis() makes each request a new cache key, so each load reads the
        // file again.
        RequestOptions options = new RequestOptions()
                .autoClone()
                .placeholder(R.drawable.logo) // 占位图
                .error(R.color.white) // 错误图
                .priority(Priority.LOW)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).load(url).apply(options).into(new SimpleTarget<Drawable>() {

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setImageDrawable(resource);
            }
        });
    }

    private Spanned showSearch(String name) {
        // If the whole term appears in the name, only its first occurrence is highlighted.
        // Otherwise each character of the name that appears anywhere in the term is highlighted.
        // For example, the name "meeting" with the term "notes" highlights no whole run, so each
        // character found in "notes" ("e" and "t" here) is wrapped separately. An empty term
        // matches at index 0, which gives an empty highlight and leaves the name unchanged.
        int index = name.indexOf(inuPutStr);
        int length = inuPutStr.length();
        String str = "";
        if (index >= 0) {
            String s1 = escapeName(name.substring(0, index));
            String s2 = escapeName(name.substring(index, index + length));
            String s3 = escapeName(name.substring(index + length));
            String showStr = "<font color=#FF0000>" + s2 + "</font>";
            str = s1 + showStr + s3;
        } else {
            List<String> strList = new ArrayList<>();
            char[] c = name.toCharArray();
            for (int i = 0; i < c.length; i++) {
                strList.add(setHightShow(c[i]));
            }
            for (String s : strList) {
                str = str + s;
            }
        }
        // The result is parsed as HTML. The name text is escaped, so only the font tags are
        // parsed as markup.
        return Html.fromHtml(str);
    }

    /**
     * "&" is replaced first, so the "&" inside the entities added by the later replacements is not
     * escaped again. For example, "a<b&c" becomes "a&lt;b&amp;c".
     */
    private static String escapeName(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private String setHightShow(char h) {
        // The character is highlighted when it appears anywhere in the search term, and it is
        // escaped in both cases.
        if (inuPutStr.indexOf(h) < 0) {
            return escapeName(h + "");
        } else {
            return "<font color=#FF0000>" + escapeName(h + "") + "</font>";
        }
    }

    public void deleceSuccess2(List<NoteRemoveEvent> datas) {
        // Events of type 0 are matched against note ids and events of type 1 against notebook ids,
        // compared as strings. All matching rows are removed together, and the list is refreshed
        // only when at least one row was removed.
        List<HomeItemInfo> load = new ArrayList<>();
        for (NoteRemoveEvent event : datas) {
            for (HomeItemInfo item : lists) {
                if (event.getType() == 0 && item.noteInfo != null) {
                    if (String.valueOf(item.noteInfo.id).equals(event.getId())) {
                        load.add(item);
                    }
                } else if (event.getType() == 1 && item.notebookInfo != null) {
                    if (String.valueOf(item.notebookInfo.id).equals(event.getId())) {
                        load.add(item);
                    }
                }
            }
        }
        if (load.size() > 0) {
            lists.removeAll(load);
            notifyDataSetChanged();
        }
    }

    //删除成功后的操作
    private void deleceSuccess(List<NoteRemoveEvent> datas) {
        // The removal is applied to this list first, and the same list of events is then posted on
        // EventBus for other subscribers.
        deleceSuccess2(datas);
        EventBus.getDefault().post(datas);
    }

    //从服务器加载预览图并保存到本地
    private void loadPicByService(String url, String localPath, String name, ImageView view) {
        // Same options as loadImgByUrl. On success the drawable is shown and then saved as a
        // bitmap to localPath + name on a new thread, which fills the prew cache checked in
        // onBindViewHolder. On error nothing is saved.
        RequestOptions options = new RequestOptions()
                .autoClone()
                .placeholder(R.drawable.logo) // 占位图
                .error(R.color.white) // 错误图
                .priority(Priority.LOW)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).load(url).apply(options).into(new SimpleTarget<Drawable>() {

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setImageDrawable(resource);
                new Thread(new Runnable() {//保存预览图到本地
                    @Override
                    public void run() {
                        UrlToBitmap ub = new UrlToBitmap();
                        ub.saveBitmap(ub.drawableToBitamp(resource), localPath + name);
                    }
                }).start();
            }
        });
    }


    /**
     * Colletion is the only value tested in the shown code: it turns off adding in the notebook
     * detail and password pages. Search and Other behave the same.
     */
    public enum ViewType {
        Search,
        Colletion,
        Other
    }

    public interface LongClick {
        void longClick();
    }


    /**
     * Caches the views of one row. viewModel records the view type the holder was created with, so
     * onBindViewHolder can skip holders that are not normal.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        private final ImageView ivImageCover;
        private final TextView tvTitle;
        private final TextView tvCreateTime;
        private final TextView tvPageCount;
        private final ImageView ivMenu;
        private final LinearLayout llNonDate;
        private final TextView tvDate;
        private final View vNotebook;
        private final View vNotePage;
        private final ImageView image_bg;
        private final ImageView ivEncrypted;
        private final ImageView ivEncrypted2;
        private final ImageView ivChoose;
        private final RelativeLayout select_rl;
        private final RelativeLayout prew_ll;
        private final boolean isChoose;
        private OnItemMenuListener mItemMenulistener;
        private HomeItemInfo mHomeItemInfo;
        private ViewType mViewType = ViewType.Other;
        /**
         * The R.id.view child inside the row, used as the popup menu's anchor. It is not the item
         * view that was passed to the constructor.
         */
        private final View view;
        private int viewModel = TYPE_NORMAL;

        public ItemHolder(View view, ViewType mViewType, boolean choose, int viewModel) {
            super(view);
            this.viewModel = viewModel;
            this.mViewType = mViewType;
            this.isChoose = choose;
            this.prew_ll = view.findViewById(R.id.prew_ll);
            this.image_bg = view.findViewById(R.id.image_bg);
            this.vNotebook = view.findViewById(R.id.label_notebook);
            this.vNotePage = view.findViewById(R.id.label_note_page);
            this.ivImageCover = view.findViewById(R.id.image_cover);
            this.tvTitle = view.findViewById(R.id.title);
            this.tvCreateTime = view.findViewById(R.id.create_time_tv);
            this.tvPageCount = view.findViewById(R.id.tv_page_count);
            this.ivMenu = view.findViewById(R.id.iv_menu);
            this.llNonDate = view.findViewById(R.id.ll_non_date);
            this.tvDate = view.findViewById(R.id.tv_date);
            this.ivEncrypted = view.findViewById(R.id.image_encrypted);
            this.ivEncrypted2 = view.findViewById(R.id.image_encrypted2);
            this.ivChoose = view.findViewById(R.id.iv_choose);
            this.select_rl = view.findViewById(R.id.select_rl);
            this.view = view.findViewById(R.id.view);
        }

        public void initViews(HomeItemInfo homeItemInfo) {
        }
    }

}
