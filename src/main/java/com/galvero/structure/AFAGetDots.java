package com.galvero.structure;

/**
 * Arguments of the "read dots" action (8): how many dots from which offset of the pen's memory.
 */
public class AFAGetDots {
    public int count;
    public int offset;
}
