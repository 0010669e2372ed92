/*
 * Robolectric test of the favourites screen, which is reached from the main screen's ll_sc entry.
 * One notebook and one page are favoured through the server API, and the test checks that both are
 * listed. It then unfavours the page and the notebook from each row's menu, checking that each
 * drops from the list. The test also checks the notebook opened from favourites.
 */
package cn.selnolin.cloud.main;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.note.NoteBookDetailActivity;
import cn.selnolin.cloud.sql.table.NotePageInfo;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job 10: favourites (CollectActivity). */
@RunWith(CloudTestRunner.class)
public class CollectTest {

    /**
     * Favours an item on the server; fileId is sent as a string, and collectionType is "1" for a
     * notebook and "0" for a page in the test below.
     */
    private static void favour(Context app, int id, String type) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("fileId", String.valueOf(id));
        body.addProperty("collectionType", type);
        TestSession.call("POST", "system-picture/userCollection/setUserCollection", body, Seed.token(app));
    }

    @Test
    public void favouritesListTheFavouredAndDropWhatIsUnfavoured() throws Exception {
        Context app = Seed.signIn("13600000051");
        int recipes = Seed.book(app, "Recipes", "0");
        // An unfavoured notebook and an unfavoured page are also seeded, so the list must filter
        // out everything that isn't favoured.
        Seed.book(app, "Other", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotePageInfo page = Seed.page(main, "0", 200);
        Seed.page(main, "0", 400);
        favour(app, recipes, "1");
        favour(app, page.getId(), "0");

        CollectActivity collect = Seed.start(main, main.findViewById(R.id.ll_sc), CollectActivity.class);
        RecyclerView list = collect.findViewById(R.id.rv_list);
        // Only the two favoured items appear, the notebook in row 0.
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Recipes", ((TextView) Seed.row(list, 0).findViewById(R.id.title)).getText().toString());

        // The favour menu entry toggles, so on the already favoured page in row 1 it unfavours it.
        Seed.menu(list, 1, R.id.menu_add_favor);
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(0, Seed.itemInt(app, "0", page.getId(), "isCollection"));

        NoteBookDetailActivity book = Seed.open(collect, list, 0, NoteBookDetailActivity.class);
        // A notebook opened from favourites hides its new_note button.
        assertEquals(View.GONE, book.findViewById(R.id.new_note).getVisibility());

        // Unfavouring the notebook drops it too.
        Seed.menu(list, 0, R.id.menu_add_favor);
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 0);
    }
}
