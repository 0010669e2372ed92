package cn.selnolin.cloud.main.bean;

/**
 * One home banner (bannerBackground/getBannerBackground): its image and the page it links to.
 */
public class TitleBean {
    private String backgroundPath;
    private String linkUrl;

    public String getBackgroundPath() {
        return backgroundPath;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
