/*
 * Lists LanguageItem entries as labels, writing each item's country name into the tv_label_name
 * text view of the item_label layout. The data comes either through the second constructor or
 * later through the base adapter.
 */
package cn.selnolin.cloud.note.adapter;

import android.widget.TextView;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.network.bean.LanguageItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class LanguageListAdapter extends BaseQuickAdapter<LanguageItem, BaseViewHolder> {

    public LanguageListAdapter() {
        super(R.layout.item_label);
    }

    public LanguageListAdapter(List<LanguageItem> data) {
        super(R.layout.item_label, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageItem item) {
        TextView textView = (TextView) helper.getView(R.id.tv_label_name);
        textView.setText(item.getCountryName());
    }

}
