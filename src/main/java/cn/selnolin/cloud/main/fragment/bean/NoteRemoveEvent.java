package cn.selnolin.cloud.main.fragment.bean;

/**
 * One removed item, posted in a list after a delete: type 0 a note page, type 1 a notebook.
 */
public class NoteRemoveEvent {
    private String id;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
