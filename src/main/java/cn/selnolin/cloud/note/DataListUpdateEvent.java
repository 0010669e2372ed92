/*
 * Empty EventBus message that NewNoteBookActivity posts after creating a top-level notebook.
 */
package cn.selnolin.cloud.note;

public class DataListUpdateEvent {
}
