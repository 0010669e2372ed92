package cn.selnolin.cloud.sql.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The background of a range of pages of a dot-matrix book, in the local table "notepagebg". Rows
 * come from the server's book background info (bookBackgroundInfo), so the field names follow its
 * JSON.
 */
@DatabaseTable(tableName = "notepagebg")
public class NotePageBg implements Serializable {

    @DatabaseField(columnName = "nid", generatedId = true)
    private int nid;

    @DatabaseField(columnName = "uuid", useGetSet = true)
    private String uuid;

    @DatabaseField(columnName = "bookId", useGetSet = true)
    private String bookId;//点阵本id

    /**
     * A page range "first-last", both inclusive, e.g. "1-40".
     */
    @DatabaseField(columnName = "pageId", useGetSet = true)
    private String pageId;

    @DatabaseField(columnName = "backgroundId", useGetSet = true)
    private String backgroundId;

    @DatabaseField(columnName = "backgroundPath", useGetSet = true)
    private String backgroundPath;

    /**
     * Canvas size of these pages in pen units, as decimal text.
     */
    @DatabaseField(columnName = "backgroundWidth", useGetSet = true)
    private String backgroundWidth;

    @DatabaseField(columnName = "backgroundHeight", useGetSet = true)
    private String backgroundHeight;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public String getBackgroundPath() {
        return backgroundPath;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }

    public String getBackgroundWidth() {
        return backgroundWidth;
    }

    public void setBackgroundWidth(String backgroundWidth) {
        this.backgroundWidth = backgroundWidth;
    }

    public String getBackgroundHeight() {
        return backgroundHeight;
    }

    public void setBackgroundHeight(String backgroundHeight) {
        this.backgroundHeight = backgroundHeight;
    }
}
