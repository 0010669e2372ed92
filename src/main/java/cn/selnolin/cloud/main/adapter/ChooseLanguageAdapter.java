/*
 * Binds each LanguageBean to an item_language row, showing its language text and a blue selected
 * icon or an unselected icon according to its isChoose flag.
 */
package cn.selnolin.cloud.main.adapter;

import android.widget.ImageView;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.main.bean.LanguageBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ChooseLanguageAdapter extends BaseQuickAdapter<LanguageBean, BaseViewHolder> {

    public ChooseLanguageAdapter(List<LanguageBean> data) {
        super(R.layout.item_language, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageBean bean) {
        if (bean != null) {
            helper.setText(R.id.tv_language, bean.language);
            ImageView imageView = (ImageView) helper.getView(R.id.iv_selected);
            // Both branches set the icon, so a recycled row never keeps the previous item's
            // selection mark.
            if (bean.isChoose) {
                imageView.setImageResource(R.mipmap.icon_slected_blue);
            } else {
                imageView.setImageResource(R.mipmap.icon_unselected);
            }
        }
    }
}
