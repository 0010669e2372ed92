package com.galvero.pen;

/*
 * Stand-in for the "60W" pen SDK's status listener (IAFPenReport, not available).
 */
public interface IAFPenReport {
    void onStatus(int status, int value);
}
