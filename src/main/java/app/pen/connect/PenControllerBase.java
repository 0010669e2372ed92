/*
 * Gives PenConnectController one base for both pen SDKs. Four 60W listener calls are forwarded
 * unchanged to four abstract methods that the subclass must implement. Every other method here has
 * an empty body. A subclass therefore overrides only the SmartPen callbacks it acts on; any it
 * leaves alone drops its event.
 */
package app.pen.connect;

import app.pen.agent.BleError;

import com.galvero.structure.AFDot;
import com.midera.tqlpencomm.bean.ElementCode;
import com.midera.tqlpencomm.bean.PenStatus;
import com.midera.tqlpencomm.listener.TQLPenSignal;

import java.util.List;

import org.json.JSONObject;

import pen.protocol.GripStyle;
import pen.protocol.OfflineDataListener;
import pen.protocol.PenEventListener;
import pen.protocol.PenMessage;
import pen.protocol.PenResponseListener;

/**
 * What PenConnectController is to the two pen SDKs: the SmartPen signal (the events it does not
 * use are left empty here) and the "60W" listeners, whose calls are passed on under the
 * controller's names.
 */
public abstract class PenControllerBase implements TQLPenSignal, PenResponseListener, PenEventListener,
        OfflineDataListener {

    /**
     * Receives each PenMessage that onResponse gets, unchanged.
     */
    public abstract void onPenEvent(PenMessage message);

    /**
     * Receives each AFDot passed to onDot.
     */
    public abstract void onDotAnnounced(AFDot dot);

    /**
     * Receives the idle flag and grip style of onPenStateChanged in the same order.
     */
    public abstract void onPenStatus(boolean isIdle, GripStyle grip);

    /**
     * Receives the offline dots together with the section JSON object, exactly as onOfflineData
     * was given them.
     */
    public abstract void onOfflineDots(List<AFDot> dots, JSONObject payload);

    /**
     * The forwarding overrides are not final. A subclass that overrides one of them cuts off its
     * abstract counterpart unless it calls super.
     */
    @Override
    public void onResponse(PenMessage penMessage) {
        onPenEvent(penMessage);
    }

    @Override
    public void onDot(AFDot dot) {
        onDotAnnounced(dot);
    }

    @Override
    public void onPenStateChanged(boolean isIdle, GripStyle grip) {
        onPenStatus(isIdle, grip);
    }

    @Override
    public void onOfflineData(List<AFDot> data, JSONObject sectionInfo) {
        onOfflineDots(data, sectionInfo);
    }

    /**
     * Empty: element codes and their session ID are dropped unless a subclass overrides this.
     */
    @Override
    public void onReceiveElementCode(ElementCode elementCode, long sessionID) {
    }

    @Override
    public void onReceivePenTime(long time) {
    }

    /**
     * Empty: the end of an offline download is not passed on; only the dots delivered through
     * onOfflineData are.
     */
    @Override
    public void onStopOfflineDownload(boolean success) {
    }

    @Override
    public void onPenBeepSetUpResponse(boolean success) {
    }

    @Override
    public void onPenNameSetupResponse(boolean success) {
    }

    @Override
    public void onPenDotTypeResponse(boolean success) {
    }

    @Override
    public void onPenSensitivitySetUpResponse(boolean success) {
    }

    @Override
    public void onPenTimetickSetupResponse(boolean success) {
    }

    @Override
    public void onPenAutoShutdownSetUpResponse(boolean success) {
    }

    @Override
    public void onPenFactoryResetSetUpResponse(boolean success) {
    }

    @Override
    public void onPenPauseOfflineDataTransferResponse(boolean success) {
    }

    @Override
    public void onPenContinueOfflineDataTransferResponse(boolean success) {
    }

    @Override
    public void onPenAutoPowerOnSetUpResponse(boolean success) {
    }

    @Override
    public void onPenWriteCustomerIDResponse(boolean success) {
    }

    @Override
    public void onPenChangeLedColorResponse(boolean success) {
    }

    @Override
    public void onPenLedConfigResponse(boolean success) {
    }

    /**
     * Empty: the pen's name report is ignored here, like the other setting and status reports that
     * follow.
     */
    @Override
    public void onReceivePenName(String name) {
    }

    @Override
    public void onReceivePenMac(String macAddress) {
    }

    @Override
    public void onReceivePenAutoPowerOnModel(boolean paramBoolean) {
    }

    @Override
    public void onReceivePenAutoOffTime(int offTime) {
    }

    @Override
    public void onReceivePenDataType(byte dataType) {
    }

    @Override
    public void onReceivePresssureValue(int paramInt1, int paramInt2) {
    }

    @Override
    public void onReceiveInvalidReqCode(boolean b) {
    }

    @Override
    public void onReceivePenDotType(int dotType) {
    }

    @Override
    public void onReceivePenEnableLed(boolean enableLeds) {
    }

    @Override
    public void onReceivePenFlashType(int flashType) {
    }

    /**
     * Empty, so write-command results are not acted on unless overridden.
     */
    @Override
    public void onWriteCmdResult(int result) {
    }

    @Override
    public void onReceivePenHandwritingColor(int color) {
    }

    @Override
    public void onReceivePenLedConfig(int value) {
    }

    @Override
    public void onReceiveInvalidSetCode(boolean paramBoolean) {
    }

    @Override
    public void onReceiveInvalidCodeReportingRange(byte[] paramArrayOfByte) {
    }

    @Override
    public void onReceivePenBeepModel(boolean paramBoolean) {
    }

    @Override
    public void onReceivePenMcuVersion(String Version) {
    }

    @Override
    public void onReceivePenTypeInt(int type) {
    }

    @Override
    public void onReceivePenType(String type) {
    }

    /**
     * Empty, so BleError reports from the SmartPen side are dropped; only a subclass override can
     * surface them.
     */
    @Override
    public void onException(BleError error) {
    }

    @Override
    public void onReceivePenCustomer(String customer) {
    }

    @Override
    public void onReceivePenBuzzerBuzzes(boolean buzzes) {
    }

    @Override
    public void onReceivePenSensitivity(int sensitivity) {
    }

    /**
     * Empty: the combined PenStatus snapshot is ignored here.
     */
    @Override
    public void onReceivePenAllStatus(PenStatus penStatus) {
    }

    @Override
    public void onReceivePenBothCommandData(byte[] data) {
    }

    /**
     * Empty: MCU test-code reports are dropped here.
     */
    @Override
    public void onReceivePenMcuTestCode(String str, boolean isCurrTest, String s) {
    }
}
