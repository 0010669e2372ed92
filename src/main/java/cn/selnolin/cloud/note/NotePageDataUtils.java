/*
 * Builds an extra end point for a stroke from one recorded sample. One method handles raw pen data
 * and the other handles the compressed update form. Each method copies position and time from the
 * given sample into a new object and returns it.
 */
package cn.selnolin.cloud.note;

import android.graphics.Color;

import cn.selnolin.cloud.sql.table.NotePageData;
import cn.selnolin.cloud.sql.table.NotePageDataUpdate;
import cn.selnolin.cloud.sql.table.NotePageInfo;

public class NotePageDataUtils {

    /**
     * 获取原始数据集合末尾的虚拟结束点
     *
     * @param notePageData     原始数据
     * @param notePageInfo     原始页面信息
     * @return
     */
    public static NotePageData getLastNotePageData(NotePageData notePageData, NotePageInfo notePageInfo) {
        // Page and book ids come from the page info, not from the sample.
        NotePageData notePageDataLast = new NotePageData();
        notePageDataLast.setPage(Integer.valueOf(notePageInfo.getPageId()));
        notePageDataLast.setBookID(Integer.valueOf(notePageInfo.getBookId()));
        // Pressure is set to the page's maximum rather than copied. x, y, time, width and color
        // come from the given sample.
        notePageDataLast.setPressure(notePageInfo.getMaxPressure());
        notePageDataLast.setX(notePageData.getX());
        notePageDataLast.setTime(notePageData.getTime());
        notePageDataLast.setY(notePageData.getY());
        notePageDataLast.setWith(notePageData.getWith());
        notePageDataLast.setColor(notePageData.getColor());
        // State is forced to 0 whatever the sample held.
        notePageDataLast.setState(0);
        return notePageDataLast;
    }


    /**
     * 获取原始压缩数据集合末尾的虚拟结束点
     *
     * @param notePageDataUpdate  原始数据
     * @return
     */
    public static NotePageDataUpdate getLastNotePageDataUpdate(NotePageDataUpdate notePageDataUpdate) {
        // Unlike the raw variant, this copies every field from the input, including pressure and
        // state. Only width and color are reset to fixed values.
        NotePageDataUpdate notePageDataUpdateLast = new NotePageDataUpdate();
        notePageDataUpdateLast.setPage(notePageDataUpdate.getPage());
        notePageDataUpdateLast.setBookID(notePageDataUpdate.getBookID());
        notePageDataUpdateLast.setPressure(notePageDataUpdate.getPressure());
        notePageDataUpdateLast.setX(notePageDataUpdate.getX());
        notePageDataUpdateLast.setTime(notePageDataUpdate.getTime());
        notePageDataUpdateLast.setPid(notePageDataUpdate.getPid());
        notePageDataUpdateLast.setY(notePageDataUpdate.getY());
        notePageDataUpdateLast.setState(notePageDataUpdate.getState());
        // Width 1 and Color.BLACK replace the sample's own values, so the end point does not carry
        // the stroke's styling.
        notePageDataUpdateLast.setWith(1f);
        notePageDataUpdateLast.setColor(Color.BLACK);

        // Max pressure, bounds and user id are copied too, so the result holds everything the
        // input held apart from width and color.
        notePageDataUpdateLast.setMaxPressure(notePageDataUpdate.getMaxPressure());
        notePageDataUpdateLast.setMaxX(notePageDataUpdate.getMaxX());
        notePageDataUpdateLast.setMaxY(notePageDataUpdate.getMaxY());
        notePageDataUpdateLast.setUserid(notePageDataUpdate.getUserid());
        return notePageDataUpdateLast;
    }
}
