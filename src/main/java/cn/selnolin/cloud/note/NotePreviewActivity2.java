/*
 * Shows one note page read-only, with a background preview image in a PhotoView and the stroke
 * data drawn on a WriteMatrixView laid over it. Pinch and pan gestures caught by the write view
 * are passed on to the photo view, and in mode 1 a horizontal swipe asks the server for the
 * neighbouring page. Loading runs in stages. initData sizes the canvas, loadForEdit waits for
 * layout, and loadForEdit2 waits for matching proportions before NotePageLoadManager fetches
 * strokes and reports back through updateS3Data. The flags isLoadNext, scalemodel and isRemuse
 * coordinate paging, zoom and export cancellation across callbacks and lifecycle methods.
 */
package cn.selnolin.cloud.note;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.network.RequestConstants;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.device.DeviceManageActivity2;
import cn.selnolin.cloud.device.DeviceUtils;
import cn.selnolin.cloud.device.bean.BlueDevicePerssiom;
import cn.selnolin.cloud.ffmpeg.FFmpegInerface;
import cn.selnolin.cloud.ffmpeg.FFmpegUtils;
import cn.selnolin.cloud.ffmpeg.editwidget.VideoEditFun;
import cn.selnolin.cloud.ffmpeg.editwidget.crop.activity.TrimVideoActivity;
import cn.selnolin.cloud.ffmpeg.editwidget.listener.VideoEditFunCallback;
import cn.selnolin.cloud.ffmpeg.editwidget.listener.VideoEditFunPicCallback;
import cn.selnolin.cloud.ffmpeg.libloadpic.ImageManager;
import cn.selnolin.cloud.main.fragment.bean.utils.DivideItem;
import cn.selnolin.cloud.main.fragment.bean.utils.EncryptItem;
import cn.selnolin.cloud.main.fragment.bean.utils.RemoveUtils;
import cn.selnolin.cloud.main.fragment.bean.utils.RenameItem;
import cn.selnolin.cloud.main.view.MoreDialog;
import cn.selnolin.cloud.main.view.MoreDialogInstance;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.bean.ResSvgBean;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.note.bean.HightLightBean;
import cn.selnolin.cloud.note.instance.NoteDataToImgInstance;
import cn.selnolin.cloud.note.instance.PrewInstance;
import cn.selnolin.cloud.note.manager.LoadPrewInstance;
import cn.selnolin.cloud.note.manager.LoadPrewManager;
import cn.selnolin.cloud.note.manager.LoadWirteViewTask;
import cn.selnolin.cloud.note.manager.NotePageDataToImg;
import cn.selnolin.cloud.note.manager.NotePageLoadManager;
import cn.selnolin.cloud.note.manager.NotePageLodaInstance;
import cn.selnolin.cloud.sql.table.NotePageData;
import cn.selnolin.cloud.test.TestDialogInstance;
import cn.selnolin.cloud.test.TextLoadingDialog;
import cn.selnolin.cloud.utils.BitmapUtils;
import cn.selnolin.cloud.utils.CopyUtils;
import cn.selnolin.cloud.utils.ShareUtils;
import cn.selnolin.cloud.utils.ToastUtils;
import cn.selnolin.cloud.utils.UrlToBitmap;
import cn.selnolin.cloud.utils.export.ExportUtils;
import cn.selnolin.cloud.utils.guide.GuideView;
import cn.selnolin.cloud.utils.permission.PermissionReqInstance;
import cn.selnolin.cloud.utils.permission.PermissionUtils2;
import cn.selnolin.cloud.view.guideview.GuideWidgetPrew;
import cn.selnolin.cloud.view.photoview.PhotoView;
import cn.selnolin.support.base.OnWriteViewCallback;
import cn.selnolin.support.optimize.WriteMatrixView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lowagie.text.DocumentException;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import util.SimpleJsonParser;
import util.Snowflake;

/**
 * NotePageLoadManager reports finished stroke data back through the NotePageLodaInstance callback
 * updateS3Data. The "more" dialog reaches divide through MoreDialogInstance.
 */
public class NotePreviewActivity2 extends BaseActivity implements NotePageLodaInstance, MoreDialogInstance {
    /**
     * Bound to iv_rotate, which onViewClicked handles as the button that opens MoreDialog.
     */
    @BindView(R.id.iv_rotate)
    ImageView ivMore;
    @BindView(R.id.guide_rl)
    RelativeLayout guideRl;
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.scale)
    TextView scaleTw;
    @BindView(R.id.iv_remove)
    ImageView mIvRemove;
    @BindView(R.id.writeMatrixView)
    WriteMatrixView writeMatrixView;
    @BindView(R.id.editview)
    RelativeLayout showview;
    @BindView(R.id.photo_img)
    PhotoView photoView;
    /**
     * Keeps remove from sending a second delete request while one is pending. It is set before the
     * request and cleared in both the success and the failure callback.
     */
    private boolean mIsLoading = false;
    /**
     * The page currently shown. next() replaces it with the parsed neighbour page before calling
     * initData again, so every later read sees the new page.
     */
    private NoteInfo noteInfo;
    /**
     * Recreated on every initData call. Its getNotePageInfo and getNotePageDataList stay null or
     * empty until loading finishes, which isLoadComple checks.
     */
    private NotePageLoadManager notePageLoadManager;
    private PrewDialog prewDialog;
    private MoreDialog moreDialog;
    GuideView guideViewl;
    /**
     * Starts at full opacity (0xff, 255), can be replaced by a SetPenAlphaEvent, and is handed to
     * NoteEditActivity3 on every editor launch.
     */
    private int penAlpha = 0xff;
    private int witdh = 2;
    @Override
    protected void tBWrite() {
        if(isLoadComple()&&checkDeviceAndNote()){
            NoteEditActivity3.launch2(getContext(), notePageLoadManager.getNotePageInfo(), penAlpha,modelType);
            finish();
        }else {
            canTbWrite=false;
            return;
        }
    }

    @Override
    protected void next() {
        if(DeviceUtils.getConnectDevice()!=null){
            createNewPage(noteInfo.noteId,noteInfo.level);
        }
        finish();
    }

    /**
     * Adds up pan deltas from getMovePoint. In mode 1, ACTION_UP overwrites it with the swipe
     * distance and then resets it to 0.
     */
    private float movex = 0;
    /**
     * Running product of pinch factors, never below 1. For example, 1.0 times 0.8 gives 0.8, which
     * clamps to 1, and a later factor of 1.5 gives 1.5.
     */
    private float scale = 1.0f;
    /**
     * True while a page or its strokes are loading. While set, no swipe start is recorded and no
     * paging request is made.
     */
    private boolean isLoadNext = false;
    /**
     * Only mode 1 turns on swipe paging. The value is also passed on to the editor.
     */
    private int modelType = 0;//0正常模式1可预览模式
    /**
     * X of the last ACTION_DOWN, recorded only in mode 1 while nothing is loading and the photo is
     * not zoomed in.
     */
    private float startx = 0;
    /**
     * onCreate reads the extras back under the keys "noteInfo" and "modelType", so the two methods
     * must use the same keys. NoteInfo travels as a Serializable extra.
     */
    public static void launch(Context context, NoteInfo noteInfo,int mode) {
        Intent intent = new Intent(context, NotePreviewActivity2.class);
        intent.putExtra("noteInfo", noteInfo);
        intent.putExtra("modelType",mode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // noteInfo has to be read before initData runs, because initData dereferences it straight
        // away. A missing extra would cause a NullPointerException there.
        noteInfo = (NoteInfo) getIntent().getSerializableExtra("noteInfo");
        Log.w("NotePreviewActivity2", "noteInfo:" + new Gson().toJson(noteInfo));
         modelType = getIntent().getIntExtra("modelType",0);
        // The layout must be set and ButterKnife bound before any @BindView field is touched. The
        // next lines configure writeMatrixView, so this order is required.
        setContentView(R.layout.activity_note_preview);
        ButterKnife.bind(this);
        writeMatrixView.setStartPoint(new Point(0, 0));
        // The write view receives the touches. This callback mirrors each zoom, reset and move
        // onto photoView so the background image stays aligned with the strokes.
        writeMatrixView.setWriteViewCallback(new OnWriteViewCallback() {
            @Override
            public void getScale(float scaleX, float oldscale, float originX, float originY) {
                // photoView is first given the previous scale and then the incremental factor with
                // its focal point. The label shows photoView's own scale, not the clamped field.
                photoView.setNewScale(oldscale);
                photoView.fx2(scaleX, originX, originY);
                scale = scale * scaleX;
                if (scale < 1) {
                    scale = 1;
                }
                // Marks a pinch in progress so the ACTION_UP ending it is not read as a paging
                // swipe. ACTION_POINTER_UP clears it again.
                if(!scalemodel){
                    scalemodel =true;
                }
                if (scaleTw.getVisibility() == View.GONE) {
                    scaleTw.setVisibility(View.VISIBLE);
                }
                // The int cast truncates rather than rounds. A scale of 1.256 becomes 125 and
                // shows as "125%".
                int results = (int) (photoView.getNowScale() * 100);
                scaleTw.setText(results + "%");
            }

            @Override
            public void reSetMatrix() {
                photoView.resetView();
                photoView.setNewScale(1.0f);
            }

            @Override
            public void getMovePoint(Point point, float x, float y) {
                // The same pixel delta moves the photo, so the image and the strokes pan together.
                photoView.moveView(point, x, y);
                movex = movex + x;
            }

            @Override
            public void getMoveEvent(MotionEvent event) {
                // Every raw event goes to photoView before the swipe logic runs, including events
                // that end in the early return below.
                photoView.movent(event);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                   Log.w("NotePreviewActivity2","ACTION_DOWN:");
                        // Uses <= 1, so a slightly shrunk view can still start a swipe. The
                        // ACTION_UP check below needs exactly 1.
                        if (modelType == 1 && !isLoadNext && photoView.getNowScale() <= 1) {
                            startx = event.getX();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_POINTER_DOWN: {
                        Log.w("NotePreviewActivity2","ACTION_POINTER_DOWN");
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        Log.w("NotePreviewActivity2","ACTION_UP:");
                        // Leaves the callback right away after a pinch, so a two-finger gesture
                        // never triggers paging.
                        if(scalemodel){
                            return;
                        }
                        if (modelType == 1) {
                            // The swipe threshold is 100 px. For example, down at 300 and up at
                            // 450 gives 150 and calls next(1). Up at 150 gives -150 and calls
                            // next(0). A distance from -100 to 100 does nothing.
                            if (!isLoadNext && photoView.getNowScale() == 1) {
                                movex = event.getX() - startx;
                                Log.w("NotePreviewActivity2", "movex:" + movex);
                                if (movex > 100) {
                                    next(1);
                                } else if (movex < -100) {
                                    next(0);
                                }
                                movex = 0;
                            } else {
                                movex = 0;
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_POINTER_UP:{
                        // Lifting a second finger ends pinch mode and hides the percentage label.
                        // The next single-finger lift can then page again.
                        Log.w("NotePreviewActivity2", "\u53cc\u6307\u62ac\u8d77");
                        scalemodel = false;
                        if(scaleTw.getVisibility()==View.VISIBLE){
                            scaleTw.setVisibility(View.GONE);
                        }
                        break;
                    }
                }
            }
        });
        // Layout polling and page loading start here. The guide overlay is shown only on the first
        // preview, as reported by BaseApplication.
        initData();
        if(BaseApplication.isFirstPrew()){
             showPrewGuide();
        }
    }

    private void showPrewGuide() {
        // The overlay points at guideRl from above. guideViewl is kept in a field because the
        // click listener, built before build() returns, needs it to hide the overlay.
        GuideWidgetPrew guideWidget=new GuideWidgetPrew(this);
        guideViewl =GuideView.Builder
                .newInstance(this)
                .setTargetView(guideRl)//设置目标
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

    private void initData() {
        // Swipe paging stays blocked from here until updateS3Data, or a next() that fails or finds
        // no page, clears this flag.
        isLoadNext = true;
        // Passed as both context and callback, so load results come back into updateS3Data on this
        // activity.
        notePageLoadManager = new NotePageLoadManager(this, this);
        Log.w("NotePreviewActivity2", "noteInfo:" + new Gson().toJson(noteInfo));
        Log.w("NotePreviewActivity2", "width:" + noteInfo.canvasWidth);
        Log.w("NotePreviewActivity2", "height:" + noteInfo.canvasHeight);
        mTitleTv.setText(noteInfo.notePageName);
        int maxPressure;
        // The pressure ceiling for the write view depends on bookId. The value "0" selects 8191
        // and any other id selects 140. divide also treats bookId "0" specially.
        if (noteInfo.bookId.equals("0")) {
            maxPressure = 8191;
        } else {
            maxPressure = 140;
        }
        // Resets the zoom label for a newly loaded page. Later gesture updates use the integer
        // "125%" style instead.
        scaleTw.setText("100.00%");
        // Canvas size and pressure ceiling must be set before layout polling starts, because later
        // steps compare the view against these canvas dimensions.
        writeMatrixView.setWidthAndHeight(noteInfo.canvasWidth, noteInfo.canvasHeight, maxPressure);
        loadForEdit(noteInfo);
    }

    private void loadForEdit2(NoteInfo notePageInfo) {
        Handler mHandler = new Handler(Looper.getMainLooper());//切换至主线程
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.w("NotePreviewActivity2", "writeMatrixView width:" + writeMatrixView.getWidth());
                Log.w("NotePreviewActivity2", "writeMatrixView height:" + writeMatrixView.getHeight());
                // Polled every 50 ms until the view's height-to-width ratio matches the canvas
                // ratio up to the rounding setParams2 leaves, so the preview and strokes load only after the layout
                // has taken the canvas proportions. There is no retry limit; the loop keeps
                // posting until the check passes.
                if (hasProportions(writeMatrixView, notePageInfo.canvasWidth, notePageInfo.canvasHeight)) {
                    // The preview cache is <files dir>/prew/<uuid>.jpg, the same path updateS3Data
                    // uses. If the file exists it is shown directly. Otherwise it is downloaded
                    // from the page's remote image path and then shown.
                    String path = NotePreviewActivity2.this.getFilesDir().getAbsolutePath() + "/prew/";
                    if (new File(path + notePageInfo.uuid + ".jpg").exists()) {//加载预览页
                        getNetOrBitmap(path + notePageInfo.uuid + ".jpg");
                    } else {
                        new LoadPrewManager(getContext(), new LoadPrewInstance() {
                            @Override
                            public void Complete() {
                                getNetOrBitmap(path + notePageInfo.uuid + ".jpg");
                            }

                            @Override
                            public void failed() {

                            }
                        }).loadImg(notePageInfo.notePageRelatePath.remoteImgPath, path, notePageInfo.uuid + ".jpg");
                    }
                    // Stroke loading starts in the same pass as the preview. Its completion comes
                    // back through updateS3Data, which loads the preview a second time.
                    notePageLoadManager.initData(notePageInfo);
                } else {
                    loadForEdit2(notePageInfo);
                }
            }
        }, 50);
    }

    private void loadForEdit(NoteInfo notePageInfo) {
        // Polls every 50 ms, with no retry limit, until writeMatrixView has a non-zero width and
        // height. Only then is showview resized to the canvas proportions and control handed to
        // loadForEdit2. Without this wait the view sizes used later would still be 0.
        Handler mHandler = new Handler(Looper.getMainLooper());//切换至主线程
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.w("NotePreviewActivity2", "writeMatrixView width:" + writeMatrixView.getWidth());
                Log.w("NotePreviewActivity2", "writeMatrixView height:" + writeMatrixView.getHeight());
                if (writeMatrixView.getWidth() > 0 && writeMatrixView.getHeight() > 0) {
                    setParams2(showview, notePageInfo.canvasWidth, notePageInfo.canvasHeight, 0);
                    loadForEdit2(notePageInfo);
                } else {
                    loadForEdit(notePageInfo);
                }
            }
        }, 50);
    }

    /**
     * Deletes the current page on the server by its id. On success it posts a remove event
     * carrying noteInfo.id, lets the manager delete its local copy, shows the server message and
     * closes. On failure it only clears the flag and shows the error.
     */
    private void remove() {
        if (mIsLoading) {
            return;
        }
        showLoading(getResources().getString(R.string.device_settings_cleaning) + "...");
        mIsLoading = true;
        RequestManager.getInstance(getContext())
                .deleteNote(String.valueOf(notePageLoadManager.getNotePageInfo().getId()), new RxCallback(this) {
                    @Override
                    public void onApiSuccess(ResultBean resultBean) {
                        super.onApiSuccess(resultBean);
                        mIsLoading = false;
                        EventBus.getDefault().post(RemoveUtils.sendRemoveEvent("", noteInfo.id + ""));
                        notePageLoadManager.del();
                        dismissLoading();
                        ToastUtils.showToast(resultBean.getMessage());
                        finish();
                    }

                    @Override
                    public void onApiException(ApiException e) {
                        super.onApiException(e);
                        mIsLoading = false;
                        dismissLoading();
                        ToastUtils.showToast(e.getMessage());
                    }
                }, this);
    }

    /**
     * Has three outcomes. If the page info or data list is null, it shows one toast and returns
     * false. If the list is empty, it shows another toast and returns false. Otherwise it returns
     * true, so a page without stroke data blocks every guarded toolbar action.
     */
    private boolean isLoadComple() {
        if (notePageLoadManager.getNotePageInfo() == null || notePageLoadManager.getNotePageDataList() == null) {
            ToastUtils.showToast("\u7b14\u8bb0\u672a\u52a0\u8f7d\u5b8c\u6210");
            return false;
        } else if (notePageLoadManager.getNotePageDataList().size() == 0) {
            ToastUtils.showToast("\u7b14\u8ff9\u6570\u636e\u672a\u52a0\u8f7d\u5b8c\u6210");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Every button except back requires isLoadComple first, because each action reads the
     * manager's loaded page info.
     */
    @OnClick({R.id.iv_back, R.id.iv_edit, R.id.iv_ocr,
            R.id.iv_play, R.id.iv_add,
            R.id.iv_rotate,
            R.id.iv_remove})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {//返回
                finish();
                break;
            }
            case R.id.iv_edit: {//编辑
                if(!isLoadComple()){
                    return;
                }
                // Without a connected pen, the permissions are requested, a BlueDevicePerssiom
                // event is posted and the device screen is opened for a result. onActivityResult
                // then opens the editor once RESBLUECONNECT comes back.
                if(DeviceUtils.getConnectDevice()==null){
                    PermissionUtils2.checkPermissionReq(this, PermissionUtils2.getAllPermission(), new PermissionReqInstance() {
                        @Override
                        public void complete() {
                            EventBus.getDefault().post(new BlueDevicePerssiom());
                            startActivityForResult(new Intent(NotePreviewActivity2.this, DeviceManageActivity2.class), BaseApplication.REQDEVCONNECT);
                        }
                    });
                }else {
                    // checkDeviceAndNote dereferences the connected device, which is why this
                    // branch runs only after the null check above.
                    if(isLoadComple()&&checkDeviceAndNote()){
                        NoteEditActivity3.launch2(view.getContext(), notePageLoadManager.getNotePageInfo(), penAlpha,modelType);
                        finish();
                    }else {
                        return;
                    }
                }
                break;
            }
            case R.id.iv_ocr: {//识别
                if(!isLoadComple()){
                    return;
                }
                // The page id is narrowed with intValue before it is passed to the recognition
                // screen.
                NoteRecognitionActivity.launch(view.getContext(), notePageLoadManager.getNotePageInfo().getId().intValue());
                break;
            }
            case R.id.iv_play: {//播放
                if(!isLoadComple()){
                    return;
                }
                NoteDetailActivity.launch(view.getContext(), notePageLoadManager.getNotePageInfo());
                break;
            }
            case R.id.iv_remove: {//删除
                if(!isLoadComple()){
                    return;
                }
                remove();
                break;
            }
            case R.id.iv_rotate: {//更多
                if(!isLoadComple()){
                    return;
                }
                // A new dialog is built on every tap from the manager's NoteInfo. Its divide
                // action calls back into divide below.
                moreDialog = new MoreDialog(this, this, notePageLoadManager.getNoteInfo(), this);
                Log.w("NotePreviewActivity2", "\u7b14\u8bb0\u4fe1\u606f:" + new Gson().toJson(notePageLoadManager.getNoteInfo()));
                Log.w("NotePreviewActivity2", "\u672c\u5730\u7b14\u8bb0\u4fe1\u606f:" + new Gson().toJson(notePageLoadManager.getNotePageInfo()));
                moreDialog.create();
                moreDialog.show();
                break;
            }
            case R.id.iv_add: {//分享
                if(!isLoadComple()){
                    return;
                }
                // All five social platforms go through getShareResure with their SHARE_MEDIA
                // value. The other options export a link, image, PDF, video or SVG.
                prewDialog = new PrewDialog(getContext(), new PrewInstance() {
                    @Override
                    public void shareWeChat() {
                        getShareResure(SHARE_MEDIA.WEIXIN);

                    }

                    @Override
                    public void shareWeChatCore() {
                        getShareResure(SHARE_MEDIA.WEIXIN_CIRCLE);
                    }

                    @Override
                    public void shareQQ() {
                        getShareResure(SHARE_MEDIA.QQ);
                    }

                    @Override
                    public void shareQZone() {
                        getShareResure(SHARE_MEDIA.QZONE);
                    }

                    @Override
                    public void shareWb() {
                        getShareResure(SHARE_MEDIA.SINA);
                    }

                    @Override
                    public void shareUrl() {
                        // The link is H5Url plus "?notePageId=<id>&type=1", the same format
                        // getShareResure builds. It is copied to the clipboard first. The text
                        // share opens 1000 ms later, and only if the context is still available.
                        String url= RequestConstants.H5Url + "?notePageId=" + notePageLoadManager.getNotePageInfo().getId()+"&type=1";
                        CopyUtils.copyToClipboard(getContext(),url);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(getContext()!=null){
                                    ShareUtils.sendText(getContext(), url);
                                }
                            }
                        },1000);
                    }

                    @Override
                    public void shareImg() {
                        loadPic();
                    }

                    @Override
                    public void sharePdf() {
                        LoadPdf();
                    }

                    @Override
                    public void shareVido() {
                        // If full file access is missing, nothing more happens here. The settings
                        // screen returns with request code PREW_VIDEO, and onActivityResult runs
                        // the permission request and export again.
                        if(!PermissionUtils2.checkALLFilePermission(NotePreviewActivity2.this,PermissionUtils2.PREW_VIDEO)){
                            return;
                        }
                        PermissionUtils2.checkPermissionReq(NotePreviewActivity2.this, PermissionUtils2.getVideoPermission(), new PermissionReqInstance() {
                            @Override
                            public void complete() {
                                loadS3toImg();
                            }
                        });

                    }

                    @Override
                    public void shareSvg() {
                        loadSvg();
                    }
                });
                prewDialog.create();
                prewDialog.show();
                break;
            }
        }
    }


    private UMShareListener getListener() {
        return new UMShareListener() {
            /**
             * @descrption 分享开始的回调
             * @param platform 平台类型
             */
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Log.w("NotePreviewActivity2", "onStart " + platform.getName());
            }

            /**
             * @descrption 分享成功的回调
             * @param platform 平台类型
             */
            @Override
            public void onResult(SHARE_MEDIA platform) {
                Log.w("NotePreviewActivity2", "onResult " + platform.getName());
            }

            /**
             * @descrption 分享失败的回调
             * @param platform 平台类型
             * @param t 错误原因
             */
            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Log.w("NotePreviewActivity2", "onError " + t.getMessage());
            }

            /**
             * @descrption 分享取消的回调
             * @param platform 平台类型
             */
            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Log.w("NotePreviewActivity2", "onError ");
            }
        };
    }

    private void loadPic() {
        // The local variable time actually holds the remote image path used for the download.
        // imageFile is the download target too, so the same File can be shared after Complete.
        final String img_path = BaseApplication.createPath(getContext(), "prew/");
        String time = notePageLoadManager.getNotePageInfo().getRemoteImgPath();
        final File imageFile = new File(img_path + notePageLoadManager.getNotePageInfo().getUuid() + ".jpg");
        if (imageFile.exists()) {
            final List<File> list = new ArrayList<>();
            list.add(imageFile);
            ShareUtils.sendImges(getContext(), "", list);
        } else {
            showLoading(getResources().getString(R.string.share_file_ing));
            new LoadPrewManager(getContext(), new LoadPrewInstance() {
                @Override
                public void Complete() {
                    dismissLoading();
                    ToastUtils.showToast("\u6587\u4ef6\u5df2\u4fdd\u5b58\u81f3" + img_path);
                    final List<File> list = new ArrayList<>();
                    list.add(imageFile);
                    ShareUtils.sendImges(getContext(), "", list);
                }

                @Override
                public void failed() {
                    dismissLoading();
                    ToastUtils.showToast("\u5bfc\u51fa\u56fe\u7247\u5931\u8d25");
                }
            }).loadImg(time, img_path, notePageLoadManager.getNotePageInfo().getUuid() + ".jpg");
        }
    }

    private void LoadPdf() {
        // Builds a one-page PDF from the cached preview jpg and does not download a missing
        // preview. Without the file only a toast appears.
        String img_path = BaseApplication.createPath(getContext(), "prew/");
        final File imageFile = new File(img_path + notePageLoadManager.getNotePageInfo().getUuid() + ".jpg");
        if (imageFile.exists()) {
            showLoading(getResources().getString(R.string.share_creating_pdf));
            List<String> list = new ArrayList<>();
            Log.w("NotePreviewActivity2", "PDF\u4e0b\u8f7d\u5730\u5740:" + notePageLoadManager.getNotePageInfo().getRemoteImgPath());
            list.add(img_path + notePageLoadManager.getNotePageInfo().getUuid() + ".jpg");
            // PDF creation runs on a plain thread. Results and errors go back to the UI thread
            // with runOnUiThread, because toasts and dialogs need the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Snowflake snowflake = new Snowflake();
                        // Each export gets a new Snowflake-based name under pdf/, so repeated
                        // exports never overwrite each other.
                        String dir = BaseApplication.createPath(getContext(), "pdf/") + snowflake.nextId() + ".pdf";
                        ExportUtils.createPdf(dir, list);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                File path1 = new File(dir);
                                ShareUtils.sendPDF(getContext(), "", path1);
                                ToastUtils.showToast("\u6587\u4ef6\u5df2\u4fdd\u5b58\u81f3" + dir);
                            }
                        });
                    } catch (final IOException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(e.getMessage());
                                dismissLoading();
                            }
                        });
                    } catch (DocumentException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(e.getMessage());
                                dismissLoading();
                            }
                        });
                    }
                }
            }).start();
        } else {
            ToastUtils.showToast("\u9884\u89c8\u56fe\u7f3a\u5931");
        }
    }

    private void loadSvg() {
        // The server is asked for the SVG location by page uuid. The file is downloaded to
        // svg/<snowflake id>.svg and then shared.
        showLoading(getResources().getString(R.string.share_loading_svg));
        RxCallback rxCallback = new RxCallback(this) {
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                Type listType = new TypeToken<ResSvgBean>() {
                }.getType();
                final ResSvgBean resSvgBean = (ResSvgBean) SimpleJsonParser.parseJson(resultBean.getData(), listType);
                final String path = BaseApplication.createPath(getContext(), "svg/");
                final String name = "" + new Snowflake().nextId();
                // A response without an SVG path ends the flow with a toast and starts no
                // download.
                if (resSvgBean.getGetSvgPictureS3Path() != null) {
                    PRDownloader.download(resSvgBean.getGetSvgPictureS3Path(), path, name + ".svg")
                            .build()
                            .setOnProgressListener(new OnProgressListener() {
                                @Override
                                public void onProgress(Progress progress) {
                                    Log.w("NotePreviewActivity2", "\u4e0b\u8f7d\u8fdb\u5ea6:" + progress + "%");

                                }
                            })
                            .start(new OnDownloadListener() {
                                @Override
                                public void onDownloadComplete() {
                                    dismissLoading();
                                    File savePath = new File(path + name + ".svg");
                                    ShareUtils.sendFile(getContext(), "", savePath);
                                    ToastUtils.showToast("\u6587\u4ef6\u5df2\u4fdd\u5b58\u81f3" + path);
                                }

                                @Override
                                public void onError(com.downloader.Error error) {
                                    dismissLoading();
                                    // Only connection and server errors get a toast. Any other
                                    // download error just closes the loading dialog.
                                    if (error.isConnectionError()) {
                                        ToastUtils.showToast("\u7f51\u7edc\u5f02\u5e38");
                                    } else if (error.isServerError()) {
                                        ToastUtils.showToast("\u670d\u52a1\u5668\u5f02\u5e38");
                                    }
                                }

                            });
                } else {
                    dismissLoading();
                    ToastUtils.showToast("\u83b7\u53d6SVG\u8def\u5f84\u5931\u8d25!");
                }
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                dismissLoading();
                ToastUtils.showToast(e.getMessage());
            }
        };
        RequestManager.getInstance(getContext()).getSvgInfo(notePageLoadManager.getNotePageInfo().getUuid(), rxCallback, this);

    }

    /**
     * Kept in fields so that cancellation, from the dialog, onPause or onDestroy, can reach the
     * running image renderer and FFmpeg job.
     */
    FFmpegUtils testUtils;
    NotePageDataToImg dataToImg;
    TextLoadingDialog textLoadingDialog;

    /**
     * Renders the page data to images and then, in loadVido, encodes a video. isRemuse is set at
     * the start, and cancelling the dialog clears it and stops the renderer with setExc.
     */
    private void loadS3toImg() {
        isRemuse = true;
        textLoadingDialog = new TextLoadingDialog(getContext(), getResources().getString(R.string.share_doing_data), true, new TestDialogInstance() {
            @Override
            public void esc() {
                isRemuse = false;
                if (dataToImg != null) {
                    dataToImg.setExc();
                }
            }
        });
        textLoadingDialog.show();
        dataToImg = new NotePageDataToImg(getContext(), notePageLoadManager.getNotePageDataList(), notePageLoadManager.getNotePageInfo(), new NoteDataToImgInstance() {
            @Override
            public void comple() {
                if (textLoadingDialog != null) {
                    textLoadingDialog.dismiss();
                    textLoadingDialog = null;
                }
                // The video step runs only if isRemuse is still true when rendering completes. A
                // cancel or an onPause in the meantime leaves the export stopped after rendering.
                if (isRemuse) {
                    loadVido();
                }
            }

            @Override
            public Bitmap getBgBitmap() {
                // The displayed preview is used as the render background. Before the image has
                // loaded, null is returned.
                if (photoView.getDrawable() != null) {
                    return new UrlToBitmap().drawableToBitamp(photoView.getDrawable());
                } else {
                    return null;
                }
            }

            @Override
            public void esc() {
                if (textLoadingDialog != null) {
                    textLoadingDialog.dismiss();
                    textLoadingDialog = null;
                }
            }
        });
        dataToImg.doPic();
    }


    /**
     * FFmpegUtils is keyed by page uuid. When it finishes, video/<uuid>.mp4 opens in the trim
     * editor. Progress reports are ignored.
     */
    private void loadVido() {
        FFmpegInerface fFmpegInerface = new FFmpegInerface() {
            @Override
            public void onFinish() {
                ToastUtils.showToast("\u6587\u4ef6\u4fdd\u5b58\u81f3" + BaseApplication.createPath(getContext(), "video/") + notePageLoadManager.getNotePageInfo().getId());
                Log.w("NotePreviewActivity2", "\u89c6\u9891\u5408\u6210\u7ed3\u675f");
                junmtoEditView(BaseApplication.createPath(getContext(), "video/") + notePageLoadManager.getNotePageInfo().getUuid() + ".mp4");
            }

            @Override
            public void onProgress(int i, long l) {

            }
        };
        testUtils = new FFmpegUtils(getContext(), notePageLoadManager.getNotePageInfo().getUuid() + "", fFmpegInerface);
        testUtils.test();
    }

    /**
     * Controls whether a finished render may go on to video encoding. It is true in the
     * foreground, set by loadS3toImg and onResume, and cleared by onPause or a dialog cancel.
     */
    private boolean isRemuse = false;

    /**
     * Sets up the VideoEditFun singleton's image loaders and log-only callbacks before cropVideo
     * opens the trim screen. onActivityResult shares any path returned under TRIM_VIDEO_RES and
     * TRIM_VIDEO_REQ.
     */
    private void junmtoEditView(String vidopath) {
        Log.w("NotePreviewActivity2", "vidopath:" + vidopath);
        VideoEditFun.getInstance().init(getContext());

        VideoEditFun.getInstance().setOnPicCallback(new VideoEditFunPicCallback() {
            @Override
            public void loadImage(String s, ImageView imageView) {
                ImageManager.getInstance().loadNormalPic(s, imageView);
            }

            @Override
            public void loadImage(int i, ImageView imageView) {
                ImageManager.getInstance().loadLocalPic(i, imageView);
            }
        });


        VideoEditFun.getInstance().setOnFunCallback(new VideoEditFunCallback() {
            @Override
            public void cropPath(String s) {
                Log.w("NotePreviewActivity2", "cropPath path:" + s);
            }

            @Override
            public void addTxt(String s) {
                Log.w("NotePreviewActivity2", "cropPath path:" + s);
            }

            @Override
            public void error(String s) {
                Log.w("NotePreviewActivity2", "error message:" + s);

            }
        });
        VideoEditFun.getInstance().cropVideo(this, vidopath);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen cancels any running image rendering and closes the progress dialog;
        // video encoding is cancelled when the screen is destroyed.
        if (isRemuse) {
            // The FFmpeg job is cancelled here only while the progress dialog is still showing.
            // Rendering is stopped with setExc whenever a renderer exists.
            isRemuse = false;
            if (textLoadingDialog != null && textLoadingDialog.isShowing()) {
                textLoadingDialog.dismiss();
                if (testUtils != null) {
                    testUtils.esc();
                }
            }
            if (dataToImg != null) {
                dataToImg.setExc();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the flag on every return to the foreground, so a later render completion may
        // start encoding.
        if (!isRemuse) {
            isRemuse = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a video encode that is still running once the screen is gone.
        if (testUtils != null) {
            testUtils.esc();
        }
    }

    @Subscribe
    public void finishByAddPaget(String event) {
        finish();
    }

    @Subscribe
    public void setPenWithn(SetPenEvent setPenEvent) {
        witdh = setPenEvent.getPenwith();
    }

    @Subscribe
    public void setPenAlpha(SetPenAlphaEvent setPenAlphaEvent) {
        penAlpha = setPenAlphaEvent.getPenAlpha();
    }

    /**
     * Despite the name, it is always called with a local jpg path. The timestamp signature and
     * disabled disk cache make Glide read the file again, so a re-downloaded preview at the same
     * path is never shown stale.
     */
    private void getNetOrBitmap(final String imagePath) {
        Log.w("NotePreviewActivity2", "\u9884\u89c8\u9875\u5730\u5740:" + imagePath);
        RequestOptions options = new RequestOptions().autoClone()
                .error(R.color.white).priority(Priority.HIGH);
        RequestOptions requestOptions = RequestOptions
                .bitmapTransform(new RoundedCorners(60))
                .signature(new ObjectKey(System.currentTimeMillis()))
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // Skips the load once the activity is finishing, because Glide.with on a finishing
        // activity is not allowed.
        if (!isFinishing()) {
            Glide.with((Activity) this)
                    .load(imagePath)
                    .apply(requestOptions)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // Highlights are drawn only after the image is in place. By then the
                            // write view has its final width, which the coordinate scaling in
                            // initHightLight needs.
                            if (photoView != null) {
                                photoView.setImageDrawable(resource);
                                photoView.setScaleType(ImageView.ScaleType.FIT_XY);
                                photoView.enable();
                                initHightLight();
                            }

                        }
                    });
        }
    }

    /**
     * Needs a connected device. The page's maxX and maxY must both equal the device's exactly;
     * otherwise it shows a mismatch toast and returns false.
     */
    private boolean checkDeviceAndNote() {
        if (notePageLoadManager.getNotePageInfo().getMaxY() == DeviceUtils.getConnectDevice().getMaxY() && notePageLoadManager.getNotePageInfo().getMaxX() == DeviceUtils.getConnectDevice().getMaxX()) {
            return true;
        } else {
            ToastUtils.showToast("\u7b14\u8bb0\u7c7b\u578b\u4e0e\u8fde\u63a5\u8bbe\u5907\u4e0d\u5339\u914d\uff01");
            return false;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.w("NotePreviewActivity2", "requestCode:" + requestCode);
        Log.w("NotePreviewActivity2", "resultCode:" + resultCode);
        // Returning from the device screen with a pen connected continues the pending edit, under
        // the same load and match checks as the edit button.
        if (resultCode == BaseApplication.RESBLUECONNECT) {
            if(DeviceUtils.getConnectDevice()==null){
                return;
            }
            if (requestCode == BaseApplication.REQDEVCONNECT) {
                if(isLoadComple()&&checkDeviceAndNote()){
                    NoteEditActivity3.launch2(NotePreviewActivity2.this, notePageLoadManager.getNotePageInfo(), penAlpha,modelType);
                    finish();
                }else {
                    return;
                }

            }
        } else if (resultCode == BaseApplication.RESADVIDE) {
            // Both the divide result and the play result post a DivideItem for this note and close
            // the screen.
            if (requestCode == BaseApplication.REQADVIDE) {
                Log.w("NotePreviewActivity2", "\u62c6\u5206\u7ed3\u675f:");
                sendDivideEvent();
                finish();
            }
        } else if (resultCode == BaseApplication.RESPLAY) {
            if (requestCode == BaseApplication.REQPLAY) {
                Log.w("NotePreviewActivity2", "\u62c6\u5206\u7ed3\u675f:");
                sendDivideEvent();
                finish();
            }
        } else if(resultCode == BaseApplication.TRIM_VIDEO_RES){
            if(requestCode == BaseApplication.TRIM_VIDEO_REQ){
                // The trimmed video path comes in the result extra and is shared as a video file
                // straight away.
                String path=data.getStringExtra(TrimVideoActivity.PARAMS_CROP_RESULT_PATH);
                Log.w("NotePreviewActivity2", "\u63a5\u5230\u5f97\u56de\u8c03\u8def\u5f84:" +path);
                File savePath = new File(path);
                ShareUtils.sendVideo(getContext(), "", savePath);
            }
        } else if(requestCode==PermissionUtils2.PREW_VIDEO){
            // On API 30 and above, once all-files access has been granted, the video export is
            // started again after the runtime permissions.
            if (Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager()){
                PermissionUtils2.checkPermissionReq(NotePreviewActivity2.this, PermissionUtils2.getVideoPermission(), new PermissionReqInstance() {
                    @Override
                    public void complete() {
                        loadS3toImg();
                    }
                });
            }
        }
    }

    /**
     * Tells listeners that the note with noteInfo.id was split, using a DivideItem event.
     */
    private void sendDivideEvent() {
        DivideItem divideItem = new DivideItem();
        divideItem.setDataId(noteInfo.id);
        EventBus.getDefault().post(divideItem);
    }

    @Override
    public void divide() {
        if (notePageLoadManager.getNotePageInfo() == null || notePageLoadManager.getNotePageDataList() == null) {
            return;
        }
        if (notePageLoadManager.getNotePageInfo().getBookId().equals("0")) {
            NoteDivideActivity.launch(this, notePageLoadManager.getNotePageInfo());
        } else {
            ToastUtils.showToast("\u70b9\u9635\u7b14\u7b14\u8bb0\u9875\u65e0\u6cd5\u62c6\u5206");
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        return super.onTouchEvent(event);
    }

    LoadWirteViewTask myTask;

    //type: 0上一页 1下一页
    private void next(int type) {
        // If a stroke display task is still running it is cancelled, so old strokes do not land on
        // the next page.
        if(myTask!=null&&myTask.getStatus()== AsyncTask.Status.RUNNING){
            myTask.cancel(true);//取消笔迹显示任务
        }
        // Blocks further swipes until the response arrives. A null data field means there is no
        // neighbour, so the flag is cleared and a first-page or last-page toast is shown depending
        // on type.
        isLoadNext = true;
        RxCallback rxCallback = new RxCallback(this) {
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                dismissLoading();
                String msg = type == 0 ? "\u4e0a\u4e00\u9875" : "\u4e0b\u4e00\u9875";
                if (resultBean.getData() == null) {
                    isLoadNext = false;
                    if (type == 0) {
                        ToastUtils.showToast("\u5f53\u524d\u7b2c\u4e00\u9875");
                    } else {
                        ToastUtils.showToast("\u5f53\u524d\u6700\u540e\u4e00\u9875");
                    }

                } else {
                    Log.w("NotePreviewActivity2", msg + "\u6570\u636e:" + resultBean.getData());
                    // Clears the old image and strokes before the new NoteInfo is parsed. initData
                    // then reloads everything and keeps isLoadNext set until updateS3Data.
                    photoView.setImageDrawable(null);
                    writeMatrixView.cleanScreen();
                    Type listType = new TypeToken<NoteInfo>() {
                    }.getType();
                    noteInfo = (NoteInfo) SimpleJsonParser.parseJson(resultBean.getData(), listType);
                    initData();
                }
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                isLoadNext = false;
                dismissLoading();
            }
        };
        // The neighbour is looked up from the current page's note id and page id, plus the
        // direction type.
        RequestManager.getInstance(getContext()).getNextPageByType(notePageLoadManager.getNotePageInfo().getNoteId(), notePageLoadManager.getNotePageInfo().getId() + "", type, rxCallback, this);
    }

    /**
     * True from the first pinch update until a second finger lifts. While it is true, ACTION_UP
     * returns early.
     */
    private boolean scalemodel =false;

    @Override
    public void updateS3Data(List<NotePageData> list) {
        isLoadNext = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String path = NotePreviewActivity2.this.getFilesDir().getAbsolutePath() + "/prew/";
                if (new File(path + noteInfo.uuid + ".jpg").exists()) {//加载预览页
                    getNetOrBitmap(path + noteInfo.uuid + ".jpg");
                } else {
                    new LoadPrewManager(getContext(), new LoadPrewInstance() {
                        @Override
                        public void Complete() {
                            getNetOrBitmap(path + noteInfo.uuid + ".jpg");
                        }

                        @Override
                        public void failed() {

                        }
                    }).loadImg(noteInfo.notePageRelatePath.remoteImgPath, path, noteInfo.uuid + ".jpg");
                }
            }
        });
    }

    /**
     * Makes sure the preview jpg exists, downloading it from the remote image path if needed, and
     * then builds the web share. A failed download shares nothing.
     */
    private void getShareResure(final SHARE_MEDIA share_media) {
        final String url=RequestConstants.H5Url + "?notePageId=" + notePageLoadManager.getNotePageInfo().getId()+"&type=1";
        final String img_path = BaseApplication.createPath(getContext(), "prew/");
        String time = notePageLoadManager.getNotePageInfo().getRemoteImgPath();
        final File imageFile = new File(img_path + notePageLoadManager.getNotePageInfo().getUuid() + ".jpg");
        if (imageFile.exists()) {
            shareWx(url,img_path + notePageLoadManager.getNotePageInfo().getUuid() + ".jpg",share_media);
        } else {
            new LoadPrewManager(getContext(), new LoadPrewInstance() {
                @Override
                public void Complete() {
                    shareWx(url,img_path + notePageLoadManager.getNotePageInfo().getUuid() + ".jpg",share_media);
                }

                @Override
                public void failed() {
                }
            }).loadImg(time, img_path, noteInfo.uuid + ".jpg");
        }
    }

    /**
     * The preview is decoded and resized to 768x1024 as the thumbnail. The link, the page name as
     * title and a fixed description go into a UMWeb share for the chosen platform. Any exception
     * on the way is caught and its message shown.
     */
    private void shareWx(final String url,  String img_path, final SHARE_MEDIA share_media) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(img_path);
            byte[] data = BitmapUtils.bmpToByteArray(new UrlToBitmap().resizeBitmap(bitmap,768,1024), true);
            UMWeb web = new UMWeb(url);
            web.setTitle(notePageLoadManager.getNotePageInfo().getNotePageName());//标题
            web.setDescription("\u5199\u5728\u7eb8\u4e0a\uff0c\u8bb0\u5728\u4e91\u4e0a");//描述
            web.setThumb(new UMImage(getContext(), data));  //缩略图
            new ShareAction(NotePreviewActivity2.this).withMedia(web)
                    .setPlatform(share_media)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            Log.w("NotePreviewActivity2", "onStart:" + share_media.getName());
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            Log.w("NotePreviewActivity2", "onResult:" + share_media.getName());
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Log.w("NotePreviewActivity2", "onError:" + share_media.getName());
                            Log.w("NotePreviewActivity2", "onError:" + throwable.getMessage());
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Log.w("NotePreviewActivity2", "onCancel:" + share_media.getName());
                        }
                    })
                    .share();
        } catch (Exception e) {
           e.printStackTrace();
           ToastUtils.showToast(e.getMessage());
        }
    }

    /**
     * Each entry in positions is a highlight shape written as slash-separated "x,y" pairs in
     * canvas units. Each entry needs at least four pairs, because corners 0 to 3 are read below. A
     * malformed number makes Float.valueOf throw.
     */
    private void initHightLight() {
        if (noteInfo.positions == null) {
            return;
        }
        if (noteInfo.positions.size() > 0) {
            for (String str : noteInfo.positions) {
                String[] data = str.split("/");
                Log.w("LoadWirteViewTask", "\u9ad8\u4eae\u4f4d\u7f6e\u6570\u636e:" + new Gson().toJson(data));
                List<HightLightBean> cache = new ArrayList<>();
                for (String dd : data) {
                    String[] d = dd.split(",");
                    HightLightBean point = new HightLightBean();
                    // Canvas units are scaled to view pixels by the view width over canvasWidth.
                    // For example, a canvas 1000 wide on a view 500 px wide maps "200,300" to
                    // (100,150). Both axes use the width ratio, which gives a uniform scale
                    // because loading waits for the view to take the canvas proportions.
                    point.setX(Float.valueOf(d[0]) * writeMatrixView.getWidth() / noteInfo.canvasWidth);
                    point.setY(Float.valueOf((d[1])) * writeMatrixView.getWidth() / noteInfo.canvasWidth);
                    cache.add(point);
                }
                // A semi-transparent yellow with alpha 140. It is set again for each entry before
                // its rectangle is drawn.
                writeMatrixView.setHighlightColor(Color.argb(140, 255, 255, 0));
                // The bounding box uses fixed corner indices. Left comes from corners 0 and 3, top
                // from 0 and 1, right from 1 and 2, and bottom from 3 and 2.
                float lfx = cache.get(0).getX();
                if (cache.get(3).getX() < cache.get(0).getX()) {
                    lfx = cache.get(3).getX();
                }
                float lfy = cache.get(0).getY();
                if (cache.get(1).getY() < cache.get(0).getY()) {
                    lfy = cache.get(1).getY();
                }
                float rgx = cache.get(1).getX();
                if ((cache.get(2).getX() > cache.get(1).getX())) {
                    rgx = cache.get(2).getX();
                }
                float rgy = cache.get(3).getY();
                if (cache.get(2).getY() > cache.get(3).getY()) {
                    rgy = cache.get(2).getY();
                }
                Log.w("LoadWirteViewTask", "writeMatrixView.getWidth():" + writeMatrixView.getWidth());
                Log.w("LoadWirteViewTask", "\u753b\u5e03:" + noteInfo.canvasWidth);
                // The rectangle is drawn from the extreme corners. For example, corners (10,20),
                // (50,18), (52,40) and (8,42) give left 8, top 18, right 52 and bottom 42.
                writeMatrixView.setHighlight(lfx, lfy, rgx, rgy);
                Log.w("LoadWirteViewTask", "\u5237\u65b0\u9ad8\u4eae\u4f4d\u7f6e:");

            }
        }
    }

    @Subscribe
    public void updateNames(RenameItem renameItem) {
        // Applies only to the page being shown. Updating the manager's page name too means later
        // shares use the new title.
        if (renameItem.getDataId() == noteInfo.id) {
            mTitleTv.setText(renameItem.getName());
            notePageLoadManager.getNotePageInfo().setNotePageName(renameItem.getName());
        }
    }
    @Subscribe
    public void updateEncrypt(EncryptItem encryptItem){
        // Only type 0 events are applied. Any other type is ignored before the id is checked.
        if(encryptItem.getType()!=0){
            return;
        }
        if (encryptItem.getDataId() == noteInfo.id) {
            noteInfo.isEncryption = encryptItem.getEncrypt();
        }
    }
}
