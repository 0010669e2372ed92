/*
 * Declares the events a pen connection reports to the app: connect and disconnect, live and
 * offline dots, offline download progress and state, a success flag for each pen setting command,
 * values read back from the pen such as name, MAC, firmware, battery, memory and sensitivity, raw
 * command bytes and BleError exceptions. The interface has no default methods, so an
 * implementation must supply all of them.
 */
package com.midera.tqlpencomm.listener;

import app.pen.agent.BleError;

import com.midera.tqlpencomm.bean.Dot;
import com.midera.tqlpencomm.bean.ElementCode;
import com.midera.tqlpencomm.bean.PenStatus;

public interface TQLPenSignal {

    void onConnected();

    void onDisconnected();

    void onReceiveDot(Dot dot);

    /**
     * Element codes arrive together with a sessionID, unlike plain dots.
     */
    void onReceiveElementCode(ElementCode elementCode, long sessionID);

    void onReceivePenTime(long time);

    void onReceiveOfflineStrokes(Dot dot);

    void onReceiveOfflineProgress(int progress);

    /**
     * Offline download start, finish and stop each report only a success flag; progress comes
     * separately as an int through onReceiveOfflineProgress.
     */
    void onStartOfflineDownload(boolean success);

    void onFinishedOfflineDownload(boolean success);

    void onOfflineDataList(int vistSize);

    void onStopOfflineDownload(boolean success);

    void onPenBeepSetUpResponse(boolean success);

    void onPenNameSetupResponse(boolean success);

    void onPenDotTypeResponse(boolean success);

    void onPenSensitivitySetUpResponse(boolean success);

    void onPenTimetickSetupResponse(boolean success);

    void onPenAutoShutdownSetUpResponse(boolean success);

    void onPenFactoryResetSetUpResponse(boolean success);

    void onPenDeleteOfflineDataResponse(boolean success);

    void onPenPauseOfflineDataTransferResponse(boolean success);

    void onPenContinueOfflineDataTransferResponse(boolean success);

    void onPenAutoPowerOnSetUpResponse(boolean success);

    void onPenWriteCustomerIDResponse(boolean success);

    void onPenChangeLedColorResponse(boolean success);

    void onPenLedConfigResponse(boolean success);

    void onReceivePenName(String name);

    void onReceivePenMac(String macAddress);

    void onReceivePenBtFirmware(String friFirmware);

    void onReceivePenAutoPowerOnModel(boolean paramBoolean);

    void onReceivePenAutoOffTime(int offTime);

    void onReceivePenMemory(int memory);

    void onReceivePenDataType(byte dataType);

    /**
     * Battery level comes as an int together with a charging flag.
     */
    void onReceivePenBattery(int battery, boolean charging);

    void onReceivePresssureValue(int paramInt1, int paramInt2);

    void onReceiveInvalidReqCode(boolean b);

    void onReceivePenDotType(int dotType);

    void onReceivePenEnableLed(boolean enableLeds);

    void onReceivePenFlashType(int flashType);

    void onWriteCmdResult(int result);

    void onReceivePenHandwritingColor(int color);

    void onReceivePenLedConfig(int value);

    void onReceiveInvalidSetCode(boolean paramBoolean);

    void onReceiveInvalidCodeReportingRange(byte[] paramArrayOfByte);

    void onReceivePenBeepModel(boolean paramBoolean);

    void onReceivePenMcuVersion(String Version);

    void onReceivePenTypeInt(int type);

    void onReceivePenType(String type);

    /**
     * Errors are delivered here as a BleError value rather than thrown.
     */
    void onException(BleError error);

    void onReceivePenCustomer(String customer);

    void onReceivePenBuzzerBuzzes(boolean buzzes);

    void onReceivePenSensitivity(int sensitivity);

    /**
     * Delivers a whole PenStatus object rather than a single value.
     */
    void onReceivePenAllStatus(PenStatus penStatus);

    /**
     * Command reply data is passed on as a plain byte array.
     */
    void onReceivePenBothCommandData(byte[] data);

    void onReceivePenMcuTestCode(String str, boolean isCurrTest, String s);

    /**
     * Unlike onException, signals a failed connection with no error detail.
     */
    void onConnectFailed();
}
