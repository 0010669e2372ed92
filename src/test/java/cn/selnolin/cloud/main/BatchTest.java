/*
 * Robolectric tests of batch mode on the home list. A long press enters selection mode, which
 * shows the ll_choose bar, and row clicks then toggle rows in or out of the selection. The merge,
 * delete and move buttons of that bar act on whatever is selected. Each test signs in with its own
 * phone number and seeds notebooks and pages through Seed. It drives the views and waits with
 * TestSession.waitUntil, because the results arrive asynchronously. It then checks both the server
 * copy (Seed.item, Seed.list, Seed.get) and the local DBDao tables.
 */
package cn.selnolin.cloud.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.main.fragment.MoveToFragment;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.table.NotePageData;
import cn.selnolin.cloud.sql.table.NotePageInfo;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 7: batch mode on the home screen (long press, select, the bottom bar). */
@RunWith(CloudTestRunner.class)
public class BatchTest {

    @Test
    public void mergeTakesTheSecondPageIntoTheFirstEvenWhenItIsNotStoredHere() throws Exception {
        Context app = Seed.signIn("13600000011");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotePageInfo second = Seed.page(main, "0", 200);
        NotePageInfo first = Seed.page(main, "0", 600);
        // the second page was written on another phone: nothing of it is stored here
        new DBDao<>(main, NotePageInfo.class).delDataByKey("uuid", second.getUuid());
        // Its stroke rows, keyed by the page uuid in pid, go as well, so the merge can only get
        // them from the server.
        new DBDao<>(main, NotePageData.class).delDataByKey("pid", second.getUuid());
        // The home list holds the two pages and no notebook.
        RecyclerView list = Seed.home(main, 2);

        Seed.row(list, 0).performLongClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_choose).getVisibility());
        // The long press only opens batch mode; these clicks are what select both rows.
        Seed.row(list, 0).performClick();
        Seed.row(list, 1).performClick();
        // The merge icon is enabled only once two pages are selected.
        assertTrue(main.findViewById(R.id.merge_img).isEnabled());
        Seed.click(main.findViewById(R.id.ll_merge));

        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The absorbed page is gone from the root folder "0" on the server.
        assertNull(Seed.item(main, "0", second.getId()));
        // the server's recognition of the kept page: one line of text per line of writing
        String text = Seed.get(main, "system-ai/fileToText/getTransferText?fileId=" + first.getId()).getAsJsonObject("data").get("fileToText").getAsString();
        // Splitting on "\n" gives 2 pieces, one for each page's writing, now both on the kept
        // page.
        assertEquals(2, text.split("\n").length);
        // The kept page's stroke rows now include those taken from the second page, which before
        // the merge existed only on the server.
        assertEquals(12, new DBDao<>(main, NotePageData.class).getDataByPrams("pid", first.getUuid()).size());
    }

    @Test
    public void deleteAndMoveActOnTheSelection() throws Exception {
        Context app = Seed.signIn("13600000012");
        int box = Seed.book(app, "Box", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotePageInfo a = Seed.page(main, "0", 200);
        NotePageInfo b = Seed.page(main, "0", 400);
        NotePageInfo c = Seed.page(main, "0", 600);
        // Four rows: the Box notebook first, then the three pages.
        RecyclerView list = Seed.home(main, 4);

        // Rows 1 and 2 are the two newest pages, c and b, under the notebook row.
        Seed.row(list, 1).performLongClick();
        Seed.row(list, 1).performClick();
        Seed.row(list, 2).performClick();
        // Delete asks for confirmation, so the dialog's positive button must be pressed before
        // anything is removed.
        Seed.click(main.findViewById(R.id.ll_delete));
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.positiveButton).performClick();
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertNull(Seed.item(main, "0", c.getId()));
        assertNull(Seed.item(main, "0", b.getId()));
        DBDao<NotePageInfo> pages = new DBDao<>(main, NotePageInfo.class);
        assertTrue(pages.getDataByPrams("uuid", c.getUuid()).isEmpty());
        assertTrue(pages.getDataByPrams("uuid", b.getUuid()).isEmpty());
        // Deleting also drops the local stroke rows of the page, not just its info row.
        assertTrue(new DBDao<>(main, NotePageData.class).getDataByPrams("pid", b.getUuid()).isEmpty());

        // A second batch round: after the delete, row 1 is page a.
        Seed.row(list, 1).performLongClick();
        Seed.row(list, 1).performClick();
        Seed.click(main.findViewById(R.id.ll_move_to));
        // The move target tree is a bottom sheet found by its "bottom_sheet" tag.
        MoveToFragment sheet = (MoveToFragment) main.getSupportFragmentManager().findFragmentByTag("bottom_sheet");
        RecyclerView tree = sheet.getView().findViewById(R.id.rv_label_list);
        // The tree is filled asynchronously; its single entry is the Box notebook.
        TestSession.waitUntil(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() == 1);
        Seed.row(tree, 0).performClick();
        // The page appears under Box's id on the server, and the home list drops to the notebook
        // alone.
        TestSession.waitUntil(() -> Seed.item(main, String.valueOf(box), a.getId()) != null);
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void mergeRefusesANotebookAndAnEncryptedPage() throws Exception {
        Context app = Seed.signIn("13600000013");
        Seed.book(app, "Book", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Seed.page(main, "0", 200);
        NotePageInfo locked = Seed.page(main, "0", 400);
        JsonObject encrypt = new JsonObject();
        encrypt.addProperty("fileId", String.valueOf(locked.getId()));
        encrypt.addProperty("encryptionType", "0");
        // Locks the page on the server with encryption type "0" before the home list loads.
        TestSession.call("POST", "system-picture/readPassword/setEncryption", encrypt, Seed.token(app));
        // Three rows: the notebook, then the locked page, then the other page.
        RecyclerView list = Seed.home(main, 3);

        Seed.row(list, 0).performLongClick();
        Seed.row(list, 0).performClick();
        // Row 0 is a notebook, so merging is refused with the more_select_tips_merge toast.
        Seed.row(list, 2).performClick();
        Seed.click(main.findViewById(R.id.ll_merge));
        assertEquals(main.getString(R.string.more_select_tips_merge), ShadowToast.getTextOfLatestToast());
        // Clicking row 0 again deselects the notebook, and row 1 adds the locked page, so two
        // pages are selected.
        Seed.row(list, 0).performClick();
        Seed.row(list, 1).performClick();
        Seed.click(main.findViewById(R.id.ll_merge));
        assertEquals("加密笔记无法合并", ShadowToast.getTextOfLatestToast());
        // Neither refusal changed anything: the server still lists three items at the root.
        assertEquals(3, Seed.list(app, "0").size());
    }
}
