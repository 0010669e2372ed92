package util;

/**
 * Twitter's snowflake ids: 41 bits of milliseconds since the epoch below, 5 bits data centre,
 * 5 bits worker, 12 bits sequence. Ids from one process never repeat and grow with time.
 */
public class Snowflake {
    private static final long EPOCH = 1288834974657L;
    private static final long WORKER_ID_BITS = 5L;
    private static final long DATACENTER_ID_BITS = 5L;
    private static final long SEQUENCE_BITS = 12L;
    private static final long WORKER_ID_SHIFT = SEQUENCE_BITS;
    private static final long DATACENTER_ID_SHIFT = SEQUENCE_BITS + WORKER_ID_BITS;
    private static final long TIMESTAMP_SHIFT = SEQUENCE_BITS + WORKER_ID_BITS + DATACENTER_ID_BITS;
    private static final long SEQUENCE_MASK = ~(-1L << SEQUENCE_BITS);

    /**
     * Shared by every instance, so two instances made in the same millisecond still differ.
     */
    private static long lastTimestamp = -1L;
    private static long sequence = 0L;

    private final long workerId = 1L;
    private final long datacenterId = 1L;

    public long nextId() {
        synchronized (Snowflake.class) {
            long timestamp = System.currentTimeMillis();
            if (timestamp < lastTimestamp) {
                // The clock went back: keep counting from the last time used.
                timestamp = lastTimestamp;
            }
            if (timestamp == lastTimestamp) {
                sequence = (sequence + 1) & SEQUENCE_MASK;
                if (sequence == 0) {
                    while (timestamp <= lastTimestamp) {
                        timestamp = System.currentTimeMillis();
                    }
                }
            } else {
                sequence = 0L;
            }
            lastTimestamp = timestamp;
            return ((timestamp - EPOCH) << TIMESTAMP_SHIFT)
                    | (datacenterId << DATACENTER_ID_SHIFT)
                    | (workerId << WORKER_ID_SHIFT)
                    | sequence;
        }
    }
}
