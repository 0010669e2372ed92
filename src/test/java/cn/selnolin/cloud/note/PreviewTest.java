/*
 * Two tests drive NotePreviewActivity2 against the test server and the local NotePageInfo and
 * NotePageData tables. The first test makes the server's copy of a page newer than the local one
 * and deletes the page's local points. It then opens the preview with a search-hit box and checks
 * that the page is fetched again, renamed locally, highlighted only inside the box, and turned by
 * swipes. The second test checks that edit without a pen goes to the device screen first, and that
 * remove deletes the page on the server and from both local tables.
 */
package cn.selnolin.cloud.note;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.device.DeviceManageActivity2;
import cn.selnolin.cloud.main.MainActivity;
import cn.selnolin.cloud.main.Seed;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.table.NotePageData;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.utils.permission.PermissionUtils2;
import cn.selnolin.support.optimize.WriteMatrixView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Job 4: a page's preview, fetched when the server's copy is newer, with its search hits and page turning. */
@RunWith(CloudTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewTest {

    /**
     * Maps one item of the server's page listing onto NoteInfo by field name.
     */
    static NoteInfo noteInfo(JsonElement item) {
        return new Gson().fromJson(item, NoteInfo.class);
    }

    /** A horizontal swipe over the page by dx pixels. */
    static void swipe(WriteMatrixView view, float dx) {
        // DOWN at (300, 300) and UP dx pixels to the side 50 ms later. A positive dx swipes right.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 300 + dx, 300, 0));
    }

    @Test
    public void newerServerPageIsFetchedShownHighlightedAndTurned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.signIn(app, "13700000005");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String book = String.valueOf(Seed.book(app, "Trip", "0"));
        // Page A has lines at y 200 and 700 in canvas units, the two lines the highlight check
        // below samples.
        NotePageInfo a = Seed.page(main, book, 200, 700);
        Seed.page(main, book, 300);
        // Another device renames page A: the server's copy is now newer than this one's, whose
        // points are gone too.
        Thread.sleep(1100);
        JsonObject rename = new JsonObject();
        rename.addProperty("id", a.getId());
        rename.addProperty("notePageName", "Renamed");
        TestSession.call("POST", "system-picture/notePage/updateNotePage", rename, Seed.token(app));
        // The page's points are stored under pid = its uuid. With them gone, the preview can only
        // show them by downloading the server's copy.
        new DBDao<>(app, NotePageData.class).delDataByKey("pid", a.getUuid());

        NoteInfo page = null;
        // Finds page A in the server's listing of the notebook.
        for (JsonElement item : Seed.list(app, book)) {
            if (item.getAsJsonObject().get("uuid").getAsString().equals(a.getUuid())) {
                page = noteInfo(item);
            }
        }
        // A search hit on the second line comes with its box, corners "x,y" in canvas units.
        page.positions.add("100,650/600,650/600,750/100,750");
        NotePreviewActivity2.launch(main, page, 1);
        // launch only records the start on main, so the preview is built from that recorded
        // intent.
        NotePreviewActivity2 preview = Robolectric.buildActivity(NotePreviewActivity2.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ImageView shown = preview.findViewById(R.id.photo_img);
        TestSession.waitUntil(() -> shown.getDrawable() != null
                && new DBDao<>(app, NotePageData.class).getDataByPrams("pid", a.getUuid()).size() == 12);
        NotePageInfo local = new DBDao<>(app, NotePageInfo.class).getDataByPrams("uuid", a.getUuid()).get(0);
        // The local row has taken the server's newer name.
        assertEquals("Renamed", local.getNotePageName());
        // The hit's box is painted yellow over the page, the first line is not.
        WriteMatrixView view = preview.findViewById(R.id.writeMatrixView);
        // Canvas coordinates become view pixels by multiplying by view width over canvas width.
        float scale = (float) view.getWidth() / page.canvasWidth;
        // (350, 700) lies inside the hit box, which spans x 100 to 600 and y 650 to 750.
        int hit = view.mBitmap.getPixel((int) (350 * scale), (int) (700 * scale));
        // Alpha is masked off, so only the colour channels are compared.
        assertEquals(Color.YELLOW & 0xFFFFFF, hit & 0xFFFFFF);
        // (350, 200) on the first line stays fully transparent in mBitmap.
        assertEquals(0, view.mBitmap.getPixel((int) (350 * scale), (int) (200 * scale)));

        // Page A is the last page of the notebook (newest first): past it there is nothing, before
        // it comes the other page.
        swipe(view, 400);
        TestSession.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前最后一页", ShadowToast.getTextOfLatestToast());
        // A leftward swipe turns to the other page, whose title is then shown.
        swipe(view, -400);
        TextView title = preview.findViewById(R.id.tv_title);
        TestSession.waitUntil(() -> title.getText().toString().equals("速记笔记"));
    }

    @Test
    public void editAsksForAPenFirstAndRemoveDeletesThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.signIn(app, "13700000007");
        // Every permission is granted up front, so no permission request gets between the edit
        // click and the device screen.
        shadowOf(app).grantPermissions(PermissionUtils2.getAllPermission());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WritePageTest.noPen();
        NotePageInfo page = Seed.page(main, "0", 200);
        NotePreviewActivity2 preview = Robolectric.buildActivity(NotePreviewActivity2.class,
                new Intent(app, NotePreviewActivity2.class).putExtra("noteInfo", noteInfo(Seed.list(app, "0").get(0)))).setup().get();

        // Edit, once the page's points are loaded: no pen, so the device screen first.
        TestSession.waitUntil(() -> {
            preview.findViewById(R.id.iv_edit).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Edit is clicked again on each poll until an activity has been started for a result.
            return shadowOf(preview).peekNextStartedActivityForResult() != null;
        });
        ShadowActivity.IntentForResult edit = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(DeviceManageActivity2.class.getName(), edit.intent.getComponent().getClassName());
        // The request code is what ties the device screen's result back to the preview.
        assertEquals(BaseApplication.REQDEVCONNECT, edit.requestCode);

        preview.findViewById(R.id.iv_remove).performClick();
        // Remove finishes the preview when it is done. After that the page must be gone from the
        // server listing, from the page table and from its points.
        TestSession.waitUntil(preview::isFinishing);
        assertEquals(0, Seed.list(app, "0").size());
        assertEquals(0, new DBDao<>(app, NotePageInfo.class).getDataByPrams("uuid", page.getUuid()).size());
        assertEquals(0, new DBDao<>(app, NotePageData.class).getDataByPrams("pid", page.getUuid()).size());
    }
}
