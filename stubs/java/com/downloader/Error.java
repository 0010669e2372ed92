package com.downloader;

/*
 * Stand-in for PRDownloader's Error (com.downloader, not served): a download failed either because
 * the server could not be reached or read (connection error) or because it answered with an HTTP
 * error status (server error).
 */
public class Error {
    private final boolean connectionError;
    private final boolean serverError;
    private final String message;

    Error(boolean connectionError, boolean serverError, String message) {
        this.connectionError = connectionError;
        this.serverError = serverError;
        this.message = message;
    }

    public boolean isConnectionError() {
        return connectionError;
    }

    public boolean isServerError() {
        return serverError;
    }

    @Override
    public String toString() {
        return "Error{connectionError=" + connectionError + ", serverError=" + serverError + ", message=" + message + '}';
    }
}
