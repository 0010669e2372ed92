/*
 * Empty serializable event type with only a no-argument constructor.
 */
package cn.selnolin.cloud.main.recylestation;

import java.io.Serializable;

public class UpdateNoteEvent implements Serializable {
    public UpdateNoteEvent() {
    }
}
