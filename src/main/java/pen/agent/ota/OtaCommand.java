package pen.agent.ota;

import java.util.UUID;

/**
 * One GATT operation queued on a BleDevice. id names the step for the callback; delayPacket is a
 * pause in milliseconds before the operation starts.
 */
public class OtaCommand {

    public enum CommandType {
        READ,
        WRITE_NO_RESPONSE,
        ENABLE_NOTIFY
    }

    public UUID serviceUuid;
    public UUID characteristicUuid;
    public CommandType type;
    public Integer id;
    public byte[] data;
    public int delayPacket;

    public static OtaCommand obtain() {
        return new OtaCommand();
    }

    public interface CommandCallback {

        /**
         * result is the value read for a READ and null otherwise.
         */
        void onCommandResult(BleDevice device, OtaCommand command, Object result);

        void onCommandError(BleDevice device, OtaCommand command, String errorMessage);

        /**
         * Return true to run the command again.
         */
        boolean onCommandTimeout(BleDevice device, OtaCommand command);
    }
}
