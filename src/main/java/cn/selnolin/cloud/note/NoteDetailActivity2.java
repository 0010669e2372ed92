/*
 * Replays a handwritten note page stroke by stroke over an optional background image, with a seek
 * bar, play and pause buttons and three speeds. launch stores the stroke model in a static field
 * and starts the activity with the page info, so it must be called before onCreate runs. Once the
 * views have a size, initData draws every point, counts them and installs the seek listener.
 * startReplay then clears the screen and schedules a Timer whose ticks advance mReplayProgress and
 * draw the newest window of points. Pause, seek and speed changes cancel the Timer and later
 * replace it with a new one, because a cancelled Timer cannot be scheduled again.
 */
package cn.selnolin.cloud.note;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnolin.cloud.HWDrawPathModelOuterClass;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.note.audio.AudioPlayManager;
import cn.selnolin.cloud.note.audio.IAudioPlayListener;
import cn.selnolin.cloud.note.utils.TpUtils;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.utils.ToastUtils;
import cn.selnolin.cloud.view.photoview.PhotoView;
import cn.selnolin.support.base.OnWriteViewCallback;
import cn.selnolin.support.optimize.WriteMatrixView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.Timer;
import java.util.TimerTask;

public class NoteDetailActivity2 extends BaseActivity {

    @BindView(R.id.iv_start)
    ImageView mIvStart;
    @BindView(R.id.iv_pause)
    ImageView mIvPause;
    @BindView(R.id.mSeekBar)
    SeekBar mSeekBar;
    @BindView(R.id.writeMatrixView)
    WriteMatrixView writeMatrixView;
    @BindView(R.id.photo_img)
    PhotoView photoView;
    @BindView(R.id.tv_title)
    TextView mTitleTv;

    /**
     * Total number of points across all stroke groups; set by initData and used to turn a 0 to 100
     * progress value into a point index.
     */
    private long mTotalModelCount = 0;
    /**
     * Replaced with a new Timer whenever it is cancelled; null means no replay ticks are
     * scheduled.
     */
    private Timer mTimer = new Timer();
    private double mSpeedRate = 5.0;// number of points advanced per timer tick
    private final long mTimerIntervalBase = 60;
    /**
     * Replay position as a percentage from 0 to 100; it is a float so that small per-tick steps
     * still add up.
     */
    private float mReplayProgress = 0;
    /**
     * Static so that launch can hand the model to the new activity instance without putting it in
     * the intent.
     */
    private static HWDrawPathModelOuterClass.HWDrawPathModel.Builder mHWDrawPathModel;
    private PlayStatus playStatus = PlayStatus.Stop;
    private Uri mAudioUri;

    enum PlayStatus {
        Stop,
        Playing,
        Pause
    }

    private NotePageInfo notePageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_detail);
        // Only the page info travels in the intent; the stroke model comes from the static field
        // set by launch.
        notePageInfo = (NotePageInfo) getIntent().getSerializableExtra("notePageInfo");
        ButterKnife.bind(this);

        writeMatrixView.setStartPoint(new Point(0, 0));
        // Pages whose book id is "0" keep a maximum pressure of 8191; any other page uses 140.
        int maxPressure = 8191;
        if (!notePageInfo.getBookId().equals("0")) {
            maxPressure = 140;
        }
        writeMatrixView.setWidthAndHeight(notePageInfo.getMaxX(), notePageInfo.getMaxY(), maxPressure);
        mTitleTv.setText(notePageInfo.getNotePageName());
        loadData();
        // The background is loaded only when a path is present and non-empty.
        if (notePageInfo.getBackgroundImgPath() != null && notePageInfo.getBackgroundImgPath().length() > 0) {
            getNetOrBitmap(notePageInfo.getBackgroundImgPath());
        }
        // Passes the writing view's scale, move and reset events on to the PhotoView, so both
        // views stay in step.
        writeMatrixView.setWriteViewCallback(new OnWriteViewCallback() {

            @Override
            public void getScale(float scale, float ratio, float px, float py) {
                Log.e(getClass().getSimpleName(), "放缩级别:" + scale);
                photoView.scaleView(scale);
            }

            @Override
            public void getMovePoint(Point localPoint, float left, float top) {
                photoView.moveView(localPoint, left, top);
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

    private void loadData() {
        // Checks every 100 ms until the writing view has a width and height, then sizes both views
        // to the page's maximum x and y, draws the data and starts the replay.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // retry until the view has been laid out
                if (writeMatrixView.getWidth() > 0 && writeMatrixView.getHeight() > 0) {
                    // Runs only after layout, because before that the view's width and height are
                    // still 0.
                    setParams(writeMatrixView, notePageInfo.getMaxX(), notePageInfo.getMaxY());
                    setParams(photoView, notePageInfo.getMaxX(), notePageInfo.getMaxY());
                    initData();
                    startReplay();
                } else {
                    loadData();
                }
            }
        }, 100);
    }

    private void initData() {
        int position = 0;
        // Draws each point of every non-empty group at once; startReplay, which loadData calls
        // right after, then clears the screen because progress is still 0.
        for (int i = 0; i < mHWDrawPathModel.getDrawPathsList().size(); i++) {
            if (!mHWDrawPathModel.getDrawPathsList().get(i).getDrawPathsList().isEmpty()) {
                // Hover, writing and leaves states map to setViewPoint codes 16, 17 and 0; the
                // same mapping is repeated wherever points are drawn.
                mSeekBar.setProgress(100);
                for (HWDrawPathModelOuterClass.DrawPath startPoint : mHWDrawPathModel.getDrawPaths(i).getDrawPathsList()) {
                    writeMatrixView.setPenColor(TpUtils.getColorByS3(startPoint.getColor()));
                    writeMatrixView.setPenAlpha(TpUtils.getAlphaByS3(startPoint.getColor()));
                    writeMatrixView.setPenWidth(startPoint.getWidth());
                    for (HWDrawPathModelOuterClass.PathModel model : startPoint.getPathsList()) {
                        switch (model.getS()) {
                            case hover:
                                writeMatrixView.setViewPoint(16, model.getX(), model.getY(), model.getP());
                                break;
                            case writing:
                                writeMatrixView.setViewPoint(17, model.getX(), model.getY(), model.getP());
                                break;
                            case leaves:
                                writeMatrixView.setViewPoint(0, model.getX(), model.getY(), model.getP());
                                break;
                        }
                        position++;
                    }
                }

                // position is not reset between groups, so after the last non-empty group this
                // holds the running total of all points.
                mTotalModelCount = position;
                mSeekBar.setEnabled(true);
                // The listener is installed again for every non-empty group; only the last one
                // stays active.
                mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // Dragging the bar stops the ticks but leaves playStatus at Playing, so
                        // letting go can resume.
                        if (playStatus == PlayStatus.Playing) {
                            mTimer.cancel();
                            mTimer = null;
                        }
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Seeking redraws from scratch. For example, progress 40 with 1000 points
                        // gives mCurrentCount 400, and points 0 to 399 of group 0 are drawn.
                        mReplayProgress = seekBar.getProgress();
                        writeMatrixView.cleanScreen();
                        int mCurrentCount =
                                (int) ((mReplayProgress / 100.0F) * mTotalModelCount);

                        int position1 = 0;
                        for (HWDrawPathModelOuterClass.DrawPath startPoint : mHWDrawPathModel.getDrawPaths(0).getDrawPathsList()) {
                            writeMatrixView.setPenColor(TpUtils.getColorByS3(startPoint.getColor()));
                            writeMatrixView.setPenAlpha(TpUtils.getAlphaByS3(startPoint.getColor()));
                            writeMatrixView.setPenWidth(startPoint.getWidth());
                            for (HWDrawPathModelOuterClass.PathModel model : startPoint.getPathsList()) {
                                if (position1 < mCurrentCount) {
                                    switch (model.getS()) {
                                        case hover:
                                            writeMatrixView.setViewPoint(16, model.getX(), model.getY(), model.getP());
                                            break;
                                        case writing:
                                            writeMatrixView.setViewPoint(17, model.getX(), model.getY(), model.getP());
                                            break;
                                        case leaves:
                                            writeMatrixView.setViewPoint(0, model.getX(), model.getY(), model.getP());
                                            break;
                                    }
                                }
                                position1++;
                            }
                        }
                        // ResumeReplay creates a new Timer because mTimer was set to null when the
                        // drag started, and it keeps the progress that was just set.
                        if (playStatus == PlayStatus.Playing) {
                            ResumeReplay();
                        }
                    }
                });

            }
        }
    }

    /**
     * One handler serves play, pause, the three speed buttons, back and divide, which are told
     * apart by view id.
     */
    @OnClick({R.id.iv_start, R.id.iv_pause, R.id.radio0, R.id.radio1, R.id.radio2,R.id.iv_back,R.id.divide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_start:
                startReplay();
                break;
            case R.id.iv_pause:
                // The Timer is cancelled and dropped, but mReplayProgress is kept, so the next
                // startReplay continues from the same point instead of clearing the screen.
                playStatus = PlayStatus.Pause;
                stopPlayAudioRecording();
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
                mIvStart.setVisibility(View.VISIBLE);
                mIvPause.setVisibility(View.GONE);
                break;
            case R.id.radio0:
                // The speeds are 5, 12.5 and 50 points per tick; at 5 points per 16 ms tick, 1000
                // points take 200 ticks, about 3.2 seconds.
                setReplaySpeedRate(5);
                break;
            case R.id.radio1:
                setReplaySpeedRate(12.5);
                break;
            case R.id.radio2:
                setReplaySpeedRate(50);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.divide:
                // Only pages with book id "0" may be split; any other page only shows a toast.
                if (notePageInfo.getBookId().equals("0")){
                    NoteDivideActivity.launch(this, notePageInfo);
                }else {
                    ToastUtils.showToast("点阵笔记页无法拆分");
                }

                break;
            default:
                break;
        }

    }

    private void scheduleTimer() {
        // The task first runs with no delay and then every 16 ms on the Timer's own thread, not
        // the main thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                onTimeChanged();
            }
        }, 0, 16);
    }

    public void startReplay() {
        // A new Timer is needed after any cancel, since a cancelled Timer throws if it is
        // scheduled again.
        if (mTimer == null) {
            mTimer = new Timer();
        }

        // A progress of 0 means a fresh start, so the bar and screen are reset; after a pause the
        // drawing already on screen is kept.
        if (mReplayProgress == 0.0f) {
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
     * Differs from startReplay in that it neither clears the screen nor sets playStatus; callers
     * keep it at Playing.
     */
    public void ResumeReplay() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        scheduleTimer();
        startPlayAudioRecording();

        mIvStart.setVisibility(View.GONE);
        mIvPause.setVisibility(View.VISIBLE);
    }

    public void stopReplay() {
        // Resets progress to 0, so the next startReplay clears the screen and begins again.
        playStatus = PlayStatus.Stop;
        mReplayProgress = 0;
        stopPlayAudioRecording();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // onTimeChanged calls this from the Timer thread, so the button swap is posted through
        // handler instead of being done here.
        handler.sendEmptyMessage(0);
    }

    public void setReplaySpeedRate(double speedRate) {
        mSpeedRate = speedRate;
        Timer timer = mTimer;
        // When paused or stopped, only the rate is stored; it takes effect at the next start.
        if (playStatus == PlayStatus.Playing && timer != null) {
            timer.cancel();
            mTimer = null;
            ResumeReplay();
        }
    }

    public void startPlayAudioRecording() {
        // Returns quietly when there is no audio or the URI is not a valid URL, so replay works
        // without sound.
        if (mAudioUri == null || !URLUtil.isValidUrl(mAudioUri.toString())) {
            return;
        }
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

    public void stopPlayAudioRecording() {
        AudioPlayManager.getInstance().stopPlay();
    }

    /**
     * Each tick adds mSpeedRate / mTotalModelCount * 100 to the progress. With rate 5 and 1000
     * points, each tick adds 0.5; at progress 10, mCurrentCount is 100, so points 95 to 100 are
     * drawn.
     */
    private void onTimeChanged() {

        // advance the replay and check whether it is over
        mReplayProgress += (mSpeedRate * 1.0 / mTotalModelCount) * 100;
        mSeekBar.setProgress((int) mReplayProgress);

        int mCurrentCount =
                (int) ((mReplayProgress / 100.0F) * mTotalModelCount);

        // When the end is reached, the replay stops, but the last window is still drawn below.
        if (mCurrentCount >= mTotalModelCount) {
            stopReplay();
        }
        int position = 0;
        for (int i = 0; i < mHWDrawPathModel.getDrawPathsList().size(); i++) {
        for (HWDrawPathModelOuterClass.DrawPath startPoint : mHWDrawPathModel.getDrawPaths(i).getDrawPathsList()) {
            for (HWDrawPathModelOuterClass.PathModel model : startPoint.getPathsList()) {
                // Only points inside the latest window are drawn, since earlier ones are already
                // on screen from earlier ticks; position counts across all groups, matching how
                // mTotalModelCount was counted.
                if (position <= mCurrentCount && position >= (mCurrentCount - mSpeedRate)) {
                    Log.w("TAG", "currentCount：" + position + "/mTotalModelCount：" + mTotalModelCount);
                    writeMatrixView.setPenColor(TpUtils.getColorByS3(startPoint.getColor()));
                    writeMatrixView.setPenAlpha(TpUtils.getAlphaByS3(startPoint.getColor()));
                    writeMatrixView.setPenWidth(startPoint.getWidth());
                    switch (model.getS()) {
                        case hover:
                            writeMatrixView.setViewPoint(16, model.getX(), model.getY(), model.getP());
                            break;
                        case writing:
                            writeMatrixView.setViewPoint(17, model.getX(), model.getY(), model.getP());
                            break;
                        case leaves:
                            writeMatrixView.setViewPoint(0, model.getX(), model.getY(), model.getP());
                            break;
                    }
                }
                position++;
            }
        }
        }

    }

    @Override
    protected void onDestroy() {
        // Cancels the Timer and stops audio so that no ticks or playback outlast the activity.
        stopReplay();
        super.onDestroy();
    }

    /**
     * The builder is passed by reference into the static field and stays there after the activity
     * finishes.
     */
    public static void launch(Context context, NotePageInfo model, HWDrawPathModelOuterClass.HWDrawPathModel.Builder HWDrawPathModel) {
        Intent intent = new Intent(context, NoteDetailActivity2.class);
        intent.putExtra("notePageInfo", model);
        NoteDetailActivity2.mHWDrawPathModel = HWDrawPathModel;
        context.startActivity(intent);
    }

    private void getNetOrBitmap(String url) {
        // Shows the logo while loading and white on error, loads at high priority and caches only
        // the original data on disk.
        RequestOptions options = new RequestOptions()
                .autoClone()
                .placeholder(R.drawable.logo)
                .error(R.color.white)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(this)
                .load(url)
                .apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // The image is stretched to the view's bounds with FIT_XY, so it matches
                        // the area sized by setParams.
                        photoView.setImageDrawable(resource);
                        photoView.setScaleType(ImageView.ScaleType.FIT_XY);
                        photoView.enable();
                    }
                });

    }

    /**
     * Created while the activity is built, so it runs on that thread's looper; message 0 shows
     * play and hides pause.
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

}
