/*
 * View holder for one content row. It stores its root view and the tvItem text view so each is
 * looked up once per inflated row.
 */
package cn.selnolin.cloud.note.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    final View rootView;
    final TextView tvItem;

    ItemViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        tvItem = rootView.findViewById(R.id.tvItem);
    }
}
