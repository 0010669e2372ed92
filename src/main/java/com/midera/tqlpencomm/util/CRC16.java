package com.midera.tqlpencomm.util;

/**
 * CRC-16/XMODEM (polynomial 0x1021, start 0), the check of YMODEM blocks, which the MCU update
 * sends. calcCRC gives the high byte first, as YMODEM puts it on the wire.
 */
public class CRC16 {

    public byte[] calcCRC(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                if ((crc & 0x8000) != 0) {
                    crc = (crc << 1) ^ 0x1021;
                } else {
                    crc <<= 1;
                }
            }
            crc &= 0xFFFF;
        }
        return new byte[]{(byte) (crc >> 8), (byte) crc};
    }
}
