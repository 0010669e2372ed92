/*
 * Empty serializable class with no state; only its type carries meaning.
 */
package cn.selnolin.cloud.service.presenter.bean;

import java.io.Serializable;

public class BlueDeviceSearchReset implements Serializable {
}
