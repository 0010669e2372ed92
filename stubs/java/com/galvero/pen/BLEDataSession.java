package com.galvero.pen;

import android.content.Context;

/*
 * Stand-in for the "60W" pen SDK's firmware data session (BLEDataSession, not available): it holds
 * a firmware image and sends it to the pen a page at a time, the next page when the pen asks for
 * it. state is 2 while a transfer runs and 0 otherwise.
 */
public class BLEDataSession {

    public interface IBLEDataSession {
        Context getContext();

        void reportStatus(int status, int value);

        void timeoutAfterWrited();
    }

    public IBLEDataSession callback;
    public int state;
    public int mode;
    public byte[] data;
    public int updateSize;
    private int offset;
    private int pageSize = 20;

    public void start(BTLEAdt.ConnectedThread thread) {
        state = 2;
        offset = 0;
        sendNextPacket(thread);
    }

    public void reset() {
        state = 0;
        offset = 0;
    }

    public void sendNextPacket(BTLEAdt.ConnectedThread thread) {
        if (data == null || thread == null || offset >= data.length) {
            state = 0;
            return;
        }
        int size = Math.min(pageSize, data.length - offset);
        byte[] page = new byte[size];
        System.arraycopy(data, offset, page, 0, size);
        offset += size;
        thread.write(new PenCommand(page, 0));
    }

    public void onDisconnected() {
        reset();
    }

    public void onWriteComplete() {
    }

    public void onOtaSizeReceived(int size) {
        updateSize = size;
    }

    /**
     * The pen reports the page it expects next and its size.
     */
    public void onOtaWriteUpdate(short pageOffset, boolean next, int size) {
        if (size > 0) {
            pageSize = size;
        }
        if (callback != null && data != null && data.length > 0) {
            callback.reportStatus(7, offset * 100 / data.length);
        }
    }
}
