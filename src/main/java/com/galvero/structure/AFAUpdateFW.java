package com.galvero.structure;

/**
 * Arguments of the firmware update action (12): the size of the update.
 */
public class AFAUpdateFW {
    public int updatesize;
}
