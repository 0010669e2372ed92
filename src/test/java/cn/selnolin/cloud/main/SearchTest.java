/*
 * Seeds a notebook named "Travel plans" and one page, opens search from the home search box, and
 * exercises suggestion tags, typed search and record clearing. Tapping a suggestion runs a search
 * and adds one record; typing a word and pressing Enter adds a second record with a page result.
 * Switching to the notebook filter shows the empty view, and clearing through the confirm dialog
 * removes every record both on screen and on the server.
 */
package cn.selnolin.cloud.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 10: search (records, suggestions, results). */
@RunWith(CloudTestRunner.class)
public class SearchTest {

    /**
     * The suggestion flow and the record flow both hold tag views with a tv_attr_tag text, so one
     * helper reads either.
     */
    private static TextView tag(ViewGroup flow, int i) {
        return flow.getChildAt(i).findViewById(R.id.tv_attr_tag);
    }

    @Test
    public void suggestionsAndTypedWordsSearchAndLeaveRecords() throws Exception {
        Context app = Seed.signIn("13600000041");
        Seed.book(app, "Travel plans", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Seed.page(main, "0", 200);
        SearchActivity search = Seed.start(main, main.findViewById(R.id.et_search), SearchActivity.class);
        ViewGroup suggestions = search.findViewById(R.id.history_fl2);
        ViewGroup records = search.findViewById(R.id.history_fl);
        RecyclerView results = search.findViewById(R.id.rv_list);

        // Suggestions load asynchronously; two are expected, with the notebook's name first.
        TestSession.waitUntil(() -> suggestions.getChildCount() == 2);
        assertEquals("Travel plans", tag(suggestions, 0).getText().toString());
        Seed.click(tag(suggestions, 0));
        TestSession.waitUntil(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() == 1);
        assertEquals("Travel plans", ((TextView) Seed.row(results, 0).findViewById(R.id.title)).getText().toString());
        TestSession.waitUntil(() -> records.getChildCount() == 1);
        assertEquals("Travel plans", tag(records, 0).getText().toString());

        EditText input = search.findViewById(R.id.et_search);
        // The typed word matches the seeded page, so the single result below is a page row.
        input.setText("速记");
        // Only an ACTION_DOWN Enter is dispatched; the search must start on that alone.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestSession.waitUntil(() -> records.getChildCount() == 2);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, Seed.row(results, 0).findViewById(R.id.label_note_page).getVisibility());
        Seed.click(search.findViewById(R.id.rb_notebook));
        // rb_notebook restricts results to notebooks, and none match the typed word, so the empty
        // view appears.
        TestSession.waitUntil(() -> search.findViewById(R.id.ll_search_empty).getVisibility() == View.VISIBLE);

        Seed.click(search.findViewById(R.id.clean_tw));
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.positiveButton).performClick();
        // The clear is confirmed through the dialog's positive button before the records vanish.
        TestSession.waitUntil(() -> records.getChildCount() == 0);
        assertEquals(0, Seed.get(app, "system-search/searchRecord/getSearchRecord").getAsJsonArray("data").size());
        // The clear button hides once no records remain.
        assertTrue(search.findViewById(R.id.clean_tw).getVisibility() != View.VISIBLE);
    }
}
