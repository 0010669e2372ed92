package cn.selnolin.cloud.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.table.NotePageData;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.sql.table.NotePageInfoOffline;
import cn.selnolin.cloud.stub.pen.DwPen;
import cn.selnolin.cloud.stub.pen.Strokes;
import cn.selnolin.cloud.stub.server.CloudServer;
import cn.selnolin.cloud.view.OfflineCustomDialog;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 5: a pen with strokes written away from the phone: its memory report brings the import
 * question, the import makes one local page per page written, the pages are uploaded and, as the
 * settings ask, the pen's memory is cleared.
 */
@RunWith(CloudTestRunner.class)
public class OfflineImportTest {

    @After
    public void closePhone() throws Exception {
        BaseApplication.isDelOffLine = false;
        Phone.close();
    }

    @Test
    public void storedStrokesAreImportedAsPagesUploadedAndDeletedFromThePen() throws Exception {
        Application app = Phone.ready("13500000041");
        // The settings' "delete offline data after import" switch (the screen itself doesn't start
        // under Robolectric: Environment.isExternalStorageManager finds no package for the uid).
        BaseApplication.isDelOffLine = true;
        DwPen pen = new DwPen("DW_Note_E5", "C4:7F:51:0A:00:05", "8642");
        Strokes strokes = Strokes.resource("pen/strokes.txt");
        pen.writeOffline(strokes);

        Phone.connectBound(app, pen, "05:00:0A:51:7F:C4");
        TestSession.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof OfflineCustomDialog);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.positiveButton).performClick();

        String user = RequestManager.getInstance(app).getUserInfo().id + "";
        // Uploaded: both pages have the server's ids.
        TestSession.waitUntil(() -> uploaded(app, user).size() == 2);
        assertEquals(2, Phone.serverPages(app));
        int points = 0;
        for (NotePageInfo page : uploaded(app, user)) {
            points += new DBDao<>(app, NotePageData.class).getDataByPrams("pid", page.getUuid()).size();
        }
        // Points and lifts, and the point the upload adds to close each page.
        assertEquals(strokes.points() + strokes.strokes.size() + 2, points);
        TestSession.waitUntil(() -> pen.storedRecords() == 0);
        assertTrue(pen.isConnected());
    }

    @Test
    public void pagesImportedWhileTheServerIsAwayStayMarkedForTheNextTry() throws Exception {
        Application app = Phone.ready("13500000042");
        DwPen pen = new DwPen("DW_Note_E6", "C4:7F:51:0A:00:06", "8643");
        pen.writeOffline(Strokes.resource("pen/strokes.txt"));
        Window window = Phone.connectBound(app, pen, "06:00:0A:51:7F:C4").get().getWindow();
        TestSession.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof OfflineCustomDialog);
        CloudServer.stop();
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
            // The screen is kept on from the import's start to the upload's end.
            TestSession.waitUntil(() -> (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
            TestSession.waitUntil(() -> (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0);
            assertEquals(2, new DBDao<>(app, NotePageInfoOffline.class).getDataByPrams("notePageVersion", "0").size());
        } finally {
            CloudServer.start(CloudTestRunner.serverData());
        }
    }

    private static List<NotePageInfo> uploaded(Application app, String user) {
        List<NotePageInfo> pages = new DBDao<>(app, NotePageInfo.class).getDataByPrams("userId", user);
        pages.removeIf(page -> page.getId() <= 0);
        return pages;
    }
}
