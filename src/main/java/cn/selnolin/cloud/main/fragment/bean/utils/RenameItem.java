package cn.selnolin.cloud.main.fragment.bean.utils;

/**
 * Posted after a rename: type 0 a note page, type 1 a notebook, which also carries its cover.
 */
public class RenameItem {
    private int type;
    private int dataId;
    private String name;
    private String notebookBg;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotebookBg() {
        return notebookBg;
    }

    public void setNotebookBg(String notebookBg) {
        this.notebookBg = notebookBg;
    }
}
