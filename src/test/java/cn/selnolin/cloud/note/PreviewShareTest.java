/*
 * Checks each row of the preview's share dialog on a page that ExportPages creates once, with
 * three strokes on a 3000 by 4000 canvas. Before each test the same phone is signed in again and a
 * new preview of that page is opened. Each test clicks a row and inspects what reaches the share
 * chooser. The image, PDF and SVG rows hand over a content URI, which is read back through the
 * content resolver. The URL row sends and copies the page's web link. The social rows are checked
 * through what the share code logs.
 */
package cn.selnolin.cloud.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.network.RequestConstants;

import com.lowagie.text.pdf.PdfReader;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** The preview's share dialog: each row hands the page to the share chooser. */
@RunWith(CloudTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewShareTest {
    /**
     * Every test uses the same account, so the page made in the first test still belongs to it in
     * later ones.
     */
    private static final String PHONE = "13400000101";
    /**
     * Static so that it outlives the per-test instances JUnit creates, which means the page is
     * made only on the first run.
     */
    private static NoteInfo page;

    private Application app;
    private NotePreviewActivity2 activity;

    @Before
    public void openPreview() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Signing in runs before every test, even once the page exists. The token is needed only
        // when the page is created.
        String token = ExportPages.signIn(app, PHONE);
        if (page == null) {
            page = ExportPages.create(token, "share", 3, false);
        }
        activity = ExportPages.openPreview(app, page);
    }

    private Intent share(int row) {
        ExportPages.clickShareRow(activity, row);
        return ExportPages.chooser(activity);
    }

    private byte[] read(Uri uri) throws IOException {
        return ExportPages.read(app, uri);
    }

    @Test
    public void imageRowSharesThePreview() throws IOException {
        Intent send = share(R.id.ll_img);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        byte[] png = read(send.getParcelableExtra(Intent.EXTRA_STREAM));
        // A PNG file starts with one byte followed by the letters PNG, so bytes 1 to 3 are
        // checked.
        assertTrue(png.length > 100 && png[1] == 'P' && png[2] == 'N' && png[3] == 'G');
    }

    @Test
    public void pdfRowSharesAOnePagePdfOfThePreview() throws IOException {
        Intent send = share(R.id.ll_pdf);
        assertEquals("application/pdf", send.getType());
        PdfReader pdf = new PdfReader(read(send.getParcelableExtra(Intent.EXTRA_STREAM)));
        assertEquals(1, pdf.getNumberOfPages());
        // the page is the preview's size (600 wide, the canvas' proportions)
        assertEquals(600, pdf.getPageSize(1).getWidth(), 0.5);
        assertEquals(800, pdf.getPageSize(1).getHeight(), 0.5);
    }

    @Test
    public void svgRowSharesTheServersSvg() throws IOException {
        Intent send = share(R.id.ll_svg);
        assertEquals("image/svg+xml", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        String svg = new String(read(uri), StandardCharsets.UTF_8);
        // The viewBox matches the canvas size the page was uploaded with.
        assertTrue(svg.contains("<svg") && svg.contains("viewBox=\"0 0 3000 4000\""));
        // Splitting yields one more piece than there are matches, so 3 means one polyline for each
        // stroke.
        assertEquals(3, svg.split("<polyline").length - 1);
    }

    @Test
    public void urlRowCopiesTheLinkThenSharesIt() throws IOException {
        Intent send = share(R.id.ll_url);
        String link = send.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("text/plain", send.getType());
        // The link is the web page URL with the page's server id and type=1.
        assertEquals(RequestConstants.H5Url + "?notePageId=" + page.id + "&type=1", link);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // the link opens the page on the web stand-in
        assertEquals(200, ((HttpURLConnection) new URL(link).openConnection()).getResponseCode());
    }

    @Test
    public void socialRowsShareTheLinkWithThePreviewAsThumbnail() {
        // The rows are listed in the order of SHARE_MEDIA's first five values, so row i is
        // expected to share to values()[i].
        int[] rows = {R.id.ll_wechat, R.id.ll_wechat_core, R.id.ll_qq, R.id.ll_qzone, R.id.ll_wb};
        for (int i = 0; i < rows.length; i++) {
            SHARE_MEDIA platform = SHARE_MEDIA.values()[i];
            // Clearing the log for each row makes the checks see only that row's share.
            ShadowLog.clear();
            ExportPages.clickShareRow(activity, rows[i]);
            TestSession.waitUntil(() -> ExportPages.logged("NotePreviewActivity2", "onResult:" + platform.getName()));
            assertTrue(ExportPages.logged("ShareAction", "url=" + RequestConstants.H5Url + "?notePageId=" + page.id + "&type=1, title=share"));
            assertTrue(ExportPages.logged("ShareAction", "to " + platform));
            // The thumbnail handed to the share must not be empty.
            assertFalse(ExportPages.logged("ShareAction", "thumb=0 bytes"));
        }
    }
}
