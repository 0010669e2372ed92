/*
 * Only exportLogError carries data, a String; the other two take none.
 */
package com.midera.tqlpencomm.listener;

/**
 * Progress of SaveBTLogUtils.exportLog.
 */
public interface ExportLogListener {

    void exportLogStart();

    void exportLogEnd();

    void exportLogError(String error);
}
