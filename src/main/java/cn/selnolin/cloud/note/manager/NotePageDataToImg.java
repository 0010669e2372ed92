/*
 * Turns a page's recorded pen points into rendered images, optionally drawn over a downloaded
 * background. Points are grouped into strokes, and each stroke ends at a point whose state is 0 or
 * 16. doSinglePic renders every stroke as one image. doPic renders a series of cumulative
 * snapshots, each holding all strokes up to a frame boundary. When the background id is not "0",
 * both entry points first fetch the background through Glide and continue in the load callback,
 * whether the load succeeds or fails. Snapshots are rendered one DrawPaintViewTask at a time, each
 * started from the previous task's completion callback; pic_index and drawPaintViewTask track that
 * chain.
 */
package cn.selnolin.cloud.note.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.ffmpeg.FrameUtils;
import cn.selnolin.cloud.note.instance.NoteDataToImgInstance;
import cn.selnolin.cloud.note.manager.bean.DrawPaintTaskInstance;
import cn.selnolin.cloud.note.manager.bean.PaintData;
import cn.selnolin.cloud.note.manager.bean.PaintDatas;
import cn.selnolin.cloud.sql.table.NotePageData;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.utils.SaveDeviceMessageInfo;
import cn.selnolin.cloud.utils.UrlToBitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public class NotePageDataToImg {

    /**
     * 原始笔数据
     */
    private List<NotePageData> list = new ArrayList<>();

    /**
     * 分切后的画板数据集合
     */
    private final List<PaintDatas> paintDatasList = new ArrayList<>();

    private final NotePageInfo notePageInfo;

    /**
     * Index of the next snapshot in paintDatasList to render. getImgs resets it to 0, and only the
     * completion callback in makePic advances it.
     */
    private int pic_index = 0;

    private final NoteDataToImgInstance noteDataToImgInstance;

    /**
     * Task currently rendering, or null once it has reported completion or cancellation; setExc
     * reads it to cancel.
     */
    private DrawPaintViewTask drawPaintViewTask;

    private final boolean isExc = false;

    private final Context context;

    /**
     * Background drawn under the strokes. It stays null when the background id is "0", and a
     * failed load leaves it unchanged.
     */
    private Bitmap bgBitmap = null;

    /**
     * The point list is stored by reference, so the grouping in getSingleImg and getImgs sees any
     * changes the caller makes before those run.
     */
    public NotePageDataToImg(Context context,List<NotePageData> list,NotePageInfo notePageInfo,NoteDataToImgInstance noteDataToImgInstance) {
        this.list = list;
        this.notePageInfo = notePageInfo;
        this.context = context;
        this.noteDataToImgInstance = noteDataToImgInstance;
        context.getResources().getDisplayMetrics();
    }

    /**
     * Uses the context argument rather than the field, both for the Glide load and for the save
     * path. On success the background is also written as a PNG, named by background id, under the
     * prew folder of the app files directory. On failure rendering goes on with the current
     * bgBitmap.
     */
    public void doSinglePic(Context context) {
        if (notePageInfo.getBackgroundId().equals("0")) {
            getSingleImg();
        } else {
            // Disk caching is off, so each call fetches the image from its source; a white color
            // is the error fallback.
            RequestOptions options = new RequestOptions()
                    .autoClone()
                    .error(R.color.white)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Log.w("NotePageUpLoadManager", "下载背景图:" + notePageInfo.getBackgroundImgPath());
            Glide.with(context).load(notePageInfo.getBackgroundImgPath()).apply(options).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    UrlToBitmap utb = new UrlToBitmap();
                    bgBitmap = utb.drawableToBitamp(resource);
                    utb.saveBitmap(bgBitmap, context.getFilesDir().getAbsolutePath() + "/prew/" + notePageInfo.getBackgroundId() + ".png");
                    getSingleImg();
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    getSingleImg();
                }
            });
        }
    }

    /**
     * Entry point for the snapshot series; writes a separator into the slicing log so that each
     * run can be told apart.
     */
    public void doPic(){
        SaveDeviceMessageInfo.writeTxtToFile("=========================", BaseApplication.basePath, "视频切片日志.txt");
        if (notePageInfo.getBackgroundId().equals("0")) {
            getImgs();
        }else{
            getBg();
        }
    }

    /**
     * Either callback continues to getImgs, so a missing background never stops the snapshots;
     * unlike doSinglePic, the image is not saved to disk.
     */
    public void getBg() {
        SaveDeviceMessageInfo.writeTxtToFile("开始下载背景图", BaseApplication.basePath, "视频切片日志.txt");
        RequestOptions options = new RequestOptions()
                .autoClone()
                .error(R.color.white)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).load(notePageInfo.getBackgroundImgPath()).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                UrlToBitmap bitmapUtil = new UrlToBitmap();
                bgBitmap = bitmapUtil.drawableToBitamp(resource);
                SaveDeviceMessageInfo.writeTxtToFile("下载背景图成功", BaseApplication.basePath, "视频切片日志.txt");
                getImgs();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                SaveDeviceMessageInfo.writeTxtToFile("下载背景图失败", BaseApplication.basePath, "视频切片日志.txt");
                getImgs();
            }
        });
    }


    /**
     * Points are collected until one with state 0 or 16, which closes the stroke without being
     * added to it. Points after the last closing point form no stroke, and a closing point that
     * comes first or right after another yields an empty stroke. Example: points with states
     * 1,2,0,3,16,4 give strokes [1,2] and [3], and the 4 is dropped.
     */
    public void getSingleImg() {
        List<PaintData> cacheList = new ArrayList<>();
        PaintData pd = null;
        for (NotePageData notePageData : list) {
            if (pd == null) {
                pd = new PaintData();
            }
            if (notePageData.getState() == 0 || notePageData.getState() == 16) {
                cacheList.add(pd);
                pd = new PaintData();
            } else {
                pd.getList().add(notePageData);
            }
        }
        Log.w("NotePageDataToImg","总笔画:" + cacheList.size());
        // Type 0 renders all strokes into a single image; completion and cancellation both report
        // comple to the caller.
        drawPaintViewTask = new DrawPaintViewTask(context, notePageInfo, cacheList);
        drawPaintViewTask.setWirteViewTaskInstance(new DrawPaintTaskInstance() {
            @Override
            public void complite() {
                drawPaintViewTask = null;
                if (noteDataToImgInstance != null)
                    noteDataToImgInstance.comple();
            }

            @Override
            public void esc() {
                drawPaintViewTask = null;
                if (noteDataToImgInstance != null)
                    noteDataToImgInstance.comple();
            }
        });
        drawPaintViewTask.setType(0);
        drawPaintViewTask.setBgBitmap(bgBitmap);
        drawPaintViewTask.execute(new Integer[]{0});
    }

    /**
     * 整理笔画数据并按帧分片生成图片
     */
    public void getImgs() {
        /**
         * 拆分List 前面的数据为一个集合 后面的就是带入List
         */
        SaveDeviceMessageInfo.writeTxtToFile("开始整理数据切片", BaseApplication.basePath, "视频切片日志.txt");
        List<PaintData> cacheList = new ArrayList<>();
        PaintData pd = null;
        for (NotePageData notePageData : list) {
            if (pd == null) {
                pd = new PaintData();
            }
            if (notePageData.getState() == 0 || notePageData.getState() == 16) {
                cacheList.add(pd);
                pd = new PaintData();
            } else {
                pd.getList().add(notePageData);
            }
        }
        Log.w("NotePageDataToImg","总笔画数:" + cacheList.size());
        // count is the number of strokes per frame step and must be non-zero, since include uses
        // it as a modulus.
        int count = FrameUtils.getFramePaints(cacheList.size());
        paintDatasList.clear();
        PaintDatas pds = new PaintDatas();
        // 每个切片包含到当前为止的全部笔画
        for (int i = 0; i < cacheList.size(); i++) {
            pds.addPaint(cacheList.get(i));
            // A snapshot is cut after every count-th stroke and after the last one. For example,
            // 10 strokes with count 3 give snapshots of 3, 6, 9 and 10 strokes. An empty point
            // list gives no snapshots.
            if (((include(i + 1, count)) || (i + 1) == cacheList.size())) {
                // A copy is taken because pds keeps growing; storing pds itself would leave every
                // snapshot holding all strokes.
                PaintDatas pdss = new PaintDatas();
                for (PaintData paintData : pds.getList()) {
                    pdss.addPaint(paintData);
                }
                paintDatasList.add(pdss);
            }
        }
        // Restarts the chain from the first snapshot.
        pic_index = 0;
        makePic();
    }

    /**
     * True when i is a multiple of count; throws ArithmeticException when count is 0.
     */
    private boolean include (int i, int count){
        return i % count == 0;
    }

    @SuppressLint("StaticFieldLeak")
    private void makePic() {
        // Reached on entry only when there are no snapshots. Otherwise completion is reported from
        // the callback below, which stops recursing at the last index.
        if (pic_index >= paintDatasList.size()) {
            SaveDeviceMessageInfo.writeTxtToFile("正全部切片生成完成2", BaseApplication.basePath, "视频切片日志.txt");
            if (noteDataToImgInstance != null) {
                noteDataToImgInstance.comple();
            }
            return;
        }
        SaveDeviceMessageInfo.writeTxtToFile("正在生成第" + pic_index + "张切片" + "/共" + paintDatasList.size() + "张", BaseApplication.basePath, "视频切片日志.txt");
        //获取当前存在的笔数
        PaintDatas pdts = paintDatasList.get(pic_index);
        // A new task is built for each snapshot because an AsyncTask instance can be executed only
        // once.
        drawPaintViewTask = new DrawPaintViewTask(context, notePageInfo, pdts.getList());
        drawPaintViewTask.setWirteViewTaskInstance(new DrawPaintTaskInstance() {
            @Override
            public void complite() {
                // Advancing here, before the size check, makes the recursive call render the
                // following snapshot. Only one task runs at a time, because the next one is
                // started only from this callback.
                pic_index++;
                if (pic_index < paintDatasList.size()) {
                    SaveDeviceMessageInfo.writeTxtToFile("正在生成第" + pic_index + "张切片成功", BaseApplication.basePath, "视频切片日志.txt");
                    makePic();
                } else {
                    SaveDeviceMessageInfo.writeTxtToFile("正全部切片生成完成", BaseApplication.basePath, "视频切片日志.txt");
                    drawPaintViewTask = null;
                    if (noteDataToImgInstance != null)
                        noteDataToImgInstance.comple();
                }
            }

            @Override
            public void esc() {
                // Cancellation ends the chain: the remaining snapshots are not rendered, and the
                // caller gets esc instead of comple.
                SaveDeviceMessageInfo.writeTxtToFile("取消生成切片", BaseApplication.basePath, "视频切片日志.txt");
                drawPaintViewTask = null;
                if (noteDataToImgInstance != null)
                    noteDataToImgInstance.esc();
            }
        });
        // Type 1 and the snapshot index are passed on; getSingleImg uses type 0 and passes no
        // index.
        drawPaintViewTask.setType(1);
        drawPaintViewTask.setPic_index(pic_index);
        drawPaintViewTask.setBgBitmap(bgBitmap);
        drawPaintViewTask.execute(new Integer[]{0});
    }


    /**
     * Cancels with interruption only when the task is RUNNING. A task that is still PENDING or
     * already FINISHED is left alone.
     */
    public void setExc() {
        if (drawPaintViewTask != null) {
            if (drawPaintViewTask.getStatus() == AsyncTask.Status.RUNNING) {
                drawPaintViewTask.cancel(true);
            }
        }
    }

}
