/*
 * Robolectric test of the main screen's + dialog. It first creates a notebook, choosing the second
 * cover of the first cover group. With no pen connected, the app then sends the user to the device
 * screen. After the pen connects there, the first page of the new notebook opens for writing. The
 * started-for-result activities are built from their captured intents, and their results are
 * handed back to MainActivity by hand with receiveResult. The test checks the server's notebook
 * record against the server's cover list.
 */
package cn.selnolin.cloud.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.device.DeviceManageActivity2;
import cn.selnolin.cloud.note.NewNoteBookActivity2;
import cn.selnolin.cloud.note.WritePageTest;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.stub.pen.DwPen;
import cn.selnolin.cloud.utils.permission.PermissionUtils2;

import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: the add dialog of the main screen creates a notebook with a chosen cover, and pages. */
@RunWith(CloudTestRunner.class)
public class CreateTest {

    @Test
    public void newNotebookWithCoverThenItsFirstPageOnceThePenIsThere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.signIn(app, "13700000002");
        // Grants every permission PermissionUtils2 lists up front.
        shadowOf(app).grantPermissions(PermissionUtils2.getAllPermission());
        // Picasso gets its Context from this provider, so it must be set up before cover images
        // load.
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WritePageTest.noPen();

        main.findViewById(R.id.iv_add_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.new_notebook).performClick();
        // The notebook screen is started for a result, and its intent is captured to build that
        // activity below.
        ShadowActivity.IntentForResult create = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BaseApplication.CREATE_NOTEBOOK_REQ, create.requestCode);
        NewNoteBookActivity2 book = Robolectric.buildActivity(NewNoteBookActivity2.class, create.intent).setup().get();
        RecyclerView groups = book.findViewById(R.id.recycler_color);
        TestSession.waitUntil(() -> groups.getAdapter() != null);
        // Each group row holds its own nested recycler of covers; index 1 is the second cover of
        // the first group.
        RecyclerView covers = (RecyclerView) Seed.row(groups, 0).findViewById(R.id.recycler_color);
        Seed.row(covers, 1).findViewById(R.id.root).performClick();
        ((EditText) book.findViewById(R.id.note_name)).setText("Trip");
        book.findViewById(R.id.confirm).performClick();
        // Confirm finishes the activity asynchronously, so its result is read only once it is
        // finishing.
        TestSession.waitUntil(book::isFinishing);
        // Robolectric does not pass the result between the two built activities, so it is
        // delivered to main by hand.
        shadowOf(main).receiveResult(create.intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());

        // No pen yet: the device screen comes next; the home list shows the new notebook.
        ShadowActivity.IntentForResult device = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DeviceManageActivity2.class.getName(), device.intent.getComponent().getClassName());
        // This request code is the one whose result code RESBLUECONNECT is fed back below.
        assertEquals(BaseApplication.REQBLUECONNECT, device.requestCode);
        RecyclerView list = main.findViewById(R.id.rv_list);
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        JsonObject created = Seed.list(app, "0").get(0).getAsJsonObject();
        assertEquals("Trip", created.get("noteBookName").getAsString());
        JsonObject cover = Seed.get(app, "system-picture/backgroundImg/findBackgroundNoteBookList").getAsJsonArray("data")
                .get(0).getAsJsonObject().getAsJsonArray("backgroundImgList").get(1).getAsJsonObject();
        // The notebook's backgroundPath equals entry 1 of the first group's backgroundImgList, the
        // same cover picked by index on screen.
        assertEquals(cover.get("backgroundImgPath"), created.get("backgroundPath"));

        // A new page without a pen asks for one too.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.iv_add_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.new_note_page).performClick();
        assertEquals(DeviceManageActivity2.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The pen connected there, the first page of the new notebook opens for writing.
        WritePageTest.connectPen("C4:7F:51:0A:00:02");
        // Answers the earlier device request as connected; main then opens the page editor for the
        // notebook just created.
        shadowOf(main).receiveResult(device.intent, BaseApplication.RESBLUECONNECT, new Intent());
        NotePageInfo page = (NotePageInfo) shadowOf(main).getNextStartedActivityForResult().intent.getSerializableExtra("notePageInfo");
        assertEquals(created.get("id").getAsString(), page.getNoteId());
        // The page is created as level "2", and its width matches the pen's DwPen.MAX_X.
        assertEquals("2", page.getLevel());
        assertEquals(DwPen.MAX_X, (int) page.getMaxX());
    }
}
