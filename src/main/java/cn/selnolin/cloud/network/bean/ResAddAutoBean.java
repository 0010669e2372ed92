package cn.selnolin.cloud.network.bean;

import java.io.Serializable;

/**
 * A tag created from the automatic tags.
 */
public class ResAddAutoBean implements Serializable {
    private long id;
    private String tagName;

    public long getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }
}
