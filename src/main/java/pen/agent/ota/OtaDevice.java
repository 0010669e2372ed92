/*
 * Drives a firmware update over one GATT characteristic as a chain of queued commands, where each
 * command's result callback enqueues the next. startOta clears state, loads the image into a
 * PacketBuffer and writes a start command, whose result begins the chunk writes. When the packet
 * count times 16 hits a multiple of 64, the next chunk waits either for a read (reads enabled) or
 * a fixed delay. When chunks run out, a status read leads to a checksum write and then an end
 * write, which resets the buffer and reports UPDATING. Other errors or timeouts reset and report
 * idle.
 */
package pen.agent.ota;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.UUID;

public class OtaDevice extends BleDevice {
    public static final String TAG = "c";
    /**
     * State values passed to OtaListener.onOtaStateChanged. This class reports IDLE on a failed
     * step, UPDATING after the end command, and DONE when the buffer reports complete.
     */
    public static final int OTA_STATE_IDLE = 0, OTA_STATE_UPDATING = 1, OTA_STATE_DONE = 2;
    public static final int OTA_CHAR_FF01 = 0xFF01, OTA_CHAR_FF02 = 0xFF02, OTA_CHAR_FF03 = 0xFF03, OTA_CHAR_FF04 = 0xFF04;

    /**
     * Each enqueued command is tagged with one of these ids so OtaCommandCallback can tell which
     * step just finished. The callback branches on 1, 2, 3, 4, 7, 8 and 10.
     */
    private static final int CMD_ID_10 = 10,CMD_ID_9 = 9, CMD_ID_8 = 8, CMD_ID_7 = 7, CMD_ID_6 = 6, CMD_ID_5 = 5,
            CMD_ID_4 = 4, CMD_ID_3 = 3, CMD_ID_2 = 2, CMD_ID_1 = 1;

    public static final UUID OTA_SERVICE_UUID = UUID
            .fromString("00010203-0405-0607-0809-0a0b0c0d1912");
    public static final UUID OTA_CHARACTERISTIC_UUID = UUID
            .fromString("00010203-0405-0607-0809-0a0b0c0d2b12");

    private final PacketBuffer packetBuffer = new PacketBuffer();
    /**
     * The same callback instance is passed with every command, so all steps funnel through one
     * dispatch.
     */
    private final OtaCommandCallback callback = new OtaCommandCallback();

    private OtaListener listener;
    /**
     * These defaults hold until configure runs: reads at each 64-byte boundary are on, and the
     * fallback delay is 20.
     */
    private boolean readEnabled = true;
    private long packetDelayMs = 20L;

    public OtaDevice(BluetoothDevice device, byte[] scanData, int rssi) {
        super(device, scanData, rssi);
    }

    @Override
    public void configure(Context context) {
        super.configure(context);
        // Both values come from OtaSettings for the given context and replace the field defaults.
        readEnabled = OtaSettings.isSdkSupported(context);
        packetDelayMs = OtaSettings.getPacketDelay(context);
    }

    public void setListener(OtaListener listener) {
        this.listener = listener;
    }

    @Override
    public void onServicesFound(List<BluetoothGattService> services) {
        super.onServicesFound(services);
        if (listener != null) listener.onServicesDiscovered(this);
    }

    public void startOta(byte[] data) {
        Log.d(TAG,"Start OTA");
        // Resetting first drops pending handler work and buffer state left from a previous run, so
        // stale posted steps cannot interleave with the new transfer.
        resetOta();
        packetBuffer.load(data);
        sendStartCommand();
    }

    @Override
    public void onNotify(byte[] data, UUID characteristic, UUID service, Object extra) {
        super.onNotify(data, characteristic, service, extra);
        Log.d(TAG," onNotify ==> " + ByteUtils.toHexString(data, ":"));
    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        if (listener != null) listener.onConnected(this);
    }

    @Override
    public void onDeviceDisconnected() {
        super.onDeviceDisconnected();
        // State is reset before the listener hears of the disconnect, so getProgress called from
        // onDisconnected already reflects the reset buffer.
        resetOta();
        if (listener != null) listener.onDisconnected(this);
    }

    public int getProgress() {
        return packetBuffer.getProgress();
    }

    /**
     * A READ with id 10, sent once no chunks remain; its result triggers the checksum write.
     */
    private void sendReadStatus() {
        OtaCommand command = OtaCommand.obtain();
        command.serviceUuid = OTA_SERVICE_UUID;
        command.characteristicUuid = OTA_CHARACTERISTIC_UUID;
        command.type = OtaCommand.CommandType.READ;
        command.id = CMD_ID_10;
        enqueueCommand(callback, command);
    }

    /**
     * Id 7; its result starts the first chunk write with no delay.
     */
    private void sendStartCommand() {
        OtaCommand command = OtaCommand.obtain();
        command.serviceUuid = OTA_SERVICE_UUID;
        command.characteristicUuid = OTA_CHARACTERISTIC_UUID;
        command.type = OtaCommand.CommandType.WRITE_NO_RESPONSE;
        command.id = CMD_ID_7;
        // 0x01, 0xff
        command.data = new byte[]{0x01, (byte)0xff};
        enqueueCommand(callback, command);
    }

    private void sendCheckCommand() {
        OtaCommand command = OtaCommand.obtain();
        command.serviceUuid = OTA_SERVICE_UUID;
        command.characteristicUuid = OTA_CHARACTERISTIC_UUID;
        command.type = OtaCommand.CommandType.WRITE_NO_RESPONSE;
        command.id = CMD_ID_5;
        //0x03, 0xff
        command.data = new byte[]{0x03, (byte)0xff};
        enqueueCommand(callback, command);
    }

    private void sendByteCountCommand() {
        OtaCommand command = OtaCommand.obtain();
        command.serviceUuid = OTA_SERVICE_UUID;
        command.characteristicUuid = OTA_CHARACTERISTIC_UUID;
        command.type = OtaCommand.CommandType.WRITE_NO_RESPONSE;
        command.id = CMD_ID_3;
        command.delayPacket = 0;

        byte[] bytes = new byte[6];

        //0x02, 0xff
        bytes[0] = 0x02;
        bytes[1] = (byte) 0xff;

        // For example, a checksum of 0x1234 gives the bytes 02 FF 34 12 CB ED; bits above the low
        // 16 never reach the packet.
        int checksum = packetBuffer.getChecksum();
        int checksum1  = checksum & 255;
        int checksum2 = (checksum >> 8) & 255;
        int checksum3 = (255 - checksum) & 255;
        int checksum4 = 255 - checksum2;
        // checksum low and high byte, followed by their complements
        bytes[2] = (byte)checksum1;
        bytes[3] = (byte)checksum2;
        bytes[4] = (byte)checksum3;
        bytes[5] = (byte)checksum4;

        command.data = bytes;
        enqueueCommand(callback, command);
    }

    private void resetOta(){
        // A null token clears every pending callback and message on the handler, whatever posted
        // it.
        handler.removeCallbacksAndMessages(null);
        packetBuffer.reset();
    }

    private void sendDataPacket(int delayPacket) {
        // Each call sends at most one chunk, with id 1. Once the buffer has no chunk left it sends
        // the status read instead, which moves the transfer into its closing commands.
        if (packetBuffer.hasNextChunk()) {
            OtaCommand command = OtaCommand.obtain();
            command.serviceUuid = OTA_SERVICE_UUID;
            command.characteristicUuid = OTA_CHARACTERISTIC_UUID;
            command.type = OtaCommand.CommandType.WRITE_NO_RESPONSE;
            command.data = packetBuffer.getChunk();
            command.id = CMD_ID_1;
            command.delayPacket = delayPacket;
            enqueueCommand(callback, command);
        } else sendReadStatus();
    }

    private void sendEndCommand() {
        OtaCommand command = OtaCommand.obtain();
        command.serviceUuid = OTA_SERVICE_UUID;
        command.characteristicUuid = OTA_CHARACTERISTIC_UUID;
        command.type = OtaCommand.CommandType.WRITE_NO_RESPONSE;
        command.id = CMD_ID_8;
        command.data = new byte[]{0x02, (byte) 0xff};
        enqueueCommand(callback, command);
    }

    private void checkOtaComplete(){
        // DONE is reported only when the buffer says the transfer is complete; otherwise nothing
        // is sent.
        if (packetBuffer.isComplete()) notifyOtaStateDone();
    }

    private void sendEnableNotify(){
        OtaCommand command = OtaCommand.obtain();
        command.serviceUuid = OTA_SERVICE_UUID;
        command.characteristicUuid = OTA_CHARACTERISTIC_UUID;
        command.type = OtaCommand.CommandType.ENABLE_NOTIFY;
        command.id = CMD_ID_9;
        enqueueCommand(callback,command);
    }

    public void notifyOtaStateIdle() {
        if (listener != null) listener.onOtaStateChanged(this, OTA_STATE_IDLE);
    }

    public void notifyOtaStateDone() {
        if (listener != null) listener.onOtaStateChanged(this, OTA_STATE_DONE);
    }

    public void notifyOtaStateUpdating() {
        if (listener != null) listener.onOtaStateChanged(this, OTA_STATE_UPDATING);
    }

    private boolean maybeReadNextChunk() {
        // Treats the packet count times 16 as bytes sent. For example, 4 packets give 64 and take
        // the read path, 5 give 80 and do not, and 0 never does.
        int byteCount = packetBuffer.getPacketCount() * 16;
        Log.d(TAG,"ota onCommandSampled byte length : "+byteCount);
        if (byteCount > 0 && byteCount % 64 == 0) {
            // Returning true without a read tells the caller to pace the next chunk by
            // packetDelayMs instead.
            if (!readEnabled) return true;
            Log.d(TAG,"onCommandSampled ota read packet "+packetBuffer.getPacketCount());
            OtaCommand command = OtaCommand.obtain();
            command.serviceUuid = OTA_SERVICE_UUID;
            command.characteristicUuid = OTA_CHARACTERISTIC_UUID;
            command.type = OtaCommand.CommandType.READ;
            command.id = CMD_ID_2;
            enqueueCommand(callback, command);
            return true;
        }
        return false;
    }

    public final class OtaCommandCallback implements OtaCommand.CommandCallback {

        @Override
        public void onCommandResult(BleDevice device, OtaCommand command, Object result) {
            // The finished command's id decides the next step; an id without a branch ends the
            // chain silently.
            if (command.id.equals(CMD_ID_4)){
                Log.d(TAG,"read =========> " + ByteUtils.toHexString((byte[])result, "-"));
            }else if (command.id.equals(CMD_ID_7)){
                sendDataPacket(0);
            } else if (command.id.equals(CMD_ID_8)) {
                // Reset happens before the completeness check, so that check sees the buffer as
                // reset leaves it; UPDATING is reported afterwards.
                callResetOta(OtaDevice.this);
                callCheckOtaComplete(OtaDevice.this);
                notifyOtaStateUpdating();
            } else if (command.id.equals(CMD_ID_3)) {
                callSendEndCommand(OtaDevice.this);
            } else if (command.id.equals(CMD_ID_1)) {
                // Three outcomes. No boundary sends the next chunk at once. A boundary with reads
                // on waits for the id 2 read result to resume. A boundary with reads off sends the
                // next chunk with the configured delay.
                if (!callMaybeReadNextChunk(OtaDevice.this)) {
                    callSendDataPacket(OtaDevice.this,0);
                } else if (!isReadEnabled(OtaDevice.this)) {
                    callSendDataPacket(OtaDevice.this,(int)getPacketDelayMs(OtaDevice.this));
                }
                // Checked after every chunk result, so DONE can be announced from inside the chunk
                // loop rather than only after the end command.
                callCheckOtaComplete(OtaDevice.this);
            } else if (command.id.equals(CMD_ID_2)) {
                callSendDataPacket(OtaDevice.this,0);
            } else if (command.id.equals(CMD_ID_10)){
                callSendSetCommand(OtaDevice.this);
            }
        }

        @Override
        public void onCommandError(BleDevice device, OtaCommand command, String errorMessage) {
            // Notify UI
            Log.d(TAG,"error packet : " + command.id + " errorMsg : "+errorMessage);
            // A failed end command is handled as if it had succeeded; any other failed step stops
            // with a reset and IDLE.
            if (command.id.equals(CMD_ID_8)) {
                callResetOta(OtaDevice.this);
                callCheckOtaComplete(OtaDevice.this);
                notifyOtaStateUpdating();
            } else {
                callResetOta(OtaDevice.this);
                notifyOtaStateIdle();
            }
        }

        @Override
        public boolean onCommandTimeout(BleDevice device, OtaCommand command) {
            Log.d(TAG,"timeout : " + ByteUtils.toHexString(command.data, ":"));
            if (command.id.equals(CMD_ID_8)) {
                callResetOta(OtaDevice.this);
                callCheckOtaComplete(OtaDevice.this);
                notifyOtaStateUpdating();
            } else {
                callResetOta(OtaDevice.this);
                notifyOtaStateIdle();
            }
            // Returns false after every timeout, whichever branch ran.
            return false;
        }
    }

    public interface OtaListener {
        void onConnected(OtaDevice device);

        void onDisconnected(OtaDevice device);

        void onServicesDiscovered(OtaDevice device);

        void onOtaStateChanged(OtaDevice device, int state);
    }
    /**
     * Public static forwarders to private members. Any caller holding a device can read its
     * settings or run a single OTA step outside the callback chain.
     */
    public static boolean isReadEnabled(OtaDevice o) {
        return o.readEnabled;
    }
    public static void callSendEndCommand(OtaDevice o) {
        o.sendEndCommand();
    }

    public static boolean callMaybeReadNextChunk(OtaDevice o) {
        return o.maybeReadNextChunk();
    }

    public static long getPacketDelayMs(OtaDevice o) {
        return o.packetDelayMs;
    }

    /**
     * Forwards to sendByteCountCommand, the id 3 checksum write.
     */
    public static void callSendSetCommand(OtaDevice o) {
        o.sendByteCountCommand();
    }

    public static void callResetOta(OtaDevice o) {
        o.resetOta();
    }

    public static void callCheckOtaComplete(OtaDevice o) {
        o.checkOtaComplete();
    }

    /**
     * Called with 0 everywhere except at a boundary with reads off, where it gets packetDelayMs
     * cast to int.
     */
    public static void callSendDataPacket(OtaDevice o, int delayPacket) {
        o.sendDataPacket(delayPacket);
    }
}
