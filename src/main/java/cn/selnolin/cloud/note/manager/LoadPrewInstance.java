/*
 * Receives LoadPrewManager's outcome: Complete after a finished download, failed after an error.
 */
package cn.selnolin.cloud.note.manager;

public interface LoadPrewInstance {

    public void Complete();

    public void failed();
}
