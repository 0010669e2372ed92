package cn.selnolin.cloud.main.view;

/**
 * Told the new name once a rename was saved.
 */
public interface RenameInterface {
    void getUpdateName(String name);
}
