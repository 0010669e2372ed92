package com.umeng.socialize.bean;

/*
 * Stand-in for the Umeng share SDK's platform list (com.umeng.socialize, not served; social sharing
 * is a service that is not rebuilt).
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA;

    public String getName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
