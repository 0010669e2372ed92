package cn.selnolin.cloud.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.main.fragment.bean.NoteRefreshEvent;
import cn.selnolin.cloud.main.view.MoreDialog;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.note.manager.NotePageUpLoadManager;
import cn.selnolin.cloud.note.notepagemanage.NotePageInstance;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.table.NotePageDataUpdate;
import cn.selnolin.cloud.sql.table.NotePageInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import util.Snowflake;

/**
 * Test data made the way the app makes it: a page is written into the local update table and
 * saved through the app's own upload (S3 strokes, server page, local rows); a notebook is added
 * with the request NewNoteBookActivity2 sends.
 */
public final class Seed {

    private Seed() {
    }

    /** Signs the phone in on this test's app. */
    public static Context signIn(String phone) throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        TestSession.signIn(app, phone);
        return app;
    }

    public static String token(Context context) {
        return context.getSharedPreferences("token1", Context.MODE_PRIVATE).getString("token1", null);
    }

    /** One horizontal stroke per entry of ys (pen units), each 5 points long, on a 1000x1400 canvas. */
    public static NotePageInfo page(BaseActivity display, String noteId, int... ys) {
        NotePageInfo info = new NotePageInfo();
        info.setId(-1);
        info.setNoteId(noteId);
        info.setUserId(RequestManager.getInstance(display).getUserInfo().id + "");
        info.setBookId("0");
        info.setPageId("0");
        info.setBackgroundId("0");
        info.setNotePageName("");
        info.setNotePageTags("");
        info.setNotePageIds("0");
        info.setIsCollection(0);
        info.setIsEncryption(0);
        info.setLevel(noteId.equals("0") ? "1" : "2");
        info.setUuid(String.valueOf(new Snowflake().nextId()));
        String now = String.valueOf(System.currentTimeMillis());
        info.setCreateTime(now);
        info.setUpdateTime(now);
        info.setBackgroundImgPath("");
        info.setS3OriginalDataPath("");
        info.setRemoteImgPath("");
        info.setRemoteVideoPath("");
        info.setMaxPressure(1023);
        info.setMaxX(1000);
        info.setMaxY(1400);
        List<NotePageDataUpdate> points = new ArrayList<>();
        int t = 0;
        for (int y : ys) {
            for (int i = 0; i <= 5; i++) {
                NotePageDataUpdate p = new NotePageDataUpdate();
                p.setPid(info.getUuid());
                p.setX(100 + i * 100);
                p.setY(y);
                p.setPressure(500);
                p.setTime(t += 10);
                p.setState(i < 5 ? 17 : 0);
                p.setWith(2f);
                p.setColor(0xFF000000);
                p.setMaxX(1000);
                p.setMaxY(1400);
                p.setMaxPressure(1023);
                p.setUserid(info.getUserId());
                points.add(p);
            }
        }
        new DBDao<>(display, NotePageDataUpdate.class).addDatas(points);
        boolean[] done = {false};
        String[] failure = {null};
        NotePageUpLoadManager upload = new NotePageUpLoadManager(display, display, new NotePageInstance() {
            @Override
            public void saveSuccess() {
                done[0] = true;
            }

            @Override
            public void updateSuccess() {
                done[0] = true;
            }

            @Override
            public void saveFail(String msg) {
                failure[0] = msg;
                done[0] = true;
            }
        });
        upload.setUpdateBean(info);
        upload.checkServiceData();
        TestSession.waitUntil(() -> done[0]);
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
        new DBDao<>(display, NotePageDataUpdate.class).delDataByKey("pid", info.getUuid());
        return info;
    }

    /** A notebook under parentId ("0" = top level); returns its id. */
    public static int book(Context context, String name, String parentId) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("noteBookName", name);
        body.addProperty("backgroundId", "1");
        body.addProperty("parentId", parentId);
        body.addProperty("isEncryption", "0");
        body.addProperty("isCollection", "0");
        return TestSession.call("POST", "system-picture/note/addNote", body, token(context)).getAsJsonObject("data").get("id").getAsInt();
    }

    /** What the server lists in notebook noteId ("0" = top level): notebooks, then pages. */
    public static JsonArray list(Context context, String noteId) {
        return get(context, "system-picture/homePage/getNoteContent?pageSize=100&noteId=" + noteId).getAsJsonArray("data");
    }

    /** A GET on the stand-in with the session's token. */
    public static JsonObject get(Context context, String path) {
        try {
            return TestSession.call("GET", path, null, token(context));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The item with this id in the server's list of notebook noteId, or null. */
    public static JsonObject item(Context context, String noteId, int id) {
        for (JsonElement e : list(context, noteId)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Reloads the home list as the app does after a sync, and waits until it holds count rows. */
    public static RecyclerView home(MainActivity main, int count) {
        RecyclerView list = main.findViewById(R.id.rv_list);
        EventBus.getDefault().post(new NoteRefreshEvent());
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    /** The row view of the item at position, laid out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the row's item menu and picks menuId. */
    public static void menu(RecyclerView list, int position, int menuId) {
        row(list, position).findViewById(R.id.iv_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(menuId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An int field of a listed item, for waiting on the server's state (-1 when not listed). */
    public static int itemInt(Context context, String noteId, int id, String field) {
        JsonObject item = item(context, noteId, id);
        return item == null ? -1 : item.get(field).getAsInt();
    }

    /** Taps the row and starts the screen it asks for. */
    public static <T extends Activity> T open(Activity from, RecyclerView list, int position, Class<T> screen) {
        return start(from, row(list, position), screen);
    }

    /** Taps the view and starts the screen it asks for. */
    public static <T extends Activity> T start(Activity from, View view, Class<T> screen) {
        click(view);
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("started " + next);
        }
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Taps the preview's "more" button until the page has loaded and the More dialog opens. */
    public static MoreDialog more(Activity preview) {
        TestSession.waitUntil(() -> {
            click(preview.findViewById(R.id.iv_rotate));
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof MoreDialog && d.isShowing();
        });
        return (MoreDialog) ShadowDialog.getLatestDialog();
    }

    /** A tap as the user makes it: ButterKnife's click listeners take the next tap only after the main looper ran. */
    public static void click(View view) {
        if (!view.performClick()) {
            throw new AssertionError("no click listener on " + view);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
