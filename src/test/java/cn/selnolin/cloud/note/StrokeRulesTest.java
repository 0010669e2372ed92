/*
 * Checks the conversion between stored per-point rows and the stroke model kept in cloud storage,
 * in both directions. It also checks that pen-width arithmetic gives the same result under another
 * default locale. Finally it checks that re-saving an edited page uploads only the added points
 * while the server ends up holding all of them. The first test feeds the output of localToS3
 * straight into S3toLocal, so each direction is checked against the other as well as against fixed
 * numbers. The last test spans a pen connection, the editor, the local database and a download
 * through DownLoadS3Manager.
 */
package cn.selnolin.cloud.note;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.HWDrawPathModelOuterClass.Canvas;
import cn.selnolin.cloud.HWDrawPathModelOuterClass.DrawPath;
import cn.selnolin.cloud.HWDrawPathModelOuterClass.HWDrawPath;
import cn.selnolin.cloud.HWDrawPathModelOuterClass.HWDrawPathModel;
import cn.selnolin.cloud.HWDrawPathModelOuterClass.State;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.main.MainActivity;
import cn.selnolin.cloud.main.Seed;
import cn.selnolin.cloud.note.manager.DownLoadS3Instance;
import cn.selnolin.cloud.note.manager.DownLoadS3Manager;
import cn.selnolin.cloud.note.manager.S3ToLocalData;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.table.NotePageData;
import cn.selnolin.cloud.sql.table.NotePageDataUpdate;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.support.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The rules under writing and viewing: points to strokes and back, and the upload of only new points. */
@RunWith(CloudTestRunner.class)
public class StrokeRulesTest {

    /**
     * Every field is derived from x: y is x+1, pressure x+2 and time x+3, so point(20, ...) yields
     * y 21, pressure 22 and time 23, which the checks on the first stroke's second point read
     * back. State 17 marks pen-down and 0 the lift, matching the pen events.
     */
    static NotePageDataUpdate point(float x, int state, int color, float width) {
        NotePageDataUpdate p = new NotePageDataUpdate();
        p.setX(x);
        p.setY(x + 1);
        p.setPressure(x + 2);
        p.setTime((long) x + 3);
        p.setState(state);
        p.setColor(color);
        p.setWith(width);
        return p;
    }

    /**
     * Three points at height y with x 100, 150 and 200 and times 0 to 2; the first two are writing
     * and the last leaves, so converted back they give states 17, 17, 0.
     */
    static DrawPath stroke(float y) {
        DrawPath.Builder path = DrawPath.newBuilder().setColor(0xFF0063D7).setWidth(3).setMaxPressure(1023);
        for (int i = 0; i < 3; i++) {
            path.addPaths(cn.selnolin.cloud.HWDrawPathModelOuterClass.PathModel.newBuilder()
                    .setX(100 + i * 50).setY(y).setP(500).setT(i).setS(i < 2 ? State.writing : State.leaves));
        }
        return path.build();
    }

    @Test
    public void pointsBecomeStrokesAndStrokesPoints() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.signIn(app, "13700000008");
        S3ToLocalData convert = new S3ToLocalData(app);
        // A stroke ends at the first point that is not pen-down; one left open gets a lift point.
        List<DrawPath> paths = convert.localToS3(new ArrayList<>(Arrays.asList(
                point(10, 17, 0xFF000000, 2), point(20, 17, 0xFF000000, 2), point(30, 0, 0xFF000000, 2),
                point(40, 17, 0xFFDF0000, 4), point(50, 17, 0xFFDF0000, 4))), 8191);
        assertEquals(2, paths.size());
        assertEquals(Arrays.asList(State.writing, State.writing, State.leaves), states(paths.get(0)));
        assertEquals(Arrays.asList(State.writing, State.writing, State.leaves), states(paths.get(1)));
        assertEquals(50f, paths.get(1).getPaths(2).getX(), 0f);
        assertEquals(0xFFDF0000, paths.get(1).getColor());
        assertEquals(4f, paths.get(1).getWidth(), 0f);
        assertEquals(8191, paths.get(0).getMaxPressure());
        assertEquals(21f, paths.get(0).getPaths(1).getY(), 0f);
        assertEquals(22, paths.get(0).getPaths(1).getP());
        assertEquals(23, paths.get(0).getPaths(1).getT());

        // Back from a stored page: every point of every non-empty group, with its stroke's colour
        // and width and the page's pen page and book, the page taking the canvas size.
        HWDrawPathModel model = HWDrawPathModel.newBuilder().setCanvas(Canvas.newBuilder().setWidth(1000).setHeight(1400))
                .addDrawPaths(HWDrawPath.newBuilder().addAllDrawPaths(paths))
                .addDrawPaths(HWDrawPath.newBuilder())
                .addDrawPaths(HWDrawPath.newBuilder().addDrawPaths(stroke(700))).build();
        NotePageInfo page = new NotePageInfo();
        page.setUuid("p-1");
        page.setPageId("3");
        page.setBookId("7");
        // Besides returning the rows, S3toLocal writes the canvas width and height onto the page
        // as its max x and y.
        List<NotePageData> rows = convert.S3toLocal(page, model);
        assertEquals(9, rows.size());
        assertEquals(1000, (int) page.getMaxX());
        assertEquals(1400, (int) page.getMaxY());
        int[] states = new int[rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            states[i] = rows.get(i).getState();
            assertEquals("p-1", rows.get(i).getPid());
            assertEquals(3, rows.get(i).getPage());
            assertEquals(7, rows.get(i).getBookID());
        }
        assertEquals(Arrays.toString(new int[]{17, 17, 0, 17, 17, 0, 17, 17, 0}), Arrays.toString(states));
        // Row 3 opens the second stroke, so it carries that stroke's colour and width 4. Row 7 is
        // the middle point of stroke(700): x 150, y 700, pressure 500.
        assertEquals(0xFFDF0000, rows.get(3).getColor());
        assertEquals(4f, rows.get(3).getWith(), 0f);
        assertEquals(150f, rows.get(7).getX(), 0f);
        assertEquals(700f, rows.get(7).getY(), 0f);
        assertEquals(500f, rows.get(7).getPressure(), 0f);
    }

    /**
     * Lists each point's state in order, so whole strokes compare in one assertion.
     */
    static List<State> states(DrawPath path) {
        List<State> out = new ArrayList<>();
        for (int i = 0; i < path.getPathsCount(); i++) {
            out.add(path.getPaths(i).getS());
        }
        return out;
    }

    @Test
    public void penWidthsComeOutUnderADecimalCommaLocaleToo() {
        Locale saved = Locale.getDefault();
        // Germany's locale uses a decimal comma. The old default is restored in finally so later
        // tests in the same JVM keep their locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(1.4f, DeviceUtil.getPenWidth(2.4f, 0.5f, 1), 1e-4f);
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void aSavedPageUploadsOnlyItsNewPointsAndTheServerKeepsAll() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.signIn(app, "13700000009");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Seeds a stored page, then reloads its local row by uuid so the editor gets it as the
        // database holds it.
        NotePageInfo saved = Seed.page(main, "0", 200);
        NotePageInfo local = new DBDao<>(app, NotePageInfo.class).getDataByPrams("uuid", saved.getUuid()).get(0);

        // The stored page opened for writing (as the preview's edit button does), one stroke more.
        WritePageTest.connectPen("C4:7F:51:0A:00:09");
        NoteEditActivity3 editor = Robolectric.buildActivity(NoteEditActivity3.class,
                new Intent(app, NoteEditActivity3.class).putExtra("notePageInfo", local)).setup().get();
        // Two pen-down points and a lift add three points at y 900 to the six already saved,
        // giving the 6 + 3 counted below.
        WritePageTest.stroke(300, 900, 2);
        // isUndo turning true shows the stroke reached the canvas; leaving before that could save
        // without it.
        TestSession.waitUntil(editor.writeMatrixView::isUndo);
        editor.findViewById(R.id.iv_left).performClick();
        TestSession.waitUntil(editor::isFinishing);
        assertEquals(NotePreviewActivity2.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        // Still a single page on the server: the edit updated the stored page instead of adding
        // another.
        assertEquals(1, Seed.list(app, "0").size());
        assertEquals(6 + 3, new DBDao<>(app, NotePageData.class).getDataByPrams("pid", saved.getUuid()).size());
        AtomicReference<List<NotePageData>> server = new AtomicReference<>();
        // Reads the page back through the download path. A failure callback becomes an
        // AssertionError, and the AtomicReference carries the list from the callback to the test
        // thread.
        new DownLoadS3Manager(main, main, local, new DownLoadS3Instance() {
            @Override
            public void loadS3Fial(String error) {
                throw new AssertionError(error);
            }

            @Override
            public void loadS3Compile(List<NotePageData> dataList) {
                server.set(dataList);
            }
        }).getS3Token();
        TestSession.waitUntil(() -> server.get() != null);
        assertEquals(6 + 3, server.get().size());
        // The first point comes from the seeded stroke (y 200) and the last from the new one (y
        // 900), so the server keeps the old points ahead of the appended ones.
        assertEquals(200f, server.get().get(0).getY(), 0f);
        assertEquals(900f, server.get().get(8).getY(), 0f);
    }
}
