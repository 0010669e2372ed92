/*
 * Displays a list of BackgroundImg entries as rounded cover tiles, loading each image path with
 * Picasso and always hiding the check box; there is no click handling. Most RecyclerView adapter
 * callbacks are overridden to write a debug log line under the tag TextAdpter. Only the observer
 * register and unregister overrides also call through to the base class.
 */
package cn.selnolin.cloud.note.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.note.bean.BackgroundImg;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NoteBookItemAdapter extends RecyclerView.Adapter<NoteBookItemAdapter.ViewHolder> {

    private final Context context;
    private final List<BackgroundImg> stringList;

    public NoteBookItemAdapter(Context context, List<BackgroundImg> stringList) {
        this.stringList = stringList;
        this.context = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent view, so the item root's layout attributes are not turned into
        // layout params at this point.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cover_color, null, false);
        Log.d("TextAdpter:", "onCreateViewHolder");
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BackgroundImg backgroundImg = stringList.get(position);
        // Serializes each bound item with Gson just for this log line.
        Log.w("TAG:","backgroundImg:"+new Gson().toJson(backgroundImg));
        Picasso.get().load(backgroundImg.getBackgroundImgPath()).into(holder.roundedImageView);
        // The check box may be absent from the layout. When present, it stays hidden whatever the
        // item's select flag says.
        if (holder.appCompatImageView != null) {
            holder.appCompatImageView.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        Log.d("TextAdpter:", "getItemCount: " + stringList.size());
        return stringList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Log.d("TextAdpter:", "getItemViewType: " + position);
        // Every position reports the same view type, so all rows share one holder pool.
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
     * Looks up the rounded image from view_back and the check box from check_box once per created
     * holder.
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
