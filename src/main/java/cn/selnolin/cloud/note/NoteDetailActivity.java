/*
 * Replays a stored handwritten note page stroke by stroke over an optional background image, with
 * play, pause, seek and speed controls. onCreate loads the page's points from the database, sizes
 * the drawing view and links its zoom and pan to the background PhotoView; loadData then waits for
 * layout before initData wires the seek bar and startReplay begins. While playing, a Timer runs
 * onTimeChanged every 16 ms on its own thread, advancing mReplayProgress and feeding a window of
 * points into writeMatrixView. mTimer, playStatus and mReplayProgress are shared by that timer
 * thread, the click handlers and the seek-bar listener, and every cancelled Timer is set to null
 * so the next start creates a fresh one.
 */
package cn.selnolin.cloud.note;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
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
import cn.selnolin.cloud.note.audio.AudioPlayManager;
import cn.selnolin.cloud.note.audio.IAudioPlayListener;
import cn.selnolin.cloud.note.manager.LoadWirteViewTask;
import cn.selnolin.cloud.note.manager.LoadWirteViewTaskInstance;
import cn.selnolin.cloud.note.utils.TpUtils;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.table.NotePageData;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.utils.ToastUtils;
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
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NoteDetailActivity extends BaseActivity {

    @BindView(R.id.writeMatrixView)
    WriteMatrixView writeMatrixView;
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.iv_start)
    ImageView mIvStart;
    @BindView(R.id.iv_pause)
    ImageView mIvPause;
    @BindView(R.id.mSeekBar)
    SeekBar mSeekBar;
    @BindView(R.id.photo_img)
    PhotoView photoView;
    @BindView(R.id.editview)
    RelativeLayout editview;

    private Uri mAudioUri;
    /**
     * Number of points in list, set in initData; every progress computation divides or multiplies
     * by it.
     */
    private long mTotalModelCount = 0;
    private Timer mTimer = new Timer();
    /**
     * Points advanced per 16 ms tick; the speed buttons set it to 5, 12.5 or 50.
     */
    private double mSpeedRate = 5;
    private final long mTimerIntervalBase = 60;
    //%0-%100,进度条使用
    private float mReplayProgress = 0;
    private NotePageInfo notePageInfo;
    /**
     * Points of this page in replay order; the seek redraw and each tick index into it by
     * position.
     */
    private List<NotePageData> list = new ArrayList<>();
    private PlayStatus playStatus = PlayStatus.Stop;

    @Override
    protected void next() {
        // The page's level is held as a string and parsed to an Integer before the inherited
        // createNewPage call.
        createNewPage(notePageInfo.getNoteId(), Integer.valueOf(notePageInfo.getLevel()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_detail);
        // The page must arrive as a Serializable extra under the key launch uses; every later step
        // dereferences it.
        notePageInfo = (NotePageInfo) getIntent().getSerializableExtra("notePageInfo");
        Gson gson = new Gson();
        Log.w("NoteDetailActivity", "notePageInfo:" + gson.toJson(notePageInfo));
        ButterKnife.bind(this);
        DBDao<NotePageData> dao = new DBDao<>(getContext(), NotePageData.class);
        // Loads every stored point whose pid equals this page's uuid.
        list = dao.getDataByPrams("pid", notePageInfo.getUuid());
        writeMatrixView.setStartPoint(new Point(0, 0));
        // Pressure range handed to the drawing view: 8191 when bookId is "0", 140 for any other
        // book.
        int maxPressure = 8191;
        if (!notePageInfo.getBookId().equals("0")) {
            maxPressure = 140;
        }
        writeMatrixView.setWidthAndHeight(notePageInfo.getMaxX(), notePageInfo.getMaxY(), maxPressure);
        mTitleTv.setText(notePageInfo.getNotePageName());

        Log.w("NoteDetailActivity", "MaxX:" + notePageInfo.getMaxX());
        Log.w("NoteDetailActivity", "Maxy:" + notePageInfo.getMaxY());

        if (notePageInfo.getBackgroundImgPath() != null && notePageInfo.getBackgroundImgPath().length() > 0) {
            getNetOrBitmap(notePageInfo.getBackgroundImgPath());//渲染背景图片
        }
        // Forwards the drawing view's zoom, pan, raw touch events and reset to photoView so the
        // background image stays aligned with the strokes drawn over it.
        writeMatrixView.setWriteViewCallback(new OnWriteViewCallback() {
            @Override
            public void getScale(float scale, float ratio, float px, float py) {
                Log.e(getClass().getSimpleName(), "放缩级别:" + scale);
                photoView.fx2(scale, px, py);
            }

            @Override
            public void getMovePoint(Point point, float movew, float moveh) {
                photoView.moveView(point, movew, moveh);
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
        loadData();
    }

    /**
     * Polls every 100 ms on the main thread until writeMatrixView has been laid out with a
     * non-zero size, since setParams2 and drawing need real dimensions; only then are the seek bar
     * set up and replay started, once. If the view never gets a size, the poll keeps re-posting
     * itself.
     */
    private void loadData() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (writeMatrixView.getWidth() > 0 && writeMatrixView.getHeight() > 0) {
                    setParams2(editview, notePageInfo.getMaxX(), notePageInfo.getMaxY(), 0);
                    writeMatrixView.setCursor(true);
                    initData();
                    startReplay();
                } else {
                    loadData();
                }
            }
        }, 100);
    }

    /**
     * mTotalModelCount must be set here before the first replay tick divides by it.
     */
    private void initData() {
        mSeekBar.setProgress(100);
        mTotalModelCount = list.size();
        mSeekBar.setEnabled(true);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Only a running replay's timer is cancelled; playStatus stays Playing so the
                // redraw's completion can resume it.
                if (playStatus == PlayStatus.Playing) {
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mReplayProgress = seekBar.getProgress();
                writeMatrixView.cleanScreen();
                // Example: dropping the thumb at 40 with 250 points gives playedCount 100, so
                // points 0 to 99 are redrawn onto a cleared screen.
                int playedCount = (int) (mReplayProgress / 100.0F * mTotalModelCount);
                List<NotePageData> tempList = list.subList(0, playedCount);
                // An unfinished earlier redraw is cancelled so two tasks do not draw onto the same
                // freshly cleared view.
                if (loadWirteViewTask != null && loadWirteViewTask.getStatus() == AsyncTask.Status.RUNNING) {
                    loadWirteViewTask.cancel(true);
                }
                loadWirteViewTask = new LoadWirteViewTask(writeMatrixView, tempList);
                loadWirteViewTask.setWirteViewTaskInstance(new LoadWirteViewTaskInstance() {
                    @Override
                    public void complite() {
                        // The seek bar and the restart of the timer are handled on the UI thread,
                        // whatever thread the task reports completion on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mSeekBar.setEnabled(true);
                                if (playStatus == PlayStatus.Playing) {
                                    ResumeReplay();
                                }
                            }
                        });
                    }
                });
                loadWirteViewTask.execute(0);
            }
        });
    }

    LoadWirteViewTask loadWirteViewTask;

    @OnClick({R.id.iv_back, R.id.iv_start, R.id.iv_pause, R.id.radio0, R.id.radio1, R.id.radio2, R.id.divide})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Start acts only when stopped: a bar below 100 resumes from mReplayProgress, a full bar
        // restarts from the beginning.
        if (id == R.id.iv_start) {
            if (playStatus == PlayStatus.Stop) {
                if (mSeekBar.getProgress() < 100) {
                    ResumeReplay();
                } else {
                    startReplay();
                }
            }
        }
        if (id == R.id.iv_pause) {
            pauseReplay();
        } else if (id == R.id.radio0) {
            // At one tick per 16 ms these rates are roughly 312, 781 and 3125 points per second.
            setReplaySpeedRate(5.0);
        } else if (id == R.id.radio1) {
            setReplaySpeedRate(12.5);
        } else if (id == R.id.radio2) {
            setReplaySpeedRate(50.0);
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.divide) {
            // Splitting is offered only for pages with bookId "0"; other pages just get a toast.
            if (notePageInfo.getBookId().equals("0")) {
                NoteDivideActivity.launch(this, notePageInfo);
            } else {
                ToastUtils.showToast("点阵笔笔记页无法拆分");
            }
        }
    }

    /**
     * Runs onTimeChanged on the Timer's own thread with no initial delay and 16 ms between runs;
     * mTimer must be live and uncancelled here, which is why every caller recreates it after a
     * cancel.
     */
    private void scheduleTimer() {
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                onTimeChanged();
            }
        }, 0, 16L);
    }

    public void startReplay() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // Zero progress means a fresh run, so the bar is reset and old strokes cleared; otherwise
        // drawing continues over what is already shown.
        if (mReplayProgress == 0) {
            mSeekBar.setProgress(0);
            writeMatrixView.cleanScreen();
        }
        playStatus = PlayStatus.Playing;
        scheduleTimer();
        startPlayAudioRecording();
        mIvStart.setVisibility(View.GONE);
        mIvPause.setVisibility(View.VISIBLE);
    }

    /**
     * Same as startReplay except that the screen is never cleared, so replay continues from the
     * current mReplayProgress.
     */
    public void ResumeReplay() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        playStatus = PlayStatus.Playing;
        scheduleTimer();
        startPlayAudioRecording();
        mIvStart.setVisibility(View.GONE);
        mIvPause.setVisibility(View.VISIBLE);
    }

    public void pauseReplay() {
        playStatus = PlayStatus.Stop;
        stopPlayAudioRecording();
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        handler.sendEmptyMessage(0);
    }

    public void stopReplay() {
        playStatus = PlayStatus.Stop;
        // Zero progress makes the next startReplay clear the screen and begin from the first
        // point.
        mReplayProgress = 0;
        stopPlayAudioRecording();
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        // Button visibility changes go through handler because stopReplay is also reached from the
        // timer thread when replay ends, and handler delivers on the main thread.
        handler.sendEmptyMessage(0);
    }

    public void setReplaySpeedRate(double speed) {
        mSpeedRate = speed;
        Timer timer = mTimer;
        // A running timer is replaced so the new rate applies at once; ResumeReplay also restarts
        // audio. When not playing, the rate is only stored for the next start.
        if (playStatus == PlayStatus.Playing && timer != null) {
            timer.cancel();
            mTimer = null;
            ResumeReplay();
        }
    }

    public void startPlayAudioRecording() {
        // Audio plays only when mAudioUri is set and forms a valid URL; the listener ignores every
        // event.
        if (null != mAudioUri && URLUtil.isValidUrl(mAudioUri.toString())) {
            AudioPlayManager.getInstance().startPlay(this, mAudioUri, new IAudioPlayListener() {
                @Override
                public void onStart(Uri uri) {
                }

                @Override
                public void onStop(Uri uri) {

                }

                @Override
                public void onComplete(Uri uri) {

                }
            });
        }
    }

    public void stopPlayAudioRecording() {
        AudioPlayManager.getInstance().stopPlay();
    }


    /**
     * One replay tick. Each tick adds mSpeedRate points' worth of percent: with 500 points at
     * speed 5, progress rises by 1 and playedCount = progress / 100 * 500 grows by 5. Points whose
     * index lies from playedCount minus mSpeedRate up to playedCount are drawn, each with its own
     * colour, doubled width, state and pressure. Reaching the total calls stopReplay, but this
     * tick still draws its last window. With an empty list the increment divides by zero in double
     * arithmetic and playedCount comes out as 0, already equal to the total, so the first tick
     * stops replay.
     */
    private void onTimeChanged() {
        mReplayProgress += mSpeedRate * 1.0 / mTotalModelCount * 100.0;
        mSeekBar.setProgress((int) mReplayProgress);
        int playedCount = (int) (mReplayProgress / 100.0F * mTotalModelCount);
        if (playedCount >= mTotalModelCount) {
            stopReplay();
        }
        int i = 0;
        for (NotePageData data : list) {
            if (i <= playedCount && i >= playedCount - mSpeedRate) {
                writeMatrixView.setLoadingRGBColor(TpUtils.getColorByS3(data.getColor()));
                writeMatrixView.setLoadingPenWidth(data.getWith() * 2.0F);
                writeMatrixView.onLoadingPoint(data.getState(), data.getX(), data.getY(), data.getPressure());
            }
            i++;
        }
    }

    /**
     * Read by the start button, the seek listener and speed changes; only Stop and Playing are
     * ever assigned.
     */
    enum PlayStatus {
        Stop,
        Playing,
        Pause
    }

    /**
     * Created with the activity on the main thread, so its messages run there; message 0 switches
     * the controls back to the start button.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 0) {
                    mIvStart.setVisibility(View.VISIBLE);
                    mIvPause.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the timer and audio before the views go away, then cancels any seek redraw still
        // running.
        stopReplay();
        if (loadWirteViewTask != null) {
            loadWirteViewTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * context must be an Activity, since it is cast to start this screen for a result with
     * REQPLAY; the caller then sees RESPLAY when a split finishes here.
     */
    public static void launch(Context context, NotePageInfo notePageInfo) {
        Intent intent = new Intent(context, NoteDetailActivity.class);
        intent.putExtra("notePageInfo", notePageInfo);
        Gson gson = new Gson();
        Log.w("NoteDetailActivity", "notePageInfo:" + gson.toJson(notePageInfo));
        ((Activity) context).startActivityForResult(intent, BaseApplication.REQPLAY);
    }


    /**
     * Loads the background with rounded corners, no disk cache and a time-based signature, so each
     * call fetches anew instead of reusing a cached copy; on success the drawable fills photoView
     * with FIT_XY and the view is enabled for the zoom and pan forwarded from writeMatrixView.
     */
    private void getNetOrBitmap(String Url) {
        RequestOptions options = new RequestOptions().autoClone()
                .placeholder(R.drawable.logo)//图片加载出来前，显示的图片
                .error(R.color.white)//图片加载失败后，显示的图片
                .priority(Priority.HIGH);//优先级
        RequestOptions greyCornersOptions = RequestOptions.bitmapTransform(new RoundedCorners(60))
                .signature(new ObjectKey(System.currentTimeMillis()))
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this).load(Url).apply(greyCornersOptions).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                photoView.setImageDrawable(resource);
                photoView.setScaleType(ImageView.ScaleType.FIT_XY);
                photoView.enable();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a split finishes in NoteDivideActivity, this screen reports RESPLAY to its own
        // caller and closes.
        if (resultCode == BaseApplication.RESADVIDE && requestCode == BaseApplication.REQADVIDE) {
            Log.w("NotePreviewActivity2", "拆分结束:");
            setResult(BaseApplication.RESPLAY);
            finish();
        }
    }

}
