package cn.selnolin.cloud.ffmpeg.editwidget.addtext.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class LibVideoEditViewUtils {

    /**
     * Draws the view, at its laid-out size, into a transparent bitmap. A view not laid out yet
     * gives failed.
     */
    public static void viewSnapshot(View view, ViewSnapListener listener) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            listener.failed();
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        listener.success(bitmap);
    }

    /**
     * Saves the bitmap as PNG, creating the folders.
     *
     * @return the path, or "" when it could not be written
     */
    public static String saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public interface ViewSnapListener {
        void success(Bitmap bitmap);

        void failed();
    }
}
