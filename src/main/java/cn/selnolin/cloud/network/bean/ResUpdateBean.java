package cn.selnolin.cloud.network.bean;

import java.io.Serializable;

/**
 * The newest app version, as findSoftwareVersion returns it. versionNumber is compared with the
 * installed version code.
 */
public class ResUpdateBean implements Serializable {
    private String versionNumber;
    private String versionName;
    private String versionDescription;
    private String downloadUrl;

    public String getVersionNumber() {
        return versionNumber;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionDescription() {
        return versionDescription;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
