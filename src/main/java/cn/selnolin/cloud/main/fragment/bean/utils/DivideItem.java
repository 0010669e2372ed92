package cn.selnolin.cloud.main.fragment.bean.utils;

/**
 * Posted after the note page dataId was divided into two pages.
 */
public class DivideItem {
    private int dataId;

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }
}
