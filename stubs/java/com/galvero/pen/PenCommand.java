package com.galvero.pen;

/*
 * Stand-in for the "60W" pen SDK's outgoing packet (PenCommand, not available).
 */
public class PenCommand {
    public byte[] data;
    public int type;

    public PenCommand(byte[] data, int type) {
        this.data = data;
        this.type = type;
    }
}
