package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/*
 * Stand-in for PRDownloader's DownloadRequest (com.downloader, not served). start() fetches the URL
 * with an HTTP GET on a background thread into "<fileName>.<id>.temp" in the directory and renames
 * it over the file name once the whole body is in, so the file only appears complete, also while
 * two requests fetch the same file. Progress (at most every 100 ms), completion and errors are
 * posted to the main thread; a cancelled download reports nothing and leaves no file.
 */
public class DownloadRequest {
    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnProgressListener progressListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int id;
    volatile boolean cancelled;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /**
     * Only the progress listener can be set in this stub, unlike PRDownloader's DownloadRequest,
     * which also takes start-or-resume, pause and cancel listeners.
     */
    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    /**
     * @return the id PRDownloader.cancel takes
     */
    public int start(final OnDownloadListener listener) {
        id = PRDownloader.register(this);
        PRDownloader.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                download(listener);
            }
        });
        return id;
    }

    private void download(final OnDownloadListener listener) {
        File dir = new File(dirPath);
        File temp = new File(dir, fileName + "." + id + ".temp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20_000);
            connection.setReadTimeout(20_000);
            int code = connection.getResponseCode();
            if (code >= 400) {
                fail(listener, new Error(false, true));
                return;
            }
            final long total = connection.getContentLengthLong();
            dir.mkdirs();
            long done = 0;
            long lastPost = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (progressListener != null && now - lastPost >= 100) {
                        lastPost = now;
                        final Progress progress = new Progress(done, total);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!cancelled) {
                                    progressListener.onProgress(progress);
                                }
                            }
                        });
                    }
                }
            }
            File file = new File(dir, fileName);
            if (cancelled || !temp.renameTo(file)) {
                temp.delete();
                if (!cancelled) {
                    fail(listener, new Error(false, false));
                }
                return;
            }
            PRDownloader.unregister(id);
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        listener.onDownloadComplete();
                    }
                }
            });
        } catch (IOException e) {
            temp.delete();
            fail(listener, new Error(true, false));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(final OnDownloadListener listener, final Error error) {
        PRDownloader.unregister(id);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    listener.onError(error);
                }
            }
        });
    }
}
