/*
 * Lets the user place text stickers over a looping preview of one video and burns them into a new
 * video file. launch passes the video path as an intent extra. initView builds the preview and
 * reads the video's oriented pixel size, and the text dialog shown from initData feeds entered
 * text into the sticker view. On confirm, the sticker area is snapshotted, scaled to the video's
 * pixel size and saved as a PNG. That PNG and the source go to FFmpegFunc.addTxt, and on success
 * the result path is reported through VideoEditFun before the screen closes.
 */
package cn.selnolin.cloud.ffmpeg.editwidget.addtext.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.ffmpeg.editwidget.VideoEditFun;
import cn.selnolin.cloud.ffmpeg.editwidget.addtext.base.LibVideoBaseAddTextActivity;
import cn.selnolin.cloud.ffmpeg.editwidget.addtext.imgsdk.IMGTextEditDialog;
import cn.selnolin.cloud.ffmpeg.editwidget.addtext.imgsdk.core.IMGText;
import cn.selnolin.cloud.ffmpeg.editwidget.addtext.utils.LibVideoEditViewUtils;
import cn.selnolin.cloud.ffmpeg.editwidget.addtext.widget.AddTxtIMGView;
import cn.selnolin.cloud.ffmpeg.editwidget.addtext.widget.AddTxtVideoCusLinear;
import cn.selnolin.cloud.ffmpeg.editwidget.addtext.widget.AddTxtVideoView;
import cn.selnolin.cloud.ffmpeg.editwidget.dialog.NormalProgressDialog;
import cn.selnolin.cloud.ffmpeg.lib.FFmpegFunCallback;
import cn.selnolin.cloud.ffmpeg.lib.FFmpegFunc;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoAddTextActivity extends LibVideoBaseAddTextActivity {

    /**
     * Intent extra key under which launch stores the source video path and onCreate reads it back.
     */
    private static final String STR_PATH_ORG = "STR_PATH_ORG";
    public static final int VIDEO_ADD_TEXT_REQ = 3;
    public static final int VIDEO_ADD_TEXT_RES = 4;

    private String mVideoPath;
    /**
     * Frame size in pixels with a 90-degree rotation applied. Both stay 0 until initVideoView
     * reads the metadata, and they are the target size for the text image.
     */
    private long mVideoWidth = 0;
    private long mVideoHeight = 0;

    //用于标记视频是否已经有文字新增
    private final AtomicBoolean mAddTextTAG = new AtomicBoolean(false);
    //标记是否正在处理
    private boolean mIsDealingVideo = false;

    private IMGTextEditDialog mTextDialog;

    private AddTxtIMGView mAddTextParent;

    private TextView mCancelTV, mConfirmTV;
    private LinearLayout mPlayerRoot;
    private AddTxtVideoView mPlayView;
    private AddTxtVideoCusLinear mTextRoot;//对mPlayerRoot进行包裹一层，用于合并图片文字

    /**
     * Starts this screen for a result, so the caller receives request code VIDEO_ADD_TEXT_REQ.
     */
    public static void launch(Activity activity, String orgPath) {
        Intent mIntent = new Intent(activity, VideoAddTextActivity.class);
        mIntent.putExtra(STR_PATH_ORG, orgPath);
        activity.startActivityForResult(mIntent, VIDEO_ADD_TEXT_REQ);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The path is read and checked before super.onCreate, so an empty path finishes the screen
        // right after the base setup runs.
        mVideoPath = getIntent().getStringExtra(STR_PATH_ORG);
        if (TextUtils.isEmpty(mVideoPath)) {
            super.onCreate(savedInstanceState);
            shortToast("传入视频路径错误");
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPause();
    }

    /**
     * Exceptions from the view are swallowed, and the null check makes this a no-op once
     * releaseVideoView has cleared mPlayView.
     */
    private void videoPlay() {
        try {
            if (null != mPlayView) {
                mPlayView.start();
            }
        } catch (Exception e) {
        }
    }

    private void videoPause() {
        try {
            if (null != mPlayView) {
                mPlayView.pause();
            }
        } catch (Exception e) {
        }
    }

    /**
     * If any step throws, the rest is skipped and neither the overlay sizing nor setVideoPath
     * runs. For example, parseLong fails when metadata yields no numeric size.
     */
    private void initVideoView() {
        try {
            mAddTextParent = findViewById(R.id.video_add_text_font_edittx);
            // The play view is created in code and added to mPlayerRoot, so initView must look up
            // mPlayerRoot before this method runs.
            mPlayView = new AddTxtVideoView(getApplicationContext());
            mPlayerRoot.addView(mPlayView);

            LinearLayout.LayoutParams videoPlayParams = (LinearLayout.LayoutParams) mPlayView.getLayoutParams();
            videoPlayParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            videoPlayParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            mPlayView.setLayoutParams(videoPlayParams);

            // The controller is attached but kept invisible, so no playback controls cover the
            // text area.
            MediaController mediaController = new MediaController(this);
            mediaController.setVisibility(View.INVISIBLE);
            mPlayView.setMediaController(mediaController);
            // Returning true marks the error as handled, which under the MediaPlayer contract
            // keeps the completion listener from firing after an error.
            mPlayView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return true;
                }
            });
            // Restarting on completion makes the preview loop until it is paused or released.
            mPlayView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    videoPlay();
                }
            });

            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
            try {
            metadataRetriever.setDataSource(mVideoPath);
            long vWidth = Long.parseLong(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            long vHeight = Long.parseLong(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            String videoRotation = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // Only a rotation of exactly "90" swaps the sides so that width is the shorter one.
            // For example, a 1920x1080 stream tagged 90 becomes 1080 wide and 1920 high.
            if ("90".equals(videoRotation)) {
                mVideoWidth = Math.min(vWidth,vHeight);
                mVideoHeight = Math.max(vWidth,vHeight);
            } else {
                mVideoWidth = vWidth;
                mVideoHeight = vHeight;
            }
            } finally {
                // The retriever is released even when parsing throws, before the outer catch
                // swallows the error.
                metadataRetriever.release();
            }
            // Measured sizes are zero before a layout pass, so the overlay is sized from a delayed
            // post instead of right away.
            mTextRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final int vvWidth = mPlayView.getMeasuredWidth();
                    final int vvHeight = mPlayView.getMeasuredHeight();

                    //计算视频显示区域的宽高
                    float bWidth = 1.0f * vvWidth / (1.0f * mVideoWidth);
                    // Scaling the video size by the view-to-video ratio gives back the view size.
                    // A 1080-pixel-wide view over a 720-wide video gives 1.5, and (int)(720 * 1.5)
                    // = 1080, so the text layer covers the play view's measured area.
                    float bHeight = 1.0f * vvHeight / (1.0f * mVideoHeight);
                    int newWidth = (int) (mVideoWidth * bWidth);
                    int newHeight = (int) (mVideoHeight * bHeight);

                    ViewGroup.LayoutParams textParams = mTextRoot.getLayoutParams();
                    textParams.width = newWidth;
                    textParams.height = newHeight;
                    mTextRoot.setLayoutParams(textParams);

                }
            }, 800);
            mPlayView.setVideoPath(mVideoPath);

        } catch (Exception ex) {
        }
    }

    /**
     * Nulling mPlayView turns later videoPlay and videoPause calls into no-ops, and removeAllViews
     * detaches the player from the layout.
     */
    private void releaseVideoView() {
        try {
            mPlayView.stopPlayback();
            mPlayView.suspend();
            mPlayView.setOnErrorListener(null);
            mPlayView.setOnPreparedListener(null);
            mPlayView.setOnCompletionListener(null);
            mPlayView.setMediaController(null);
            mPlayView = null;
            mPlayerRoot.removeAllViews();
        } catch (Exception ex) {
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lib_video_eidt_activity_video_add_text;
    }

    @Override
    protected void initView() {
        // Views are looked up and the dialog is built before initVideoView, which needs
        // mPlayerRoot and mTextRoot to be set.
        super.initView();

        mCancelTV = findViewById(R.id.add_text_cancel);
        mConfirmTV = findViewById(R.id.add_text_confirm);

        mPlayerRoot = findViewById(R.id.video_add_text_content);
        mTextRoot = findViewById(R.id.video_add_text_font_root);

        // Entered text is passed to dealInputFont. The dialog's auto-cancel is routed through the
        // cancel button, which finishes the screen.
        mTextDialog = new IMGTextEditDialog(this, new IMGTextEditDialog.Callback() {
            @Override
            public void onText(IMGText text) {
                Log.e("add text", "onText：" + text);
                dealInputFont(text);
            }
        }, new IMGTextEditDialog.CancelCallBack() {
            @Override
            public void autoCancel() {
                //点击取消按钮
                mCancelTV.performClick();
            }
        });

        initVideoView();
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        mCancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mConfirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTextToVideo();
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // The text dialog opens as soon as data setup runs, so the first thing the user does is
        // type text.
        if (null != mTextDialog) {
            mTextDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the dialog, any loading indicator, the shared FFmpeg command state and the
        // player before the base class tears down.
        if (null != mTextDialog) {
            mTextDialog.release();
        }

        NormalProgressDialog.stopLoading();

        //释放ffmpeg命令操作
        FFmpegFunc.getInstance().release();

        releaseVideoView();
        super.onDestroy();
    }

    private void addTextToVideo() {
        // With no sticker added, confirm acts like cancel and just closes the screen.
        if (!mAddTextTAG.get()) {
            mCancelTV.performClick();
            return;
        }
        // mIsDealingVideo stops a second tap from starting another snapshot and FFmpeg run. Each
        // outcome path below clears it again.
        if (mIsDealingVideo) {
            return;
        }
        mIsDealingVideo = true;
        //暂停视频播放，在处理逻辑
        videoPause();
        //显示加载效果
        NormalProgressDialog.showLoading(this, getString(R.string.in_process), false);
        // The snapshot covers mTextRoot, whose size was set to the play view's area, so sticker
        // positions match the preview.
        LibVideoEditViewUtils.viewSnapshot(mTextRoot, new LibVideoEditViewUtils.ViewSnapListener() {
            @Override
            public void success(Bitmap bitmap) {
                try {
                    //生成字体图片
                    Matrix matrix = new Matrix();
                    //缩放原图
                    matrix.postScale(1.0f * mVideoWidth / (1.0f * bitmap.getWidth()), 1.0f * mVideoHeight / (1.0f * bitmap.getHeight()));
                    // Scales the snapshot to the video's pixel size. A 1080x1920 snapshot for a
                    // 720x1280 video gets factors 720/1080 and 1280/1920, both 2/3, giving a
                    // 720x1280 image that lines up with the frame.
                    Bitmap textBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    //保存图片地址
                    String savePath = LibVideoEditViewUtils.saveBitmap(textBitmap, getExternalCacheDir().getPath() + "/addtext/cover/" + System.currentTimeMillis() + ".png");
                    // When saving fails, processing ends with no message and the flag is cleared
                    // so that confirm can be tried again.
                    if (TextUtils.isEmpty(savePath) || !new File(savePath).exists()) {
                        NormalProgressDialog.stopLoading();
                        mIsDealingVideo = false;
                        return;
                    }
                    //生成新的视频地址
                    String savePathVideo = getExternalCacheDir().getPath() + "/addtext/video/" + System.currentTimeMillis() + ".mp4";

                    // Each of the three callbacks stops the loading indicator and clears the flag.
                    // Only success publishes the new path and closes the screen.
                    FFmpegFunc.getInstance().addTxt(mVideoPath, savePath, savePathVideo, new FFmpegFunCallback() {
                        @Override
                        public void failed(String message) {
                            Log.e("add text", "failed：" + message);
                            NormalProgressDialog.stopLoading();
                            mIsDealingVideo = false;
                        }

                        @Override
                        public void success(String path) {
                            Log.e("add text", "success：" + path);
                            NormalProgressDialog.stopLoading();
                            VideoEditFun.getInstance().notifyAddTextResult(path);
                            //退出编辑界面
                            VideoAddTextActivity.this.finish();
                            mIsDealingVideo = false;
                        }

                        @Override
                        public void cancel() {
                            Log.e("add text", "cancel：");
                            NormalProgressDialog.stopLoading();
                            mIsDealingVideo = false;
                        }
                    });
                } catch (Exception ex) {
                    // Any exception while scaling, saving or starting FFmpeg is shown as a toast,
                    // and the processing state is reset.
                    shortToast("合成失败：" + ex.getMessage());
                    NormalProgressDialog.stopLoading();
                    mIsDealingVideo = false;
                }
            }

            @Override
            public void failed() {
                // Snapshot failure is reported and resets the same state as the other failure
                // paths.
                shortToast("无法获取文字信息");
                mIsDealingVideo = false;
                NormalProgressDialog.stopLoading();
            }
        });
    }

    /**
     * 处理自定义文字
     */
    private void dealInputFont(IMGText text) {
        String texts = text.getText();
        int color = text.getColor();
        // Empty text adds no sticker and leaves mAddTextTAG unchanged, so confirm may still act as
        // cancel.
        if (TextUtils.isEmpty(texts)) {
            return;
        } else {
            // The flag is only ever set in the shown code, so one accepted text keeps confirm in
            // processing mode from then on.
            mAddTextTAG.set(true);
        }
        mAddTextParent.addStickerText(text);
    }
}
