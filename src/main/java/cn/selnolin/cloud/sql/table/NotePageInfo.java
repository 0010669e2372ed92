/*
 * Holds one note page both as a row of the ORMLite table notepageinfo and, through the Gson
 * annotation, as a JSON object. Every column is read and written through its getX/setX method
 * because each field sets useGetSet, so renaming an accessor out of that pattern breaks the
 * mapping. Two keys coexist: nid is the local generated key, and id is a separate nullable column.
 * The column set matches NotePageInfoOffline and NotePageInfoUpdate except for localPath, which
 * only this table has.
 */
package cn.selnolin.cloud.sql.table;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so Java derives one from the class shape.
 * Adding or removing a field therefore makes previously serialised copies fail to deserialise.
 */
@DatabaseTable(tableName = "notepageinfo")
public class NotePageInfo implements Serializable {

    /**
     * Local generated key: while it holds 0, ORMLite treats it as unset and assigns the next value
     * on create. A value of 0 therefore means the page has no row in this table yet.
     */
    @DatabaseField(columnName = "nid",generatedId = true,useGetSet = true)
    private int nid;

    /**
     * Unlike nid, this column is never generated. As an Integer, it is stored as NULL rather than
     * 0 while unset.
     */
    @DatabaseField(columnName = "id",useGetSet = true)
    private Integer id;  //表id

    /**
     * 笔记本的id
     */
    @DatabaseField(columnName = "uuid",useGetSet = true)
    private String uuid;
    /**
     * 笔记的页码名称
     */
    @DatabaseField(columnName = "notePageName",useGetSet = true)
    private String notePageName;

    /**
     * 笔记页码标签
     */
    @DatabaseField(columnName = "notePageTags",useGetSet = true)
    private String notePageTags;

    /**
     * 笔记页码是否收藏
     */
    @DatabaseField(columnName = "isCollection",useGetSet = true)
    private Integer isCollection;

    /**
     * 笔记是否加密
     */
    @DatabaseField(columnName = "isEncryption",useGetSet = true)
    private Integer isEncryption;

    /**
     * 笔记的级别
     */
    @DatabaseField(columnName = "level",useGetSet = true)
    private String level;

    /**
     * 笔记子表id
     */
    @DatabaseField(columnName = "noteId",useGetSet = true)
    private String noteId;
    /**
     * 笔记id
     */
    @DatabaseField(columnName = "bookId",useGetSet = true)
    private String bookId;

    /**
     * 笔记页码id
     */
    @DatabaseField(columnName = "pageId",useGetSet = true)
    private String pageId;
    /**
     * 笔记页码下大图的路径
     */
    @DatabaseField(columnName = "backgroundImgPath",useGetSet = true)
    private String backgroundImgPath;

    /**
     * 笔记页码截图的名称
     */
    @DatabaseField(columnName = "remoteImgPath",useGetSet = true)
    private String remoteImgPath;

    /**
     * .ugnb源文件路径
     */
    @SerializedName("S3OriginalDataPath")
    @DatabaseField(columnName = "s3OriginalDataPath",useGetSet = true)
    private String s3OriginalDataPath;

    /**
     * 创建时间
     */
    @DatabaseField(columnName = "createTime",useGetSet = true)
    private String createTime;

    /**
     * 修改时间
     */
    @DatabaseField(columnName = "updateTime",useGetSet = true)
    private String updateTime;

    /**
     * 笔记页码录音路径
     */
    @DatabaseField(columnName = "remoteVideoPath",useGetSet = true)
    private String remoteVideoPath;

    /**
     * 笔记页码最大X轴的值
     */
    @DatabaseField(columnName = "maxX",useGetSet = true)
    private int maxX;

    /**
     * 笔记页码最大Y轴的值
     */
    @DatabaseField(columnName = "maxY",useGetSet = true)
    private int maxY;

    /**
     * 笔记页码版本记录
     */
    @DatabaseField(columnName = "notePageVersion",useGetSet = true)
    private int notePageVersion;

    /**
     * 笔记页码最大的压力值
     */
    @DatabaseField(columnName = "maxPressure",useGetSet = true)
    private int maxPressure = 0;

    /**
     * 用户的id
     */
    @DatabaseField(columnName = "userId",useGetSet = true)
    private String userId;

    /**
     * 笔记背景的唯一id
     */
    @DatabaseField(columnName = "backgroundId",useGetSet = true)
    private String backgroundId;

    /**
     * Gson uses the field name itself as the JSON key here, as it does for every field in this
     * class except s3OriginalDataPath.
     */
    @DatabaseField(columnName = "notePageIds",useGetSet = true)
    private String notePageIds;

    /**
     * 笔记页码的本地截图路径
     */
    @DatabaseField(columnName = "localPath",useGetSet = true)
    private String localPath;

    /**
     * Returns the nullable id column, not the generated key. Unboxing the result into an int
     * throws a NullPointerException when it is unset.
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

    /**
     * Returns null when the column was never set, because isCollection and isEncryption are
     * Integer rather than int. Unboxing them without a check fails on such rows.
     */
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

    /**
     * Backs the column named s3OriginalDataPath, while Gson reads and writes the same field under
     * the JSON key S3OriginalDataPath. The two names differ only in the case of the first letter.
     */
    public String getS3OriginalDataPath() {
        return s3OriginalDataPath;
    }

    public void setS3OriginalDataPath(String s3OriginalDataPath) {
        this.s3OriginalDataPath = s3OriginalDataPath;
    }

    /**
     * Holds the generated key after ORMLite creates the row; the setter is how ORMLite writes that
     * key back under useGetSet.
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
     * Starts at 0 from the field initialiser, the same value an int would hold anyway, so a page
     * never given a pressure reports 0.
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

    public String getNotePageIds() {
        return notePageIds;
    }

    public void setNotePageIds(String notePageIds) {
        this.notePageIds = notePageIds;
    }

    /**
     * Only this entity has the localPath column, so NotePageInfoOffline and NotePageInfoUpdate
     * have no field to receive this value.
     */
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
