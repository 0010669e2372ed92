/*
 * Shows texture image paths as cover tiles from item_cover_texture, loading each into image_cover
 * with Picasso when that view exists. The check box appears only on the row whose adapter position
 * equals checked. While checked holds its starting value of -1, no row is marked.
 */
package cn.selnolin.cloud.note.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.selnolin.cloud.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

public class TextureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int checked = -1;

    public TextureAdapter() {
        super(R.layout.item_cover_texture);
    }

    /**
     * Stores the index only; the adapter must be notified afterwards so visible rows rebind.
     */
    public void setChecked(int checked) {
        this.checked = checked;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RoundedImageView imageView = helper.findView(R.id.image_cover);
        if (imageView != null) {
            Picasso.get().load(item).into(imageView);
        }
        AppCompatImageView imageView2 = helper.findView(R.id.check_box);
        if (imageView2 != null) {
            imageView2.setVisibility(View.GONE);
            if(helper.getAdapterPosition()==checked){
                imageView2.setVisibility(View.VISIBLE);
            }
        }
    }
}
