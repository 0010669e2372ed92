/*
 * Converts strokes between the protobuf drawing model (DrawPath groups of PathModel points) and
 * local point rows. S3toLocal walks every non-empty path group of a model and passes it to
 * newS3toLocal. newS3toLocal turns each protobuf point into a NotePageData that it returns and
 * into a matching NotePageDataUpdate that it adds to an internal list. localToS3 goes the other
 * way and groups rows into DrawPaths, which setNotePageDataUpdateToPath fills point by point. Both
 * directions map the states writing, hover and leaves to 17, 16 and 0.
 */
package cn.selnolin.cloud.note.manager;

import android.content.Context;
import android.util.Log;

import cn.selnolin.cloud.HWDrawPathModelOuterClass;
import cn.selnolin.cloud.HWDrawPathModelOuterClass.PathModel;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.sql.table.NotePageData;
import cn.selnolin.cloud.sql.table.NotePageDataUpdate;
import cn.selnolin.cloud.sql.table.NotePageInfo;

import java.util.ArrayList;
import java.util.List;

//S3数据转本地数据模式
public class S3ToLocalData {
    /**
     * Builds up across every newS3toLocal call on this instance; this class never clears it.
     */
    private final List<NotePageDataUpdate> notePageDataUpdateList = new ArrayList<>();
    private final Context context;

    public S3ToLocalData(Context context) {
        this.context = context;
    }

    /**
     * Returns the live internal list, so callers see later additions and can change it.
     */
    public List<NotePageDataUpdate> getNotePageDataUpdateList() {
        return notePageDataUpdateList;
    }

    /**
     * Page and book come from the page info's string ids, so non-numeric ids make Integer.valueOf
     * throw. Each protobuf point becomes two rows with the same coordinates, pressure, time, pid
     * and state.
     */
    public List<NotePageData> newS3toLocal(NotePageInfo notePageInfo, List<HWDrawPathModelOuterClass.DrawPath> drawPaths) {
        List<NotePageData> list = new ArrayList<>();
        for (HWDrawPathModelOuterClass.DrawPath hwDrawPath : drawPaths) {
            int color = hwDrawPath.getColor();
            float width = hwDrawPath.getWidth();
            int maxPressure = hwDrawPath.getMaxPressure();
            int page = Integer.valueOf(notePageInfo.getPageId());
            int bookId = Integer.valueOf(notePageInfo.getBookId());
            for (HWDrawPathModelOuterClass.PathModel pathModel : hwDrawPath.getPathsList()) {
                NotePageData notePageData = new NotePageData();
                NotePageDataUpdate notePageDataOffline = new NotePageDataUpdate();
                notePageDataOffline.setColor(color);
                notePageDataOffline.setWith(width);
                notePageDataOffline.setPressure(pathModel.getP());
                notePageDataOffline.setPage(page);
                notePageDataOffline.setBookID(bookId);
                notePageDataOffline.setX(pathModel.getX());
                notePageDataOffline.setY(pathModel.getY());
                notePageDataOffline.setTime(pathModel.getT());
                notePageDataOffline.setPid(notePageInfo.getUuid());

                notePageData.setColor(color);
                notePageData.setWith(width);
                // The path's maxPressure goes onto the page info, not the row, so with several
                // paths the last one processed sets it.
                notePageInfo.setMaxPressure(maxPressure);
                notePageData.setPressure(pathModel.getP());
                notePageData.setPage(page);
                notePageData.setBookID(bookId);
                notePageData.setX(pathModel.getX());
                notePageData.setY(pathModel.getY());
                notePageData.setTime(pathModel.getT());
                notePageData.setPid(notePageInfo.getUuid());
                // Point states other than the three mapped ones leave both rows' state unset.
                if (pathModel.getS() == HWDrawPathModelOuterClass.State.writing) {
                    notePageData.setState(17);
                    notePageDataOffline.setState(17);
                } else if (pathModel.getS() == HWDrawPathModelOuterClass.State.hover) {
                    notePageData.setState(16);
                    notePageDataOffline.setState(16);
                } else if (pathModel.getS() == HWDrawPathModelOuterClass.State.leaves) {
                    notePageData.setState(0);
                    notePageDataOffline.setState(0);
                }
                // The user id is looked up again for every point and stored only on the update
                // row.
                notePageDataOffline.setUserid(RequestManager.getInstance(context).getUserInfo().id + "");
                notePageDataUpdateList.add(notePageDataOffline);
                list.add(notePageData);
            }
        }
        return list;
    }

    /**
     * Path groups with no draw paths are skipped. Every non-empty group sets the same canvas size
     * on the page info before its points are converted.
     */
    public List<NotePageData> S3toLocal(NotePageInfo notePageInfo, HWDrawPathModelOuterClass.HWDrawPathModel hwDrawPath) {
        List<NotePageData> list = new ArrayList<>();
        for (int i = 0; i < hwDrawPath.getDrawPathsList().size(); i++) {
            if (!hwDrawPath.getDrawPathsList().get(i).getDrawPathsList().isEmpty()) {
                notePageInfo.setMaxX(hwDrawPath.getCanvas().getWidth());
                notePageInfo.setMaxY(hwDrawPath.getCanvas().getHeight());
                list.addAll(newS3toLocal(notePageInfo, hwDrawPath.getDrawPathsList().get(i).getDrawPathsList()));
            }
        }
        return list;
    }

    /***
     * 本地编辑的云更新数据上传更新S3数据
     */
    public List<HWDrawPathModelOuterClass.DrawPath> localToS3(List<NotePageDataUpdate> notePageDataOfflineList, int maxPressure) {
        // Consecutive rows with state 17 stay in one DrawPath, and a row with any other state
        // closes the path including itself. States 17,17,0,16 give two paths, [17,17,0] and [16].
        // An empty input gives an empty list.
        List<HWDrawPathModelOuterClass.DrawPath> drawPathList = new ArrayList<>();
        HWDrawPathModelOuterClass.DrawPath.Builder drawPath = null;
        int number = -1;
        for (NotePageDataUpdate notePageDataOffline : notePageDataOfflineList) {
            number++;
            if (null == drawPath)
                drawPath = HWDrawPathModelOuterClass.DrawPath.newBuilder();
            // Width and color are set again for every row, so each path keeps the values of its
            // last row; maxPressure is always the parameter.
            drawPath.setWidth(notePageDataOffline.getWith());
            drawPath.setMaxPressure(maxPressure);
            Log.w("S3ToLocalData", "最大压力值:" + notePageDataOffline.getMaxPressure());
            drawPath.setColor(notePageDataOffline.getColor());
            // 把获取到的坐标数值存放到数组中
            PathModel.Builder pathModelChild = setNotePageDataUpdateToPath(notePageDataOffline);
            drawPath.addPaths(pathModelChild.build());
            // A writing point keeps the builder open unless it is the last row, which closes the
            // final stroke.
            if (notePageDataOffline.getState() == 17) {
                if (number == notePageDataOfflineList.size() - 1) {
                    //最后一个点仍在书写时补一个抬笔点
                    notePageDataOffline.setState(0);
                    PathModel.Builder pathModelChild1 = setNotePageDataUpdateToPath(notePageDataOffline);
                    drawPath.addPaths(pathModelChild1.build());
                    drawPathList.add(drawPath.build());
                    break;
                } else {
                    continue;
                }
            }
            //组装DrawPath
            drawPathList.add(drawPath.build());
            drawPath = null;
        }
        return drawPathList;
    }

    /***
     * 本地点转换为PathModel
     */
    private PathModel.Builder setNotePageDataUpdateToPath(NotePageDataUpdate notePageDataOffline) {
        // Pressure and time are narrowed to int by cast, so the fractional pressure is dropped and
        // long times keep only their low 32 bits.
        PathModel.Builder pathModelChild = PathModel.newBuilder();
        pathModelChild.setX(notePageDataOffline.getX());
        pathModelChild.setY(notePageDataOffline.getY());
        pathModelChild.setP((int) notePageDataOffline.getPressure());
        // States other than 0, 16 and 17 leave the point's state unset.
        switch (notePageDataOffline.getState()) {
            case 0:
                pathModelChild.setS(HWDrawPathModelOuterClass.State.leaves);
                break;

            case 16:
                pathModelChild.setS(HWDrawPathModelOuterClass.State.hover);
                break;
            case 17:
                pathModelChild.setS(HWDrawPathModelOuterClass.State.writing);
                break;
        }
        pathModelChild.setT((int) notePageDataOffline.getTime());
        return pathModelChild;
    }

}
