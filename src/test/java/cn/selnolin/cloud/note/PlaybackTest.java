/*
 * Checks the play button in the page preview. The test seeds a page from 100 y values, opens its
 * preview, and clicks play until NoteDetailActivity is started, then builds that activity from the
 * started intent. It times a replay at the default speed and at the speed radio2 selects, and
 * compares the ink in the view's held bitmap after each. Last, it changes the speed while the seek
 * bar is being dragged, and checks that the replay still runs to its end.
 */
package cn.selnolin.cloud.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.main.MainActivity;
import cn.selnolin.cloud.main.Seed;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.support.optimize.WriteMatrixView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Job 5: the preview's play button replays the page's strokes in time, at the chosen speed. */
@RunWith(CloudTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaybackTest {

    /** Milliseconds from now until the replay has ended (the start button is back). */
    static long replay(NoteDetailActivity player) {
        // Timing starts at the call, so callers invoke this right after the replay begins. Polling
        // granularity is included in the result.
        long start = System.currentTimeMillis();
        TestSession.waitUntil(() -> player.findViewById(R.id.iv_start).getVisibility() == View.VISIBLE);
        return System.currentTimeMillis() - start;
    }

    /**
     * Samples every second column and row, a quarter of the pixels, and counts each non-zero one.
     * A fully transparent pixel counts as blank.
     */
    static int inked(Bitmap bitmap) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x += 2) {
            for (int y = 0; y < bitmap.getHeight(); y += 2) {
                n += bitmap.getPixel(x, y) != 0 ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void playReplaysTheStrokesAtTheChosenSpeed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.signIn(app, "13700000006");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // y values run from 100 to 100 + 99 × 12 = 1288, 12 apart.
        int[] ys = new int[100];
        for (int i = 0; i < ys.length; i++) {
            ys[i] = 100 + i * 12;
        }
        NotePageInfo page = Seed.page(main, "0", ys);
        // The preview is opened with the server's listing of the page, read back as a NoteInfo.
        NoteInfo info = new Gson().fromJson(Seed.list(app, "0").get(0), NoteInfo.class);
        NotePreviewActivity2 preview = Robolectric.buildActivity(NotePreviewActivity2.class,
                new Intent(app, NotePreviewActivity2.class).putExtra("noteInfo", info)).setup().get();
        // Play is clicked again on each poll until the preview has started another activity.
        TestSession.waitUntil(() -> {
            preview.findViewById(R.id.iv_play).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return shadowOf(preview).peekNextStartedActivity() != null;
        });
        NoteDetailActivity player = Robolectric.buildActivity(NoteDetailActivity.class, shadowOf(preview).getNextStartedActivity()).setup().get();

        // 600 points at 5 a tick of 16 ms take 120 ticks; at 50 a tick, 12.
        TestSession.waitUntil(() -> player.findViewById(R.id.iv_pause).getVisibility() == View.VISIBLE);
        // At the default speed the comment's 120 ticks of 16 ms come to about 1920 ms, which the
        // 1500 ms bound below relies on.
        long slow = replay(player);
        WriteMatrixView view = player.findViewById(R.id.writeMatrixView);
        int ink = inked(view.mHoldBitmap);
        // After a full replay the seek bar stands at 100.
        assertEquals(100, ((SeekBar) player.findViewById(R.id.mSeekBar)).getProgress());
        assertTrue(ink > 0);
        player.findViewById(R.id.radio2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the view means the second replay's ink is counted on its own. It must equal the
        // first replay's ink.
        view.cleanScreen();
        player.findViewById(R.id.iv_start).performClick();
        long fast = replay(player);
        assertTrue("slow " + slow, slow >= 1500);
        // radio2's speed must make the replay more than three times quicker: 12 ticks against 120
        // by the comment above.
        assertTrue("fast " + fast + " slow " + slow, fast * 3 < slow);
        assertEquals(ink, inked(view.mHoldBitmap));

        // A new speed while the seek bar is held, with the ticks stopped, plays on after it.
        player.findViewById(R.id.radio0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        player.findViewById(R.id.iv_start).performClick();
        TestSession.waitUntil(() -> player.findViewById(R.id.iv_pause).getVisibility() == View.VISIBLE);
        SeekBar seek = player.findViewById(R.id.mSeekBar);
        // Calling the listener directly, as a drag would, stops the ticks partway through the
        // replay.
        shadowOf(seek).getOnSeekBarChangeListener().onStartTrackingTouch(seek);
        shadowOf(Looper.getMainLooper()).idle();
        player.findViewById(R.id.radio1).performClick();
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        // The wait for iv_start is itself the check: the replay must resume after the drag and
        // reach its end.
        replay(player);
    }
}
