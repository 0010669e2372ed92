package cn.selnolin.cloud.network.bean.event;

/**
 * Posted when an update APK is ready: the folder it is in, its version name and the release notes.
 */
public class UpdateEventBean {
    private String message;
    private String path;
    private String versionName;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
