package app.pen.sdk.ble;

import java.util.UUID;

/**
 * GATT services and characteristics of the DW-protocol pens. The tree gives no values for them,
 * so each stays empty: the nil UUID.
 */
public class GattUuids {
    public static final UUID MAIN_SERVICE = new UUID(0L, 0L);
    public static final UUID MAIN_NOTIFY = new UUID(0L, 0L);
    public static final UUID MAIN_WRITE = new UUID(0L, 0L);
    public static final UUID MAIN_DATA = new UUID(0L, 0L);

    public static final UUID BASIC_SERVICE = new UUID(0L, 0L);
    public static final UUID BASIC_NOTIFY = new UUID(0L, 0L);
    public static final UUID BASIC_WRITE = new UUID(0L, 0L);

    public static final UUID COMMAND_SERVICE = new UUID(0L, 0L);
    public static final UUID COMMAND_CHARACTERISTIC = new UUID(0L, 0L);

    public static final UUID EXTRA_SERVICE = new UUID(0L, 0L);
    public static final UUID EXTRA_NOTIFY = new UUID(0L, 0L);
    public static final UUID EXTRA_WRITE = new UUID(0L, 0L);

    public static final UUID STATUS_SERVICE = new UUID(0L, 0L);
    public static final UUID STATUS_NOTIFY = new UUID(0L, 0L);
}
