package com.downloader;

/*
 * Stand-in for PRDownloader's OnDownloadListener (com.downloader, not served). Called on the main
 * thread.
 */
public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
