package cn.selnolin.cloud.main.fragment.bean.utils;

/**
 * Posted after an item's favourite flag changed; collect is the new value (0 or 1).
 */
public class CollectItem {
    private int type;
    private int dataId;
    private int collect;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }
}
