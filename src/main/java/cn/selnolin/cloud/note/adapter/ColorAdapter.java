/*
 * Binds NotePageInfoBean items as cover tiles. Each row loads the item's cover background path
 * with Picasso into view_back, and shows the check box only on the row whose adapter position
 * equals checked. A single index holds the selection, so at most one row is marked, and -1 marks
 * none.
 */
package cn.selnolin.cloud.note.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.note.NotePageInfoBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.squareup.picasso.Picasso;

public class ColorAdapter extends BaseQuickAdapter<NotePageInfoBean, BaseViewHolder> {

    private int checked = -1;

    public ColorAdapter() {
        super(R.layout.item_cover_color3);
    }

    /**
     * Only stores the index. Rows already on screen change once they are rebound.
     */
    public void setChecked(int checked) {
        this.checked = checked;
    }

    @Override
    protected void convert(BaseViewHolder helper, NotePageInfoBean item) {
        ImageView imageView=helper.findView(R.id.view_back);
        Picasso.get().load(item.getCoverBackgroundPath()).into(imageView);

        AppCompatImageView imageView2 = helper.findView(R.id.check_box);
        if (imageView2 != null) {
            imageView2.setVisibility(View.GONE);
            if(helper.getAdapterPosition()==checked){
                imageView2.setVisibility(View.VISIBLE);
            }
        }
    }
}
