/*
 * Shows a list of notebooks as RecyclerView rows: each row gets the name, the part of the creation
 * time before the first space, a Glide-loaded background image, and two lock icons when the
 * notebook is encrypted. Each holder looks up its views once from item_nnotebook_list, and tapping
 * a row's image hands that row's NoteBookInfo to the listener given at construction. Rows are read
 * live from the caller's list, so its size and order decide what is shown.
 */
package cn.selnolin.cloud.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.note.NoteBookInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class NearBookAdapter extends RecyclerView.Adapter<NearBookAdapter.ViewHolder> {
    private final List<NoteBookInfo> mBookList;
    private final Context context;
    private final NearBookItemListener nearBookItemListener;

    public NearBookAdapter(Context context, List<NoteBookInfo> mBookList, NearBookItemListener nearBookItemListener) {
        this.mBookList = mBookList;
        this.context = context;
        this.nearBookItemListener = nearBookItemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nnotebook_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        NoteBookInfo book = mBookList.get(position);
        holder.bookName.setText(book.noteBookName);
        // A value with a date part and a time part shows only the date part, while text with no
        // space shows whole.
        String[] time = book.createTime.split(" ");
        holder.time.setText(time[0]);
        // With no disk cache, each bind reloads the image unless Glide's memory cache holds it,
        // and white shows if loading fails.
        RequestOptions options = new RequestOptions().autoClone().placeholder(R.drawable.logo).error(R.color.white).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).load(book.backgroundPath).apply(options).into(holder.bookImage);
        // Any isEncryption above zero shows both icons, while zero or less hides them and frees
        // their space.
        holder.image_encrypted.setVisibility(book.isEncryption > 0 ? View.VISIBLE : View.GONE);
        holder.image_encrypted2.setVisibility(book.isEncryption > 0 ? View.VISIBLE : View.GONE);
        // Set afresh on each bind so that a recycled holder reports the notebook it now shows.
        holder.bookImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nearBookItemListener.onItemClick(book);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBookList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView bookImage, image_encrypted, image_encrypted2;
        TextView bookName, time;

        public ViewHolder(View view) {
            super(view);
            bookImage = view.findViewById(R.id.notebookbg);
            image_encrypted = view.findViewById(R.id.image_encrypted);
            image_encrypted2 = view.findViewById(R.id.image_encrypted2);
            bookName = view.findViewById(R.id.tv_name);
            time = view.findViewById(R.id.tv_date);
        }
    }
}
