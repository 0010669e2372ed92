/*
 * Shows a list of image paths as cover tiles, loading each with Picasso, and marks with a check
 * box the one row whose layout position equals checked. Because checked starts at -1, it matches
 * no row until setChecked is called.
 */
package cn.selnolin.cloud.note.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import cn.selnolin.cloud.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.squareup.picasso.Picasso;

public class ColorAdapter2 extends BaseQuickAdapter<String, BaseViewHolder> {

    private int checked = -1;

    public ColorAdapter2() {
        super(R.layout.item_cover_color3);
    }

    /**
     * Does not notify the adapter, so a refresh is needed for bound rows to re-evaluate their
     * check box.
     */
    public void setChecked(int checked) {
        this.checked = checked;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView=helper.findView(R.id.view_back);
        Picasso.get().load(item).into(imageView);

        AppCompatImageView imageView2 = helper.findView(R.id.check_box);
        // The check box may be missing from the layout; when present it is shown only for the checked row.
        if (imageView2 != null) {
            imageView2.setVisibility(helper.getLayoutPosition() == checked ? View.VISIBLE : View.GONE);
        }
    }
}
