/*
 * Holds one pen alpha value for an event; it defaults to 0 and no range is enforced.
 */
package cn.selnolin.cloud.note;

import java.io.Serializable;

public class SetPenAlphaEvent implements Serializable {
    int penAlpha;

    public int getPenAlpha() {
        return penAlpha;
    }

    public void setPenAlpha(int penAlpha) {
        this.penAlpha = penAlpha;
    }
}
