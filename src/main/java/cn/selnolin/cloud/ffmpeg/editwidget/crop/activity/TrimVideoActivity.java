/*
 * The flow starts in onCreate: check the path, build the player, the frame strip and the range
 * bar, then ask FFmpegFunc for one frame per second. When that succeeds, the frames are sorted by
 * number, the strip is redrawn, and the whole video is selected. mFrames, mStartSec and mEndSec
 * are shared by the adapter, the range bar and the playback loop. Every range change seeks to the
 * start and restarts a loop that runs every 200 ms. Confirm passes the range in milliseconds to
 * cropVideo. onDestroy stops the loop, the loading dialog and the player.
 */
package cn.selnolin.cloud.ffmpeg.editwidget.crop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.databinding.LibVideoEidtActivityTrimVideoBinding;
import cn.selnolin.cloud.databinding.LibVideoEidtVideoThumbItemLayoutBinding;
import cn.selnolin.cloud.ffmpeg.editwidget.dialog.NormalProgressDialog;
import cn.selnolin.cloud.ffmpeg.lib.FFmpegFunCallback;
import cn.selnolin.cloud.ffmpeg.lib.FFmpegFunc;
import cn.selnolin.cloud.utils.ToastUtils;

import java.io.File;
import java.util.Arrays;

/**
 * 视频截取: plays the video over a strip of its frames, one a second, with a range bar to choose
 * the seconds to keep. Confirm cuts that range into a new file and finishes with its path under
 * PARAMS_CROP_RESULT_PATH and result BaseApplication.TRIM_VIDEO_RES. Subclasses load the strip's
 * pictures.
 */
public abstract class TrimVideoActivity extends FragmentActivity {

    /**
     * Public so the screen that receives the result can read the path under this key.
     */
    public static final String PARAMS_CROP_RESULT_PATH = "PARAMS_CROP_RESULT_PATH";
    /**
     * Protected so subclasses can build the intent that starts this screen.
     */
    protected static final String PARAMS_VIDEO_PATH = "PARAMS_VIDEO_PATH";

    private LibVideoEidtActivityTrimVideoBinding binding;
    private VideoView mVideoView;
    private RangeBar mRangeBar;
    private String mVideoPath;
    /** Frames of the strip, one per second, so also the video's length in seconds. */
    private File[] mFrames = new File[0];
    /**
     * Range in seconds, start included and end excluded: onRangeChanged(0, 15) selects all 15
     * seconds.
     */
    private int mStartSec, mEndSec;
    /**
     * Bound to the main looper so mLoop runs on the UI thread, where the VideoView is used.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Shows one picture of the strip.
     */
    protected abstract void loadThumb(String path, ImageView imageView);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVideoPath = getIntent().getStringExtra(PARAMS_VIDEO_PATH);
        // A missing or empty path finishes before any view is built, so binding and mVideoView
        // stay null.
        if (TextUtils.isEmpty(mVideoPath)) {
            ToastUtils.showToast("传入视频路径错误");
            finish();
            return;
        }
        binding = LibVideoEidtActivityTrimVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The player is built in code and centred in the surface layout, filling it.
        mVideoView = new VideoView(this);
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        binding.layoutSurfaceView.addView(mVideoView, videoParams);
        // Playback starts only once the video is prepared; until then, seekTo and start calls have
        // no video to act on.
        mVideoView.setOnPreparedListener(mp -> mVideoView.start());
        mVideoView.setVideoPath(mVideoPath);

        binding.videoThumbListview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.videoThumbListview.setAdapter(new ThumbAdapter());

        mRangeBar = new RangeBar(this);
        binding.idSeekBarLayout.addView(mRangeBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        binding.activityTrimVideoCancel.setOnClickListener(v -> finish());
        binding.activityTrimVideoConfirm.setOnClickListener(v -> trimVideo());

        // The loading dialog stays up until one of the three callbacks stops it.
        NormalProgressDialog.showLoading(this, getString(R.string.in_process), false);
        FFmpegFunc.getInstance().getFrames(mVideoPath, new FFmpegFunCallback() {
            @Override
            public void failed(String message) {
                NormalProgressDialog.stopLoading();
                ToastUtils.showToast("读取视频失败：" + message);
            }

            @Override
            public void success(String path) {
                NormalProgressDialog.stopLoading();
                // listFiles returns null when the path is not a readable directory; an empty array
                // keeps the adapter and range bar at zero frames.
                File[] frames = new File(path).listFiles();
                mFrames = frames == null ? new File[0] : frames;
                // Sorting by the numeric prefix puts "10.jpg" after "9.jpg", where a name sort
                // would put it after "1.jpg". Every file name must start with digits followed by a
                // dot, or number throws.
                Arrays.sort(mFrames, (a, b) -> Integer.compare(number(a), number(b)));
                binding.videoThumbListview.getAdapter().notifyDataSetChanged();
                // Selects the whole video and starts the loop. For example, 15 frames gives the
                // range 0 to 15 and the tip "已选取15秒".
                onRangeChanged(0, mFrames.length);
            }

            @Override
            public void cancel() {
                NormalProgressDialog.stopLoading();
            }
        });
    }

    private static int number(File frame) {
        // "12.jpg" gives 12: the part of the name before the first dot, parsed as an int.
        return Integer.parseInt(frame.getName().substring(0, frame.getName().indexOf('.')));
    }

    /**
     * Called on every drag step. Removing the pending loop before posting it again keeps exactly
     * one loop running.
     */
    private void onRangeChanged(int startSec, int endSec) {
        mStartSec = startSec;
        mEndSec = endSec;
        binding.videoShootTip.setText("已选取" + (endSec - startSec) + "秒");
        // Seconds become milliseconds for the player: 3 seeks to 3000.
        mVideoView.seekTo(startSec * 1000);
        mHandler.removeCallbacks(mLoop);
        mHandler.postDelayed(mLoop, 200);
    }

    /** Keeps playback within the chosen range. */
    private final Runnable mLoop = new Runnable() {
        @Override
        public void run() {
            // With a range of 3 to 8, a position of 8000 ms or more, or below 3000 ms, jumps back
            // to 3000, so playback repeats the range.
            if (mVideoView.getCurrentPosition() >= mEndSec * 1000 || mVideoView.getCurrentPosition() < mStartSec * 1000) {
                mVideoView.seekTo(mStartSec * 1000);
            }
            // The loop reposts itself and keeps going until onRangeChanged or onDestroy removes
            // it.
            mHandler.postDelayed(this, 200);
        }
    };

    private void trimVideo() {
        // The range bar keeps the end above the start, so this catches mainly the state before any
        // frames load, when both are 0.
        if (mEndSec <= mStartSec) {
            ToastUtils.showToast("请选择截取范围");
            return;
        }
        mVideoView.pause();
        NormalProgressDialog.showLoading(this, getString(R.string.in_process), false);
        // The current time in milliseconds names the output file, so repeated cuts do not
        // overwrite each other.
        String outPath = getExternalCacheDir().getPath() + "/crop/video/" + System.currentTimeMillis() + ".mp4";
        // The long multiplication passes the range as milliseconds: 3 to 8 becomes 3000 to 8000.
        FFmpegFunc.getInstance().cropVideo(mVideoPath, mStartSec * 1000L, mEndSec * 1000L, outPath, new FFmpegFunCallback() {
            @Override
            public void failed(String message) {
                NormalProgressDialog.stopLoading();
                ToastUtils.showToast("截取失败：" + message);
            }

            @Override
            public void success(String path) {
                NormalProgressDialog.stopLoading();
                onTrimmed(path);
            }

            @Override
            public void cancel() {
                NormalProgressDialog.stopLoading();
            }
        });
    }

    /**
     * Hands the cut file back to the screen that opened this one.
     */
    protected void onTrimmed(String path) {
        Intent intent = new Intent();
        intent.putExtra(PARAMS_CROP_RESULT_PATH, path);
        // Uses the app's own result code rather than RESULT_OK, so the caller must check for
        // TRIM_VIDEO_RES.
        setResult(BaseApplication.TRIM_VIDEO_RES, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The loop is removed first so it cannot seek the player after stopPlayback; mVideoView is
        // null when onCreate finished early.
        mHandler.removeCallbacks(mLoop);
        NormalProgressDialog.stopLoading();
        FFmpegFunc.getInstance().release();
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        super.onDestroy();
    }

    private class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LibVideoEidtVideoThumbItemLayoutBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // The frames share the strip's width, so the strip lines up with the range bar.
            ViewGroup.LayoutParams params = holder.binding.getRoot().getLayoutParams();
            // A 1080 px strip with 15 frames gives each frame 72 px. The minimum of 1 covers a
            // strip that is not laid out yet (width 0) or narrower than the frame count. Integer
            // division can leave a few pixels unused at the end.
            params.width = Math.max(1, binding.videoThumbListview.getWidth() / mFrames.length);
            holder.binding.getRoot().setLayoutParams(params);
            loadThumb(mFrames[position].getPath(), holder.binding.thumb);
        }

        @Override
        public int getItemCount() {
            return mFrames.length;
        }

        class Holder extends RecyclerView.ViewHolder {
            final LibVideoEidtVideoThumbItemLayoutBinding binding;

            Holder(LibVideoEidtVideoThumbItemLayoutBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * Two handles over the strip marking the first and the last second kept; the rest is
     * shaded.
     */
    private class RangeBar extends View {
        private final Paint mShade = new Paint();
        private final Paint mHandle = new Paint();
        /**
         * -1 means no handle is being dragged, 0 the start handle, 1 the end handle.
         */
        private int mDragging = -1;

        RangeBar(Context context) {
            super(context);
            mShade.setColor(0x99000000);
            mHandle.setColor(Color.WHITE);
        }

        private float x(int sec) {
            // Maps a second to a pixel: a 1080 px bar with 15 frames puts second 5 at 360. With no
            // frames, everything maps to 0.
            return mFrames.length == 0 ? 0 : getWidth() * sec / (float) mFrames.length;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Each handle is 6 dp wide.
            float handle = getResources().getDisplayMetrics().density * 6;
            float left = x(mStartSec);
            float right = x(mEndSec);
            canvas.drawRect(0, 0, left, getHeight(), mShade);
            canvas.drawRect(right, 0, getWidth(), getHeight(), mShade);
            // Both handles are drawn inside the kept range, so they touch the shaded parts without
            // covering them.
            canvas.drawRect(left, 0, left + handle, getHeight(), mHandle);
            canvas.drawRect(right - handle, 0, right, getHeight(), mHandle);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Touches are ignored until frames are loaded and the bar is laid out, which also
            // avoids dividing by a zero width.
            if (mFrames.length == 0 || getWidth() == 0) {
                return false;
            }
            // At x 400 on a 1080 px bar with 15 frames, 400·15/1080 = 5.56 rounds to 6, then is
            // clamped to 0 through the frame count.
            int sec = Math.round(event.getX() * mFrames.length / getWidth());
            sec = Math.max(0, Math.min(mFrames.length, sec));
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The handle nearer the touch is the one dragged; a tie goes to the start.
                    // With a range of 2 to 10, touching second 6 picks the start.
                    mDragging = Math.abs(sec - mStartSec) <= Math.abs(sec - mEndSec) ? 0 : 1;
                    return true;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    if (mDragging == 0) {
                        // The start stays at least one second below the end, and the end at least
                        // one above the start, so the range is never empty.
                        onRangeChanged(Math.min(sec, mEndSec - 1), mEndSec);
                    } else if (mDragging == 1) {
                        onRangeChanged(mStartSec, Math.max(sec, mStartSec + 1));
                    }
                    invalidate();
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        mDragging = -1;
                        // Ending the drag reports a click, which keeps touch handling consistent
                        // with accessibility services.
                        performClick();
                    }
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }
}
