package cn.selnolin.cloud.network.bean;

import java.io.Serializable;

/**
 * Automatic tags of a page, comma separated ("a,b").
 */
public class ResAutoBean implements Serializable {
    private String keywords;

    public String getKeywords() {
        return keywords;
    }
}
