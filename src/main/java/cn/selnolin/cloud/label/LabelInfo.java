/*
 * Holds one tag's data as public mutable fields, plus a process-wide static TreeMap that keeps
 * LabelInfo entries ordered by ascending id key.
 */
package cn.selnolin.cloud.label;

import java.util.TreeMap;

public class LabelInfo {
    public static TreeMap<Long, LabelInfo> AllLabelInfoList  = new TreeMap<>();


    public boolean isSelect = false;

    public long id;

    public String tagName;
    public String userId;

    public String createTime;

    public String updateTime;

    public int flag;

    public String uuid;

    public static class LabelListUpdateEvent {

    }
}
