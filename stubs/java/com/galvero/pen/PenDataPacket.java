package com.galvero.pen;

/*
 * Stand-in for the "60W" pen SDK's packet built by its device layer (PenDataPacket, not
 * available).
 */
public class PenDataPacket extends PenCommand {
    public PenDataPacket(byte[] data, int type) {
        super(data, type);
    }
}
