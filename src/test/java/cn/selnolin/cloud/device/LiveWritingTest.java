package cn.selnolin.cloud.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.main.MainActivity;
import cn.selnolin.cloud.note.NoteEditActivity3;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.table.NotePageData;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.stub.pen.DwPen;
import cn.selnolin.cloud.stub.pen.Strokes;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Job 4: writing with the connected pen: a pen-down on the home screen opens a new page, which draws and saves the strokes. */
@RunWith(CloudTestRunner.class)
public class LiveWritingTest {

    @After
    public void closePhone() throws Exception {
        Phone.close();
    }

    @Test
    public void penDownOnHomeOpensAPageThatDrawsAndSavesTheStrokes() throws Exception {
        Application app = Phone.ready("13500000031");
        DwPen pen = new DwPen("DW_Note_D4", "C4:7F:51:0A:00:04", "2468");
        MainActivity home = Phone.connectBound(app, pen, "04:00:0A:51:7F:C4").get();
        Strokes strokes = Strokes.resource("pen/strokes.txt");

        pen.write(strokes);
        pen.awaitSent();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult page = shadowOf(home).getNextStartedActivityForResult();
        NoteEditActivity3 editor = Robolectric.buildActivity(NoteEditActivity3.class, page.intent).setup().get();
        pen.write(strokes);
        TestSession.waitUntil(editor.writeMatrixView::isUndo);

        editor.findViewById(R.id.iv_left).performClick();
        TestSession.waitUntil(editor::isFinishing);
        String uuid = ((NotePageInfo) page.intent.getSerializableExtra("notePageInfo")).getUuid();
        // Each stroke: its points, then the lift; the upload closes a page whose last dot isn't a
        // pen-up (0) with one more point.
        List<NotePageData> rows = new DBDao<>(app, NotePageData.class).getDataByPrams("pid", uuid);
        assertEquals(strokes.points() + strokes.strokes.size() + 1, rows.size());
        assertEquals(5679f, rows.get(0).getX(), 0);
        assertEquals(8360f, rows.get(0).getY(), 0);
        // Uploaded: the server's id replaced the new page's -1.
        assertTrue(new DBDao<>(app, NotePageInfo.class).getDataByPrams("uuid", uuid).get(0).getId() > 0);
    }
}
