/*
 * Serializable event carrying a single boolean flag, read with isAble and set with setAble.
 */
package cn.selnolin.cloud.main.bean;

import java.io.Serializable;

public class SetALLAbleEvent implements Serializable {
    private boolean isAble;

    public boolean isAble() {
        return isAble;
    }

    public void setAble(boolean able) {
        isAble = able;
    }
}
