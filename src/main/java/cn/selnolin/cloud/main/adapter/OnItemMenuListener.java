package cn.selnolin.cloud.main.adapter;

import cn.selnolin.cloud.main.HomeItemInfo;

/**
 * Callback for a list item's menu, carrying the item type, id, position and item.
 */
public interface OnItemMenuListener {
    /**
     * 条目菜单点击时的回调
     *
     * @param type
     * @param id
     * @param pos
     * @param bookInfo
     */
    void onMenuClick(HomeItemInfo.ItemType type, long id, int pos, HomeItemInfo bookInfo);
}
