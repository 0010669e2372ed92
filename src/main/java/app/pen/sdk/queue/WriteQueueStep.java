package app.pen.sdk.queue;

import app.pen.connect.DeviceListener;

/**
 * Takes the packets of the status characteristic (battery status and 20-byte point records).
 */
public class WriteQueueStep implements DataQueue.Step<byte[]> {
    private final DeviceListener listener;

    public WriteQueueStep(DeviceListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean handle(byte[] data) {
        listener.parseBatteryPackets(data);
        return true;
    }
}
