/*
 * Serializable holder for one String field, getSvgPictureS3Path, with a plain getter and setter
 * whose names repeat its get prefix.
 */
package cn.selnolin.cloud.network.bean;

import java.io.Serializable;

public class ResSvgBean implements Serializable {

    private String getSvgPictureS3Path;

    public String getGetSvgPictureS3Path() {
        return getSvgPictureS3Path;
    }

    public void setGetSvgPictureS3Path(String getSvgPictureS3Path) {
        this.getSvgPictureS3Path = getSvgPictureS3Path;
    }
}
