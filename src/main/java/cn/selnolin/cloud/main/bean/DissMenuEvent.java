/*
 * Field-less event class, so receivers learn nothing beyond its arrival.
 */
package cn.selnolin.cloud.main.bean;

public class DissMenuEvent {
    public DissMenuEvent() {
    }
}
