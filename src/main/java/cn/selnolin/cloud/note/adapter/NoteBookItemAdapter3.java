/*
 * Nested grid adapter used by NoteBookBgAdapter for one group of BackgroundImg entries. Each row
 * loads its image path with Picasso and shows the check box when the item's select flag is set. A
 * click on the root layout is forwarded to the NoteBookItemInstance callback with the row
 * position. The callback's owner decides what selecting means, and must rebind this adapter for
 * the check boxes to change.
 */
package cn.selnolin.cloud.note.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.note.bean.BackgroundImg;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NoteBookItemAdapter3 extends RecyclerView.Adapter<NoteBookItemAdapter3.CzyViewHolder> {
    /**
     * The initial empty list is replaced by the constructor argument, which is kept by reference.
     * Flag changes made by the callback are therefore seen on the next bind.
     */
    private List<BackgroundImg> list=new ArrayList<>();

    private NoteBookItemInstance instance;
    public void setInstance(NoteBookItemInstance instance) {
        this.instance = instance;
    }
    public NoteBookItemAdapter3(List<BackgroundImg> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public CzyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cover_color,parent,false);
        CzyViewHolder viewHolder=new CzyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CzyViewHolder holder, int position) {
        Log.w("NoteBookItemAdapter3","封面："+list.get(position).getBackgroundImgPath());
        //点击事件
        holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instance.onClickItem(position);
            }
        });

        Picasso.get().load(list.get(position).getBackgroundImgPath()).into(holder.roundedImageView);

        if (holder.appCompatImageView != null) {
            holder.appCompatImageView.setVisibility(View.GONE);
            if(list.get(position).isSelect()){
                holder.appCompatImageView.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class CzyViewHolder extends RecyclerView.ViewHolder{
        AppCompatImageView appCompatImageView;//选中框
        RoundedImageView roundedImageView;
        ConstraintLayout constraintLayout;
        public CzyViewHolder(@NonNull View itemView) {
            super(itemView);
            appCompatImageView=itemView.findViewById(R.id.check_box);
            roundedImageView=itemView.findViewById(R.id.view_back);
            constraintLayout=itemView.findViewById(R.id.root);
        }
    }
}
