/*
 * Binds each LabelInfo to one row built from the item_label layout and shows only its tagName. The
 * no-argument constructor starts empty and is filled later through setList, while the other
 * constructor takes an initial list.
 */
package cn.selnolin.cloud.label;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.selnolin.cloud.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class LabelListAdapter extends BaseQuickAdapter<LabelInfo, BaseViewHolder> {
    public LabelListAdapter() {
        super(R.layout.item_label);
    }

    public LabelListAdapter(@Nullable List<LabelInfo> data) {
        super(R.layout.item_label, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LabelInfo item) {
        TextView tv_label_name = holder.getView(R.id.tv_label_name);
        tv_label_name.setText(item.tagName);

    }
}
