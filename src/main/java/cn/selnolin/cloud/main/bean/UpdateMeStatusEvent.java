/*
 * Event class with no fields, so its delivery alone is the signal.
 */
package cn.selnolin.cloud.main.bean;

public class UpdateMeStatusEvent {
    public UpdateMeStatusEvent() {
    }
}
