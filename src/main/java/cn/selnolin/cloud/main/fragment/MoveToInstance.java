/*
 * Callback notified when the move sheet reports a finished move.
 */
package cn.selnolin.cloud.main.fragment;

public interface MoveToInstance {
    void success();
}
