package cn.selnolin.cloud.label;

import java.util.List;

/**
 * Body of fileTag/addFileTagList: the names of the tags to create in one go.
 */
public class AddTagsBean {
    private List<String> tags;

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
