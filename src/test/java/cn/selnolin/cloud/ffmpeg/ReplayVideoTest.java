/*
 * Tests the replay-video export and the frame rules behind it; `GraphicsMode` `NATIVE` makes
 * Robolectric draw bitmaps with real native graphics. The first test seeds a three-stroke page and
 * taps the video share row in the preview. It then probes the encoded mp4 with an external ffmpeg,
 * trims it on the trim screen by dragging the range bar, and checks that the preview shares
 * exactly the cut file. The second test renders frames for 11 strokes straight through
 * `NotePageDataToImg`. It then checks the `FrameUtils` tables that pick the frame step from a
 * stroke count and the frame rate from a frame count.
 */
package cn.selnolin.cloud.ffmpeg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.ffmpeg.editwidget.crop.activity.TrimVideoActivity;
import cn.selnolin.cloud.ffmpeg.editwidget.crop.activity.TrimVideoImplActivity;
import cn.selnolin.cloud.note.ExportPages;
import cn.selnolin.cloud.note.NoteInfo;
import cn.selnolin.cloud.note.NotePreviewActivity2;
import cn.selnolin.cloud.note.instance.NoteDataToImgInstance;
import cn.selnolin.cloud.note.manager.NotePageDataToImg;
import cn.selnolin.cloud.sql.table.NotePageData;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.utils.permission.PermissionUtils2;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The replay video: strokes -> frames -> mp4 -> trim screen -> share. */
@RunWith(CloudTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReplayVideoTest {
    /**
     * The account that `ExportPages.signIn` creates for the first test.
     */
    private static final String PHONE = "13400000201";

    @Test
    public void videoRowEncodesTheStrokesTrimsAndSharesTheCut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NoteInfo page = ExportPages.create(ExportPages.signIn(app, PHONE), "replay", 3, false);
        shadowOf(app).grantPermissions(PermissionUtils2.getVideoPermission());
        NotePreviewActivity2 preview = ExportPages.openPreview(app, page);

        ExportPages.clickShareRow(preview, R.id.ll_vido);
        // a collection while ffmpeg encodes must not lose the encoder's callbacks
        TestSession.waitUntil(() -> ExportPages.logged("FFmpegUtils", "files:"));
        // Forcing a collection right after the "files:" log line means it happens while encoding
        // is under way.
        System.gc();
        Intent[] trim = new Intent[1];
        // `getNextStartedActivity` hands each started intent over only once, so it is stored in a
        // one-element array the first time it is non-null; a lambda cannot assign a local
        // variable.
        TestSession.waitUntil(() -> (trim[0] = shadowOf(preview).getNextStartedActivity()) != null);
        assertEquals(TrimVideoImplActivity.class.getName(), trim[0].getComponent().getClassName());
        // one frame per stroke (3 strokes), at 1 frame a second
        String encoded = probe(new File(BaseApplication.createPath(app, "video/") + page.uuid + ".mp4"));
        // 3 frames at 1 frame a second give the 3.00-second duration.
        assertTrue(encoded, encoded.contains("Duration: 00:00:03.00") && encoded.contains("Video: h264"));
        assertTrue(encoded, encoded.contains("300x400") && encoded.contains("1 fps"));

        TrimVideoImplActivity trimScreen = Robolectric.buildActivity(TrimVideoImplActivity.class, trim[0]).setup().get();
        RecyclerView strip = trimScreen.findViewById(R.id.video_thumb_listview);
        // Three thumbnails are expected, one for each second of the 3-second video.
        TestSession.waitUntil(() -> strip.getAdapter().getItemCount() == 3);
        // drag the start handle to the first second: seconds 1 to 3 are kept
        View rangeBar = ((ViewGroup) trimScreen.findViewById(R.id.id_seekBarLayout)).getChildAt(0);
        // The touch goes down at x 0 and up at a third of the bar's width: on a 3-second range
        // that moves the start to second 1, leaving the 2 seconds asserted for the cut below.
        touch(rangeBar, MotionEvent.ACTION_DOWN, 0);
        touch(rangeBar, MotionEvent.ACTION_UP, rangeBar.getWidth() / 3f);
        trimScreen.findViewById(R.id.activity_trim_video_confirm).performClick();
        TestSession.waitUntil(trimScreen::isFinishing);

        ShadowActivity trimShadow = shadowOf(trimScreen);
        assertEquals(BaseApplication.TRIM_VIDEO_RES, trimShadow.getResultCode());
        // Robolectric does not hand the result back by itself, so the trim screen's result is
        // passed to the preview by hand.
        shadowOf(preview).receiveResult(trim[0], trimShadow.getResultCode(), trimShadow.getResultIntent());
        Intent send = ExportPages.chooser(preview);
        assertEquals("video/mp4", send.getType());
        File cut = new File(trimShadow.getResultIntent().getStringExtra(TrimVideoActivity.PARAMS_CROP_RESULT_PATH));
        // The shared stream must hold the same bytes as the cut file, not those of the full
        // encode.
        assertArrayEquals(Files.readAllBytes(cut.toPath()), ExportPages.read(app, send.getParcelableExtra(Intent.EXTRA_STREAM)));
        String shared = probe(cut);
        assertTrue(shared, shared.contains("Duration: 00:00:02.00") && shared.contains("Video: h264"));
    }

    @Test
    public void strokeCountSetsTheFramesAndFrameCountTheRate() {
        Application app = RuntimeEnvironment.getApplication();
        // 11 strokes: a frame after every 2nd stroke and after the last, so 6 frames
        NotePageInfo info = new NotePageInfo();
        info.setUuid("frames");
        info.setBookId("0");
        info.setBackgroundId("0");
        info.setMaxX(3000);
        info.setMaxY(4000);
        List<NotePageData> points = new ArrayList<>();
        // Each stroke is four points in a row, shifted 300 down from the stroke before so the
        // strokes do not overlap.
        for (int stroke = 0; stroke < 11; stroke++) {
            for (int i = 0; i < 4; i++) {
                NotePageData p = new NotePageData();
                p.setX(200 + i * 100);
                p.setY(200 + stroke * 300);
                p.setPressure(4000);
                p.setWith(1f);
                p.setColor(0xff000000);
                // The first three points of each stroke carry state 17, the fourth state 0.
                p.setState(i < 3 ? 17 : 0);
                points.add(p);
            }
        }
        boolean[] done = {false};
        // `comple` sets the done flag; `esc` does nothing, and `getBgBitmap` returns null.
        new NotePageDataToImg(app, points, info, new NoteDataToImgInstance() {
            @Override
            public void comple() {
                done[0] = true;
            }

            @Override
            public void esc() {
            }

            @Override
            public Bitmap getBgBitmap() {
                return null;
            }
        }).doPic();
        TestSession.waitUntil(() -> done[0]);
        // `File.list` returns names in no set order, so they are sorted before comparing.
        String[] frames = new File(BaseApplication.createPath(app, "video/"), "prew").list();
        Arrays.sort(frames);
        // With a step of 2 for 11 strokes, frames follow strokes 2, 4, 6, 8, 10 and the last one,
        // giving 6 files named 0 to 5.
        assertArrayEquals(new String[]{"0.png", "1.png", "2.png", "3.png", "4.png", "5.png"}, frames);

        // the frame step and the rate, each range's upper end included
        int[][] steps = {{1, 1}, {10, 1}, {11, 2}, {60, 2}, {61, 5}, {600, 15}, {601, 20}, {9000, 60}, {9001, 90}, {0, 90}};
        for (int[] s : steps) {
            assertEquals("strokes " + s[0], s[1], FrameUtils.getFramePaints(s[0]));
        }
        // Each pair is {frame count, expected rate}; a count of 0 gets 60, the same as counts
        // above 7200.
        int[][] rates = {{1, 1}, {30, 1}, {31, 2}, {150, 5}, {151, 10}, {450, 12}, {7200, 45}, {7201, 60}, {0, 60}};
        for (int[] r : rates) {
            assertEquals("frames " + r[0], r[1], FrameUtils.getFramesOneS(r[0]));
        }
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // The event's down time and event time are the same instant, and y is the middle of the
        // view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
    }

    /** What the ffmpeg the RxFFmpeg stand-in runs says about the file. */
    private static String probe(File file) throws IOException, InterruptedException {
        // ffmpeg given only `-i` prints the file's streams and exits without writing output.
        // Merging stderr into stdout captures that text, and the exit code is ignored.
        Process p = new ProcessBuilder(System.getProperty("rxffmpeg.executable"), "-hide_banner", "-i", file.getPath())
                .redirectErrorStream(true).start();
        // All output is read before `waitFor`, so a full pipe cannot block the process.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        return out;
    }
}
