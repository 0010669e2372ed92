/*
 * Replays stored NotePageData points into a WriteMatrixView off the main thread and notifies a
 * LoadWirteViewTaskInstance when done. execute must receive at least one Integer. A value of 1
 * first draws highlight boxes from NoteInfo.positions, which needs the constructor that takes
 * NoteInfo, since the other leaves noteInfo null.
 */
package cn.selnolin.cloud.note.manager;

import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import cn.selnolin.cloud.note.NoteInfo;
import cn.selnolin.cloud.note.bean.HightLightBean;
import cn.selnolin.cloud.note.utils.TpUtils;
import cn.selnolin.cloud.sql.table.NotePageData;
import cn.selnolin.support.optimize.WriteMatrixView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class LoadWirteViewTask extends AsyncTask<Integer, Integer, String> {

    private final WriteMatrixView writeMatrixView;
    private final List<NotePageData> list;
    private LoadWirteViewTaskInstance wirteViewTaskInstance;
    private NoteInfo noteInfo;

    public void setWirteViewTaskInstance(LoadWirteViewTaskInstance wirteViewTaskInstance) {
        this.wirteViewTaskInstance = wirteViewTaskInstance;
    }

    public LoadWirteViewTask(WriteMatrixView writeMatrixView, List<NotePageData> list) {
        this.writeMatrixView = writeMatrixView;
        this.list = list;
    }

    public LoadWirteViewTask(WriteMatrixView writeMatrixView, List<NotePageData> list, NoteInfo noteInfo) {
        this.writeMatrixView = writeMatrixView;
        this.list = list;
        this.noteInfo = noteInfo;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Integer... integers) {
        // The screen is cleared first so a replay does not draw over strokes from an earlier load.
        writeMatrixView.cleanScreen();
        if (integers[0] == 1) {
            initHightLight();
        }
        for (NotePageData data : list) {
            // Checked per point; a cancelled task returns early, and AsyncTask then skips
            // onPostExecute, so the listener is not told.
            if (isCancelled()) {
                return "渲染终止";
            }
            writeMatrixView.setLoadingRGBColor(TpUtils.getColorByS3(data.getColor()));
            // Width is doubled here as in DrawPaintViewTask, and colour goes through
            // TpUtils.getColorByS3; state, position and pressure pass through unchanged.
            writeMatrixView.setLoadingPenWidth(data.getWith() * 2f);
            writeMatrixView.onLoadingPoint(data.getState(), data.getX(), data.getY(), data.getPressure());
        }
        return "渲染完成";
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.w("LoadWirteViewTask", "渲染结果:" + s);
        if (wirteViewTaskInstance != null) {
            wirteViewTaskInstance.complite();
        }

    }

    private void initHightLight() {
        if (noteInfo.positions == null) {
            return;
        }
        if (noteInfo.positions.size() > 0) {
            for (String position : noteInfo.positions) {
                // Each position holds "x,y" pairs split by "/"; indices 0 to 3 are read below, so
                // fewer than four pairs throws.
                String[] strArray = position.split("/");
                Log.w("LoadWirteViewTask", "高亮位置数据:" + new Gson().toJson(strArray));
                List<HightLightBean> list = new ArrayList<>();
                for (String str : strArray) {
                    String[] str2 = str.split(",");
                    HightLightBean hightLightBean = new HightLightBean();
                    // Both axes scale by view width over canvasWidth, keeping the aspect ratio:
                    // view width 1080 and canvasWidth 540 turn "10,20" into (20, 40).
                    hightLightBean.setX(Float.valueOf(str2[0]) * writeMatrixView.getWidth() / noteInfo.canvasWidth);
                    hightLightBean.setY(Float.valueOf(str2[1]) * writeMatrixView.getWidth() / noteInfo.canvasWidth);
                    list.add(hightLightBean);
                }
                writeMatrixView.setHighlightColor(Color.rgb(255, 255, 0));
                // The box takes the smaller x of corners 0 and 3, the smaller y of 0 and 1, the
                // larger x of 1 and 2 and the larger y of 2 and 3. The corners are therefore read
                // in the order top-left, top-right, bottom-right, bottom-left.
                float left = list.get(0).getX();
                if (list.get(3).getX() < list.get(0).getX()) {
                    left = list.get(3).getX();
                }
                float top = list.get(0).getY();
                if (list.get(1).getY() < list.get(0).getY()) {
                    top = list.get(1).getY();
                }
                float right = list.get(1).getX();
                if (list.get(2).getX() > list.get(1).getX()) {
                    right = list.get(2).getX();
                }
                float bottom = list.get(3).getY();
                if (list.get(2).getY() > list.get(3).getY()) {
                    bottom = list.get(2).getY();
                }
                Log.w("LoadWirteViewTask", "writeMatrixView.getWidth():" + writeMatrixView.getWidth());
                Log.w("LoadWirteViewTask", "画布:" + noteInfo.canvasWidth);
                writeMatrixView.setHighlight(left, top, right, bottom);
                Log.w("LoadWirteViewTask", "刷新高亮位置:");
            }
        }
    }
}
