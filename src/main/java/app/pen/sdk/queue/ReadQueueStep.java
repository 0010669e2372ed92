package app.pen.sdk.queue;

import app.pen.connect.DeviceListener;

/**
 * Takes the point packets (type 3, 4 or 5 in byte 0) and has the listener parse them.
 */
public class ReadQueueStep implements DataQueue.Step<byte[]> {
    private final DeviceListener listener;

    public ReadQueueStep(DeviceListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean handle(byte[] data) {
        if (data[0] == 0x03 || data[0] == 0x04 || data[0] == 0x05) {
            listener.parseByType(data);
            return true;
        }
        return false;
    }
}
