package com.galvero.pen;

/*
 * Stand-in for the "60W" pen SDK's connection settings (AFPenConnSetting, not available). The app
 * sets none of them, so the defaults are all it holds.
 */
public class AFPenConnSetting implements Cloneable {
    @Override
    public AFPenConnSetting clone() {
        try {
            return (AFPenConnSetting) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
