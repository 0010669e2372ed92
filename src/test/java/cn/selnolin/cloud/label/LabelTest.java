/*
 * Tests that a label opens only the pages that carry it. Two tags are created on the server, two
 * pages are seeded, and only the first page gets the "Work" tag. The label list, opened from the
 * home screen's `ll_bq` view, must show both tags with "Work" first. Opening "Work" must list
 * exactly that page, and opening "Home" must show the empty view.
 */
package cn.selnolin.cloud.label;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.main.MainActivity;
import cn.selnolin.cloud.main.Seed;
import cn.selnolin.cloud.sql.table.NotePageInfo;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job 11: labels (LabelListActivity -> LabelDetailsActivity). */
@RunWith(CloudTestRunner.class)
public class LabelTest {

    private static int tag(Context app, String name) throws Exception {
        // Sends `addFileTag` with the token of the signed-in account and returns the new tag's id
        // from the response's data.
        JsonObject body = new JsonObject();
        body.addProperty("tagName", name);
        return TestSession.call("POST", "system-picture/fileTag/addFileTag", body, Seed.token(app)).getAsJsonObject("data").get("id").getAsInt();
    }

    @Test
    public void aLabelOpensThePagesThatCarryIt() throws Exception {
        Context app = Seed.signIn("13600000071");
        int work = tag(app, "Work");
        tag(app, "Home");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Seeds a page in notebook "0"; it is the only page given a label.
        NotePageInfo page = Seed.page(main, "0", 200);
        Seed.page(main, "0", 400);
        JsonObject labels = new JsonObject();
        // Both the page id and the tag id are sent as strings.
        labels.addProperty("id", String.valueOf(page.getId()));
        labels.addProperty("notePageTagIds", String.valueOf(work));
        TestSession.call("POST", "system-picture/notePage/updateNotePage", labels, Seed.token(app));

        LabelListActivity tags = Seed.start(main, main.findViewById(R.id.ll_bq), LabelListActivity.class);
        RecyclerView list = tags.findViewById(R.id.rv_list);
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // "Work" is created first and is expected in row 0.
        assertEquals("Work", ((TextView) Seed.row(list, 0).findViewById(R.id.tv_label_name)).getText().toString());

        LabelDetailsActivity work1 = Seed.open(tags, list, 0, LabelDetailsActivity.class);
        assertEquals("Work", ((TextView) work1.findViewById(R.id.title)).getText().toString());
        RecyclerView pages = work1.findViewById(R.id.rv_list);
        TestSession.waitUntil(() -> pages.getAdapter().getItemCount() == 1);
        // The adapter's item id must equal the labelled page's id, compared as a long.
        assertEquals((long) page.getId(), pages.getAdapter().getItemId(0));

        LabelDetailsActivity home = Seed.open(tags, list, 1, LabelDetailsActivity.class);
        // No page carries "Home", so its screen must make `ll_no_date` visible.
        TestSession.waitUntil(() -> home.findViewById(R.id.ll_no_date).getVisibility() == View.VISIBLE);
    }
}
