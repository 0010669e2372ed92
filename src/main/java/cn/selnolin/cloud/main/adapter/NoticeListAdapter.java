/*
 * Feeds NoticeBean items into item_notice rows through BaseQuickAdapter, which inflates the layout
 * and calls convert for each visible position.
 */
package cn.selnolin.cloud.main.adapter;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.main.bean.NoticeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * One row per notice: title, content and time.
 */
public class NoticeListAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {

    public NoticeListAdapter(List<NoticeBean> data) {
        super(R.layout.item_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean bean) {
        // All three texts are set on every bind, so a recycled row keeps no text from its earlier
        // notice.
        helper.setText(R.id.tv_title, bean.title);
        helper.setText(R.id.tv_content, bean.content);
        helper.setText(R.id.tv_time, bean.time);
    }
}
