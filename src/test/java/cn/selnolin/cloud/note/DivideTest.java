/*
 * Seeds a page with horizontal strokes at y 200 and 800, opens it from the home list, and starts
 * NoteDivideActivity from the More dialog. It sets the seek bar's progress, taps divide and
 * dismisses PrewViewDialog, then checks that the original page has left the top-level list. The
 * helper returns the ids of the remaining top-level items, newest first, and keywords() reads the
 * server's tag string of name, stroke count and line count for each part. The tests vary only
 * where the cut falls.
 */
package cn.selnolin.cloud.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.main.MainActivity;
import cn.selnolin.cloud.main.Seed;
import cn.selnolin.cloud.sql.table.NotePageInfo;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 8: divide a page from its More dialog (NoteDivideActivity, PrewViewDialog). */
@RunWith(CloudTestRunner.class)
public class DivideTest {

    /**
     * Each test builds this before calling divide, and Seed uses it as the context for server
     * calls.
     */
    private MainActivity main;

    /** The tags the server suggests for the page: its name, how many strokes and lines it holds. */
    private String keywords(int pageId) {
        return Seed.get(main, "system-ai/notePageKeyword/getAutoNotePageTag?notePageId=" + pageId).getAsJsonObject("data").get("keywords").getAsString();
    }

    /** Divides the only page on the home list at the seek bar's progress; answers the new pages' ids. */
    private List<Integer> divide(NotePageInfo page, int progress) {
        // The seeded page must be the only home row.
        RecyclerView home = Seed.home(main, 1);
        NotePreviewActivity2 preview = Seed.open(main, home, 0, NotePreviewActivity2.class);
        Seed.click(Seed.more(preview).findViewById(R.id.ll_divide));
        Intent next = shadowOf(preview).getNextStartedActivity();
        // The divide screen is built from the very intent the preview started, so it receives the
        // page's extras.
        NoteDivideActivity divide = Robolectric.buildActivity(NoteDivideActivity.class, next).setup().get();

        SeekBar seek = divide.findViewById(R.id.mSeekBar);
        // The listener is attached asynchronously, so wait until it exists before driving the bar.
        TestSession.waitUntil(() -> shadowOf(seek).getOnSeekBarChangeListener() != null);
        // setProgress alone does not call onStopTrackingTouch, so the end of a drag is invoked
        // directly.
        seek.setProgress(progress);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        Seed.click(divide.findViewById(R.id.iv_divide));
        Dialog check = ShadowDialog.getLatestDialog();
        assertTrue(check instanceof PrewViewDialog);
        // The divide goes ahead after the negativeButton tap, as the wait for the screen to finish
        // shows.
        Seed.click(check.findViewById(R.id.negativeButton));
        TestSession.waitUntil(divide::isFinishing);
        assertNull(Seed.item(main, "0", page.getId()));
        List<Integer> parts = new ArrayList<>();
        // Every top-level item is collected; since the page was the only one, these are its parts.
        for (JsonElement e : Seed.list(main, "0")) {
            parts.add(e.getAsJsonObject().get("id").getAsInt());
        }
        return parts;
    }

    @Test
    public void divideSplitsThePageAtTheSeekBarIntoTwoPages() throws Exception {
        Seed.signIn("13600000031");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Progress 50 falls between the two strokes, so each part gets one stroke on one line.
        List<Integer> parts = divide(Seed.page(main, "0", 200, 800), 50);
        assertEquals(2, parts.size());
        // newest first: the second part, then the first; name, strokes and lines of each
        assertEquals("速记笔记-1,1笔,1行", keywords(parts.get(1)));
        assertEquals("速记笔记-2,1笔,1行", keywords(parts.get(0)));
    }

    @Test
    public void aStrokeCutInTheMiddleEndsOnTheFirstPageAndGoesOnOnTheSecond() throws Exception {
        Seed.signIn("13600000032");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Per the test name, progress 25 cuts a stroke: the first part keeps 1 stroke, while the
        // second gets 2 strokes on 2 lines.
        List<Integer> parts = divide(Seed.page(main, "0", 200, 800), 25);
        assertEquals("速记笔记-1,1笔,1行", keywords(parts.get(1)));
        assertEquals("速记笔记-2,2笔,2行", keywords(parts.get(0)));
    }

    @Test
    public void aCutAtEitherEndStillGivesTwoPages() throws Exception {
        Seed.signIn("13600000033");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh phone and main screen for each cut keep the home list down to that one page.
        assertEquals(2, divide(Seed.page(main, "0", 200, 800), 95).size());
        Seed.signIn("13600000034");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, divide(Seed.page(main, "0", 200, 800), 5).size());
    }
}
