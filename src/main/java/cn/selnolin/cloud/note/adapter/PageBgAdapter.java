/*
 * Displays NotePageInfoBean entries as rounded image tiles, loading each entry's background image
 * path with Picasso. It has no selection or click handling and leaves the check box untouched.
 * Many framework callbacks are overridden mainly to write TextAdpter debug log lines; only
 * observer registration and unregistration pass through to the base class.
 */
package cn.selnolin.cloud.note.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.note.NotePageInfoBean;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PageBgAdapter extends RecyclerView.Adapter<PageBgAdapter.ViewHolder> {

    /**
     * Kept by reference. The adapter shows whatever the list holds when RecyclerView asks for a
     * count or a binding.
     */
    private final List<NotePageInfoBean> stringList;

    public PageBgAdapter(List<NotePageInfoBean> stringList) {
        this.stringList = stringList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No parent is given to inflate, so the item root's layout attributes are not turned into
        // layout params here.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cover_color, null, false);
        Log.d("TextAdpter:", "onCreateViewHolder");
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NotePageInfoBean backgroundImg = stringList.get(position);
        // Picasso loads the path asynchronously into the view found by R.id.view_back.
        Picasso.get().load(backgroundImg.getBackgroundImgPath()).into(holder.roundedImageView);
    }

    @Override
    public int getItemCount() {
        Log.d("TextAdpter:", "getItemCount: " + stringList.size());
        return stringList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Log.d("TextAdpter:", "getItemViewType: " + position);
        // All rows share view type -1 and therefore one recycled holder pool.
        return -1;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        Log.d("TextAdpter:", "setHasStableIds");
    }

    @Override
    public long getItemId(int position) {
        Log.d("TextAdpter:", "getItemId");
        return -1;
    }

    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        Log.d("TextAdpter:", "registerAdapterDataObserver");
        super.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        Log.d("TextAdpter:", "unregisterAdapterDataObserver");
        super.unregisterAdapterDataObserver(observer);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        Log.d("TextAdpter:", "onAttachedToRecyclerView");
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        Log.d("TextAdpter:", "onDetachedFromRecyclerView");
    }


    /**
     * Looks up the rounded image and the check box once per created holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView roundedImageView;
        public static int count;
        AppCompatImageView appCompatImageView;//选中框

        public ViewHolder(View itemView) {
            super(itemView);
            roundedImageView = itemView.findViewById(R.id.view_back);
            appCompatImageView = itemView.findViewById(R.id.check_box);
        }

    }
}
