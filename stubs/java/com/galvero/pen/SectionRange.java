package com.galvero.pen;

/*
 * Stand-in for the "60W" pen SDK's section of stored dots (SectionRange, not available): dot
 * offsets from start to end in the pen's memory.
 */
public class SectionRange {
    public int startOffset;
    public int endOffset;
}
