package com.midera.tqlpencomm.bean;

/**
 * An element code read by the pen: four one-byte fields SA..SD above a 16-bit index
 * (PenCommandNotify.checkElementCode splits the number).
 */
public class ElementCode {
    public int SA;
    public int SB;
    public int SC;
    public int SD;
    public int index;

    @Override
    public String toString() {
        return "ElementCode{SA=" + SA + ", SB=" + SB + ", SC=" + SC + ", SD=" + SD + ", index=" + index + '}';
    }
}
