/*
 * Every method returns void, so whatever the pen answers reaches the app by another route;
 * PenCommandNotify fills the shared PenStatus from those replies. Read requests start with Req and
 * setting changes with Write.
 */
package com.midera.tqlpencomm.listener;

/**
 * The commands the app sends to a pen; PenCommand sends each over Bluetooth or, for a cable pen,
 * over USB.
 */
public interface BLEPenCmdInterface {

    void ReqCustomerID();

    void ReqMCUPenFirmware();

    void ReqPenAutoOffTime();

    void ReqPenAutoOnMode();

    void ReqPenBattery();

    void ReqPenBeep();

    void ReqPenBreakPointOfflineDataList();

    void ReqPenDataType();

    void ReqPenDotType();

    void ReqPenEnableLED();

    void ReqPenFirmware();

    void ReqPenLED();

    void ReqPenMac();

    void ReqPenMcuUpgrade();

    void ReqPenName();

    void ReqPenOffLineDataList();

    void ReqPenPressure();

    void ReqPenSensitivity();

    void ReqPenTime();

    void ReqPenType();

    void ReqPenUsedMem();

    void ReqPenYModem(boolean is415Pen);

    void WriteCustomerID(int id0, int id1);

    void WriteDeleteOfflineData();

    void WriteOfflineDataPauseOrContinue(boolean pause);

    /**
     * The time is a short, so it must lie within -32768..32767; an int such as 40000 cast to short
     * arrives as -25536.
     */
    void WritePenAutoOffTime(short time);

    void WritePenAutoOnMode(boolean mode);

    void WritePenBeep(boolean beep);

    /**
     * Both values are passed as strings, not numbers.
     */
    void WritePenBuzzerBuzzes(String timeGap, String penBuzzesTime);

    void WritePenDotType(byte dotType);

    void WritePenEnableLED(boolean enable);

    void WritePenFactoryRst();

    void WritePenLED(int led);

    /**
     * The address goes as raw bytes, not as text.
     */
    void WritePenMac(byte[] mac);

    void WritePenName(String name);

    void WritePenOTA();

    void WritePenOffLineConfirm(boolean confirm);

    void WritePenOffLineTransfer(boolean start);

    void WritePenPointPara();

    void WritePenSaveOfflineData(boolean save);

    /**
     * Also a short, with the same range limit.
     */
    void WritePenSensitivity(short sensitivity);

    void WritePenTime(long time);

    void getPenAllStatus();

    void readPenMcuUniqueCode();

    void reqInvalidCode(boolean is415Pen);

    void reqPenMcuReply(String index);
}
