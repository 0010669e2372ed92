/*
 * An empty Serializable class with no fields, so instances carry no data beyond their type.
 */
package cn.selnolin.cloud.device.bean;

import java.io.Serializable;

public class NewPageEvent implements Serializable {
}
