/*
 * Holder that pairs a label's numeric id with its shown name; NoteLabelSelectAdapter reads only
 * the name.
 */
package cn.selnolin.cloud.label;

/**
 * A label chosen for the page being edited.
 */
public class LabelSelectInfo {
    private long labId;
    private String labName;

    public long getLabId() {
        return labId;
    }

    public void setLabId(long labId) {
        this.labId = labId;
    }

    public String getLabName() {
        return labName;
    }

    public void setLabName(String labName) {
        this.labName = labName;
    }
}
