/*
 * Robolectric tests of the per-item menus. On the home list, the tests delete, rename, favour and
 * encrypt a page, checking each change on the server and, where it applies, in the local
 * NotePageInfo table and on screen. In a page's preview, the More dialog favours the page and then
 * moves it through the bottom-sheet notebook tree into a nested notebook.
 */
package cn.selnolin.cloud.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.main.fragment.MoveToFragment;
import cn.selnolin.cloud.main.view.MoreDialog;
import cn.selnolin.cloud.note.NotePreviewActivity2;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.table.NotePageInfo;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 6: the item menu of the home list and the More dialog of a page. */
@RunWith(CloudTestRunner.class)
public class ItemMenuTest {

    @Test
    public void homeMenuDeletesRenamesFavoursAndEncrypts() throws Exception {
        Context app = Seed.signIn("13600000001");
        JsonObject pwd = new JsonObject();
        pwd.addProperty("password", "1234");
        // Adds a read password before encrypting a page below; the session is then signed in
        // again.
        TestSession.call("POST", "system-picture/readPassword/addReadPassword", pwd, Seed.token(app));
        Seed.signIn("13600000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotePageInfo kept = Seed.page(main, "0", 200);
        NotePageInfo gone = Seed.page(main, "0", 400);
        RecyclerView list = Seed.home(main, 2);
        DBDao<NotePageInfo> pages = new DBDao<>(main, NotePageInfo.class);

        // Row 0 is the newer page, gone; removal needs the confirmation dialog's positive button.
        Seed.menu(list, 0, R.id.menu_remove);
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.positiveButton).performClick();
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertNull(Seed.item(main, "0", gone.getId()));
        assertTrue(pages.getDataByPrams("uuid", gone.getUuid()).isEmpty());

        Seed.menu(list, 0, R.id.menu_rename);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_new_name)).setText("Meeting");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSession.waitUntil(() -> !rename.isShowing());
        // The rename is checked in three places: the server item, the local NotePageInfo row and
        // the row's title view.
        assertEquals("Meeting", Seed.item(main, "0", kept.getId()).get("notePageName").getAsString());
        assertEquals("Meeting", pages.getDataByPrams("uuid", kept.getUuid()).get(0).getNotePageName());
        assertEquals("Meeting", ((TextView) Seed.row(list, 0).findViewById(R.id.title)).getText().toString());

        Seed.menu(list, 0, R.id.menu_add_favor);
        // The favour and encrypt entries take effect asynchronously, so their flags are polled on
        // the server.
        TestSession.waitUntil(() -> Seed.itemInt(main, "0", kept.getId(), "isCollection") == 1);
        Seed.menu(list, 0, R.id.menu_set_encrypt);
        TestSession.waitUntil(() -> Seed.itemInt(main, "0", kept.getId(), "isEncryption") == 1);
        assertEquals(View.VISIBLE, Seed.row(list, 0).findViewById(R.id.image_encrypted).getVisibility());
    }

    @Test
    public void moreDialogMovesThePageIntoANotebookOfTheTree() throws Exception {
        Context app = Seed.signIn("13600000002");
        int work = Seed.book(app, "Work", "0");
        // Projects is created inside Work, so it appears only inside the tree, not at the root.
        int projects = Seed.book(app, "Projects", String.valueOf(work));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotePageInfo page = Seed.page(main, "0", 200);
        // Two root rows: the Work notebook and the page, so the page is row 1.
        RecyclerView list = Seed.home(main, 2);
        NotePreviewActivity2 preview = Seed.open(main, list, 1, NotePreviewActivity2.class);

        MoreDialog more = Seed.more(preview);
        Seed.click(more.findViewById(R.id.ll_collect));
        TestSession.waitUntil(() -> Seed.itemInt(main, "0", page.getId(), "isCollection") == 1);
        // A new MoreDialog is taken for the second action.
        more = Seed.more(preview);
        Seed.click(more.findViewById(R.id.ll_move_to));
        MoveToFragment sheet = (MoveToFragment) preview.getSupportFragmentManager().findFragmentByTag("bottom_sheet");
        RecyclerView tree = sheet.getView().findViewById(R.id.rv_label_list);
        // The tree shows only Work at first.
        TestSession.waitUntil(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() == 1);
        ((ViewGroup) Seed.row(tree, 0)).getChildAt(0).performClick();
        assertEquals("Projects", ((TextView) ((ViewGroup) Seed.row(tree, 1)).getChildAt(1)).getText().toString());
        Seed.row(tree, 1).performClick();
        // The page now lies under Projects on the server.
        TestSession.waitUntil(() -> Seed.item(main, String.valueOf(projects), page.getId()) != null);
    }
}
