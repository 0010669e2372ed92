/*
 * Tests the home screen's batch export of selected pages as one PDF, as several images and as one
 * stitched image, reading the shared files back with PdfReader and ImageIO. selectPages prepares
 * each test: it signs in, seeds the account's pages once per run, opens MainActivity, enters batch
 * mode, taps the given rows and waits for every preview file. export then presses a button and
 * returns the share intent that ExportPages.chooser yields. Native graphics mode makes the bitmaps
 * and their decoding real.
 */
package cn.selnolin.cloud.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.main.MainActivity;
import cn.selnolin.cloud.note.ExportPages;

import com.lowagie.text.pdf.PdfReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Batch mode on the home screen: the selected pages as one PDF, as images, as one long image. */
@RunWith(CloudTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BatchExportTest {
    private static final String TWO_PAGES = "13400000301";
    private static final String ELEVEN_PAGES = "13400000302";
    private static final String ENCRYPTED = "13400000303";
    /**
     * Static because JUnit makes a new instance per test; several tests share TWO_PAGES, and since
     * the wait below expects exactly that many rows, seeding the account twice would make it wait
     * in vain.
     */
    private static final Set<String> seeded = new HashSet<>();

    private Application app;
    private MainActivity main;
    private RecyclerView list;

    /** The home screen of the phone's account (made with that many pages), in batch mode with the rows selected. */
    private void selectPages(String phone, int pages, int encrypted, int... rows) throws IOException {
        app = RuntimeEnvironment.getApplication();
        String token = ExportPages.signIn(app, phone);
        if (seeded.add(phone)) {
            for (int i = 0; i < pages; i++) {
                // The third argument alternates 2, 3, 2, ... by 2 + i % 2. Only the first
                // encrypted pages are created encrypted, for example page0 alone when encrypted is
                // 1.
                ExportPages.create(token, "page" + i, 2 + i % 2, i < encrypted);
            }
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.rv_list);
        TestSession.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == pages);
        // A long press only enters batch mode. With rows 0 and 1 tapped afterwards the PDF has two
        // pages, so row 0 was not already selected and then toggled off.
        ExportPages.row(list, 0).performLongClick();
        for (int row : rows) {
            ExportPages.row(list, row).performClick();
        }
        // Each shown row saves its preview in the background, into the file that the export reads.
        File previews = new File(app.getFilesDir(), "prew");
        // Every file must decode, not merely exist, so none is still half written when the export
        // reads it.
        TestSession.waitUntil(() -> {
            File[] saved = previews.listFiles();
            return saved != null && saved.length == pages
                    && Arrays.stream(saved).allMatch(file -> BitmapFactory.decodeFile(file.getPath()) != null);
        });
    }

    private Intent export(int button) {
        main.findViewById(button).performClick();
        return ExportPages.chooser(main);
    }

    private BufferedImage image(Uri uri) throws IOException {
        return ImageIO.read(new ByteArrayInputStream(ExportPages.read(app, uri)));
    }

    @Test
    public void pdfHasOnePagePerSelectedPage() throws IOException {
        selectPages(TWO_PAGES, 2, 0, 0, 1);
        Intent send = export(R.id.ll_export);
        assertEquals("application/pdf", send.getType());
        PdfReader pdf = new PdfReader(ExportPages.read(app, send.getParcelableExtra(Intent.EXTRA_STREAM)));
        assertEquals(2, pdf.getNumberOfPages());
        for (int i = 1; i <= 2; i++) {
            // Each PDF page is 600 by 800, the same size as the exported images; the 0.5 delta
            // absorbs float sizes.
            assertEquals(600, pdf.getPageSize(i).getWidth(), 0.5);
            assertEquals(800, pdf.getPageSize(i).getHeight(), 0.5);
        }
    }

    @Test
    public void imagesAreSharedTogether() throws IOException {
        selectPages(TWO_PAGES, 2, 0, 0, 1);
        Intent send = export(R.id.ll_export_pic);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("image/*", send.getType());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        for (Uri uri : uris) {
            assertEquals(800, image(uri).getHeight());
        }
    }

    @Test
    public void longImageIsThePagesStackedInOne() throws IOException {
        selectPages(TWO_PAGES, 2, 0, 0, 1);
        Intent send = export(R.id.ll_export_long_pic);
        assertEquals("image/jpeg", send.getType());
        BufferedImage stitched = image(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(600, stitched.getWidth());
        // The pages are stacked vertically: two 800-pixel pages give 1600 at the single page width
        // of 600.
        assertEquals(800 + 800, stitched.getHeight());
    }

    @Test
    public void atMostTenPagesExport() throws IOException {
        selectPages(ELEVEN_PAGES, 11, 0);
        // Select all picks 11 pages, one over the limit of ten, so the export control is disabled
        // and pressing ll_export shows only the tip toast and starts nothing.
        main.findViewById(R.id.tv_all_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.findViewById(R.id.export_pdf_img).isEnabled());
        main.findViewById(R.id.ll_export).performClick();
        assertEquals(app.getString(R.string.more_select_tips_merge2), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // one less and the ten are exported
        ExportPages.row(list, 10).performClick();
        assertTrue(main.findViewById(R.id.export_pdf_img).isEnabled());
        assertEquals(10, new PdfReader(ExportPages.read(app,
                export(R.id.ll_export).getParcelableExtra(Intent.EXTRA_STREAM))).getNumberOfPages());
    }

    @Test
    public void anEncryptedPageStopsTheExport() throws IOException {
        // Only page0 is encrypted, yet with it in the selection each of the three buttons must
        // show the same toast.
        selectPages(ENCRYPTED, 2, 1, 0, 1);
        for (int button : new int[]{R.id.ll_export, R.id.ll_export_pic, R.id.ll_export_long_pic}) {
            // Cleared per button so each check sees that button's own toast, not the previous one.
            ShadowToast.reset();
            main.findViewById(button).performClick();
            assertEquals("\u65e0\u6cd5\u5bfc\u51fa\u52a0\u5bc6\u7b14\u8bb0", ShadowToast.getTextOfLatestToast());
        }
        // Idling first lets any posted start happen before asserting that none did.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
