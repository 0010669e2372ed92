package cn.selnolin.cloud.network.bean;

import java.io.Serializable;

/**
 * Text transcribed from a page's recording.
 */
public class ResFileToText implements Serializable {
    private String fileToText;

    public String getFileToText() {
        return fileToText;
    }
}
