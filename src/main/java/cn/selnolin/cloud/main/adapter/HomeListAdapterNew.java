/*
 * Renders the home list's mixed rows (note pages, notebooks, date headers and placeholders) from
 * one item_note_list layout, choosing per row which labels, cover, counts and encryption badges
 * show. Each bind attaches fresh listeners. A tap either toggles the item's choose flag in choose
 * mode or opens a preview or notebook detail screen. A long press goes to the supplied LongClick.
 * The menu icon opens a popup whose choice is forwarded to OnItemMenuListener with the item's type
 * and id. isChoose is read both at bind and at tap time, so changing it alters tap behaviour at
 * once but changes choose icons only after a rebind.
 */
package cn.selnolin.cloud.main.adapter;

import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.main.HomeItemInfo;
import cn.selnolin.cloud.note.NoteBookDetailActivity;
import cn.selnolin.cloud.note.NotePreviewActivity2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeListAdapterNew extends BaseQuickAdapter<HomeItemInfo, BaseViewHolder> {


    /**
     * Receives popup menu choices; it is called without a null check, so it must be non-null
     * whenever the menu icon can be tapped.
     */
    private final OnItemMenuListener listener;
    /**
     * When true, rows show the choose icon and taps toggle HomeItemInfo.choose instead of opening
     * the item.
     */
    public boolean isChoose = false;
    /**
     * Search hides the menu icon; Colletion makes the fifth argument false when a notebook is
     * opened.
     */
    private HomeListAdapter.ViewType mViewType = HomeListAdapter.ViewType.Other;
    /**
     * Optional; when null, no long-press listener is attached.
     */
    private final HomeListAdapter.LongClick click;



    public HomeListAdapterNew(List<HomeItemInfo> data, OnItemMenuListener listener,
                              HomeListAdapter.ViewType mViewType,
                              HomeListAdapter.LongClick click, boolean isChoose) {
        super(R.layout.item_note_list, data);
        this.listener = listener;
        this.mViewType = mViewType;
        this.click = click;
        this.isChoose = isChoose;
    }


    /**
     * 文件夾和得到笔记页合成统一的Adapter
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeItemInfo homeItemInfo) {

        // A holder may be reused from a row of another item type, so each branch below sets the
        // visibility of the views it depends on.
        View labelNotebook = helper.getView(R.id.label_notebook);
        View labelNotePage = helper.getView(R.id.label_note_page);
        ImageView imageCover = (ImageView) helper.getView(R.id.image_cover);
        TextView title = (TextView) helper.getView(R.id.title);
        TextView createTime = (TextView) helper.getView(R.id.create_time_tv);
        TextView pageCount = (TextView) helper.getView(R.id.tv_page_count);
        ImageView ivMenu = (ImageView) helper.getView(R.id.iv_menu);
        LinearLayout nonDateLayout = (LinearLayout) helper.getView(R.id.ll_non_date);
        TextView dateView = (TextView) helper.getView(R.id.tv_date);
        ImageView encrypted = (ImageView) helper.getView(R.id.image_encrypted);
        ImageView encrypted2 = (ImageView) helper.getView(R.id.image_encrypted2);
        ImageView ivChoose = (ImageView) helper.getView(R.id.iv_choose);

        // Returning true consumes the long press, so the click listener on the same root does not
        // also fire.
        if (click != null)
            helper.getView(R.id.root).setOnLongClickListener(v -> {
                click.longClick();
                return true;
            });

        // 弹出列表的逻辑
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new PopupMenu is inflated from home_item_menu on every tap; only the chosen
                // item id and the row's data are passed on, and the listener decides the action.
                PopupMenu popupMenu = new PopupMenu(ivMenu.getContext(), ivMenu);
                popupMenu.getMenuInflater().inflate(R.menu.home_item_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Every item type other than NotePage is reported as NoteBook, using
                        // notebookInfo.id.
                        if (homeItemInfo.itemType == HomeItemInfo.ItemType.NotePage) {
                            listener.onMenuClick(HomeItemInfo.ItemType.NotePage,
                                    homeItemInfo.noteInfo.id, item.getItemId(), homeItemInfo);
                        } else {
                            listener.onMenuClick(HomeItemInfo.ItemType.NoteBook,
                                    homeItemInfo.notebookInfo.id, item.getItemId(), homeItemInfo);
                        }
                        // Returning true marks the menu click as handled.
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        // The icon comes from the item's stored choose flag, so the selection survives scrolling
        // and rebinding.
        if (isChoose) {
            ivChoose.setVisibility(View.VISIBLE);
            ivChoose.setImageDrawable(getContext().getDrawable(homeItemInfo.choose ? R.mipmap.icon_choose : R.mipmap.icon_unchoose));
        }else {
            ivChoose.setVisibility(View.GONE);
        }
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChoose) {
                    // The flag is flipped on the model itself and only this row's icon is redrawn;
                    // the adapter is not notified.
                    homeItemInfo.choose = !homeItemInfo.choose;
                    if (homeItemInfo.choose) {
                        ivChoose.setImageDrawable(getContext().getDrawable(R.mipmap.icon_choose));
                    }else {
                        ivChoose.setImageDrawable(getContext().getDrawable(R.mipmap.icon_unchoose));
                    }
                } else {

                    // Outside choose mode a note page opens in preview at index 0 and a notebook
                    // opens its detail screen; Date and PlaceHolder rows do nothing. The notebook
                    // level is parsed with Integer.parseInt, so a non-numeric level throws on tap.
                    if (homeItemInfo.itemType == HomeItemInfo.ItemType.NotePage) {
                        //进入预览页面
                        NotePreviewActivity2.launch(v.getContext(), homeItemInfo.noteInfo, 0);
                    } else if (homeItemInfo.itemType == HomeItemInfo.ItemType.NoteBook) {
                        //进入内置的文件夹页面
                        NoteBookDetailActivity.launch(v.getContext(), Integer.toString(homeItemInfo.notebookInfo.id),
                                Integer.parseInt(homeItemInfo.notebookInfo.level), homeItemInfo.notebookInfo.noteBookName, mViewType != HomeListAdapter.ViewType.Colletion, homeItemInfo.notebookInfo.bookId);
                    }
                }
            }
        });

        // Search results get no item menu.
        if (mViewType == HomeListAdapter.ViewType.Search) {
            ivMenu.setVisibility(View.GONE);
        } else {
            ivMenu.setVisibility(View.VISIBLE);
        }

        // Root is made visible first so that a row reused from a placeholder does not stay hidden.
        helper.getView(R.id.root).setVisibility(View.VISIBLE);
        //判断列表是否要显示 列表类型 还是 日期类型
        if (homeItemInfo.itemType == HomeItemInfo.ItemType.PlaceHolder) {
            // INVISIBLE rather than GONE keeps the row's space in the list.
            helper.getView(R.id.root).setVisibility(View.INVISIBLE);
        } else if (homeItemInfo.itemType == HomeItemInfo.ItemType.NotePage) {
            //列表类型的设置
            nonDateLayout.setVisibility(View.VISIBLE);
            dateView.setVisibility(View.GONE);
            labelNotePage.setVisibility(View.VISIBLE);
            labelNotebook.setVisibility(View.GONE);
            title.setText(homeItemInfo.noteInfo.notePageName);
            createTime.setText(homeItemInfo.noteInfo.createTime);
            // Note pages show no page count.
            pageCount.setVisibility(View.GONE);
            // Picasso loads the remote image into the reused ImageView and cancels any earlier
            // request on that same view.
            Picasso.get().load(homeItemInfo.noteInfo.notePageRelatePath.remoteImgPath).into(imageCover);
            // Any positive isEncryption value shows both encryption badges; zero or below hides
            // them.
            encrypted.setVisibility(homeItemInfo.noteInfo.isEncryption > 0 ? View.VISIBLE : View.GONE);
            encrypted2.setVisibility(homeItemInfo.noteInfo.isEncryption > 0 ? View.VISIBLE : View.GONE);
        } else if (homeItemInfo.itemType == HomeItemInfo.ItemType.NoteBook) {
            //设置列表类型的数据
            nonDateLayout.setVisibility(View.VISIBLE);
            dateView.setVisibility(View.GONE);
            labelNotePage.setVisibility(View.GONE);
            labelNotebook.setVisibility(View.VISIBLE);
            title.setText(homeItemInfo.notebookInfo.noteBookName);
            createTime.setText(homeItemInfo.notebookInfo.createTime);
            // For example, notePageSize 3 shows "3个笔记页".
            pageCount.setText(homeItemInfo.notebookInfo.notePageSize + "个笔记页");
            pageCount.setVisibility(View.VISIBLE);
            Picasso.get().load(homeItemInfo.notebookInfo.backgroundPath).into(imageCover);
            encrypted.setVisibility(homeItemInfo.notebookInfo.isEncryption > 0 ? View.VISIBLE : View.GONE);
            encrypted2.setVisibility(homeItemInfo.notebookInfo.isEncryption > 0 ? View.VISIBLE : View.GONE);
        } else if (homeItemInfo.itemType == HomeItemInfo.ItemType.Date) {
            //日期类型的设置
            nonDateLayout.setVisibility(View.GONE);
            dateView.setVisibility(View.VISIBLE);
            // Date rows show only the dateInfo text and hide the title and cover block.
            dateView.setText(homeItemInfo.dateInfo);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 38, 0, 0);
            helper.getView(R.id.root).setBackgroundColor(Color.TRANSPARENT);
        }


    }

    /**
     * Single no-argument callback for a long press on a row.
     */
    public interface LongClick {
        void longClick();
    }
}
