/*
 * Every sender except sendApk ends in startChooser, which adds FLAG_ACTIVITY_NEW_TASK when the
 * context is not an Activity, since starting an activity from another context needs a new task.
 * sendApk skips the chooser and adds that flag itself. File URIs all come from getUri, which needs
 * a FileProvider declared with the authority packageName + ".fileprovider" whose paths cover the
 * file; otherwise getUriForFile throws. Each file share sets the URIs in ClipData as well as in
 * EXTRA_STREAM, so that the read grant reaches the receiving app.
 */
package cn.selnolin.cloud.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Hands text and files to other apps through the system share chooser; files go as content URIs
 * of the app's FileProvider with read permission granted.
 */
public class ShareUtils {

    /**
     * An empty title makes the chooser show its default heading.
     */
    public static void sendText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startChooser(context, intent, "");
    }

    /**
     * One picture goes as ACTION_SEND, several as ACTION_SEND_MULTIPLE.
     */
    public static void sendImges(Context context, String title, List<File> files) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            uris.add(getUri(context, file));
        }
        Intent intent;
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType("image/*");
        // files must hold at least one file, since uris.get(0) is read unconditionally; every URI
        // also goes in the clip, because the read permission flag is granted for the intent's data
        // and clip items, not for EXTRA_STREAM.
        ClipData clip = ClipData.newRawUri("", uris.get(0));
        for (int i = 1; i < uris.size(); i++) {
            clip.addItem(new ClipData.Item(uris.get(i)));
        }
        intent.setClipData(clip);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(context, intent, title);
    }

    public static void sendPDF(Context context, String title, File file) {
        sendStream(context, title, file, "application/pdf");
    }

    /**
     * The type follows the file's extension.
     */
    public static void sendFile(Context context, String title, File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName()).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        sendStream(context, title, file, type != null ? type : "*/*");
    }

    public static void sendVideo(Context context, String title, File file) {
        sendStream(context, title, file, "video/mp4");
    }

    /**
     * Opens the system installer for the downloaded package.
     */
    public static void sendApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUri(context, file), "application/vnd.android.package-archive");
        // NEW_TASK is added unconditionally here because this path does not go through
        // startChooser; the read grant lets the installer open the provider URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void sendStream(Context context, String title, File file, String type) {
        Uri uri = getUri(context, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setClipData(ClipData.newRawUri("", uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(context, intent, title);
    }

    private static Uri getUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    private static void startChooser(Context context, Intent intent, String title) {
        // A null or empty title gives the system's default chooser heading.
        Intent chooser = Intent.createChooser(intent, TextUtils.isEmpty(title) ? null : title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
