package com.downloader;

/*
 * Stand-in for PRDownloader's OnProgressListener (com.downloader, not served). Called on the main
 * thread while the body is read.
 */
public interface OnProgressListener {
    void onProgress(Progress progress);
}
