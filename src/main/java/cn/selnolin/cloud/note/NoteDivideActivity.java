/*
 * Replays the stored handwriting points of one note page on a write view over the page's
 * background image, and splits the page into two at a point the user picks with a seek bar.
 * onCreate reads the page info from the intent and its points from the local database. A chain of
 * delayed posts on the main-thread handler then waits for layout and matching proportions before
 * replaying every point. Releasing the seek bar redraws only a leading share of the points and
 * sets `index`, the cut position. Confirming the preview dialog uploads the first part, then the
 * second, then sends both in one split request; on success the original page is deleted locally
 * and the activity finishes with a result.
 */
package cn.selnolin.cloud.note;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.main.bean.Divide;
import cn.selnolin.cloud.main.bean.DivideItem;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.note.manager.LoadWirteViewTask;
import cn.selnolin.cloud.note.manager.LoadWirteViewTaskInstance;
import cn.selnolin.cloud.note.manager.S3UpLoadInstance;
import cn.selnolin.cloud.note.manager.S3UpLoadManager;
import cn.selnolin.cloud.note.manager.UpdateBean;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.table.NotePageData;
import cn.selnolin.cloud.sql.table.NotePageDataUpdate;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.utils.ToastUtils;
import cn.selnolin.cloud.view.CustomInstance;
import cn.selnolin.cloud.view.photoview.PhotoView;
import cn.selnolin.cloud.widget.LoadingDialog;
import cn.selnolin.support.base.OnWriteViewCallback;
import cn.selnolin.support.optimize.WriteMatrixView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import util.Snowflake;

public class NoteDivideActivity extends BaseActivity {
    @BindView(R.id.writeMatrixView)
    WriteMatrixView writeMatrixView;
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.iv_divide)
    ImageView iv_divide;
    @BindView(R.id.mSeekBar)
    SeekBar mSeekBar;
    @BindView(R.id.photo_img)
    PhotoView photoView;
    @BindView(R.id.editview)
    RelativeLayout editview;

    /**
     * Points of the page, read in onCreate; the preview, both uploads and the split are all cut
     * from this list at `index`.
     */
    private List<NotePageData> datalist = new ArrayList<>();
    /**
     * Size of `list`, used to turn the seek bar percentage into a point count.
     */
    private long mTotalModelCount = 0;
    /**
     * Last released seek bar progress (0 to 100), held as a float so the percentage division in
     * onStopTrackingTouch is not integer division.
     */
    private float mReplayProgress = 0;
    /**
     * Number of points that go to the first page; reassigned each time the seek bar is released.
     */
    private int index = 100;
    /**
     * Points replayed on the write view, reloaded by initData with the same query as `datalist`.
     */
    private List<NotePageData> list = new ArrayList<>();
    private NotePageInfo notePageInfo;
    /**
     * Current replay task, kept so a running one can be cancelled before a new replay and when the
     * activity is destroyed.
     */
    LoadWirteViewTask wirteViewTask;
    /**
     * Runs the layout polling and the delayed data load on the main thread; onDestroy removes
     * anything still pending.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Passed with uuid2 to the preview dialog; this class never assigns either of them.
     */
    public String uuid1 = "";
    public String uuid2 = "";


    private LoadingDialog dialog;

    /**
     * The dialog is created on first use and reused afterwards.
     */
    public void showLoading() {
        if (dialog == null) {
            dialog = new LoadingDialog(this, "", true);
        }
        dialog.show();
    }

    @Override
    public void dismissLoading() {

        // Skips dismissing while finishing, and swallows any exception thrown while the window is
        // going away.
        try {
            if (!isFinishing() && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Creates a new page in the same note at this page's level; the level is stored as a string
     * and parsed here, so a non-numeric level throws NumberFormatException.
     */
    @Override
    protected void next() {
        createNewPage(notePageInfo.getNoteId(), Integer.valueOf(notePageInfo.getLevel()));
    }

    /**
     * The context is cast to Activity, so it must be one; the caller gets the outcome under
     * request code REQADVIDE, and trydivide sets RESADVIDE on success.
     */
    public static void launch(Context context, NotePageInfo notePageInfo) {
        Intent intent = new Intent(context, NoteDivideActivity.class);
        intent.putExtra("notePageInfo", notePageInfo);
        ((Activity) context).startActivityForResult(intent, BaseApplication.REQADVIDE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_divide);
        // The page info extra must be present, because every later step reads it.
        notePageInfo = (NotePageInfo) getIntent().getSerializableExtra("notePageInfo");
        ButterKnife.bind(this);
        DBDao<NotePageData> notePageDataDBDao = new DBDao<>(this, NotePageData.class);
        datalist = notePageDataDBDao.getDataByPrams("pid", notePageInfo.getUuid());
        mTitleTv.setText(notePageInfo.getNotePageName());
        writeMatrixView.setStartPoint(new Point(0, 0));
        // Pages whose book id is "0" get 8191 as the third argument to setWidthAndHeight; every
        // other book gets 140.
        int pressure = !notePageInfo.getBookId().equals("0") ? 140 : 8191;
        writeMatrixView.setWidthAndHeight(notePageInfo.getMaxX(), notePageInfo.getMaxY(), pressure);
        loadData();
        // The background path must not be null; an empty path leaves the photo view without an
        // image.
        if (notePageInfo.getBackgroundImgPath().length() > 0) {
            getNetOrBitmap(notePageInfo.getBackgroundImgPath());
        }
        // Mirrors every zoom, pan, raw move and reset of the write view onto the photo view, so
        // the background stays aligned under the strokes.
        writeMatrixView.setWriteViewCallback(new OnWriteViewCallback() {
            @Override
            public void getScale(float scale, float ratio, float px, float py) {
                Log.e(getClass().getSimpleName(), "放缩级别:" + scale);
                photoView.fx2(scale, px, py);
            }

            @Override
            public void getMovePoint(Point point, float moveX, float moveY) {
                photoView.moveView(point, moveX, moveY);
            }

            @Override
            public void getMoveEvent(MotionEvent event) {
                photoView.movent(event);
            }

            @Override
            public void reSetMatrix() {
                photoView.resetView();
            }
        });

    }


    // Retries until the write view has been laid out
    private void loadData() {
        // Polls every 100 ms with no retry limit; once the view has a size, the edit area is sized
        // to the page's maxX and maxY and the proportion check starts.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (writeMatrixView.getWidth() > 0 && writeMatrixView.getHeight() > 0) {
                    writeMatrixView.setCursor(true);
                    setParams2(editview, notePageInfo.getMaxX(), notePageInfo.getMaxY(),0);
                    loadForEdit2();
                } else {
                    loadData();
                }

            }
        }, 100);
    }


    // Retries until the view's aspect ratio matches the page's
    private void loadForEdit2() {
        // Polls every 50 ms, again with no limit.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasProportions(writeMatrixView, notePageInfo.getMaxX(), notePageInfo.getMaxY())) {
                    initdataHander();
                } else {
                    loadForEdit2();
                }

            }
        }, 50);
    }

    /**
     * Waits a further 500 ms after the proportion check passes before loading and replaying the
     * points.
     */
    private void initdataHander() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 500);
    }

    /**
     * Reloads the points, sets the seek bar to 100 and replays all of them. The seek bar listener
     * is registered only here, so moving the bar before this runs triggers no replay.
     */
    private void initData() {
        DBDao<NotePageData> notePageDataDBDao = new DBDao<>(getContext(), NotePageData.class);
        list = notePageDataDBDao.getDataByPrams("pid", notePageInfo.getUuid());
        mSeekBar.setProgress(100);
        mTotalModelCount = list.size();
        Log.w("NoteDivideActivity,", "list:" + list.size());
        Log.w("NoteDivideActivity,", "notePageInfo:" + notePageInfo.getUuid());
        loadWirteData(list);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mReplayProgress = seekBar.getProgress();
                writeMatrixView.cleanScreen();
                // For example, 250 points at progress 40 give 250 * 0.4 = 100, so the first 100
                // points are redrawn and index becomes 100. The cast truncates: 7 points at 50
                // give 3.
                int currentProgressInCount = (int) (mTotalModelCount * (mReplayProgress / 100));
                index = currentProgressInCount;
                Log.w("TAG", " currentProgressInCount:" + currentProgressInCount);
                // A view backed by `list`, not a copy; it is handed to the replay task as is.
                List<NotePageData> strings = list.subList(0, index);
                loadWirteData(strings);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Stops pending polls from touching views after destroy, then cancels any replay still
        // running.
        mHandler.removeCallbacksAndMessages(null);
        if (wirteViewTask != null) {
            wirteViewTask.cancel(true);
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_divide, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_divide:
                // Progress 0 or 100 is refused with a toast, as it would put every point on one
                // side.
                if (mSeekBar.getProgress() == 0 || mSeekBar.getProgress() == 100) {
                    ToastUtils.showToast(getResources().getString(R.string.divide_page_speed));
                } else {
                    // Confirming starts the chain uploadS3dataPrew1, then uploadS3dataPrew2, then
                    // trydivide; the loading dialog stays up until one of them ends.
                    PrewViewDialog dialog = new PrewViewDialog(this, new CustomInstance() {
                        @Override
                        public void sure() {
                            showLoading();
                            uploadS3dataPrew1();
                        }

                        @Override
                        public void exc() {

                        }
                    }, uuid1, uuid2);
                    Log.w("TGC", "拆分第一页数据长度:" + datalist.subList(0, index).size());
                    Log.w("TGC", "拆分第二页数据长度:" + datalist.subList(index, datalist.size()).size());
                    // Both halves are subList views of `datalist`, split at the index computed
                    // from `list`.
                    dialog.setData(datalist.subList(0, index), datalist.subList(index, datalist.size()), notePageInfo);
                    dialog.create();
                    dialog.show();
                }
                break;
        }
    }


    /**
     * Builds a state-0 point at (0, 0) with time 0, width 1 and black color, taking page, book and
     * pressure from the page info; page and book ids are parsed from strings.
     */
    private NotePageData setLeaveData(NotePageInfo notePageInfo) {

        NotePageData leaveData = new NotePageData();
        leaveData.setPage(Integer.valueOf(notePageInfo.getPageId()));
        leaveData.setBookID(Integer.valueOf(notePageInfo.getBookId()));
        leaveData.setPressure(notePageInfo.getMaxPressure());
        leaveData.setX(0f);
        leaveData.setTime(Long.valueOf(0));
        leaveData.setY(0f);
        leaveData.setWith(1f);
        leaveData.setColor(Color.BLACK);
        leaveData.setState(0);
        return leaveData;
    }


    /**
     * Uploads the first part under a new page info with a fresh uuid. Either success callback
     * continues with the second part and carries along the item named with suffix "1"; on failure
     * the loading dialog is dismissed and the chain stops.
     */
    private void uploadS3dataPrew1() {
        UpdateBean bean = new UpdateBean();
        NotePageInfo rightNotePageInfo = offLineToInfo(notePageInfo);
        bean.setNotePageInfo(rightNotePageInfo);
        bean.setUuid(rightNotePageInfo.getUuid());
        // Copied, so the point appended below goes into this list and not into `datalist` through
        // the subList view.
        List<NotePageData> strings = new ArrayList<>(datalist.subList(0, index));
        // When the last point of the first half is not in state 0, a point derived from it is
        // appended to this copy, so the second half does not start with it.
        if (!strings.isEmpty() && strings.get(strings.size() - 1).getState() != 0) {
            strings.add(NotePageDataUtils.getLastNotePageData(strings.get(strings.size() - 1), rightNotePageInfo));
        }
        List<NotePageDataUpdate> nofiyLists = new ArrayList<>();
        for (NotePageData notePageData : strings) {
            NotePageDataUpdate notePageDataUpdate = changeOfflineToUpdate(notePageData);
            nofiyLists.add(notePageDataUpdate);
        }
        bean.setNotePageDataUpdate(nofiyLists);
        S3UpLoadManager s3UpLoadManager = new S3UpLoadManager(this, this, new S3UpLoadInstance() {

            @Override
            public void updateNote() {
                uploadS3dataPrew2(getDivideItem(rightNotePageInfo, "1"));
            }

            @Override
            public void sendNewNote(String noteId) {
                uploadS3dataPrew2(getDivideItem(rightNotePageInfo, "1"));
            }

            @Override
            public void saveFail(String exceptionMsg) {
                dismissLoading();
            }
        });
        s3UpLoadManager.saveNoteToS3(bean.getNotePageInfo(), bean.getNotePageDataUpdate());

    }

    /**
     * Uploads the points from index to the end under another new page info. Success continues to
     * trydivide with the first item and an item named with suffix "2"; failure only dismisses the
     * loading dialog.
     */
    private void uploadS3dataPrew2(DivideItem divideItem1) {
        UpdateBean bean = new UpdateBean();
        NotePageInfo rightNotePageInfo = offLineToInfo(notePageInfo);
        bean.setNotePageInfo(rightNotePageInfo);
        bean.setUuid(rightNotePageInfo.getUuid());
        // Taken as is, with no extra point appended, unlike the first part.
        List<NotePageData> strings = datalist.subList(index, datalist.size());
        Log.w("TGC", "待上传第二页:" + strings.size());
        List<NotePageDataUpdate> nofiyLists = new ArrayList<>();
        for (NotePageData notePageData : strings) {
            NotePageDataUpdate notePageDataUpdate = changeOfflineToUpdate(notePageData);
            nofiyLists.add(notePageDataUpdate);
        }
        bean.setNotePageDataUpdate(nofiyLists);
        Log.w("TGC", "上传第二页:" + bean.getNotePageDataUpdate().size());
        S3UpLoadManager s3UpLoadManager1 = new S3UpLoadManager(this, this, new S3UpLoadInstance() {
            @Override
            public void updateNote() {
                trydivide(divideItem1, getDivideItem(rightNotePageInfo, "2"));
            }

            @Override
            public void sendNewNote(String noteId) {
                trydivide(divideItem1, getDivideItem(rightNotePageInfo, "2"));

            }

            @Override
            public void saveFail(String exceptionMsg) {
                dismissLoading();
            }
        });
        s3UpLoadManager1.saveNoteToS3(bean.getNotePageInfo(), bean.getNotePageDataUpdate());
    }

    /**
     * Loads the background from the given path or URL with rounded corners of radius 60 and no
     * disk cache. The result is stretched with FIT_XY to fill the photo view, and the view is
     * enabled only once the image has arrived.
     */
    private void getNetOrBitmap(String s) {
        RequestOptions options = new RequestOptions().autoClone().placeholder(R.drawable.logo).error(R.color.white)
                .priority(Priority.HIGH).skipMemoryCache(false);
        RequestOptions optionspre = RequestOptions
                .bitmapTransform(new RoundedCorners(60))
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this).load(s).apply(optionspre).into(new SimpleTarget<Drawable>() {

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                photoView.setImageDrawable(resource);
                photoView.setScaleType(ImageView.ScaleType.FIT_XY);
                photoView.enable();
            }
        });
    }

    /**
     * Describes one resulting page for the split request. The divide id is the database id of the
     * original page, and the other fields come from the new page info. The name gets "-" plus the
     * suffix, so a page named "Math" with "2" becomes "Math-2".
     */
    private DivideItem getDivideItem(NotePageInfo rightNotePageInfo, String s) {
        DivideItem divideItem = new DivideItem();
        divideItem.setDivideId(String.valueOf(notePageInfo.getId()));
        divideItem.setCanvasWidth(rightNotePageInfo.getMaxX());
        divideItem.setCanvasHeight(rightNotePageInfo.getMaxY());
        divideItem.setLevel(Integer.valueOf(rightNotePageInfo.getLevel()));
        divideItem.setCollection(false);
        divideItem.setEncryption(false);
        divideItem.setNoteId(rightNotePageInfo.getNoteId());
        divideItem.setUserId(RequestManager.getInstance(getContext()).getUserInfo().id + "");
        divideItem.setNotePageName(rightNotePageInfo.getNotePageName() + "-" + s);
        divideItem.setUuid(rightNotePageInfo.getUuid());
        divideItem.setOriginalDataPath(rightNotePageInfo.getS3OriginalDataPath());
        divideItem.setBackgroundId(rightNotePageInfo.getBackgroundId());
        divideItem.setBackgroundImgPath(rightNotePageInfo.getBackgroundImgPath());

        return divideItem;
    }

    private void checkItem() {
        UpdateBean bean = new UpdateBean();
        NotePageInfo rightNotePageInfo = offLineToInfo(notePageInfo);
        bean.setUuid(rightNotePageInfo.getUuid());
        bean.setNotePageInfo(rightNotePageInfo);
    }

    /**
     * Sends both items in one split request. On success it shows a toast and dismisses loading; if
     * the response has data, it deletes the original page's points and info from the local
     * database. It then deletes the cached preview image, sets RESADVIDE and finishes. On failure
     * it shows the message and the activity stays open.
     */
    private void trydivide(DivideItem divideItem, DivideItem divideItem2) {
        Divide divide = new Divide();
        List<DivideItem> list = new ArrayList<>();
        list.add(divideItem);
        list.add(divideItem2);
        divide.setNotePageList(list);
        RequestManager.getInstance(getContext()).divideNotePage(divide, new RxCallback(this) {
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                if (getContext() != null) {
                    ToastUtils.showToast(getContext().getResources().getString(R.string.divide_success));
                }
                dismissLoading();
                Log.w("TAG", "拆分回调成功:" + resultBean.getData());
                if (resultBean.getData() != null) {
                    DBDao<NotePageInfo> notePageInfoDBDao = new DBDao<>(getContext(), NotePageInfo.class);
                    DBDao<NotePageData> notePageDataDBDao = new DBDao<>(getContext(), NotePageData.class);
                    // Both deletions are keyed on the original page's uuid, with the points
                    // removed before the page info.
                    notePageDataDBDao.delDataByKey("pid", notePageInfo.getUuid());
                    notePageInfoDBDao.delDataByKey("uuid", notePageInfo.getUuid());

                }
                String perPath = BaseApplication.createPath(getContext(), "prew/");
                // The preview image lives under the "prew/" path and is named by the original uuid
                // plus ".jpg".
                File perPage = new File(perPath + notePageInfo.getUuid() + ".jpg");
                perPage.delete();
                setResult(BaseApplication.RESADVIDE);
                finish();

            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                dismissLoading();
                ToastUtils.showToast(e.getMessage());
                Log.w("TAG", "拆分失败:" + e.getMessage());
            }
        }, this);
    }


    /**
     * Copies the page fields into a new object with id -1 and a new Snowflake uuid. Each call
     * therefore yields a different uuid, which keeps the two uploaded pages apart.
     */
    public  NotePageInfo offLineToInfo(NotePageInfo offlineData) {
        NotePageInfo notePageInfo = new NotePageInfo();
        notePageInfo.setId(-1);
        notePageInfo.setNoteId(offlineData.getNoteId());
        notePageInfo.setUserId(offlineData.getUserId());
        notePageInfo.setBookId(offlineData.getBookId());
        notePageInfo.setPageId(offlineData.getPageId());
        notePageInfo.setBackgroundId(offlineData.getBackgroundId());
        notePageInfo.setNotePageName(offlineData.getNotePageName());
        notePageInfo.setNotePageTags(offlineData.getNotePageTags());
        notePageInfo.setNotePageIds(offlineData.getNotePageIds());
        notePageInfo.setIsCollection(offlineData.getIsCollection());
        notePageInfo.setIsEncryption(offlineData.getIsEncryption());
        notePageInfo.setLevel(offlineData.getLevel());
        notePageInfo.setCreateTime(offlineData.getCreateTime());
        notePageInfo.setUpdateTime(offlineData.getUpdateTime());
        notePageInfo.setBackgroundImgPath(offlineData.getBackgroundImgPath());
        notePageInfo.setS3OriginalDataPath(offlineData.getS3OriginalDataPath());
        notePageInfo.setRemoteImgPath(offlineData.getRemoteImgPath());
        notePageInfo.setRemoteVideoPath(offlineData.getRemoteVideoPath());
        notePageInfo.setMaxPressure(offlineData.getMaxPressure());
        notePageInfo.setMaxX(offlineData.getMaxX());
        notePageInfo.setMaxY(offlineData.getMaxY());
        notePageInfo.setUuid(String.valueOf(new Snowflake().nextId()));
        return notePageInfo;
    }

    /**
     * Copies a stored point field by field into the type the upload takes.
     */
    private NotePageDataUpdate changeOfflineToUpdate(NotePageData notePageData) {
        NotePageDataUpdate notePageDataUpdate = new NotePageDataUpdate();
        notePageDataUpdate.setPage(notePageData.getPage());
        notePageDataUpdate.setBookID(notePageData.getBookID());
        notePageDataUpdate.setPressure(notePageData.getPressure());
        notePageDataUpdate.setX(notePageData.getX());
        notePageDataUpdate.setTime(notePageData.getTime());
        notePageDataUpdate.setY(notePageData.getY());
        notePageDataUpdate.setState(notePageData.getState());
        notePageDataUpdate.setWith(notePageData.getWith());
        notePageDataUpdate.setColor(notePageData.getColor());
        return notePageDataUpdate;
    }

    /**
     * Cancels a replay still running so two tasks do not draw onto the same view. It then starts a
     * new task that draws the given points onto the write view; its completion callback does
     * nothing.
     */
    private void loadWirteData(List<NotePageData> strings) {
        if (wirteViewTask != null && wirteViewTask.getStatus() == AsyncTask.Status.RUNNING) {
            wirteViewTask.cancel(true);
        }
        wirteViewTask = new LoadWirteViewTask(writeMatrixView, strings);
        wirteViewTask.setWirteViewTaskInstance(new LoadWirteViewTaskInstance() {
            @Override
            public void complite() {
            }
        });
        wirteViewTask.execute(0);
    }
}
