package com.galvero.structure;

/**
 * One point from a "60W" pen, live or read from its memory.
 */
public class AFDot {
    public int page;
    /**
     * The section the pen reports, used as the book number.
     */
    public int book_no;
    /**
     * The dot's place in the pen's memory.
     */
    public int mOffset;
    /**
     * 1 while the pen moves on the paper.
     */
    public int type;
    public int timestamp;
    public int X;
    public int Y;
    /**
     * The pressure.
     */
    public int reserved1;
    private short fieldRv1;

    public AFDot(int page, int section, int offset, int type, int timestamp, int x, int y, int pressure) {
        this.page = page;
        this.book_no = section;
        this.mOffset = offset;
        this.type = type;
        this.timestamp = timestamp;
        this.X = x;
        this.Y = y;
        this.reserved1 = pressure;
    }

    public short getFieldRv1() {
        return fieldRv1;
    }

    public void setFieldRv1(short fieldRv1) {
        this.fieldRv1 = fieldRv1;
    }
}
