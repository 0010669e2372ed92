/*
 * View holder for a section header row. It caches the root view, the title text and the arrow
 * image, looked up once by id, so binding code does not search the layout again.
 */
package cn.selnolin.cloud.note.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.R;

class HeaderViewHolder extends RecyclerView.ViewHolder {
    final View rootView;
    final TextView tvTitle;
    final ImageView imgArrow;

    HeaderViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        tvTitle = rootView.findViewById(R.id.tvTitle);
        imgArrow = rootView.findViewById(R.id.imgArrow);
    }
}
