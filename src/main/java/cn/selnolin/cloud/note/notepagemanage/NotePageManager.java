/*
 * Saves a handwritten note page: save packs the current draw paths, canvas size and a fresh id
 * into one drawing model and serializes it, and saveNoteToS3 fetches temporary storage credentials
 * from the server. A worker thread then uploads the bytes and reports back through mS3Handler. On
 * success the handler calls updateNote when mNoteIdForEdit holds an id, or sendNewNote when it is
 * "-1", and both render a thumbnail. setData and setBitmapView should run before save, because the
 * upload key, edit mode, tags and thumbnail views come from the fields they set.
 */
package cn.selnolin.cloud.note.notepagemanage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.selnolin.cloud.HWDrawPathModelOuterClass;
import cn.selnolin.cloud.network.RequestConstants;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.IBaseDisplay;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.utils.ToastUtils;
import cn.selnolin.cloud.utils.UrlToBitmap;
import cn.selnolin.cloud.view.photoview.PhotoView;

import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.ObjectMetadata;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import util.Snowflake;

public class NotePageManager {
    private final IBaseDisplay iBaseDisplay;
    private final Context context;
    private String mUuid = "";
    /**
     * Set true by updateNote and sendNewNote and not cleared anywhere in this class; while true,
     * save, updateNote and sendNewNote all return at once.
     */
    private boolean mIsCommitting = false;
    private final NotePageInstance notePageInstance;
    /**
     * Object key for the upload; a new note takes the server's uploadFilePath, while an edit
     * reuses the value from setData so the same object is overwritten.
     */
    private String mUploadFilePath = "";
    private String mNotebookId = "0";
    /**
     * "-1" marks a new note; any other value routes a finished upload to updateNote instead of
     * sendNewNote.
     */
    private String mNoteIdForEdit = "-1";
    private String bgId = "0";
    private List<Long> mNoteTags = new ArrayList<>();
    private int level = 0;
    /**
     * Final and 0, so getNotePageId always returns 0.
     */
    private final long notePageId = 0;
    private List<HWDrawPathModelOuterClass.DrawPath> mDrawPathsForPaint = new ArrayList<>();
    /**
     * forView is the drawing layer and bgView its background; saveThumbNail dereferences bgView
     * whenever forView is non-null, so set both together.
     */
    private View forView;
    private PhotoView bgView;
    private String bookId = "";
    private String pageId = "";
    /**
     * Canvas size from the last save call, also used for the blank thumbnail when no view is set.
     */
    private int maxX = 0, maxY = 0;

    public NotePageManager(Context context, IBaseDisplay iBaseDisplay, NotePageInstance notePageInstance) {
        this.context = context;
        this.iBaseDisplay = iBaseDisplay;
        this.notePageInstance = notePageInstance;
    }

    public void setBitmapView(View view, PhotoView bgView) {
        this.forView = view;
        this.bgView = bgView;
    }

    public NotePageInstance getNotePageInstance() {
        return notePageInstance;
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

    /**
     * Stores the arguments as given; the tag list is kept by reference, so later changes by the
     * caller show up in the tag string.
     */
    public void setData(String mNoteIdForEdit, String mUploadFilePath, String mNotebookId, int level, String bgId, List<Long> mNoteTags) {
        this.mNoteIdForEdit = mNoteIdForEdit;
        this.mUploadFilePath = mUploadFilePath;
        this.mNotebookId = mNotebookId;
        this.level = level;
        this.bgId = bgId;
        this.mNoteTags = mNoteTags;
    }

    public String getmNoteIdForEdit() {
        return mNoteIdForEdit;
    }

    public String getmNotebookId() {
        return mNotebookId;
    }

    public List<Long> getmNoteTags() {
        return mNoteTags;
    }

    public void setmNoteTags(List<Long> mNoteTags) {
        this.mNoteTags = mNoteTags;
    }

    public String getBgId() {
        return bgId;
    }

    public void setBgId(String bgId) {
        this.bgId = bgId;
    }

    public List<HWDrawPathModelOuterClass.DrawPath> getmDrawPathsForPaint() {
        return mDrawPathsForPaint;
    }

    public void setmDrawPathsForPaint(List<HWDrawPathModelOuterClass.DrawPath> mDrawPathsForPaint) {
        this.mDrawPathsForPaint = mDrawPathsForPaint;
    }

    /**
     * Called on every save, so each upload carries a new uuid even when an existing note is
     * edited.
     */
    public void initSnowflake() {
        mUuid = new Snowflake().nextId() + "";
    }

    /**
     * save note data
     */
    public void save(int maxX, int maxY) {
        if (mIsCommitting) {
            return;
        }
        // Stored before building so the blank thumbnail fallback matches the model's canvas size.
        this.maxX = maxX;
        this.maxY = maxY;
        // Any exception while building, including one from getUserInfo, is reported through
        // saveFail instead of escaping.
        try {
            initSnowflake();
            HWDrawPathModelOuterClass.HWDrawPathModel.Builder hwd = HWDrawPathModelOuterClass.HWDrawPathModel.newBuilder();
            hwd.setUuid(mUuid);
            HWDrawPathModelOuterClass.Canvas.Builder cs = HWDrawPathModelOuterClass.Canvas.newBuilder();
            cs.setWidth(maxX);
            cs.setHeight(maxY);
            hwd.setCanvas(cs.build());
            HWDrawPathModelOuterClass.HWDrawPath.Builder pt = HWDrawPathModelOuterClass.HWDrawPath.newBuilder();
            pt.setUserId((int) RequestManager.getInstance(context).getUserInfo().id);
            pt.setDeviceId("TestId");
            pt.setPenId("TestId");
            // All paths go, in list order, under a single HWDrawPath entry.
            for (HWDrawPathModelOuterClass.DrawPath p : mDrawPathsForPaint) {
                pt.addDrawPaths(p);
            }
            hwd.addDrawPaths(pt.build());
            // Returns before the upload finishes; the outcome arrives later through mS3Handler or
            // saveFail.
            saveNoteToS3(hwd.build().toByteArray());

        } catch (Exception e) {
            notePageInstance.saveFail("解析本地数据失败");
        }
    }


    /**
     * Two steps: the token request's success callback reads bucket, key and session credentials
     * from the response data, then starts a thread that puts data as one object.
     */
    private void saveNoteToS3(final byte[] data) {
        RequestManager.getInstance(context).getS3Token("", new RxCallback(iBaseDisplay) {
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                try {
                    JSONObject jo = new JSONObject(resultBean.getData());
                    // Only a new note takes the server's path; an edit keeps its own key.
                    if (mNoteIdForEdit.equals("-1")) {
                        mUploadFilePath = jo.optString("uploadFilePath");
                    }
                    // optString yields an empty string for a missing key, so absent fields raise
                    // no JSONException and surface instead when putObject fails.
                    final String awsBucketName = jo.optString("awsBucketName");
                    final String accessKeyId = jo.optString("accessKeyId");
                    final String secretAccessKey = jo.optString("secretAccessKey");
                    final String sessionToke = jo.optString("sessionToken");
                    // putObject blocks on the network, so it runs on its own thread rather than
                    // inside the callback.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {

                                // Temporary session credentials from the token response, with the
                                // region fixed and the bucket addressed by path on the server host.
                                AmazonS3 s3 = new AmazonS3Client(new BasicSessionCredentials(accessKeyId, secretAccessKey, sessionToke), Region.getRegion(Regions.CN_NORTHWEST_1));
                                s3.setEndpoint(RequestConstants.HOST);
                                s3.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
                                InputStream inputStream = new ByteArrayInputStream(data);
                                ObjectMetadata objectMetadata = new ObjectMetadata();
                                objectMetadata.setContentLength(data.length);
                                // Content length comes from the array, so the client need not
                                // buffer the stream to measure it.
                                s3.putObject(awsBucketName, mUploadFilePath, inputStream, objectMetadata);
                                // what 0 means uploaded and 1 means any exception; both are
                                // handled on mS3Handler's thread.
                                mS3Handler.sendEmptyMessage(0);
                            } catch (Exception e) {
                                mS3Handler.sendEmptyMessage(1);
                            }
                        }
                    }.start();


                } catch (JSONException e) {
                    notePageInstance.saveFail("解析S3数据失败");
                }
            }

            @Override
            public void onApiException(ApiException exception) {
                super.onApiException(exception);
                ToastUtils.showToast(exception.getMessage());
                notePageInstance.saveFail(exception.getMessage());
            }
        }, iBaseDisplay);
    }

    /**
     * The no-argument constructor binds it to the looper of the thread that constructs the
     * manager, which must have one; the commit steps run there.
     */
    private final Handler mS3Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (!mNoteIdForEdit.equals("-1")) {
                        updateNote();
                    } else {
                        sendNewNote();
                    }
                    break;
                case 1:
                    notePageInstance.saveFail("保存失败!请联系系统管理员");
                    break;
            }
        }
    };

    /**
     * Builds the thumbnail one of three ways: the drawing layer over a resized background, the
     * drawing layer alone, or a blank white maxX by maxY bitmap when no view is set; each result
     * is also written to one fixed file, replacing the previous one.
     */
    private Bitmap saveThumbNail() {
        UrlToBitmap urlToBitmap = new UrlToBitmap();
        Bitmap bitmap = null;
        if (forView != null) {
            Bitmap b = urlToBitmap.getBitmapFromView(forView, 0);
            if (bgView.getDrawable() != null) {
                Bitmap bd = urlToBitmap.drawableToBitamp(bgView.getDrawable());
                // Scaled to the drawing view's size so the two layers line up when combined.
                bd = urlToBitmap.resizeBitmap(bd, forView.getWidth(), forView.getHeight());
                bitmap = urlToBitmap.toConformBitmap(bd, b);
            } else {
                bitmap = urlToBitmap.getBitmapFromView(forView, -1);
            }
        } else {
            // Bitmap.createBitmap throws when maxX or maxY is 0 or less, for example if save has
            // not run.
            bitmap = Bitmap.createBitmap(maxX, maxY, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
        }
        urlToBitmap.saveBitmap(bitmap, Environment.getExternalStorageDirectory() + "/DemoApp/test.jpg");
        return bitmap;
    }

    /**
     * update
     */
    public void updateNote() {
        // Compresses the thumbnail to JPEG at quality 100 and gathers level and tags as strings.
        if (mIsCommitting) {
            return;
        }
        Bitmap bitmap = saveThumbNail();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // Set only after the thumbnail renders, so an exception there leaves later commits
        // possible.
        mIsCommitting = true;

        String level_ = "";
        level_ = String.valueOf(level);
        String noteTags = "";
        // Tags 3 and 7 give "3,7,", with a comma after each id.
        for (Long l : mNoteTags) {
            noteTags += String.valueOf(l);
            noteTags += ",";
        }
        if (!noteTags.isEmpty()) {
            noteTags.substring(0, noteTags.length() - 1);
        }
        baos.toByteArray();
    }

    /**
     * save new
     */
    public void sendNewNote() {
        if (mIsCommitting) {
            return;
        }
        Bitmap bitmap = saveThumbNail();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        mIsCommitting = true;
        String noteTags = "";
        for (Long l : mNoteTags) {
            noteTags += String.valueOf(l);
            noteTags += ",";
        }
        if (!noteTags.isEmpty()) {
            noteTags.substring(0, noteTags.length() - 1);
        }

    }

    public long getNotePageId() {
        return notePageId;
    }
}
