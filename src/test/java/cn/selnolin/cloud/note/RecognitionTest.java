/*
 * Drives one page from creation through text recognition and a language change, all against the
 * server. A signed-in user gets a seeded page and opens it in the preview. The preview's
 * recognition button starts the recognition screen, whose text is checked in the page's first
 * language and again after another language is picked in the bottom sheet. The final check reads
 * the language back from the server, so the choice must be stored for that page and not only
 * change the text on screen.
 */
package cn.selnolin.cloud.note;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.main.MainActivity;
import cn.selnolin.cloud.main.Seed;
import cn.selnolin.cloud.note.fragment.LangeageConfigFragment;
import cn.selnolin.cloud.sql.table.NotePageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job 13: recognition of a page (NoteRecognitionActivity) and its language (LangeageConfigFragment). */
@RunWith(CloudTestRunner.class)
public class RecognitionTest {

    @Test
    public void pageTextComesInTheLanguageChosenForThePage() throws Exception {
        Context app = Seed.signIn("13600000091");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotePageInfo page = Seed.page(main, "0", 200, 800);
        NotePreviewActivity2 preview = Seed.open(main, Seed.home(main, 1), 0, NotePreviewActivity2.class);
        Intent[] next = new Intent[1];
        // The click is repeated inside the wait because the preview may not yet start the next
        // screen on the first try. The one-element array lets the lambda hand the started Intent
        // out to the test.
        TestSession.waitUntil(() -> {
            Seed.click(preview.findViewById(R.id.iv_ocr));
            return (next[0] = shadowOf(preview).getNextStartedActivity()) != null;
        });
        NoteRecognitionActivity ocr = Robolectric.buildActivity(NoteRecognitionActivity.class, next[0]).setup().get();
        TextView text = ocr.findViewById(R.id.tv_text);
        TestSession.waitUntil(() -> text.getText().length() > 0);
        assertEquals("第1行：1笔\n第2行：1笔", text.getText().toString());

        Seed.click(ocr.findViewById(R.id.btn_copy));
        // The copy button is what opens the language sheet here, under the tag "bottom_sheet"; the
        // cast fails if another fragment holds that tag.
        LangeageConfigFragment sheet = (LangeageConfigFragment) ocr.getSupportFragmentManager().findFragmentByTag("bottom_sheet");
        TextView now = sheet.getView().findViewById(R.id.str_now_language_tx);
        RecyclerView languages = sheet.getView().findViewById(R.id.rv_label_list);
        // Waits for both the current language and all four choices, so that row 1 exists before it
        // is clicked.
        TestSession.waitUntil(() -> "中文".equals(now.getText().toString()) && languages.getAdapter().getItemCount() == 4);
        Seed.row(languages, 1).performClick();
        // Recognition runs again asynchronously after the choice, so the wait looks for the new
        // text's prefix rather than any change.
        TestSession.waitUntil(() -> text.getText().toString().startsWith("Line"));
        assertEquals("Line 1: 1 stroke\nLine 2: 1 stroke", text.getText().toString());
        // The seeded page's id keys the lookup, and en_US shows which code row 1 stands for.
        assertEquals("en_US", Seed.get(app, "system-ai/notePageLanguageConfig/findNotePageLanguageConfig?notePageId=" + page.getId())
                .getAsJsonObject("data").get("nationalLanguageCode").getAsString());
    }
}
