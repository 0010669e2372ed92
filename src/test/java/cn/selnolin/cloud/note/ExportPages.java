package cn.selnolin.cloud.note;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.HWDrawPathModelOuterClass.Canvas;
import cn.selnolin.cloud.HWDrawPathModelOuterClass.DrawPath;
import cn.selnolin.cloud.HWDrawPathModelOuterClass.HWDrawPath;
import cn.selnolin.cloud.HWDrawPathModelOuterClass.HWDrawPathModel;
import cn.selnolin.cloud.HWDrawPathModelOuterClass.PathModel;
import cn.selnolin.cloud.HWDrawPathModelOuterClass.State;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.network.RequestConstants;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

import util.SimpleJsonParser;

/**
 * Pages for the export tests, made as the app makes them: the strokes go to the page's S3 object
 * with the credentials getS3ProvisionalToken hands out, then uploadNotePage records the page.
 */
public final class ExportPages {
    private static final int WIDTH = 3000;
    private static final int HEIGHT = 4000;

    private ExportPages() {
    }

    /** Signs the phone in and returns the session token. */
    public static String signIn(Context context, String phone) throws IOException {
        // Each test has new data folders, but FileProvider keeps the roots it found first for the
        // process; it reads them again from this test's Application.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        TestSession.signIn(context, phone);
        return context.getSharedPreferences("token1", Context.MODE_PRIVATE).getString("token1", "");
    }

    /** The laid-out row of a list, for tapping. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the page's preview, signed in, and waits until its strokes and picture are in. */
    public static NotePreviewActivity2 openPreview(Context context, NoteInfo page) {
        Intent intent = new Intent(context, NotePreviewActivity2.class).putExtra("noteInfo", page);
        NotePreviewActivity2 activity = Robolectric.buildActivity(NotePreviewActivity2.class, intent).setup().get();
        // the page loader logs the strokes once they are in, from S3 or from the local rows
        TestSession.waitUntil(() -> (logged("NotePageLoadManager", "S3\u4e0b\u8f7d\u5b8c\u6bd5")
                || logged("NotePageLoadManager", "\u52a0\u8f7d\u7b14\u8bb0\u70b9\u6570\u91cf:"))
                && ((ImageView) activity.findViewById(R.id.photo_img)).getDrawable() != null);
        return activity;
    }

    /** Opens the preview's share dialog and clicks one of its rows. */
    public static void clickShareRow(NotePreviewActivity2 activity, int row) {
        // ButterKnife's click debouncer lets the next click through once the main looper ran
        activity.findViewById(R.id.iv_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the share chooser the activity starts and returns the intent it offers. */
    public static Intent chooser(Activity activity) {
        Intent[] chooser = new Intent[1];
        TestSession.waitUntil(() -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        return chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
    }

    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** What an app the chooser hands the content URI to reads from it. */
    public static byte[] read(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    /** A page of the given number of short diagonal strokes, as the server lists it. */
    public static NoteInfo create(String token, String name, int strokes, boolean encrypted) throws IOException {
        String uuid = UUID.randomUUID().toString();
        HWDrawPath.Builder group = HWDrawPath.newBuilder().setUserId(1).setDeviceId("TestId").setPenId("TestId");
        for (int i = 0; i < strokes; i++) {
            DrawPath.Builder path = DrawPath.newBuilder().setColor(0xff000000).setWidth(1f).setMaxPressure(8191);
            for (int j = 0; j < 4; j++) {
                float x = 200 + (i % 10) * 250 + j * 50, y = 300 + (i / 10) * 400 + j * 60;
                path.addPaths(PathModel.newBuilder().setX(x).setY(y).setP(4000).setT(i * 100 + j).setS(j == 3 ? State.leaves : State.writing));
            }
            group.addDrawPaths(path);
        }
        HWDrawPathModel model = HWDrawPathModel.newBuilder().setUuid(uuid)
                .setCanvas(Canvas.newBuilder().setWidth(WIDTH).setHeight(HEIGHT)).addDrawPaths(group).build();

        JsonObject s3 = TestSession.call("GET", "system-picture/token/getS3ProvisionalToken?notePageUuid=" + uuid, null, token)
                .getAsJsonObject("data");
        HttpURLConnection put = (HttpURLConnection) new URL(RequestConstants.HOST + s3.get("awsBucketName").getAsString()
                + "/" + s3.get("uploadFilePath").getAsString()).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("Authorization", "AWS " + s3.get("accessKeyId").getAsString() + ":test");
        put.setRequestProperty("x-amz-security-token", s3.get("sessionToken").getAsString());
        try (OutputStream out = put.getOutputStream()) {
            out.write(model.toByteArray());
        }
        if (put.getResponseCode() != 200) {
            throw new IOException("S3 put: " + put.getResponseCode());
        }

        JsonObject page = new JsonObject();
        page.addProperty("uuid", uuid);
        page.addProperty("notePageName", name);
        page.addProperty("canvasWidth", WIDTH);
        page.addProperty("canvasHeight", HEIGHT);
        page.addProperty("isEncryption", encrypted ? 1 : 0);
        page.addProperty("bookId", "0");
        JsonObject data = TestSession.call("POST", "system-picture/notePage/uploadNotePage", page, token).getAsJsonObject("data");
        return SimpleJsonParser.parseJson(data.toString(), NoteInfo.class);
    }
}
