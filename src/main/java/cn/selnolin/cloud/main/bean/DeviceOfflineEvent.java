/*
 * Carries no fields, so receivers can only react to its arrival.
 */
package cn.selnolin.cloud.main.bean;

/*设备离线事件*/
public class DeviceOfflineEvent {
    public DeviceOfflineEvent() {
    }
}
