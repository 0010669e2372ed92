/*
 * Callback that receives a label and an int tag when that label's status changes.
 */
package cn.selnolin.cloud.note;

import cn.selnolin.cloud.label.LabelInfo;

public interface TagStatusChange {
    void changeTageStatus(LabelInfo itemData, int tag);
}
