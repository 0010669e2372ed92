/*
 * Edits one handwritten note page on a WriteMatrixView laid over a zoomable background image. On
 * create it waits for the canvas to be laid out, sizes it to the page, and asks
 * NotePageLoadManager for stored strokes; updateS3Data then replays them through a
 * LoadWirteViewTask. Live pen points reach setNotePageDataToView and are drawn and recorded with
 * saveBlueData. Points that arrive before the replay ends are queued and drawn once it completes.
 * A pen page change, the add button and leaving the screen all save the current strokes locally
 * first; leaving also uploads pending pages and opens the preview. Background, tag and pen changes
 * arrive from dialogs and EventBus subscribers, and background and tag edits are stored as
 * NotePageInfoUpdate rows.
 */
package cn.selnolin.cloud.note;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.HWDrawPathModelOuterClass;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.device.DeviceUtils;
import cn.selnolin.cloud.label.NoteLabelFragment;
import cn.selnolin.cloud.main.adapter.RenameUtils;
import cn.selnolin.cloud.main.bean.CreateNewNotePage;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.note.manager.LoadWirteViewTask;
import cn.selnolin.cloud.note.manager.LoadWirteViewTaskInstance;
import cn.selnolin.cloud.note.manager.NotePageLoadManager;
import cn.selnolin.cloud.note.manager.NotePageLodaInstance;
import cn.selnolin.cloud.note.manager.UpLoadNotePageInstance;
import cn.selnolin.cloud.note.manager.UpLoadNotePageManager;
import cn.selnolin.cloud.note.utils.NoteUpdateToLocal;
import cn.selnolin.cloud.service.presenter.bean.EditModelEvent;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.table.NotePageBg;
import cn.selnolin.cloud.sql.table.NotePageData;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.sql.table.NotePageInfoUpdate;
import cn.selnolin.cloud.test.UpLoadTestUtils;
import cn.selnolin.cloud.utils.ClickUtil;
import cn.selnolin.cloud.utils.ToastUtils;
import cn.selnolin.cloud.utils.guide.GuideView;
import cn.selnolin.cloud.view.guideview.GuideWidgetEdit;
import cn.selnolin.cloud.view.guideview.GuideWidgetEdit2;
import cn.selnolin.cloud.view.photoview.PhotoView;
import cn.selnolin.support.base.OnWriteViewCallback;
import cn.selnolin.support.optimize.WriteMatrixView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;

import util.SimpleJsonParser;

/**
 * Acts as the selection listener for NoteBgDialog (through selectNotePageBg) and as the load
 * listener handed to each NotePageLoadManager it creates, which delivers stored strokes through
 * updateS3Data.
 */
public class NoteEditActivity3 extends BaseNotePageActivity implements NotePageSelectInstance, NotePageLodaInstance {

    @BindView(R.id.iv_undo)
    ImageView ivUndo;
    @BindView(R.id.iv_undo_disabled)
    ImageView ivUndoDisabled;
    @BindView(R.id.iv_redo)
    ImageView ivRedo;
    @BindView(R.id.iv_redo_disabled)
    ImageView ivRedoDisabled;
    @BindView(R.id.writeMatrixView)
    public WriteMatrixView writeMatrixView;

    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.iv_pen_color)
    ImageView iv_pen_color;
    @BindView(R.id.scale)
    TextView scale;
    @BindView(R.id.editview)
    RelativeLayout editview;
    @BindView(R.id.photo_img)
    PhotoView photoView;
    @BindView(R.id.iv_test)
    TextView iv_test;
    @BindView(R.id.guide_top)
    RelativeLayout guide_top;
    @BindView(R.id.buttom)
    ConstraintLayout buttom;
    @BindView(R.id.bottomrl)
    RelativeLayout bottomrl;
    @BindView(R.id.iv_left)
    TextView ivLeft;

    /**
     * Replays stored strokes into writeMatrixView; next() cancels it if it is still running before
     * switching pages.
     */
    LoadWirteViewTask wirteViewTask;
    @BindView(R.id.iv_add)
    ImageView ivAdd;

    /**
     * Indexed by the PenColor event value, and the same index is read from PenColorDialog.colors,
     * so the two arrays must stay in the same order; a value outside 0 to 11 throws
     * ArrayIndexOutOfBoundsException.
     */
    private final int[] icons = {
            R.drawable.bg_btn_pen_width,
            R.drawable.bg_pen_color_dot_2,
            R.drawable.bg_pen_color_dot_3,
            R.drawable.bg_pen_color_dot_4,
            R.drawable.bg_pen_color_dot_5,
            R.drawable.bg_pen_color_dot_6,
            R.drawable.bg_pen_color_dot_7,
            R.drawable.bg_pen_color_dot_8,
            R.drawable.bg_pen_color_dot_9,
            R.drawable.bg_pen_color_dot_10,
            R.drawable.bg_pen_color_dot_11,
            R.drawable.bg_pen_color_dot_12};

    /**
     * Background choices parsed from the server in getPageBgDate; the same list instance is given
     * to NoteBgDialog, and selectNotePageBg reads it by the dialog's position.
     */
    private final List<NotePageInfoBean> notePageInfoBeans = new ArrayList<>();
    /**
     * Opacity from 0 to 255. It is read from the intent, reset to 0xff when a page loads, and
     * replaced by PenOpacity events.
     */
    private int penAlpha = 0xFF;
    /**
     * Local background records for the current book, each covering a page range written as
     * "first-last".
     */
    private List<NotePageBg> notePageBgs = new ArrayList<>();
    /**
     * Created on first use and then reused, so later openings show the same shared list.
     */
    NoteBgDialog bgDialog;
    GuideView guideViewl;

    /**
     * The context is cast to Activity, so it must be one; a new page that is uploaded on exit
     * answers with BaseApplication.EDIT_RES.
     */
    public static void launch(Context context, NotePageInfo notePageInfo, int alpha) {
        Intent i = new Intent(context, NoteEditActivity3.class);
        i.putExtra("notePageInfo", notePageInfo);
        i.putExtra("penAlpha", alpha);
        ((Activity) context).startActivityForResult(i, BaseApplication.EDIT_REQ);
    }

    /**
     * Starts without a result request and also passes modelType, which backFinish forwards to the
     * preview screen.
     */
    public static void launch2(Context context, NotePageInfo notePageInfo, int alpha, int modleType) {
        Intent i = new Intent(context, NoteEditActivity3.class);
        i.putExtra("notePageInfo", notePageInfo);
        i.putExtra("penAlpha", alpha);
        i.putExtra("modelType", modleType);
        context.startActivity(i);
    }

    /**
     * Owns the NotePageInfo being edited; initData replaces it, so after next() every call reaches
     * the new page.
     */
    private NotePageLoadManager notePageLoadManager;
    /**
     * Argument passed to each LoadWirteViewTask when it is executed.
     */
    private final int index = 0;
    /**
     * Pen points received while stored strokes are replaying or before the canvas is ready, kept
     * in arrival order and already scaled to page coordinates.
     */
    private final List<LoadBean> loadBeanList = new ArrayList<>();

    @Override
    protected void connectDev() {

    }

    @Override
    protected void disconnectDev() {

    }

    @Override
    protected void tBWrite() {

    }

    /**
     * Multipliers from device to page coordinates. They stay 1 until a SmartPen page sets them.
     */
    private float scaleX = 1;
    private float scaleY = 1;
    /**
     * Read from the intent with a default of 0 and passed on to NotePreviewActivity2 when leaving.
     */
    private int modelType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isEdit = true;
        isfirst = true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        penAlpha = getIntent().getIntExtra("penAlpha", 0xFF);
        modelType = getIntent().getIntExtra("modelType", 0);
        NotePageInfo notePageInfo = (NotePageInfo) getIntent().getSerializableExtra("notePageInfo");
        // A page with no stored maximum pressure gets 8191 when bookId is "0" and 140 otherwise,
        // because the 140 assignment overwrites the first one.
        if (notePageInfo.getMaxPressure() == 0) {
            notePageInfo.setMaxPressure(8191);
            if (!notePageInfo.getBookId().equals("0"))
                notePageInfo.setMaxPressure(140);

        }
        // The manager must exist before initViews, because the delayed load calls
        // notePageLoadManager.initData.
        initData();
        setContentView(R.layout.activity_note_edit);
        ButterKnife.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // Needs the ButterKnife bindings above, since it toggles the bound undo and redo icons.
        updateUndoRedoViewState();
        writeMatrixView.setStartPoint(new Point(0, 0));
        // Gives the canvas the page size and the pressure ceiling chosen above, so incoming
        // coordinates and pressures are measured against the page rather than the screen.
        writeMatrixView.setWidthAndHeight(notePageInfo.getMaxX(), notePageInfo.getMaxY(), notePageInfo.getMaxPressure());
        // Mirrors the canvas's pinch zoom and panning onto photoView, so the background image
        // stays aligned under the strokes.
        writeMatrixView.setWriteViewCallback(new OnWriteViewCallback() {
            @Override
            public void getScale(float scale1, float s, float scaleCenterX, float scaleCenterY) {
                photoView.setNewScale(s);
                photoView.fx2(scale1, scaleCenterX, scaleCenterY);
                // The current zoom becomes a whole percentage, truncated by the int cast; for
                // example 1.234 gives 123 and shows "123%".
                int tx = (int) (photoView.getNowScale() * 100);
                scale.setText(tx + "%");
            }

            @Override
            public void getMovePoint(Point cur, float dx, float dy) {
                photoView.moveView(cur, dx, dy);
            }

            @Override
            public void getMoveEvent(MotionEvent event) {
                // Shows the zoom label only while a second finger is down and hides it when that
                // finger lifts.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_POINTER_DOWN://多点触摸时
                        if (scale.getVisibility() == View.GONE)
                            scale.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_POINTER_UP:// 多点松开时
                        if (scale.getVisibility() == View.VISIBLE)
                            scale.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void reSetMatrix() {
                photoView.resetView();
            }
        });
        // Begins the two-stage polling in loadForEdit, which eventually calls
        // notePageLoadManager.initData.
        initViews(notePageInfo);
        getPageBgDate();
        // This same event object is posted again with false from onDestroy, so subscribers see
        // edit mode on for this screen's lifetime.
        event.setEditModel(true);
        EventBus.getDefault().post(event);
        // The first-use guide runs as two steps, the second shown when the first is tapped.
        if (BaseApplication.isFirstEdit()) {
            showPrewGuide();
        }
        if (BaseApplication.isDebug) {
            iv_test.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers this activity both as the context and as the listener that receives the loaded
     * page data.
     */
    private void initData() {

        notePageLoadManager = new NotePageLoadManager(this, this);

    }

    /**
     * Clearing canvasinit makes incoming pen points queue in loadBeanList until the stroke replay
     * reports completion.
     */
    private void initViews(NotePageInfo notePageInfo) {
        canvasinit = false;
        loadForEdit(notePageInfo);
    }

    /**
     * Receives the stored strokes of the current page. It sets the background, recomputes the
     * coordinate factors for a connected device whose name contains "SmartPen", then starts the
     * replay on the UI thread.
     */
    @Override
    public void updateS3Data(List<NotePageData> notePageDataList) {
        setBookBgByBookId();
        if (DeviceUtils.getConnectDevice() != null && DeviceUtils.getConnectDevice().getName().contains("SmartPen")) {
            Log.w(getClass().getSimpleName(), "初始化notepageInfo:" + new Gson().toJson(notePageLoadManager.getNotePageInfo()));
            notePageBgs = new DBDao<NotePageBg>(this, NotePageBg.class).getDataByPrams("bookId", notePageLoadManager.getNotePageInfo().getBookId());
            // Page size over device size, for example 20000 / 10000 gives 2 and 15000 / 10000 gives
            // 1.5. The factors are recomputed only when the connected device's name contains
            // "SmartPen".
            scaleX = (float) notePageLoadManager.getNotePageInfo().getMaxX() / DeviceUtils.getConnectDevice().getMaxX();
            scaleY = (float) notePageLoadManager.getNotePageInfo().getMaxY() / DeviceUtils.getConnectDevice().getMaxY();

        }

        iv_pen_color.setImageDrawable(getResources().getDrawable(getColorId()));
        penAlpha = 0xff;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Raised before the task starts so setNotePageDataToView queues points instead of
                // drawing them in the middle of the replay.
                isloadPageData = true;
                wirteViewTask = new LoadWirteViewTask(writeMatrixView, notePageDataList);
                wirteViewTask.setWirteViewTaskInstance(new LoadWirteViewTaskInstance() {
                    @Override
                    public void complite() {
                        // Moves the view's current point to the last stored point, with state and
                        // pressure 0, before new ink is drawn.
                        if (notePageDataList.size() > 0) {
                            writeMatrixView.onLoadingPoint(0, notePageDataList.get(notePageDataList.size() - 1).getX(), notePageDataList.get(notePageDataList.size() - 1).getY(), 0);
                        }
                        // Both flags change before the queue is drained, so points arriving
                        // afterwards are drawn directly.
                        isloadPageData = false;
                        canvasinit=true;
                        if (loadBeanList.size() > 0) {
                            // Each queued point is recorded and drawn with the pen color and width
                            // that apply now, not those at arrival; the queue is then emptied so
                            // no point is drawn twice.
                            for (LoadBean loadBean : loadBeanList) {
                                saveBlueData(loadBean.getX(), loadBean.getY(), loadBean.getPressure(), loadBean.getState(), loadBean.getPage(), myBookId, loadBean.getTime());
                                writeMatrixView.setPenRGBColor(getColorValue());
                                writeMatrixView.setPenWidth(getPenWith() * 2);
                                writeMatrixView.setViewPoint(loadBean.getState(), loadBean.getX(), loadBean.getY(), loadBean.getPressure());
                            }
                            loadBeanList.clear();
                        }
                    }
                });
                wirteViewTask.execute(index);
            }
        });

    }

    /**
     * Handles one live pen point. With a positive book id and page number it first checks for a
     * page turn and scales the point into page coordinates; otherwise the raw coordinates are
     * used.
     */
    @Override
    public void setNotePageDataToView(int state, float x, float y, float pressure, int requestPageNum, long time) {
        if (myBookId > 0 && requestPageNum > 0) {
            // A page without a page id cannot be compared, so the point is dropped.
            if (notePageLoadManager.getNotePageInfo().getPageId() == null)
                return;
            // The device is on a different page: the factors are recomputed for it, a
            // zero-pressure point is recorded for it, the old page's strokes are saved, the canvas
            // and background are cleared, and the new page is loaded.
            if (Integer.valueOf(notePageLoadManager.getNotePageInfo().getPageId()) != requestPageNum) {
                Log.w(getClass().getSimpleName(), "====================翻页==================");
                // Called before the scaling below, so this point already uses the new page's
                // factors.
                getScale(requestPageNum);
                saveBlueData(x, y, 0, 0, requestPageNum, myBookId, time);
                writeMatrixView.setViewPoint(0, x, y, 0);
                writeMatrixView.onLoadingPoint(0, x, y, 0);
                if (mDrawPathsForPaint.size() > 0) {
                    notePageLoadManager.updatePageToLocal(mDrawPathsForPaint);
                }
                scale.setText("100.00%");
                photoView.scaleView(1);
                mDrawPathsForPaint.clear();
                mDrawPathsForRedo.clear();
                writeMatrixView.cleanScreen();
                photoView.setImageDrawable(null);
                // The page id is updated before reloading, so the next point on the same page does
                // not trigger another turn.
                notePageLoadManager.getNotePageInfo().setPageId(requestPageNum + "");
                notePageLoadManager.initData(myBookId + "", requestPageNum + "");
                writeMatrixView.setPenWidth(getPenWith() * 2);
            }
            // For example device x 1200 with scaleX 2 gives 2400.
            x = x * scaleX;
            y = y * scaleY;
        }
        // Points are drawn only after a replay has finished and none is running; otherwise they
        // wait in loadBeanList and are drawn by the completion callback.
        if (!isloadPageData && canvasinit) {
            saveBlueData(x, y, pressure, state, requestPageNum, myBookId, time);
            writeMatrixView.setPenRGBColor(getColorValue());
            writeMatrixView.setPenWidth(getPenWith() * 2);
            writeMatrixView.setViewPoint(state, x, y, pressure);
        } else
            loadBeanList.add(getLoadBean(state, x, y, pressure, requestPageNum, time));
    }

    /**
     * Copies one point together with the current myBookId so it can be replayed later with
     * saveBlueData.
     */
    private LoadBean getLoadBean(int state, float x, float y, float pressure, int requestPageNum, long time) {
        LoadBean bean = new LoadBean();
        bean.setPage(requestPageNum);
        bean.setBookId(myBookId);
        bean.setPressure(pressure);
        bean.setState(state);
        bean.setX(x);
        bean.setY(y);
        bean.setTime(time);
        return bean;
    }

    /**
     * Picks the first local background of this book whose "first-last" range contains the page and
     * divides its width and height by the device maxima. For example range "1-50", page 12, width
     * 20000 and device width 10000 give scaleX 2. With no match the device maxima are used, so
     * both factors become 1.
     */
    private void getScale(int page) {
        List<NotePageBg> result = new DBDao<NotePageBg>(this, NotePageBg.class).getDataByPrams("bookId", myBookId + "");
        int x = DeviceUtils.getConnectDevice().getMaxX();
        int y = DeviceUtils.getConnectDevice().getMaxY();
        for (NotePageBg notePageBg : result) {
            String[] pageId = notePageBg.getPageId().split("-");
            // Entries without a dash are skipped; a range part that is not a number throws
            // NumberFormatException.
            if ((pageId.length > 1) && (Integer.valueOf(pageId[0]) <= page) && (page <= Integer.valueOf(pageId[1]))) {
                x = Integer.valueOf(notePageBg.getBackgroundWidth());
                y = Integer.valueOf(notePageBg.getBackgroundHeight());
                break;
            }
        }
        scaleX = (float) x / DeviceUtils.getConnectDevice().getMaxX();
        scaleY = (float) y / DeviceUtils.getConnectDevice().getMaxY();

    }

    /**
     * For undo and for redo, exactly one of the enabled or disabled icons is visible, following
     * the view's isUndo and isRedo.
     */
    @Override
    public void updateUndoRedoViewState() {
        if (writeMatrixView.isUndo()) {
            ivUndo.setVisibility(View.VISIBLE);
            ivUndoDisabled.setVisibility(View.GONE);
        } else {
            ivUndo.setVisibility(View.GONE);
            ivUndoDisabled.setVisibility(View.VISIBLE);
        }
        if (writeMatrixView.isRedo()) {
            ivRedo.setVisibility(View.VISIBLE);
            ivRedoDisabled.setVisibility(View.GONE);
        } else {
            ivRedo.setVisibility(View.GONE);
            ivRedoDisabled.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Measures the bottom bar without constraints so its height is known even before layout; the
     * popups use it plus the navigation bar height as their offset from the bottom.
     */
    private int measureBottomBarHeight() {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        bottomrl.measure(w, h);
        int height = bottomrl.getMeasuredHeight();
        int width = bottomrl.getMeasuredWidth();
        return height;
    }

    private void showBgDialog() {
        // Built only once, so later openings reuse the dialog that holds notePageInfoBeans.
        if (bgDialog == null) {
            bgDialog = new NoteBgDialog(this, notePageInfoBeans, this);
        }

        bgDialog.showAtLocation((View) findViewById(R.id.iv_canvas), Gravity.BOTTOM, 0, BaseApplication.getNavigationBarHeight(this) + measureBottomBarHeight());
    }


    private void ShowPenWidthDialog() {
        // Converts opacity 0 to 255 into percent, truncated; for example 128 gives 50.
        int progress = (int) (((float) penAlpha / (float) 255) * 100);
        new PenWidthDialog(this, getPenWith(), progress, 1.00f).showAtLocation((View) findViewById(R.id.iv_pen_width), Gravity.BOTTOM, 0, BaseApplication.getNavigationBarHeight(this) + measureBottomBarHeight());
    }

    private void ShowPenColorDialog() {
        new PenColorDialog(this).showAtLocation((View) findViewById(R.id.iv_pen_color), Gravity.BOTTOM, 0, BaseApplication.getNavigationBarHeight(this) + measureBottomBarHeight());
    }

    @OnClick({R.id.iv_undo, R.id.iv_redo, R.id.iv_add, R.id.iv_label, R.id.iv_pen_width, R.id.iv_pen_color,
            R.id.iv_canvas, R.id.iv_test, R.id.iv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_undo:
                undo();
                break;
            case R.id.iv_redo:
                redo();
                break;
            case R.id.iv_test:
                // The test button is made visible only when BaseApplication.isDebug is set, and it
                // needs at least one stroke.
                if (mDrawPathsForPaint.size() > 0)
                    new UpLoadTestUtils(getContext(), this, notePageLoadManager.getNotePageInfo(), mDrawPathsForPaint);
                else ToastUtils.showToast(getResources().getString(R.string.tag_page_tips));
                break;
            case R.id.iv_label:
                // An id of -1 marks a page not yet saved; it may be tagged only after something
                // has been written on it.
                if (notePageLoadManager.getNotePageInfo().getId() == -1) {
                    if (mHasEdited1) {
                        showTags();
                    } else {
                        ToastUtils.showToast(getResources().getString(R.string.tag_page_tips));
                    }
                } else {
                    showTags();
                }
                break;
            case R.id.iv_pen_width:
                ShowPenWidthDialog();
                break;
            case R.id.iv_pen_color:
                ShowPenColorDialog();
                break;
            case R.id.iv_canvas:
                showBgDialog();
                break;
            case R.id.iv_add:
                next();
                break;
            case R.id.iv_left:
                // back() runs only when ClickUtil.isFastClick() returns true.
                if (!ClickUtil.isFastClick())
                    break;
                back();
                break;
            default:
                break;
        }
    }


    /**
     * Set while back() is in progress so a second back press does nothing; cleared by backFinish
     * and by the upload callback.
     */
    private boolean isFinish = false;

    /**
     * Saves the current page and opens a new one after it in the same note and book, reusing the
     * setup that onCreate applies.
     */
    @Override
    protected void next() {
        Log.w("NoteEditActivity3", "next");
        // Returns without turning the page while wirteState equals 17.
        if (wirteState == 17) {
            Log.w("NoteEditActivity3", "正在书写，无法翻页");
            return;
        }
        // Stops a replay still drawing the old page's strokes so they do not land on the cleared
        // canvas.
        if (wirteViewTask != null && wirteViewTask.getStatus() == AsyncTask.Status.RUNNING) {
            wirteViewTask.cancel(true);
        }
        // An unsaved page with nothing drawn and nothing to redo creates no new page.
        if (notePageLoadManager.getNotePageInfo().getId() == -1) {
            if (mDrawPathsForPaint.size() == 0 && mDrawPathsForRedo.size() == 0) {
                return;
            }
        }
        notePageLoadManager.updatePageToLocal(mDrawPathsForPaint);
        CreateNewNotePage createNewNotePage = new CreateNewNotePage(getContext());
        NotePageInfo notePageInfo = createNewNotePage.createNewPage(notePageLoadManager.getNotePageInfo().getNoteId(), notePageLoadManager.getNotePageInfo().getLevel(),
                notePageLoadManager.getNotePageInfo().getBookId(), notePageLoadManager.getNotePageInfo().getPageId());
        mDrawPathsForPaint.clear();
        mDrawPathsForRedo.clear();
        photoView.setImageDrawable(null);
        writeMatrixView.cleanScreen();
        // Same maximum pressure default as in onCreate: 8191 when bookId is "0", otherwise 140.
        if (notePageInfo.getMaxPressure() == 0) {
            notePageInfo.setMaxPressure(8191);
            if (!notePageInfo.getBookId().equals("0"))
                notePageInfo.setMaxPressure(140);

        }
        // A new manager is required because the old one still holds the previous page's info.
        initData();
        initViews(notePageInfo);
    }

    /**
     * Only for a page that already exists: reloads its info from the database by uuid, so the
     * preview sees stored changes, and opens the preview. isFinish is reset in every case.
     */
    private void backFinish() {
        if (notePageLoadManager.getNotePageInfo().getId() != -1) {
            DBDao dao = new DBDao(getContext(), NotePageInfo.class);
            List<NotePageInfo> infos = new ArrayList<>();
            infos = dao.getDataByPrams("uuid", notePageLoadManager.getNotePageInfo().getUuid());
            if (infos != null && infos.size() > 0) {
                notePageLoadManager.setNotePageInfo(infos.get(0));
            }
            NotePreviewActivity2.launch(getContext(), notePageLoadManager.getNoteInfo(), modelType);
        }
        isFinish = false;
    }

    /**
     * Saves the current strokes, uploads whatever the manager lists as pending, then finishes;
     * when nothing is pending it finishes at once. An unsaved page is saved only if it has
     * strokes.
     */
    private void back() {
        if (isFinish)
            return;
        isFinish = true;
        if (notePageLoadManager.getNotePageInfo().getId() == -1) {
            if (mDrawPathsForPaint.size() > 0) {
                notePageLoadManager.updatePageToLocal(mDrawPathsForPaint);
            }
        } else {
            notePageLoadManager.updatePageToLocal(mDrawPathsForPaint);
        }
        List<NotePageInfo> upList = notePageLoadManager.getUpLoadList();
        if (upList.size() > 0) {
            showLoading(getResources().getString(R.string.upload_notepage_ing));
            UpLoadNotePageManager upLoadNotePageManager = new UpLoadNotePageManager(getContext(), this);
            upLoadNotePageManager.setList(upList);
            // Runs after the upload: unsaved pages report EDIT_RES to the caller, existing pages
            // send a rename event with their current name and id.
            upLoadNotePageManager.setUpLoadNotePageInstance(new UpLoadNotePageInstance() {
                @Override
                public void upLoadComPlie() {
                    dismissLoading();
                    isFinish = false;
                    ToastUtils.showToast(getResources().getString(R.string.create_notebook_page_success));
                    backFinish();
                    if (notePageLoadManager.getNotePageInfo().getId() == -1) {

                        setResult(BaseApplication.EDIT_RES);
                    } else {
                        RenameUtils.senRenameEvents(notePageLoadManager.getNotePageInfo().getNotePageName(), notePageLoadManager.getNotePageInfo().getId());
                    }
                    finish();
                }
            });
            upLoadNotePageManager.start();
        } else {
            backFinish();
            Log.w(getClass().getSimpleName(), "上传完毕:");
            finish();
        }
    }


    /**
     * Stores the page's background and tag edits in the NotePageInfoUpdate table, keyed by uuid.
     * An existing row gets only the four tag and background fields; otherwise a full row is built
     * from the page info with the current user id. An unsaved page with no strokes is skipped.
     */
    private void setEidtDataToLocal() {
        if (notePageLoadManager.getNotePageInfo().getId() == -1) {
            if (mDrawPathsForPaint.size() == 0) {
                return;
            }
        }
        DBDao dao = new DBDao(this, NotePageInfoUpdate.class);
        List<NotePageInfoUpdate> infoUpdates = dao.getDataByPrams("uuid", notePageLoadManager.getNotePageInfo().getUuid());
        Log.w(getClass().getSimpleName(), "查询是否有编辑待提交：" + infoUpdates.size());
        if (infoUpdates.size() > 0) {
            Log.w(getClass().getSimpleName(), "有编辑记录更新");
            NotePageInfoUpdate infoUpdate = infoUpdates.get(0);
            infoUpdate.setNotePageIds(notePageLoadManager.getNotePageInfo().getNotePageIds());
            infoUpdate.setNotePageTags(notePageLoadManager.getNotePageInfo().getNotePageTags());
            infoUpdate.setBackgroundId(notePageLoadManager.getNotePageInfo().getBackgroundId());
            infoUpdate.setBackgroundImgPath(notePageLoadManager.getNotePageInfo().getBackgroundImgPath());
            dao.updateData(infoUpdate);
        } else {
            Log.w(getClass().getSimpleName(), "没有编辑记录插入");
            NotePageInfoUpdate notePageInfoUpdate = NoteUpdateToLocal.setNotePageInfoToUpdate(notePageLoadManager.getNotePageInfo());
            notePageInfoUpdate.setUserId(RequestManager.getInstance(getContext()).getUserInfo().id + "");
            dao.addData(notePageInfoUpdate);
        }
    }

    /**
     * Only the first back press, not its repeats, starts back(); every key returns false, leaving
     * the event unconsumed.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {

            back();
        }
        return false;
    }

    /**
     * Opens the tag sheet with the page's current tag ids, names and id, the id as a string.
     */
    private void showTags() {
        NoteLabelFragment noteLabelFragment = new NoteLabelFragment();
        noteLabelFragment.setiBaseDisplay(this);
        noteLabelFragment.setTagsInfo(notePageLoadManager.getNotePageInfo().getNotePageIds(),
                notePageLoadManager.getNotePageInfo().getNotePageTags(), notePageLoadManager.getNotePageInfo().getId() + "");
        noteLabelFragment.show(this.getSupportFragmentManager(), "bottom_sheet");
    }

    /**
     * The position indexes notePageInfoBeans; the chosen path and id are applied to the page,
     * shown, and stored as an edit.
     */
    @Override
    public void selectNotePageBg(int position) {
        notePageLoadManager.getNotePageInfo().setBackgroundImgPath(notePageInfoBeans.get(position).getBackgroundImgPath());
        notePageLoadManager.getNotePageInfo().setBackgroundId(notePageInfoBeans.get(position).getId() + "");
        getNetOrBitmap(notePageLoadManager.getNotePageInfo().getBackgroundImgPath());
        setEidtDataToLocal();
    }

    /**
     * An empty tag id string is stored as "0", while the names are stored as received.
     */
    @Subscribe
    public void updateLabDate(LabUpdateBean labUpdateBean) {
        Log.w(getClass().getSimpleName(), "选中标签" + new Gson().toJson(labUpdateBean));
        String ids = "0";
        if (labUpdateBean.getTagIds().length() > 0) {
            ids = labUpdateBean.getTagIds();
        }
        notePageLoadManager.getNotePageInfo().setNotePageIds(ids);
        notePageLoadManager.getNotePageInfo().setNotePageTags(labUpdateBean.getTagNames());
        setEidtDataToLocal();
    }

    /**
     * Width goes to the base class; opacity is applied to the view and re-posted as a
     * SetPenAlphaEvent; color updates the icon and the color info using the same index into both
     * arrays.
     */
    @Subscribe
    public void onPenSettingEvent(PenSettingEvent penSettingEvent) {
        switch (penSettingEvent.Op) {
            case PenWidth:
                setPenWith(penSettingEvent.Value);
                break;

            case PenOpacity:
                penAlpha = penSettingEvent.Value;
                SetPenAlphaEvent alphaEvent = new SetPenAlphaEvent();
                alphaEvent.setPenAlpha(penAlpha);
                EventBus.getDefault().post(alphaEvent);
                writeMatrixView.setPenAlpha(penAlpha);
                break;

            case PenColor:
                int iconId;
                iconId = icons[penSettingEvent.Value];
                iv_pen_color.setImageDrawable(getResources().getDrawable(iconId));
                setColorInfo(iconId, PenColorDialog.colors[penSettingEvent.Value]);
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //离开页面即关闭屏幕常亮模式
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * Posts the shared event with edit mode off before calling the base class, and clears the
     * view's redo list.
     */
    @Override
    public void onDestroy() {
        isEdit = false;
        event.setEditModel(false);
        writeMatrixView.onCleanRedoList();
        EventBus.getDefault().post(event);
        super.onDestroy();
    }

    /**
     * A single instance posted with true in onCreate and with false in onDestroy.
     */
    private final EditModelEvent event = new EditModelEvent();

    /**
     * Polls every 50 ms until the view's height/width matches the page's maxY/maxX and only then
     * loads page data, up to the rounding setParams2 leaves. Polling has no limit.
     */
    private void loadForEdit2(NotePageInfo notePageInfo) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // After the proportions match, the zoom is reset to 100% before loading, and the
                // load ends in updateS3Data.
                if (hasProportions(writeMatrixView, notePageInfo.getMaxX(), notePageInfo.getMaxY())) {
                    scale.setText("100.00%");
                    photoView.scaleView(1);
                    notePageLoadManager.initData(notePageInfo);
                } else
                    loadForEdit2(notePageInfo);

            }
        }, 50);
    }

    /**
     * First stage of the load: every 50 ms it checks whether the canvas has a nonzero size, then
     * resizes editview to the page proportions and hands over to loadForEdit2. It has no limit.
     */
    private void loadForEdit(NotePageInfo notePageInfo) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if ((writeMatrixView.getWidth()) > 0 && (writeMatrixView.getHeight() > 0)) {
                    setParams2(editview, notePageInfo.getMaxX(), notePageInfo.getMaxY(), 0);
                    loadForEdit2(notePageInfo);
                } else
                    loadForEdit(notePageInfo);
            }
        }, 50);
    }


    /**
     * Requests the background list and rebuilds notePageInfoBeans from the response array. The
     * list is cleared first so repeated calls do not duplicate entries. A JSONException stops
     * parsing and keeps the entries already parsed; API errors are shown as a toast.
     */
    private void getPageBgDate() {
        RxCallback rxCallback = new RxCallback(this) {
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                Log.w(getClass().getSimpleName(), "resultBean:" + resultBean.getData());
                notePageInfoBeans.clear();
                try {
                    JSONArray array = new JSONArray(resultBean.getData());
                    for (int i = 0; i < array.length(); i++) {
                        NotePageInfoBean notePageInfoBean = (NotePageInfoBean) SimpleJsonParser.parseJson(array.getJSONObject(i).toString(), new TypeToken<NotePageInfoBean>() {
                        }.getType());
                        notePageInfoBeans.add(notePageInfoBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                ToastUtils.showToast(e.getMessage());
            }
        };
        RequestManager.getInstance(getContext()).notePageBackGround(rxCallback, this);
    }


    /**
     * Loads the background on the UI thread and puts it into photoView stretched with FIT_XY, so
     * it fills the view sized to the page; photoView changes only when the image is ready.
     */
    private void getNetOrBitmap(final String imgUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final RequestOptions requestOptions = new RequestOptions()
                        .autoClone()
                        .placeholder(R.drawable.logo)
                        .error(R.color.white)
                        .priority(Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.DATA);
                Glide.with(NoteEditActivity3.this).load(imgUrl).apply(requestOptions).
                        into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                photoView.setImageDrawable(resource);
                                photoView.setScaleType(ImageView.ScaleType.FIT_XY);
                                photoView.enable();
                            }
                        });
            }
        });
    }


    /**
     * 撤销绘制
     */
    private void undo() {
        if (!writeMatrixView.isUndo())
            return;
        // Moves the newest stroke from the paint list to the redo list and then undoes it in the
        // view, keeping both lists in step with the view's own stacks; the isUndo check above is
        // what keeps the list from being empty here.
        HWDrawPathModelOuterClass.DrawPath lastPath = mDrawPathsForPaint.get(mDrawPathsForPaint.size() - 1);
        mDrawPathsForPaint.remove(lastPath);
        mDrawPathsForRedo.add(lastPath);
        writeMatrixView.undo();

        Log.w(getClass().getSimpleName(), "当前笔画数:" + mDrawPathsForPaint.size());
        Log.w(getClass().getSimpleName(), "撤销笔画数:" + mDrawPathsForRedo.size());

        updateUndoRedoViewState();
    }

    /**
     * 恢复绘制
     */
    private void redo() {
        if (!writeMatrixView.isRedo())
            return;
        // The reverse of undo: the newest redo stroke goes back onto the paint list before the
        // view redoes it.
        HWDrawPathModelOuterClass.DrawPath lastPath = mDrawPathsForRedo.get(mDrawPathsForRedo.size() - 1);
        mDrawPathsForRedo.remove(lastPath);
        mDrawPathsForPaint.add(lastPath);
        writeMatrixView.redo();

        Log.w(getClass().getSimpleName(), "当前笔画数:" + mDrawPathsForPaint.size());
        Log.w(getClass().getSimpleName(), "撤销笔画数:" + mDrawPathsForRedo.size());

        updateUndoRedoViewState();
    }

    /**
     * A null path does nothing. An empty path is filled from the local backgrounds whose page
     * range contains the current page; each match is applied and loaded, so with overlapping
     * ranges the last match is kept. A non-empty path is loaded directly.
     */
    private void setBookBgByBookId() {
        Log.w(getClass().getSimpleName(), "刷新当页背景:" + notePageLoadManager.getNotePageInfo().getBackgroundImgPath());
        if (notePageLoadManager.getNotePageInfo().getBackgroundImgPath() == null)
            return;
        if (notePageLoadManager.getNotePageInfo().getBackgroundImgPath().length() == 0) {
            notePageBgs = new DBDao<NotePageBg>(this, NotePageBg.class).getDataByPrams("bookId", "" + myBookId);
            Log.w(getClass().getSimpleName(), "notePageBgs:" + notePageBgs.size());
            for (NotePageBg notePageBg : notePageBgs) {
                // Parsed from the page id on every pass; an id that is not a number throws
                // NumberFormatException.
                int page = Integer.valueOf(notePageLoadManager.getNotePageInfo().getPageId());
                String bgPages = notePageBg.getPageId();
                Log.w(getClass().getSimpleName(), "bgPages:" + bgPages);
                String[] pageNo = bgPages.split("-");
                if ((pageNo.length > 1) && (Integer.valueOf(pageNo[0]) <= page) && (page <= Integer.valueOf(pageNo[1]))) {
                    notePageLoadManager.getNotePageInfo().setBackgroundId(notePageBg.getBackgroundId());
                    notePageLoadManager.getNotePageInfo().setBackgroundImgPath(notePageBg.getBackgroundPath());
                    getNetOrBitmap(notePageLoadManager.getNotePageInfo().getBackgroundImgPath());
                }
            }
        } else {
            if (notePageLoadManager.getNotePageInfo().getBackgroundImgPath() == null)
                return;
            Log.w(getClass().getSimpleName(), "notePageLoadManager.getNotePageInfo().getBackgroundImgPath():" + notePageLoadManager.getNotePageInfo().getBackgroundImgPath());
            if (notePageLoadManager.getNotePageInfo().getBackgroundImgPath().length() > 0)
                getNetOrBitmap(notePageLoadManager.getNotePageInfo().getBackgroundImgPath());
        }
    }

    private boolean isfirst = false;
    /**
     * False from initViews until the stroke replay completes; while false, live pen points are
     * queued.
     */
    private boolean canvasinit = false;

    /**
     * The first guide highlights the top bar; tapping it hides it and shows the second guide on
     * the bottom bar, and guideViewl always refers to the one on screen.
     */
    private void showPrewGuide() {
        GuideWidgetEdit guideWidget = new GuideWidgetEdit(this);
        guideViewl = GuideView.Builder
                .newInstance(this)
                .setTargetView(guide_top)
                .setCustomGuideView(guideWidget)
                .setDirction(GuideView.Direction.LEFT_BOTTOM)
                .setShape(GuideView.MyShape.RECTANGULAR)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideViewl.hide();
                        showPrewGuide2();
                    }
                })
                .build();
        guideViewl.show();
    }

    private void showPrewGuide2() {
        GuideWidgetEdit2 guideWidget = new GuideWidgetEdit2(this);
        guideViewl = GuideView.Builder
                .newInstance(this)
                .setTargetView(buttom)
                .setCustomGuideView(guideWidget)
                .setDirction(GuideView.Direction.TOP)
                .setShape(GuideView.MyShape.RECTANGULAR)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideViewl.hide();
                    }
                })
                .build();
        guideViewl.show();
    }

}
