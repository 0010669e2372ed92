package cn.selnolin.cloud.main.fragment.bean.utils;

/**
 * Posted after an item's encryption flag changed: type 0 a note page, otherwise a notebook;
 * encrypt is the new value (0 or 1).
 */
public class EncryptItem {
    private int type;
    private int dataId;
    private int encrypt;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public int getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }
}
