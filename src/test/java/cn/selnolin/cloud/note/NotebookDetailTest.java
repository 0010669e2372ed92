/*
 * Drives the notebook detail screen against the test server. Each test signs in its own phone
 * number, seeds notebooks and pages with Seed, opens the first home row into
 * NoteBookDetailActivity, and polls the list's adapter count, because rows arrive asynchronously.
 * The first test checks what the list holds, then goes through long press, tap and export until
 * the share chooser appears. The second checks that rows left over after a first load of child
 * notebooks come in on loading more.
 */
package cn.selnolin.cloud.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.main.MainActivity;
import cn.selnolin.cloud.main.Seed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job 9: a notebook opened from the home list shows what it holds; its batch bar (job 7). */
@RunWith(CloudTestRunner.class)
public class NotebookDetailTest {

    @Test
    public void notebookShowsItsNotebooksAndPagesAndExportsTheSelection() throws Exception {
        Context app = Seed.signIn("13600000021");
        // Seed.book returns the new notebook's id, which is then passed as the parent of the child
        // notebook.
        int trip = Seed.book(app, "Trip", "0");
        Seed.book(app, "Day 1", String.valueOf(trip));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Seed.page(main, String.valueOf(trip), 200);
        Seed.page(main, String.valueOf(trip), 400);
        RecyclerView home = Seed.home(main, 1);

        NoteBookDetailActivity detail = Seed.open(main, home, 0, NoteBookDetailActivity.class);
        assertEquals("Trip", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        // Three rows are expected: the child notebook and the two pages. The asserts below show
        // that the notebook comes first.
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Day 1", ((TextView) Seed.row(list, 0).findViewById(R.id.title)).getText().toString());
        assertEquals("速记笔记", ((TextView) Seed.row(list, 1).findViewById(R.id.title)).getText().toString());

        // A long press on a page row shows the batch bar ll_choose. The tap that follows acts on
        // that same row while the bar is up.
        Seed.row(list, 1).performLongClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_choose).getVisibility());
        Seed.row(list, 1).performClick();
        Seed.click(detail.findViewById(R.id.ll_export_pic));
        Intent[] chooser = new Intent[1];
        // Export finishes off the main thread, so this polls until the activity has started
        // something. The one-element array lets the lambda hand the intent out.
        TestSession.waitUntil(() -> (chooser[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // Once the export has run, the batch bar is no longer visible.
        assertTrue(detail.findViewById(R.id.ll_choose).getVisibility() != View.VISIBLE);
    }

    @Test
    public void aFirstPageThatEndsWithANotebookLoadsTheRestAfterIt() throws Exception {
        Context app = Seed.signIn("13600000022");
        int trip = Seed.book(app, "Trip", "0");
        for (int i = 0; i < 15; i++) {
            Seed.book(app, "Day " + i, String.valueOf(trip));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Seed.page(main, String.valueOf(trip), 200);
        NoteBookDetailActivity detail = Seed.open(main, Seed.home(main, 1), 0, NoteBookDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        // The first load stops at 15 rows, all of them child notebooks, and the seeded page is not
        // among them yet.
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 15);
        SmartRefreshLayout refresh = detail.findViewById(R.id.refresh);
        // autoLoadMore returns false when the layout cannot start loading yet, so it is retried
        // until it takes.
        TestSession.waitUntil(refresh::autoLoadMore);
        // Loading more adds the one remaining row, the page.
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 16);
    }
}
