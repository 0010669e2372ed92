/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package cn.selnolin.cloud.main.adapter;

public class MenuEvent {
}
