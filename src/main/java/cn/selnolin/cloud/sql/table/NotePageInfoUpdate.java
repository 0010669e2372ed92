/*
 * Holds one note page as a row of the ORMLite table notepageinfoupdate and also serves as a Gson
 * JSON object. Its columns match notepageinfooffline exactly, and match notepageinfo except for
 * localPath. ORMLite reads and writes each annotated field through its getX/setX pair, since every
 * field sets useGetSet. Here nid is the generated local key, while id is a separate nullable
 * column.
 */
package cn.selnolin.cloud.sql.table;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The table name is the only mapping difference from NotePageInfoOffline, so the two classes store
 * the same data shape in separate tables.
 */
@DatabaseTable(tableName = "notepageinfoupdate")
public class NotePageInfoUpdate implements Serializable {

    /**
     * ORMLite fills this when the row is created; while it is 0, the object has no row in this
     * table yet.
     */
    @DatabaseField(columnName = "nid",generatedId = true,useGetSet = true)
    private int nid;

    /**
     * Not generated and nullable as an Integer, so a row may hold NULL here even though nid is
     * always set once the row is created.
     */
    @DatabaseField(columnName = "id",useGetSet = true)
    private Integer id;

    @DatabaseField(columnName = "uuid",useGetSet = true)
    private String uuid;

    @DatabaseField(columnName = "notePageName",useGetSet = true)
    private String notePageName;

    @DatabaseField(columnName = "notePageTags",useGetSet = true)
    private String notePageTags;

    /**
     * Integer flags such as this one and isEncryption below read back as null if never stored.
     * Unbox them only after a null check.
     */
    @DatabaseField(columnName = "isCollection",useGetSet = true)
    private Integer isCollection;

    @DatabaseField(columnName = "isEncryption",useGetSet = true)
    private Integer isEncryption;

    @DatabaseField(columnName = "level",useGetSet = true)
    private String level;

    @DatabaseField(columnName = "noteId",useGetSet = true)
    private String noteId;

    @DatabaseField(columnName = "bookId",useGetSet = true)
    private String bookId;

    @DatabaseField(columnName = "pageId",useGetSet = true)
    private String pageId;

    @DatabaseField(columnName = "backgroundImgPath",useGetSet = true)
    private String backgroundImgPath;

    @DatabaseField(columnName = "remoteImgPath",useGetSet = true)
    private String remoteImgPath;

    /**
     * The only field whose JSON key differs from its column name: Gson uses S3OriginalDataPath,
     * while the table uses s3OriginalDataPath.
     */
    @SerializedName("S3OriginalDataPath")
    @DatabaseField(columnName = "s3OriginalDataPath",useGetSet = true)
    private String s3OriginalDataPath;

    @DatabaseField(columnName = "createTime",useGetSet = true)
    private String createTime;

    /**
     * Timestamps are kept as strings, so their format is whatever the caller stored. Ordering by
     * this column sorts text, not time.
     */
    @DatabaseField(columnName = "updateTime",useGetSet = true)
    private String updateTime;

    @DatabaseField(columnName = "remoteVideoPath",useGetSet = true)
    private String remoteVideoPath;

    @DatabaseField(columnName = "maxX",useGetSet = true)
    private int maxX;

    @DatabaseField(columnName = "maxY",useGetSet = true)
    private int maxY;

    @DatabaseField(columnName = "notePageVersion",useGetSet = true)
    private int notePageVersion;

    /**
     * Explicitly starts at 0, matching the int default, so an unset pressure is stored as 0 and
     * never as NULL.
     */
    @DatabaseField(columnName = "maxPressure",useGetSet = true)
    private int maxPressure = 0;

    @DatabaseField(columnName = "userId",useGetSet = true)
    private String userId;

    @DatabaseField(columnName = "backgroundId",useGetSet = true)
    private String backgroundId;

    @DatabaseField(columnName = "notePageIds",useGetSet = true)
    private String notePageIds;

    /**
     * Returns the nullable id rather than the generated nid returned by getNid.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNotePageName() {
        return notePageName;
    }

    public void setNotePageName(String notePageName) {
        this.notePageName = notePageName;
    }

    public String getNotePageTags() {
        return notePageTags;
    }

    public void setNotePageTags(String notePageTags) {
        this.notePageTags = notePageTags;
    }

    public Integer getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(Integer isCollection) {
        this.isCollection = isCollection;
    }

    public Integer getIsEncryption() {
        return isEncryption;
    }

    public void setIsEncryption(Integer isEncryption) {
        this.isEncryption = isEncryption;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getRemoteVideoPath() {
        return remoteVideoPath;
    }

    public void setRemoteVideoPath(String remoteVideoPath) {
        this.remoteVideoPath = remoteVideoPath;
    }

    public String getBackgroundImgPath() {
        return backgroundImgPath;
    }

    public void setBackgroundImgPath(String backgroundImgPath) {
        this.backgroundImgPath = backgroundImgPath;
    }

    public String getRemoteImgPath() {
        return remoteImgPath;
    }

    public void setRemoteImgPath(String remoteImgPath) {
        this.remoteImgPath = remoteImgPath;
    }

    public String getS3OriginalDataPath() {
        return s3OriginalDataPath;
    }

    public void setS3OriginalDataPath(String s3OriginalDataPath) {
        this.s3OriginalDataPath = s3OriginalDataPath;
    }


    /**
     * ORMLite writes the generated key back via setNid after create, because useGetSet routes it
     * through the setter.
     */
    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public int getMaxX() {
        return maxX;
    }

    public void setMaxX(int maxX) {
        this.maxX = maxX;
    }

    public int getMaxY() {
        return maxY;
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    /**
     * A plain int version number stored as given; nothing in this class increments or compares it.
     */
    public int getNotePageVersion() {
        return notePageVersion;
    }

    public void setNotePageVersion(int notePageVersion) {
        this.notePageVersion = notePageVersion;
    }

    public int getMaxPressure() {
        return maxPressure;
    }

    public void setMaxPressure(int maxPressure) {
        this.maxPressure = maxPressure;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    /**
     * Text column returned exactly as stored; this class does no parsing of it.
     */
    public String getNotePageIds() {
        return notePageIds;
    }

    public void setNotePageIds(String notePageIds) {
        this.notePageIds = notePageIds;
    }
}
