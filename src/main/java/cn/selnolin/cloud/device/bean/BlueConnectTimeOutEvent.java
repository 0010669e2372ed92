/*
 * An empty public class with no fields or methods, so instances carry no data.
 */
package cn.selnolin.cloud.device.bean;

public class BlueConnectTimeOutEvent {
}
