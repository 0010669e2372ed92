package cn.selnolin.cloud.sql.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A pen point waiting to be uploaded, in the local table "notepagedataupdate": the columns of
 * NotePageData plus the page's canvas size, its maximum pressure and the user it belongs to.
 */
@DatabaseTable(tableName = "notepagedataupdate")
public class NotePageDataUpdate extends NotePageData {

    @DatabaseField(columnName = "maxPressure", useGetSet = true)
    private int maxPressure;

    @DatabaseField(columnName = "maxX", useGetSet = true)
    private int maxX;

    @DatabaseField(columnName = "maxY", useGetSet = true)
    private int maxY;

    @DatabaseField(columnName = "userid", useGetSet = true)
    private String userid;

    public int getMaxPressure() {
        return maxPressure;
    }

    public void setMaxPressure(int maxPressure) {
        this.maxPressure = maxPressure;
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

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
