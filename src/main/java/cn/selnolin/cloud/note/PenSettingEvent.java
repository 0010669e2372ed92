/*
 * Carries one pen setting change over EventBus: which setting changed and its integer value.
 */
package cn.selnolin.cloud.note;

public class PenSettingEvent {
    public enum SettingOp {
        PenWidth,
        PenOpacity,
        PenColor,
    }

    public SettingOp Op;
    public int Value;

    public PenSettingEvent(SettingOp op, int value) {
        Op = op;
        Value = value;
    }
}
