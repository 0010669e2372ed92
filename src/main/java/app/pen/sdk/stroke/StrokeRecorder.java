/*
 * Stores one pen point's coordinates, pressure, stroke type, page, book and time together with the
 * UI callback it will go to, built only through create, and delivers it later when send is called.
 * The offline flag set at creation picks which of the two callback methods receives the values, so
 * one object type carries both online and offline points.
 */
package app.pen.sdk.stroke;

import cn.selnolin.support.base.OnUiCallback;

/**
 * One pen point on its way to the UI callback, online or offline.
 */
public class StrokeRecorder {
    private final int x;
    private final int y;
    private final int pressure;
    private final int strokeType;
    private final int pageId;
    /**
     * Fixed at creation; send reads it on every call to choose between the offline and the online
     * callback method.
     */
    private final boolean offline;
    private final int bookId;
    private final long time;
    private final OnUiCallback callback;

    private StrokeRecorder(int x, int y, int pressure, int strokeType, int pageId, boolean offline,
                           int bookId, long time, OnUiCallback callback) {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.strokeType = strokeType;
        this.pageId = pageId;
        this.offline = offline;
        this.bookId = bookId;
        this.time = time;
        this.callback = callback;
    }

    public static StrokeRecorder create(int x, int y, int pressure, int strokeType, int pageId, boolean offline,
                                        int bookId, long time, OnUiCallback callback) {
        return new StrokeRecorder(x, y, pressure, strokeType, pageId, offline, bookId, time, callback);
    }

    /**
     * Each call forwards the same stored values again, so calling it twice reports the point
     * twice; a null callback fails here with NullPointerException, not in create.
     */
    public void send() {
        if (offline) {
            callback.onPenOfflinePositionChanged(x, y, pressure, strokeType, pageId, bookId, time);
        } else {
            callback.onPenPositionChanged(x, y, pressure, strokeType, pageId, bookId, time);
        }
    }
}
