/*
 * Holds one note page as a row of the ORMLite table notepageinfooffline and also serves as a Gson
 * JSON object. Its columns are the same as notepageinfo's, except that localPath is absent. Each
 * annotated field sets useGetSet, so ORMLite goes through the getX/setX pair rather than the field
 * itself. Here nid is the local generated key, and id is a separate nullable column that is never
 * generated.
 */
package cn.selnolin.cloud.sql.table;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Its own table name keeps these rows apart from notepageinfo and notepageinfoupdate even though
 * the column names are identical. A query through this class therefore never returns rows from the
 * other tables.
 */
@DatabaseTable(tableName = "notepageinfooffline")
public class NotePageInfoOffline implements Serializable {

    /**
     * Generated separately in each table, so the same nid number in two of these tables need not
     * refer to the same page.
     */
    @DatabaseField(columnName = "nid",generatedId = true,useGetSet = true)
    private int nid;

    /**
     * Never generated, unlike nid. As an Integer, it reads back as null when no value was stored.
     */
    @DatabaseField(columnName = "id",useGetSet = true)
    private Integer id;  //表id

    @DatabaseField(columnName = "uuid",useGetSet = true)
    private String uuid;//笔记本的id

    @DatabaseField(columnName = "notePageName",useGetSet = true)
    private String notePageName; //笔记的页码名称


    @DatabaseField(columnName = "notePageTags",useGetSet = true)
    private String notePageTags;//笔记页码标签

    /**
     * Integer rather than int, so an unset flag is null and must be checked before unboxing; the
     * same holds for isEncryption below.
     */
    @DatabaseField(columnName = "isCollection",useGetSet = true)
    private Integer isCollection; //笔记页码是否收藏


    @DatabaseField(columnName = "isEncryption",useGetSet = true)
    private Integer isEncryption; //笔记是否加密


    @DatabaseField(columnName = "level",useGetSet = true)
    private String level;//笔记的级别

    @DatabaseField(columnName = "noteId",useGetSet = true)
    private String noteId;//笔记子表id


    @DatabaseField(columnName = "bookId",useGetSet = true)
    private String bookId;//笔记id

    @DatabaseField(columnName = "pageId",useGetSet = true)
    private String pageId;//笔记页码id


    @DatabaseField(columnName = "backgroundImgPath",useGetSet = true)
    private String backgroundImgPath;//笔记页码下大图的路径


    @DatabaseField(columnName = "remoteImgPath",useGetSet = true)
    private String remoteImgPath;//笔记页码截图的名称


    /**
     * Gson maps this field to the JSON key S3OriginalDataPath, while the table column keeps a
     * lowercase s. Every other field uses its own name for both the column and the JSON key.
     */
    @SerializedName("S3OriginalDataPath")
    @DatabaseField(columnName = "s3OriginalDataPath",useGetSet = true)
    private String s3OriginalDataPath;//.ugnb源文件路径


    @DatabaseField(columnName = "createTime",useGetSet = true)
    private String createTime;//创建时间

    @DatabaseField(columnName = "updateTime",useGetSet = true)
    private String updateTime;//修改时间


    @DatabaseField(columnName = "remoteVideoPath",useGetSet = true)
    private String remoteVideoPath;//笔记页码录音路径

    @DatabaseField(columnName = "maxX",useGetSet = true)
    private int maxX;//笔记页码最大X轴的值

    @DatabaseField(columnName = "maxY",useGetSet = true)
    private int maxY;//笔记页码最大Y轴的值

    @DatabaseField(columnName = "notePageVersion",useGetSet = true)
    private int notePageVersion;//笔记页码版本记录

    /**
     * The initialiser gives 0, which equals the int default, so a page without a recorded pressure
     * stores 0 rather than NULL.
     */
    @DatabaseField(columnName = "maxPressure",useGetSet = true)
    private int maxPressure = 0;//笔记页码最大的压力值

    @DatabaseField(columnName = "userId",useGetSet = true)
    private String userId;//用户的id

    @DatabaseField(columnName = "backgroundId",useGetSet = true)
    private String backgroundId;//笔记背景的唯一id

    @DatabaseField(columnName = "notePageIds",useGetSet = true)
    private String notePageIds;

    /**
     * Returns the nullable id, not the nid key. Unboxing a null result into an int throws a
     * NullPointerException.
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
     * ORMLite sets this through setNid after create, so it stays 0 on an object that has not been
     * saved to this table.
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

    public int getNotePageVersion() {
        return notePageVersion;
    }

    public void setNotePageVersion(int notePageVersion) {
        this.notePageVersion = notePageVersion;
    }

    /**
     * Never returns null, because the field is a primitive int, unlike the Integer flag getters.
     */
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
     * Last column of this table. There is no localPath accessor here, unlike in NotePageInfo.
     */
    public String getNotePageIds() {
        return notePageIds;
    }

    public void setNotePageIds(String notePageIds) {
        this.notePageIds = notePageIds;
    }
}
