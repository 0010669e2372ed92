/*
 * Declares a single no-argument callback, sure, for implementers to act on.
 */
package cn.selnolin.cloud.device;

public interface BlueDevInstance {

    void sure();
}
