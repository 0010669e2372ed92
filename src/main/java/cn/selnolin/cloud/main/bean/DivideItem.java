/*
 * Has setters only, so nothing here reads the values back; they leave the app only as part of the
 * request body or through Serializable. Two of these go into one divide request, one for each
 * resulting page. Each carries the canvas size, level, collection and encryption flags, owner ids,
 * page name, uuid, and data and background paths.
 */
package cn.selnolin.cloud.main.bean;

import java.io.Serializable;

/**
 * One of the two pages a divided page becomes, as sent in the divideNotePage body; divideId is
 * the id of the page being divided.
 */
public class DivideItem implements Serializable {
    private String divideId;
    private int canvasWidth;
    private int canvasHeight;
    private int level;
    /**
     * The fields keep the is prefix while setCollection and setEncryption drop it, so anything
     * that reads fields by name sees isCollection and isEncryption.
     */
    private boolean isCollection;
    private boolean isEncryption;
    private String noteId;
    private String userId;
    private String notePageName;
    private String uuid;
    private String originalDataPath;
    private String backgroundId;
    private String backgroundImgPath;

    public void setDivideId(String divideId) {
        this.divideId = divideId;
    }

    /**
     * Width and height are stored as given, with no range check, so zero or negative sizes pass
     * through unchanged.
     */
    public void setCanvasWidth(int canvasWidth) {
        this.canvasWidth = canvasWidth;
    }

    public void setCanvasHeight(int canvasHeight) {
        this.canvasHeight = canvasHeight;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public void setEncryption(boolean encryption) {
        isEncryption = encryption;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNotePageName(String notePageName) {
        this.notePageName = notePageName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setOriginalDataPath(String originalDataPath) {
        this.originalDataPath = originalDataPath;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public void setBackgroundImgPath(String backgroundImgPath) {
        this.backgroundImgPath = backgroundImgPath;
    }
}
