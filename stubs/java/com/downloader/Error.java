package com.downloader;

/*
 * Stand-in for PRDownloader's Error (com.downloader, not served): a download failed either because
 * the server could not be reached or read (connection error) or because it answered with an HTTP
 * error status (server error).
 */
public class Error {
    private final boolean connectionError;
    private final boolean serverError;

    Error(boolean connectionError, boolean serverError) {
        this.connectionError = connectionError;
        this.serverError = serverError;
    }

    public boolean isConnectionError() {
        return connectionError;
    }

    public boolean isServerError() {
        return serverError;
    }
}
