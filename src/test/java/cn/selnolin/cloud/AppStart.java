/*
 * Finds the launcher activity through the package manager and takes it through Robolectric's full
 * setup. It then prints the visible view tree, with any showing dialog after it, and draws the
 * window with that dialog centred on top into a bitmap saved as PNG.
 */
package cn.selnolin.cloud;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a user would (README, "Start the app"): the server stand-in, then the
 * launcher activity from the manifest. Writes what the first screen shows to
 * target/first-screen.txt and target/first-screen.png. Not part of the test suite.
 */
@RunWith(CloudTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the views have been
        // attached and laid out when dumped.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        // The most recent dialog Robolectric saw, or null; it is used only while isShowing() is
        // true.
        Dialog dialog = ShadowDialog.getLatestDialog();
        File out = new File("target");
        // The folder is relative to the working directory; its result is ignored, and the files
        // below fail to open if it cannot be made.
        out.mkdirs();
        try (PrintWriter dump = new PrintWriter(new File(out, "first-screen.txt"), "UTF-8")) {
            dump.println("Screen: " + activity.getClass().getName());
            dump(root, "", dump);
            if (dialog != null && dialog.isShowing()) {
                dump.println("Dialog on top:");
                dump(dialog.getWindow().getDecorView(), "", dump);
            }
        }
        // Bitmap.createBitmap throws when the decor view still has zero width or height.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        // A new ARGB_8888 bitmap is fully transparent; the white fill keeps unpainted window areas
        // from staying transparent in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            canvas.save();
            // Centres the dialog: a 1080×1920 root with a 900×600 dialog gives a shift of (90,
            // 660).
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream png = new FileOutputStream(new File(out, "first-screen.png"))) {
            // PNG is lossless, so the quality argument has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("First screen: " + new File(out, "first-screen.txt").getAbsolutePath()
                + " and first-screen.png");
    }

    private static void dump(View view, String indent, PrintWriter out) {
        // A view that is invisible or gone is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only views with an id get a name, for example " #icon"; getResourceEntryName needs that
        // id to be a resource id.
        String name = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.println(indent + view.getClass().getSimpleName() + name + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of nesting adds two spaces of indent.
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
