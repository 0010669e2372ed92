package cn.selnolin.cloud.note;

/**
 * Posted when the labels of the page being edited were chosen: their ids and names, each joined
 * with commas in the same order.
 */
public class LabUpdateBean {
    private String tagIds;
    private String tagNames;

    public String getTagIds() {
        return tagIds;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public String getTagNames() {
        return tagNames;
    }

    public void setTagNames(String tagNames) {
        this.tagNames = tagNames;
    }
}
