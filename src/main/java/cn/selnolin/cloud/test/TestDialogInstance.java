/*
 * Callback that a dialog calls when the user taps its cancel control.
 */
package cn.selnolin.cloud.test;

public interface TestDialogInstance {
    void esc();
}
