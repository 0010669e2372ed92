/*
 * Shows a dialog that previews two sets of handwriting strokes, each drawn over the same page
 * background. onCreate loads the background into two PhotoViews and sizes two WriteMatrixViews
 * from the page info. It then polls until each matrix view has been laid out and replays list1 and
 * list2 into them on background tasks. setData must be called before the dialog is created,
 * because onCreate reads notePageInfo and both lists. The confirm button stores two new ids in
 * uuid1 and uuid2, cancels running loads, calls customInstance.sure() and dismisses. savePreview
 * renders a view to a JPEG over a white or image background.
 */
package cn.selnolin.cloud.note;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.note.manager.LoadWirteViewTask;
import cn.selnolin.cloud.note.manager.LoadWirteViewTaskInstance;
import cn.selnolin.cloud.sql.table.NotePageData;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.utils.UrlToBitmap;
import cn.selnolin.cloud.view.CustomInstance;
import cn.selnolin.cloud.view.photoview.PhotoView;
import cn.selnolin.support.optimize.WriteMatrixView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import util.Snowflake;

public class PrewViewDialog extends Dialog {
    @BindView(R.id.writeMatrixView)
    WriteMatrixView writeMatrixView;
    @BindView(R.id.photo_img)
    PhotoView photoView;

    @BindView(R.id.writeMatrixView2)
    WriteMatrixView writeMatrixView2;
    @BindView(R.id.photo_img2)
    PhotoView photoView2;

    @BindView(R.id.positiveButton)
    Button positiveButton;
    @BindView(R.id.negativeButton)
    Button negativeButton;
    @BindView(R.id.root)
    LinearLayout root;
    private final Context context;
    private CustomInstance customInstance;
    private List<NotePageData> list1 = new ArrayList<>();
    private List<NotePageData> list2 = new ArrayList<>();
    LoadWirteViewTask wirteViewTask1;
    LoadWirteViewTask wirteViewTask2;
    /**
     * Applies R.style.Dialog but leaves customInstance and the uuid fields at their defaults; the
     * four-argument constructor uses the default theme.
     */
    public PrewViewDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    private NotePageInfo notePageInfo;

    /**
     * customInstance is the callback that negativeButton triggers; uuid1 and uuid2 are starting
     * values that a confirm replaces.
     */
    public PrewViewDialog(Context context, CustomInstance customInstance, String uuid1, String uuid2 ) {
        super(context);
        this.context = context;
        this.customInstance = customInstance;
        this.uuid1 = uuid1;
        this.uuid2 = uuid2;
    }

    /**
     * Call this before the dialog is first shown: onCreate dereferences notePageInfo and reads the
     * sizes of both lists.
     */
    public void setData(List<NotePageData> list1,List<NotePageData> list2,NotePageInfo notePageInfo) {
        this.list1 = list1;
        this.list2 = list2;
        this.notePageInfo = notePageInfo;
    }

    /**
     * 取消按钮文本
     */
    public void setEscMsg(String message) {
        // positiveButton is assigned only by ButterKnife.bind in onCreate, so this works only
        // after the dialog has been created.
        positiveButton.setText(message);
    }

    /**
     * 确定按钮文本
     */
    public void setSureMsg(String message) {
        negativeButton.setText(message);
    }

    /**
     * Public, so callers can read them inside customInstance.sure(); the confirm branch reassigns
     * both before it calls sure().
     */
    public String uuid1="";
    public String uuid2="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prewivew_dialog_layout);
        // Must run before any @BindView field is touched below, because it assigns all of them.
        ButterKnife.bind(this);


        //设置dialog宽高为自适应内容
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width =  WindowManager.LayoutParams.WRAP_CONTENT ;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        // Both views get the same background path, loaded by two independent Glide requests.
        getNetOrBitmap(notePageInfo.getBackgroundImgPath(), photoView);
        getNetOrBitmap(notePageInfo.getBackgroundImgPath(), photoView2);

        // cellSize stays 8191 only when the book id is exactly "0"; for example, book id "12"
        // gives 140. The value is passed as the third argument of setWidthAndHeight for both
        // views.
        int cellSize = 8191;
        if (!notePageInfo.getBookId().equals("0")){
            cellSize = 140;
        }
Log.w("TAG", " list1:"+list1.size() );
        Log.w("TAG", " list2:"+list2.size() );
        // Both matrix views start at the origin and share the page's max X and Y, so the two
        // stroke sets are scaled the same way.
        writeMatrixView.setStartPoint(new Point(0, 0));
        writeMatrixView.setWidthAndHeight(notePageInfo.getMaxX(),notePageInfo.getMaxY(),
                cellSize);


        writeMatrixView2.setStartPoint(new Point(0, 0));
        writeMatrixView2.setWidthAndHeight(notePageInfo.getMaxX(),notePageInfo.getMaxY(),
                cellSize);
        // These calls only schedule the loads, because the matrix views have no size until layout
        // has run.
        loadForEdit();
        loadForEdit2();
    }
    /**
     * Cancels only tasks that are in the RUNNING state; cancel(true) also allows the worker thread
     * to be interrupted. Tasks still pending or already finished are left as they are.
     */
    private void esc() {
        if (wirteViewTask1 != null && wirteViewTask1.getStatus() == AsyncTask.Status.RUNNING) {
            wirteViewTask1.cancel(true);
        }

        if (wirteViewTask2 != null && wirteViewTask2.getStatus() == AsyncTask.Status.RUNNING) {
            wirteViewTask2.cancel(true);
        }
    }



    /**
     * root is routed here as well but matches no case, so tapping the background does nothing.
     */
    @OnClick({R.id.root, R.id.positiveButton, R.id.negativeButton})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.positiveButton:
                esc();
                dismiss();
                break;
            case R.id.negativeButton:
                // The new ids are assigned before esc() and sure(), so the callback already sees
                // the updated uuid1 and uuid2.
                Snowflake snowflake = new Snowflake();
                uuid1 = snowflake.nextId()+"";
                uuid2 = snowflake.nextId()+"";
                esc();
                customInstance.sure();
                dismiss();
                break;
        }
    }
    /**
     * The context is cast to Activity, so this dialog must be built with an Activity context. On
     * success, the drawable is set on the view and stretched with FIT_XY to fill the view bounds.
     */
    private void getNetOrBitmap( String pathUrl, PhotoView photoView) {
        RequestOptions options = new RequestOptions()
                .autoClone()
                .placeholder(R.drawable.logo)
                .error(R.color.white)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with((Activity) context)
                .load(pathUrl)
                .apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource,
                                                Transition<? super Drawable> transition) {
                        photoView.setImageDrawable(resource);
                        photoView.setScaleType(ImageView.ScaleType.FIT_XY);
                        photoView.enable();
                    }
                });
    }
    /**
     * 启动线程异步加载线笔迹
     */
    private void loadForEdit() {
        // Rechecks every 100 ms on the main thread until writeMatrixView has a non-zero width and
        // height. For example, if it is still 0×0 at 100 ms, the next check runs at 200 ms. Only
        // then is the task created and started.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (writeMatrixView.getWidth()> 0 &&
                        writeMatrixView.getHeight() > 0) {
                    writeMatrixView.setCursor(true);
                    wirteViewTask1 = new LoadWirteViewTask(writeMatrixView, list1);
                    wirteViewTask1.setWirteViewTaskInstance(new LoadWirteViewTaskInstance() {
                        @Override
                        public void complite() {
                        }
                    });
                    // The completion callback is empty, so nothing runs when the load finishes;
                    // esc() can cancel the task through wirteViewTask1.
                    wirteViewTask1.execute(new Integer[]{0});
                } else {
                    loadForEdit();
                }
            }
        }, 100);
    }
    /**
     * Same polling and loading as loadForEdit, but for writeMatrixView2 with list2, kept in
     * wirteViewTask2.
     */
    private void loadForEdit2() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (writeMatrixView2.getWidth()> 0 &&
                        writeMatrixView2.getHeight() > 0) {
                    writeMatrixView2.setCursor(true);
                    wirteViewTask2 = new LoadWirteViewTask(writeMatrixView2, list2);
                    wirteViewTask2.setWirteViewTaskInstance(new LoadWirteViewTaskInstance() {
                        @Override
                        public void complite() {
                        }
                    });
                    wirteViewTask2.execute(new Integer[]{0});
                } else {
                    loadForEdit2();
                }
            }
        }, 100);
    }
    /**
     * Writes to the "prew/" folder as name plus ".jpg"; for example, name "p1" gives that path
     * plus "p1.jpg". When the background id is "0", a white bitmap the size of the view capture is
     * used as the background. Otherwise drawable is converted to a bitmap. toConformBitmap
     * receives the background first and the view capture second.
     */
    public void savePreview(View v,Drawable drawable, String name){
        String pzFilePathNote = BaseApplication.createPath(context,
                "prew/") +name+ ".jpg";
        UrlToBitmap urlToBitmap = new UrlToBitmap();
        Bitmap bitmap = createBitmap(v);
        Bitmap bitmap1;
        if (notePageInfo.getBackgroundId().equals("0")) {
            bitmap1 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            bitmap1.eraseColor(Color.WHITE);
        } else {
            bitmap1 = urlToBitmap.drawableToBitamp(drawable);
        }
        Bitmap newBit = urlToBitmap.toConformBitmap(bitmap1, bitmap);
        urlToBitmap.saveBitmap(newBit, pzFilePathNote);
    }
    /**
     * Measures with EXACTLY using the view's layout-param width and height, so those must be
     * concrete pixel sizes. It then lays the view out again at (0,0) before drawing it; for
     * example, 600×800 gives a 600×800 ARGB_8888 bitmap of 1,920,000 bytes.
     */
    public Bitmap createBitmap(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(view.getLayoutParams().width,
                View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(view.getLayoutParams().height,
                View.MeasureSpec.EXACTLY);
        view.measure(w, h);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        view.draw(c);
        return bm;
    }
}
