/*
 * Holds the temporary credential triple, the bucket name and the target path parsed from the
 * server reply.
 */
package cn.selnolin.cloud.note;

/**
 * Temporary S3 credentials and the object path for one page, from the server's
 * getS3ProvisionalToken.
 */
public class S3Bean {
    private String accessKeyId;
    private String secretAccessKey;
    private String sessionToken;
    private String awsBucketName;
    private String uploadFilePath;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getAwsBucketName() {
        return awsBucketName;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    /**
     * This is the only setter, so the object path can be replaced while the credentials keep their
     * parsed values.
     */
    public void setUploadFilePath(String uploadFilePath) {
        this.uploadFilePath = uploadFilePath;
    }
}
