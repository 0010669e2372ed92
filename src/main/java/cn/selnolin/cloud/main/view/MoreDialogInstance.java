/*
 * Callback that a MoreDialog invokes after dismissing itself for the divide row.
 */
package cn.selnolin.cloud.main.view;

public interface MoreDialogInstance {
    public void divide();
}
