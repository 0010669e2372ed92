/*
 * Deletes image slices off the main thread, then reports back on the UI thread: delFile starts a
 * new thread that removes matching files and posts delFinish through the Activity.
 */
package cn.selnolin.cloud.ffmpeg;

import android.app.Activity;
import android.content.Context;

import java.io.File;

public class DelFileManager {
    /**
     * 删除文件
     */
    public static void delFile(final Context context, final File[] files, final DelFileInterface delFileInterface){
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (File f : files) {
                    // The name may contain ".png" anywhere, and each delete result is ignored.
                    if (f.getName().contains(".png")) {
                        f.delete();
                    }
                }
                // With a null context the callback never runs; a non-null context must be an
                // Activity for the cast.
                if (context != null) {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            delFileInterface.delFinish();
                        }
                    });
                }
            }
        }).start();
    }
}
