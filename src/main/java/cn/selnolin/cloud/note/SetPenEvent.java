/*
 * Holds one pen width value for an event; it defaults to 1 and no range is enforced.
 */
package cn.selnolin.cloud.note;

import java.io.Serializable;

public class SetPenEvent implements Serializable {
    private int penwith = 1;

    public int getPenwith() {
        return penwith;
    }

    public void setPenwith(int penwith) {
        this.penwith = penwith;
    }
}
