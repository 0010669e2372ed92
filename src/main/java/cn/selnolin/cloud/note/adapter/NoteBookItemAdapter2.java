/*
 * Binds BackgroundImg items into cover tiles through BaseQuickAdapter. Each row loads the item's
 * image path with Picasso. The check box, when the layout has one, is shown only for items whose
 * select flag is set. The selection therefore travels with the data objects rather than with a row
 * index.
 */
package cn.selnolin.cloud.note.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.note.bean.BackgroundImg;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.squareup.picasso.Picasso;

public class NoteBookItemAdapter2 extends BaseQuickAdapter<BackgroundImg, BaseViewHolder> {

    private int checked = -1;


    public NoteBookItemAdapter2() {
        super(R.layout.item_cover_color);
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    @Override
    protected void convert(BaseViewHolder helper, BackgroundImg item) {
        ImageView imageView=helper.findView(R.id.view_back);
        Picasso.get().load(item.getBackgroundImgPath()).into(imageView);

        AppCompatImageView imageView2 = helper.findView(R.id.check_box);
        if (imageView2 != null) {
            imageView2.setVisibility(View.GONE);
            if(item.isSelect()){
                imageView2.setVisibility(View.VISIBLE);
            }
        }
    }
}
