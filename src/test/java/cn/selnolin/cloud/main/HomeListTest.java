/*
 * Robolectric tests of the home list in HomeFragment. It loads in pages of 15 items and grows with
 * load-more. A refresh returns it to the first page, and its rows open either a preview or, for an
 * encrypted notebook, the password screen. Data is seeded on the server before MainActivity
 * starts. The load-more requests are read back from the RetrofitLog lines that ShadowLog captures,
 * to check which item each next page starts after.
 */
package cn.selnolin.cloud.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.main.fragment.HomeFragment;
import cn.selnolin.cloud.note.NoteBookDetailActivity;
import cn.selnolin.cloud.note.NoteInfo;
import cn.selnolin.cloud.note.NotePreviewActivity2;
import cn.selnolin.cloud.user.InputPwdActivity;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Job 1: the home list from MainActivity, paged, refreshed and opening its items. */
@RunWith(CloudTestRunner.class)
public class HomeListTest {

    /** A page without strokes, made by the request that ends the app's save; returns its id. */
    static long seedPage(String token, String name) throws Exception {
        // Only a random uuid and a name are sent, so the page has no strokes; the returned data.id
        // is what the tests compare to intent extras.
        JsonObject page = new JsonObject();
        page.addProperty("uuid", UUID.randomUUID().toString());
        page.addProperty("notePageName", name);
        return TestSession.call("POST", "system-picture/notePage/uploadNotePage", page, token).getAsJsonObject("data").get("id").getAsLong();
    }

    @Test
    public void homeListPagesRefreshesAndOpensItems() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.signIn(app, "13700000001");
        String token = Seed.token(app);
        Seed.book(app, "Book A", "0");
        int secret = Seed.book(app, "Book B", "0");
        JsonObject encrypt = new JsonObject();
        encrypt.addProperty("fileId", String.valueOf(secret));
        encrypt.addProperty("encryptionType", "1");
        // Book B is encrypted with type "1", and the read password added next is what the password
        // screen must be given.
        TestSession.call("POST", "system-picture/readPassword/setEncryption", encrypt, token);
        JsonObject pwd = new JsonObject();
        pwd.addProperty("password", "2468");
        TestSession.call("POST", "system-picture/readPassword/addReadPassword", pwd, token);
        // 14 pages plus 2 notebooks make 16 items, one more than the page size of 15.
        for (int i = 0; i < 14; i++) {
            seedPage(token, "Page " + i);
        }

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
        RecyclerView list = home.getView().findViewById(R.id.rv_list);
        RecyclerView recent = home.getView().findViewById(R.id.notebook_list);
        Banner banner = home.getView().findViewById(R.id.banner);
        SmartRefreshLayout refresh = home.getView().findViewById(R.id.refresh);
        // The first load shows 15 of the 16 items, both notebooks in the recent strip, and 3
        // banner entries.
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 15 && recent.getAdapter().getItemCount() == 2 && banner.getRealCount() == 3);
        refresh.autoLoadMore();
        // Load-more brings in the 16th item.
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 16);
        long newest = seedPage(token, "Page new");
        // autoRefresh returns whether a refresh started, so it is retried until it does.
        TestSession.waitUntil(refresh::autoRefresh);
        // After a refresh only the first 15 of the now 17 items are shown again.
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 15);

        // Rows: Book B (encrypted), Book A, then the pages, newest first.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Row 2 is the newest page, since the two notebooks come first.
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(NotePreviewActivity2.class.getName(), preview.getComponent().getClassName());
        assertEquals(newest, ((NoteInfo) preview.getSerializableExtra("noteInfo")).id);
        // Row 0, the encrypted notebook, opens the password screen instead of the notebook.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(InputPwdActivity.class.getName(), ask.getComponent().getClassName());
        InputPwdActivity input = Robolectric.buildActivity(InputPwdActivity.class, ask).setup().get();
        ((EditText) input.findViewById(R.id.et_pwd)).setText("2468");
        input.findViewById(R.id.btn_open).performClick();
        // The correct password finishes the password screen and then starts the notebook's detail
        // screen with its id.
        TestSession.waitUntil(input::isFinishing);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NoteBookDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(String.valueOf(secret), opened.getStringExtra("notebookId"));
    }

    /** The home list requests it sent, in order (RetrofitLog writes each request line). */
    static List<String> homeRequests() {
        // Keeps each "--> GET" line for loadHomePageData and returns only its query, the text
        // after '?'. For example, "--> GET .../loadHomePageData?pageSize=15 ..." yields
        // "pageSize=15 ...", and a line without '?' is kept whole because indexOf gives -1.
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RetrofitLog")) {
            if (item.msg.startsWith("--> GET") && item.msg.contains("homePage/loadHomePageData")) {
                out.add(item.msg.substring(item.msg.indexOf('?') + 1));
            }
        }
        return out;
    }

    @Test
    public void loadMoreContinuesAfterTheLastItemByItsTypeAndId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.signIn(app, "13700000010");
        List<Integer> books = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            // Inserting at 0 keeps the list newest first, as the home list shows it: books.get(0)
            // is Book 15 and books.get(14) is Book 1.
            books.add(0, Seed.book(app, "Book " + i, "0"));
        }
        long page = seedPage(Seed.token(app), "Page");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh);
        // The first 15 rows are Book 15 down to Book 1; Book 0 and the page remain.
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 15);
        // The first page ends with a notebook: the next one is asked for after it, as type 1.
        TestSession.waitUntil(refresh::autoLoadMore);
        // The second request, after Book 1 as type 1, returns Book 0 and the page.
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 17);
        TestSession.waitUntil(refresh::autoLoadMore);
        // The third request, after the page as type 0, finds nothing more; the wait covers both
        // the request and the end of loading.
        TestSession.waitUntil(() -> homeRequests().size() == 3 && refresh.getState() == RefreshState.None);
        assertEquals(17, list.getAdapter().getItemCount());
        // The first request has no cursor; each later one carries the id and type of the last item
        // shown.
        assertEquals(Arrays.asList("pageSize=15", "dataId=" + books.get(14) + "&pageSize=15&type=1",
                "dataId=" + page + "&pageSize=15&type=0"), homeRequests());
    }
}
