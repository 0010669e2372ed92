/*
 * One ORMLite row per sampled pen point, tied to its page by pid. Every column except the
 * generated id is read and written through its getter and setter (useGetSet), so renaming an
 * accessor breaks the mapping of that column. NotePageDataUpdate and NotePageDataOffline extend
 * this class and inherit all these columns under their own tables.
 */
package cn.selnolin.cloud.sql.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One pen point of a page in the local table "notepagedata"; pid is the uuid of the page
 * (NotePageInfo) it belongs to.
 */
@DatabaseTable(tableName = "notepagedata")
public class NotePageData implements Serializable {

    /**
     * Assigned by the database on insert; with no accessor and no useGetSet, ORMLite sets and
     * reads the field directly.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;

    @DatabaseField(columnName = "page", useGetSet = true)
    private int page;//点阵页码

    /**
     * Kept as an int here, while NotePageBg keeps its book id as text, so the two must be
     * converted before they are compared.
     */
    @DatabaseField(columnName = "bookID", useGetSet = true)
    private int bookID;//点阵本id

    @DatabaseField(columnName = "pressure", useGetSet = true)
    private float pressure;//压力值

    @DatabaseField(columnName = "x", useGetSet = true)
    private float x;

    @DatabaseField(columnName = "y", useGetSet = true)
    private float y;

    @DatabaseField(columnName = "time", useGetSet = true)
    private long time;

    /**
     * 17 writing, 16 hover, 0 pen up.
     */
    @DatabaseField(columnName = "state", useGetSet = true)
    private int state;

    /**
     * The column is literally named "with", so raw queries must use that spelling and not "width".
     */
    @DatabaseField(columnName = "with", useGetSet = true)
    private float with;//笔宽

    @DatabaseField(columnName = "color", useGetSet = true)
    private int color;

    @DatabaseField(columnName = "pid", useGetSet = true)
    private String pid;//笔记页的uuid

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getBookID() {
        return bookID;
    }

    public void setBookID(int bookID) {
        this.bookID = bookID;
    }

    public float getPressure() {
        return pressure;
    }

    public void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public float getWith() {
        return with;
    }

    public void setWith(float with) {
        this.with = with;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
