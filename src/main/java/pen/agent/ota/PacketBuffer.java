package pen.agent.ota;

/**
 * The firmware image cut into OTA packets. Each packet is a two-byte index (low byte first), 16
 * image bytes (the last packet padded with 0xFF) and a CRC-16/MODBUS of the first 18 bytes, low
 * byte first: 20 bytes, one GATT write.
 */
public class PacketBuffer {

    private static final int DATA_SIZE = 16;

    private byte[] image;
    private int total;
    private int sent;

    public void load(byte[] data) {
        image = data;
        total = (data.length + DATA_SIZE - 1) / DATA_SIZE;
        sent = 0;
    }

    public void reset() {
        image = null;
        total = 0;
        sent = 0;
    }

    public boolean hasNextChunk() {
        return image != null && sent < total;
    }

    /**
     * The next packet; advances the count of packets sent.
     */
    public byte[] getChunk() {
        byte[] packet = new byte[DATA_SIZE + 4];
        packet[0] = (byte) sent;
        packet[1] = (byte) (sent >> 8);
        int offset = sent * DATA_SIZE;
        for (int i = 0; i < DATA_SIZE; i++) {
            packet[2 + i] = offset + i < image.length ? image[offset + i] : (byte) 0xFF;
        }
        int crc = crc16(packet, DATA_SIZE + 2);
        packet[DATA_SIZE + 2] = (byte) crc;
        packet[DATA_SIZE + 3] = (byte) (crc >> 8);
        sent++;
        return packet;
    }

    public int getPacketCount() {
        return sent;
    }

    /**
     * Percentage of packets sent, 0 to 100.
     */
    public int getProgress() {
        return total == 0 ? 0 : sent * 100 / total;
    }

    public boolean isComplete() {
        return total > 0 && sent >= total;
    }

    /**
     * The image bytes summed unsigned, kept to 16 bits.
     */
    public int getChecksum() {
        int sum = 0;
        if (image != null) {
            for (byte b : image) {
                sum += b & 0xFF;
            }
        }
        return sum & 0xFFFF;
    }

    private static int crc16(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= data[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        return crc;
    }
}
