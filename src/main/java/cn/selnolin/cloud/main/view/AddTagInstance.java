/*
 * Callback the tag dialog runs after the server accepts a new tag.
 */
package cn.selnolin.cloud.main.view;

/**
 * 描述:新增标签完成后完成的回调
 */

public interface AddTagInstance {
    public void complie();
}
