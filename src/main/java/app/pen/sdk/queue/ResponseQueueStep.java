package app.pen.sdk.queue;

import app.pen.connect.DeviceListener;

/**
 * Takes the pen's replies. Replies to the 02 0F commands (which carry the PIN answer and the end
 * of an offline transfer) go to handleFirmwareData; every other packet is dispatched by device.
 */
public class ResponseQueueStep implements DataQueue.Step<byte[]> {
    private final DeviceListener listener;

    public ResponseQueueStep(DeviceListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean handle(byte[] data) {
        if (data.length > 2 && data[0] == 0x02 && data[1] == 0x0F) {
            listener.handleFirmwareData(data);
        } else {
            listener.dispatchByDevice(data);
        }
        return true;
    }
}
