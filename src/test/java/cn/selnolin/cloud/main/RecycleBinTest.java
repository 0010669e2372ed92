/*
 * Creates a top-level notebook and two pages, deletes all three on the server in one request, then
 * opens the recycle bin from the Me tab. It selects the two older items and restores them, checks
 * that both are back in the top-level list, then deletes the last one for good through the confirm
 * dialog. The bin must then be empty both in the screen's empty view and in the server's recycle
 * list.
 */
package cn.selnolin.cloud.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.main.recylestation.RecyleStationActivity;
import cn.selnolin.cloud.sql.table.NotePageInfo;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 12: the recycle bin (list, restore, delete for good). */
@RunWith(CloudTestRunner.class)
public class RecycleBinTest {

    @Test
    public void binRestoresAndDeletesForGood() throws Exception {
        Context app = Seed.signIn("13600000081");
        int old = Seed.book(app, "Old", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The two pages differ only in their stroke height, 200 against 400.
        NotePageInfo kept = Seed.page(main, "0", 200);
        NotePageInfo gone = Seed.page(main, "0", 400);
        JsonObject delete = new JsonObject();
        delete.addProperty("noteIds", String.valueOf(old));
        // notePageIds is comma-joined, for example "12,13" for kept and gone.
        delete.addProperty("notePageIds", kept.getId() + "," + gone.getId());
        TestSession.call("POST", "system-picture/data/deleteNotePageAndNotes", delete, Seed.token(app));

        Seed.click(main.findViewById(R.id.btn_me));
        RecyleStationActivity bin = Seed.start(main, main.findViewById(R.id.ll_menu7), RecyleStationActivity.class);
        RecyclerView list = bin.findViewById(R.id.recycler_view);
        // Three rows: the deleted notebook plus the two deleted pages.
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // the same deletion: newest item first, which is the page named last
        assertEquals((long) gone.getId(), list.getAdapter().getItemId(0));

        // tv_complie switches the bin into selection mode, which shows the ll action bar.
        Seed.click(bin.findViewById(R.id.tv_complie));
        assertEquals(View.VISIBLE, bin.findViewById(R.id.ll).getVisibility());
        // With gone at row 0, rows 1 and 2 hold the other two items, which the asserts below
        // expect back on the server.
        Seed.row(list, 1).performClick();
        Seed.row(list, 2).performClick();
        Seed.click(bin.findViewById(R.id.recover_tx));
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertNotNull(Seed.item(app, "0", kept.getId()));
        assertNotNull(Seed.item(app, "0", old));

        Seed.click(bin.findViewById(R.id.tv_complie));
        Seed.row(list, 0).performClick();
        Seed.click(bin.findViewById(R.id.del_tx));
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.positiveButton).performClick();
        // The delete is confirmed through the dialog's positive button; rl_note_data showing means
        // the list has emptied.
        TestSession.waitUntil(() -> bin.findViewById(R.id.rl_note_data).getVisibility() == View.VISIBLE);
        // The server's first page of ten bin items must also be empty.
        assertEquals(0, Seed.get(app, "system-picture/recycleStation/findRecycleStationPageList?currentPage=1&pageSize=10").getAsJsonArray("data").size());
    }
}
