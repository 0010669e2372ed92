/*
 * Shows notebook background choices as groups. Each outer row has an optional group name and a
 * nested three-column grid, built by NoteBookItemAdapter3 over that group's BackgroundImg list. A
 * click in any nested grid clears the select flag on every image of every group, then sets it on
 * the clicked image and records it as the current selection. It then rebinds all groups, so only
 * one image is marked across the whole list. getSelectBackgroundImg returns that image.
 */
package cn.selnolin.cloud.note.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.note.bean.BackgroundImg;
import cn.selnolin.cloud.note.bean.NoteBookBgBean;
import cn.selnolin.cloud.utils.GridSpacingItemDecoration;

import com.google.gson.Gson;

import java.util.List;

public class NoteBookBgAdapter extends RecyclerView.Adapter<NoteBookBgAdapter.CzyViewHolder> {
    Context context;
    List<NoteBookBgBean> itemList;
    private BackgroundImg selectBackgroundImg;

    /**
     * Before any click, this is the first image of the first group, as set by the constructor.
     */
    public BackgroundImg getSelectBackgroundImg() {
        return selectBackgroundImg;
    }

    public NoteBookBgAdapter(Context context, List<NoteBookBgBean> itemList) {
        this.context = context;
        this.itemList = itemList;
        // Requires a non-empty list whose first group has at least one image; get(0) throws
        // otherwise.
        selectBackgroundImg = itemList.get(0).getBackgroundImgList().get(0);
    }

    @NonNull
    @Override
    public CzyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_new_note_book_item,parent,false);
        CzyViewHolder viewHolder=new CzyViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CzyViewHolder holder, int position) {
        // An empty group name hides the header text. getName must not return null here.
        if (itemList.get(position).getName().equals("")) {
            holder.textView.setVisibility(View.GONE);
        } else {
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(itemList.get(position).getName());
        }
        Log.w("NoteBookBgAdapter","笔记本分组"+new Gson().toJson(itemList.get(position)));

        //将数据设置给每一个item之中的recycleview控件
        NoteBookItemAdapter3 itemAdapter = new NoteBookItemAdapter3(itemList.get(position).getBackgroundImgList());
        // The listener captures this outer position and pairs it with the child index to find the
        // clicked image. For example, group 1, child 2 gives
        // itemList.get(1).getBackgroundImgList().get(2).
        itemAdapter.setInstance(new NoteBookItemInstance() {
            @Override
            public void onClickItem(int childPosition) {
                for (NoteBookBgBean noteBookBgBean : itemList) {
                    for (BackgroundImg backgroundImg : noteBookBgBean.getBackgroundImgList()) {
                        backgroundImg.setSelect(false);
                    }
                }
                BackgroundImg backgroundImg = itemList.get(position).getBackgroundImgList().get(childPosition);
                backgroundImg.setSelect(true);
                selectBackgroundImg = backgroundImg;

                // Rebinding every group creates fresh inner adapters, which read the updated
                // select flags.
                notifyDataSetChanged();
            }
        });
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context,3));
        holder.recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 0, false, 0));
        holder.recyclerView.setAdapter(itemAdapter);

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    class CzyViewHolder extends RecyclerView.ViewHolder{
        AppCompatTextView textView;
        RecyclerView recyclerView;
        public CzyViewHolder(@NonNull View itemView) {
            super(itemView);
            textView=itemView.findViewById(R.id.pure_color);
            recyclerView=itemView.findViewById(R.id.recycler_color);
        }
    }

}
