package com.galvero.pen;

/*
 * Stand-in for the "60W" pen SDK's paper size (PaperSize, not available): a page range of one book
 * and its size.
 */
public class PaperSize {
    public int width;
    public int height;
    public int pageFrom;
    public int pageTo;
    public int bookNum;
}
