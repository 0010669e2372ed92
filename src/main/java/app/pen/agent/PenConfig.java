package app.pen.agent;

import java.util.UUID;

/**
 * Settings of the SmartPen link: the three notification characteristics PenCommAgent listens on
 * (the same ones whose descriptors it enables) and the dot-filter switches.
 */
public class PenConfig {

    /** Stroke batches (live dots). */
    public static final UUID PEN_BATCH_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    /** Command replies. */
    public static final UUID COMMAND_NOTIFY_UUID = UUID.fromString("0000f101-0000-1000-8000-00805f9b34fb");
    /** Offline data. */
    public static final UUID OFFLINE_NOTIFY_UUID = UUID.fromString("0000f202-0000-1000-8000-00805f9b34fb");

    /** 1 turns on the extra move-dot rules in PenData.optimizationMoveDot; 0 leaves them off. */
    public static int algorithmMode = 0;
    /** 1 turns on the pen-up pinning rule in PenData.setUpDot; 0 leaves it off. */
    public static int filterMode = 0;
    /** Set from the dot-type reply: true for dot types 35 and 51. */
    public static boolean isV;
    public static int penConfigInt;
    public static boolean penConfigFlag;

    /** Move-distance threshold (code units) of algorithm mode 1. */
    private static double algorithmValue = 0.3;

    public static double getAlgorithmValue() {
        return algorithmValue;
    }
}
