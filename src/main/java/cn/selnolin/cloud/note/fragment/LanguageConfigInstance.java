/*
 * Callback run after the language update request succeeds.
 */
package cn.selnolin.cloud.note.fragment;

public interface LanguageConfigInstance {
    void updateFileToText();

}
