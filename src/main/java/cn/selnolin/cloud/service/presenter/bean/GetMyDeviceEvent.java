/*
 * Empty class with no state; only its type carries meaning.
 */
package cn.selnolin.cloud.service.presenter.bean;

public class GetMyDeviceEvent {
}
