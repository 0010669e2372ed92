/*
 * Decodes notification frames sent by a pen over Bluetooth LE and turns them into listener
 * callbacks and updates to the shared PenStatus. penNotifyCommand switches on the first byte of
 * each frame and parses the payload bytes that follow. It writes the result into PenStatus and
 * fires the matching TQLPenSignal callback. It then cancels the timeout runnable that
 * PenCommAgent's connect timer keeps on the same Handler for that request. Some frames send
 * further requests back through PenCommAgent, and the pen type from one frame changes how later
 * LED and firmware frames are reported, so frame order matters. A listener must be set with
 * setPenSignal before frames arrive, or each frame is logged and dropped.
 */
package com.midera.tqlpencomm.pen;

import android.os.Handler;
import android.text.TextUtils;

import app.pen.agent.PenCommAgent;
import app.pen.agent.PenConfig;

import com.midera.tqlpencomm.bean.ElementCode;
import com.midera.tqlpencomm.bean.PenStatus;
import com.midera.tqlpencomm.listener.TQLPenSignal;
import com.midera.tqlpencomm.util.BLEByteUtil;
import com.midera.tqlpencomm.util.BLELogUtil;
import com.midera.tqlpencomm.util.SaveBTLogUtils;

import java.util.Arrays;

/**
 * One instance holds per-connection parse state (last element code, repeat count, pen type, MAC
 * and the continue-offline flag). Frames are expected one at a time, since these fields are read
 * and written without locking.
 */
public class PenCommandNotify {

    private static final String TAG = "PenCommandNotify";
    private PenCommAgent penCommAgent;
    private Handler handler;
    /**
     * Last element code seen by checkElementCode, kept so consecutive duplicates can be counted.
     */
    private long tmpElementCode = 0;
    /**
     * Number of consecutive repeats of tmpElementCode; reset to 0 when a different code arrives.
     */
    private int times = 0;
    /**
     * Stays -1 until a pen-type frame (first byte -27) arrives, so the pen-type checks in the LED
     * frames do not match before then.
     */
    private int penType = -1;
    /**
     * Set from the MAC frame (first byte -91) and used by the shutdown frame to disconnect; null
     * until that frame arrives.
     */
    private String mac;

    /**
     * Shared singleton from PenStatus.GetInstance, so every field written here is visible to
     * anyone else holding that instance.
     */
    private PenStatus status;
    private PenCommAgent.McuUpgradeListener mcuUpgrade;


    /**
     * The handler must be the one on which the connect timer posts its timeout runnables, because
     * removeCallbacks only cancels runnables posted to the same Handler.
     */
    public PenCommandNotify(PenCommAgent penCommAgent, Handler handler) {
        this.penCommAgent = penCommAgent;
        this.handler = handler;
        status = PenStatus.GetInstance();
    }


    /**
     * 记录重复次数并解析元素码
     */
    private ElementCode checkElementCode(long elementCode) {
        // A code equal to the previous one increments times, and any other value resets it to 0,
        // so times is the count of repeats after the first occurrence.
        if (tmpElementCode == elementCode)
            times++;
        else times = 0;
        tmpElementCode = elementCode;

        ElementCode tmp = null;
        // Zero or negative codes yield null, and the caller then skips the element-code callback.
        if (elementCode > 0) {
            tmp = new ElementCode();
            // The low 16 bits become index and the next four bytes become SD, SC, SB, SA from low
            // to high. For example, 0x0102030400AB gives index 171, SD 4, SC 3, SB 2 and SA 1.
            tmp.index = (int) (elementCode % 65536);
            long sd = elementCode / 65536;
            long sc = sd / 256;
            long sb = sc / 256;
            tmp.SA = (int) (sb / 256) % 256;
            tmp.SB = (int) sb % 256;
            tmp.SC = (int) sc % 256;
            tmp.SD = (int) sd % 256;
        }
        return tmp;
    }

    /**
     * data[0] is the command byte. For most frames data[1] is a length and data[2] onward is the
     * payload. Reply frames usually carry a status byte in data[2], where 0 means success. Each
     * case that ends with break cancels one timeout at the bottom, while cases that return leave
     * any timer in place.
     */
    public void penNotifyCommand(byte[] data) {
        byte command = data[0];
        BLELogUtil.i(TAG, "penNotifyCommand ======= " + BLEByteUtil.bytesToHexString(data));
        // Element-code frames (-31) can arrive often, so they are kept out of the saved Bluetooth
        // log and only go to the debug log.
        if (command != -31) {
            SaveBTLogUtils.getInstance().addLog("  pen->app  : " + BLEByteUtil.bytesToHexString(data));
        }

        try {
            // A missing listener returns before the switch, so no pending timeout is cancelled for
            // that frame.
            if (penSignal == null) {
                BLELogUtil.e(TAG, "penSignal Callback is null");
                return;
            }
            // Each breaking case assigns the connect timer runnable tied to its request, and that
            // runnable is removed from the handler after the switch.
            Runnable runnable;
            switch (command) {
                case -111: {
                    boolean uniqueCodeSuc = data[2] == 0;
                    BLELogUtil.d(TAG, "NOTIFY_READ_MCU_UNIQUE_CODE :" + uniqueCodeSuc);
                    // uniqueCodeSuc is only logged, and the frame's only other effect is
                    // cancelling the unique-code timeout.
                    runnable = penCommAgent.getConnectTimer().mcuUniqueCodeResult;
                    break;
                }

                case -95: {
                    // data[1] is the name length, read as unsigned via & 0xff, and the name bytes
                    // start at data[2]. A length past the end of the frame throws and is swallowed
                    // by the catch below.
                    byte[] nameByte = new byte[data[1] & 0xff];
                    System.arraycopy(data, 2, nameByte, 0, nameByte.length);
                    String name = new String(nameByte, "UTF-8");
                    BLELogUtil.d(TAG, "NOTIFY_NAME:" + name);

                    status.mPenName = name;
                    penSignal.onReceivePenName(name);
                    runnable = penCommAgent.getConnectTimer().cmd97Result;
                    break;
                }

                case -91: {
                    // Uses the same length-prefixed layout as the name frame, and the bytes are
                    // formatted as a MAC string.
                    byte[] macByte = new byte[data[1] & 0xff];
                    System.arraycopy(data, 2, macByte, 0, macByte.length);
                    String macStr = BLEByteUtil.MacBytesToHexString(macByte, macByte.length);
                    BLELogUtil.e(TAG, "NOTIFY_MAC:" + macStr);
                    this.mac = macStr;
                    status.mPenMac = macStr;
                    penSignal.onReceivePenMac(macStr);
                    runnable = penCommAgent.getConnectTimer().cmd99Result;
                    break;
                }


                case -27: {
                    BLELogUtil.i(TAG, "onReceivePenAllStatus:Constants.NOTIFY_PEN_TYPE");
                    // The pen type sets the distance and angle settings in PenUtils. Type 3 also
                    // requests the offline stroke count right away.
                    penType = (byte) (data[2] & 0xff);
                    PenUtils.setPenDisTanceAndAngle(penType);
                    if (penType == 3) {
                        BLELogUtil.d(TAG, "PEN_T101A getPenOfflineDataList :" + penType);
                        penCommAgent.reqOfflineCount();

                    }
                    String penTypeStr = PenUtils.getPenTypeString(penType);
                    status.mPenType = penTypeStr;
                    BLELogUtil.d(TAG, "NOTIFY_PEN_TYPE penType:" + penType + "," + penTypeStr);
                    penSignal.onReceivePenTypeInt(penType);
                    penSignal.onReceivePenType(penTypeStr);
                    // For types 8, 9, 10, 11 and 22 the global is130GetPenAllStatus flag is set
                    // and MCU firmware is requested. This flag later selects the version format in
                    // getMcuString and the branch taken for the -37 frame. These types also get
                    // onReceivePenAllStatus immediately, while other types get it from the LED
                    // frames.
                    if (penType == 8 || penType == 9
                            || penType == 10 || penType == 22
                            || penType == 11) {
                        PenUtils.is130GetPenAllStatus = true;
                        penCommAgent.reqMcuFirmware();
                    } else {
                        PenUtils.is130GetPenAllStatus = false;
                    }
                    if (PenUtils.is130GetPenAllStatus)
                        penSignal.onReceivePenAllStatus(status);
                    runnable = penCommAgent.getConnectTimer().cmd115Result;
                    break;
                }
                case -25: {
                    byte dotType = (byte) (data[2] & 0xff);
                    PenUtils.penDotType = dotType;
                    status.mPenDotType = dotType;
                    // Dot types 35 and 51 turn on the global PenConfig.isV flag, and any other dot
                    // type turns it off.
                    if (dotType == 35 || dotType == 51) {
                        PenConfig.isV = true;
                    } else {
                        PenConfig.isV = false;
                    }
                    penSignal.onReceivePenDotType(dotType);
                    runnable = penCommAgent.getConnectTimer().cmd116Result;
                    break;
                }
                case -63: {

                    byte[] NumByte = new byte[4];
                    System.arraycopy(data, 2, NumByte, 0, 4);
                    // Four little-endian bytes from data[2] are divided by 10. For example, bytes
                    // D2 04 00 00 give 1234, so 123 is stored as the offline total and the
                    // callback receives 1230, the raw count rounded down to a multiple of 10.
                    int StrokeTotal = ((NumByte[0] & 0xFF)
                            | ((NumByte[1] << 8) & 0xFF00)
                            | ((NumByte[2] << 16) & 0xFF0000)
                            | ((NumByte[3] << 24) & 0xFF000000)) / 10;
                    BLELogUtil.d(TAG, "NOTIFY_OFFLINE_INFO PEN_OFFLINE_LIST:" + StrokeTotal);
                    penCommAgent.setOfflineTotal(StrokeTotal);
                    penSignal.onOfflineDataList(StrokeTotal * 10);
                    runnable = penCommAgent.getConnectTimer().cmd120Result;
                    break;
                }
                case -61: {
                    boolean ready = data[2] == 0;
                    BLELogUtil.d(TAG, "NOTIFY_OFFLINE_UPLOAD_STATUS:" + ready);
                    if (ready) {
                        BLELogUtil.d(TAG, "OFFLINE Start Success");
                        // A successful start resets the received-stroke counter so the new
                        // download counts from zero.
                        penCommAgent.setOfflineReceivedCount(0);
                    } else {
                        BLELogUtil.d(TAG, "OFFLINE Start Failure");
                    }
                    // After a successful pause (-52) this reply is reported as the continue
                    // response, and otherwise as the start response. The flag is then cleared so
                    // the next reply is treated as a fresh start.
                    if (bIsContinueOffline) {
                        penSignal.onPenContinueOfflineDataTransferResponse(ready);
                    } else {
                        penSignal.onStartOfflineDownload(ready);
                    }

                    bIsContinueOffline = false;
                    // This reply also settles the request behind cmd121Result, so that timeout is
                    // cancelled here in addition to cmd124Result below.
                    handler.removeCallbacks(penCommAgent.getConnectTimer().cmd121Result);
                    runnable = penCommAgent.getConnectTimer().cmd124Result;
                    break;
                }
                case -59: {
                    // When data[1] is 1, data[2] is an end status byte. Any other length is
                    // treated as a frame carrying a checksum. Both paths return, so no timeout is
                    // cancelled here.
                    if ((data[1] & 0xff) == 1) {
                        boolean end = data[2] == 0;
                        BLELogUtil.d(TAG, "NOTIFY_OFFLINE_END_STATUS:" + end);
                        penSignal.onFinishedOfflineDownload(end);
                    } else {
                        offlineEndCheckSum(data);
                    }


                    return;
                }
                case -60: {
                    boolean stop = data[2] == 0;
                    BLELogUtil.d(TAG, "NOTIFY_OFFLINE_STOP_STATUS:" + stop);
                    penSignal.onStopOfflineDownload(stop);
                    runnable = penCommAgent.getConnectTimer().cmd122Result;
                    break;
                }
                case -52: {
                    boolean pause = data[2] == 0;
                    BLELogUtil.d(TAG, "NOTIFY_OFFLINE_PAUSE_STATUS:" + pause);
                    if (pause) {
                        // Only a successful pause sets the flag, so a failed pause leaves the next
                        // start reply reported as a start.
                        bIsContinueOffline = true;
                    }
                    penSignal.onPenPauseOfflineDataTransferResponse(pause);
                    runnable = penCommAgent.getConnectTimer().cmd123Result;
                    break;
                }
                case -51: {
                    boolean success = data[2] == 0;
                    BLELogUtil.d(TAG, "NOTIFY_OFFLINE_CONTINUE_STATUS:" + success);
                    // An explicit continue reply ends the paused state whether or not it
                    // succeeded.
                    bIsContinueOffline = false;
                    penSignal.onPenContinueOfflineDataTransferResponse(success);
                    runnable = penCommAgent.getConnectTimer().cmd124Result;
                    break;
                }

                case -55:
                    boolean del = data[2] == 0;
                    BLELogUtil.d(TAG, "NOTIFY_OFFLINE_DELET_STATUS:" + del);
                    if (del) {
                        BLELogUtil.d(TAG, "OFFLINE DELET DATA Success");
                        // After a successful delete the offline total is zeroed so it matches the
                        // emptied pen storage.
                        penCommAgent.setOfflineTotal(0);
                    } else {
                        BLELogUtil.d(TAG, "OFFLINE DELET DATA Failure");
                    }
                    penSignal.onPenDeleteOfflineDataResponse(del);
                    runnable = penCommAgent.getConnectTimer().cmd125Result;
                    break;

                case -57:
                    // confirmStatus is only logged, and this frame just cancels its timeout.
                    boolean confirmStatus = data[2] == 0;
                    BLELogUtil.d(TAG, "NOTIFY_OFFLINE_CONFIRM_STATUS:" + confirmStatus);
                    runnable = penCommAgent.getConnectTimer().cmd133Result;
                    break;

                case 69:
                    BLELogUtil.d(TAG, "NOTIFY_PEN_SHUT_DOWN_STATUS:");
                    // Disconnects using the MAC learned from the -91 frame. If that frame never
                    // came, nothing happens and no timeout is touched.
                    if (mac != null && !TextUtils.isEmpty(mac)) {
                        penCommAgent.disconnectDevice(mac);
                    }
                    return;


                case -35:
                    // Two little-endian 16-bit values from data[2..3] and data[4..5] are joined by
                    // a space. For example, bytes 34 12 02 00 give "4660 2".
                    String customer = (data[2] & 0xff) + (data[3] << 8 & 0xff00) + "";
                    customer += " " + ((data[4] & 0xff) + (data[5] << 8 & 0xff00));
                    BLELogUtil.d(TAG, "NOTIFY_CUSTOMER_ID:" + customer);
                    status.mPenCustomer = customer;
                    penSignal.onReceivePenCustomer(customer);
                    runnable = penCommAgent.getConnectTimer().cmd129Result;
                    break;

                case -33:
                    boolean writeCustomerSuc = data[2] == 0;
                    BLELogUtil.d(TAG, "NOTIFY_WRITE_CUSTOMERID:" + writeCustomerSuc);
                    penSignal.onPenWriteCustomerIDResponse(writeCustomerSuc);
                    runnable = penCommAgent.getConnectTimer().writeCustomerIdResult;
                    break;

                case -47: {
                    byte sensitivity = (byte) (data[2] & 0xff);
                    BLELogUtil.d(TAG, "NOTIFY_SENSITIVITY:" + sensitivity);
                    // The sensitivity is stored both in the global PenUtils field and in the
                    // shared status.
                    PenUtils.mPenSensitivity = sensitivity;
                    status.mPenSensitivity = sensitivity;
                    penSignal.onReceivePenSensitivity(sensitivity);
                    runnable = penCommAgent.getConnectTimer().cmd110Result;
                    break;
                }

                case -43:
                    BLELogUtil.i(TAG, "onReceivePenAllStatus:Constants.NOTIFY_LED");
                    byte ledConfig = (byte) (data[2] & 0xff);
                    BLELogUtil.d(TAG, "NOTIFY_LED:" + ledConfig);
                    status.mPenLedConfig = ledConfig;
                    penSignal.onReceivePenLedConfig(ledConfig);
                    // Pen type 3 gets its all-status callback here, once the LED config has been
                    // stored.
                    if (penType == 3) {
                        penSignal.onReceivePenAllStatus(status);
                    }
                    runnable = penCommAgent.getConnectTimer().cmd112Result;
                    break;
                case -41:
                    boolean ledSuc = data[2] == 0;
                    BLELogUtil.d(TAG, "NOTIFY_LED_STATUS:" + ledSuc);
                    penSignal.onPenLedConfigResponse(ledSuc);
                    runnable = penCommAgent.getConnectTimer().cmd113Result;
                    break;


                case -73:
                    byte memory = (byte) (data[2] & 0xff);
                    BLELogUtil.d(TAG, "NOTIFY_USEDMEM:" + memory);
                    status.mPenMemory = memory;
                    penSignal.onReceivePenMemory(memory);
                    runnable = penCommAgent.getConnectTimer().cmd127Result;
                    break;

                case -37:
                    // data[4] and data[5] are the main and sub version numbers passed to
                    // getMcuString, whose format depends on is130GetPenAllStatus.
                    String version = getMcuString(data, data[4] & 0xff, data[5] & 0xff);
                    BLELogUtil.i("PenCommandNotify" + "NOTIFY_MCU: " + BLEByteUtil.bytesToHexString(data));
                    BLELogUtil.d("PenCommandNotify" + "NOTIFY_MCUFIRMWARE:" + version);

                    status.mPenMcuVersion = version;
                    // For the pen types flagged in the -27 frame, data[8] is stored as the flash
                    // type and a test MCU version is requested. The version callback then comes
                    // from frame 74, which appends its tail number to the version stored here.
                    if (PenUtils.is130GetPenAllStatus) {
                        status.mPenFlash = (data[8] & 0xff);
                        penSignal.onReceivePenFlashType((data[8] & 0xff));
                        penCommAgent.readTestMcuVersion();
                    } else {
                        // On the other path the boot version is cleared and a leading V or B is
                        // stripped to form the current version, e.g. "V23.5" becomes "23.5".
                        status.mPenBoot = "";
                        if (version.startsWith("V") || version.startsWith("B")) {
                            status.mCurrentPenMcuVersion = version.substring(1, version.length());
                        }
                        penSignal.onReceivePenMcuVersion(version);
                    }
                    runnable = penCommAgent.getConnectTimer().cmd128Result;
                    break;

                case 74:
                    //show mcu and boot version
                    byte[] mcuData = data;
                    // data[3] is the tail number, and when the frame has more than 4 bytes data[4]
                    // and data[5] form a boot version "main.sub". For example, tail 7 with boot
                    // bytes 1 and 2 gives boot "1.2".
                    int tail = mcuData[3] & 0xff;

                    int len = mcuData.length;
                    String boot = "";
                    if (len > 4) {
                        int boot_main = mcuData[4] & 0xff;
                        int boot_sub = mcuData[5] & 0xff;
                        boot = boot_main + "." + boot_sub;
                    }
                    status.mTail = tail + "";
                    status.mPenBoot = boot;
                    // The tail is appended to the version from the earlier -37 frame. For example,
                    // "V23.5" with tail 7 gives a current version of "23.5.7" and reports
                    // "V23.5.7".
                    if (!TextUtils.isEmpty(status.mPenMcuVersion)) {
                        if (status.mPenMcuVersion.startsWith("V") || status.mPenMcuVersion.startsWith("B"))
                            status.mCurrentPenMcuVersion = status.mPenMcuVersion.substring(1, status.mPenMcuVersion.length()) + "." + tail;
                    }

                    penSignal.onReceivePenMcuTestCode(status.mPenMcuVersion + "." + tail, len > 4, boot);
                    penSignal.onReceivePenMcuVersion(status.mPenMcuVersion + "." + tail);

                    // Returns, so no timeout is cancelled for this frame.
                    return;
                case -89:
                    byte[] firmwareByte = new byte[data[1] & 0xff];
                    System.arraycopy(data, 2, firmwareByte, 0, firmwareByte.length);
                    // Uses the same length-prefixed layout as the name frame, but decodes with the
                    // platform default charset rather than UTF-8.
                    String firmwareStr = new String(firmwareByte);
                    BLELogUtil.d(TAG, "NOTIFY_FIRMWARE:" + firmwareStr);
                    status.mBtFirmware = firmwareStr;
                    penSignal.onReceivePenBtFirmware(firmwareStr);
                    runnable = penCommAgent.getConnectTimer().cmd100Result;
                    break;
                case -79:
                    byte[] autoTimeByte = new byte[2];
                    System.arraycopy(data, 2, autoTimeByte, 0, autoTimeByte.length);
                    // A 16-bit little-endian value is built, but the byte cast keeps only its low
                    // 8 bits. For example, bytes 2C 01 give 300, which is stored as 44.
                    byte autoTime = (byte) ((autoTimeByte[0] & 0xFF)
                            | ((autoTimeByte[1] << 8) & 0xFF00));
                    BLELogUtil.d(TAG, "NOTIFY_AUTOOFFTIME:" + autoTime);
                    status.mPenAutoOffTime = autoTime;
                    penSignal.onReceivePenAutoOffTime(autoTime);
                    runnable = penCommAgent.getConnectTimer().cmd104Result;
                    break;
                case -93:
                    boolean namesetup = data[2] == 0;
                    BLELogUtil.d(TAG, "NOTIFY_NAME_STATUS:" + namesetup);
                    penSignal.onPenNameSetupResponse(namesetup);
                    runnable = penCommAgent.getConnectTimer().cmd98Result;
                    break;

                case -75:
                    boolean factoryresetSuc = data[2] == 0;
                    BLELogUtil.d(TAG, "NOTIFY_FACTORYRESET_STATUS:" + factoryresetSuc);
                    penSignal.onPenFactoryResetSetUpResponse(factoryresetSuc);
                    runnable = penCommAgent.getConnectTimer().cmd126Result;
                    break;

                case -83:
                    boolean timeSetupSuc = data[2] == 0;
                    BLELogUtil.d(TAG, "NOTIFY_TIME_STATUS:" + timeSetupSuc);
                    penSignal.onPenTimetickSetupResponse(timeSetupSuc);
                    runnable = penCommAgent.getConnectTimer().cmd103Result;
                    break;

                case -77:
                    boolean automicSetupSuc = data[2] == 0;
                    BLELogUtil.d(TAG, "NOTIFY_AUTOOFFTIME_STATUS:" + automicSetupSuc);
                    penSignal.onPenAutoShutdownSetUpResponse(automicSetupSuc);
                    runnable = penCommAgent.getConnectTimer().cmd105Result;
                    break;
                case -71:
                    // For the mode and beep report frames, data[2] equal to 1 means on, unlike the
                    // status replies where 0 means success.
                    Boolean powerOn = data[2] == 1;
                    BLELogUtil.d(TAG, "NOTIFY_AUTOONMODE:" + powerOn);
                    status.mPenPowerOnMode = powerOn;
                    penSignal.onReceivePenAutoPowerOnModel(powerOn);
                    runnable = penCommAgent.getConnectTimer().cmd106Result;
                    break;
                case -69:
                    boolean autoPowerOnSuc = data[2] == 0;
                    BLELogUtil.d(TAG, "NOTIFY_AUTOONMODE_STATUS:" + autoPowerOnSuc);
                    penSignal.onPenAutoPowerOnSetUpResponse(autoPowerOnSuc);
                    runnable = penCommAgent.getConnectTimer().cmd107Result;
                    break;

                case -45:
                    boolean sensiSuc = data[2] == 0;
                    BLELogUtil.d(TAG, "NOTIFY_SENSITIVITY_STATUS:" + sensiSuc);
                    penSignal.onPenSensitivitySetUpResponse(sensiSuc);
                    runnable = penCommAgent.getConnectTimer().cmd111Result;
                    break;

                case -87:
                    byte battery = (byte) (data[2] & 0xff);
                    // data[2] is the battery level, and data[3] equal to 0 is reported as
                    // charging.
                    boolean battCharging = data[3] == 0x00;
                    BLELogUtil.d(TAG, "NOTIFY_BATTERY:" + battery + ",PEN_CHARGING:" + battCharging);
                    status.mPenBattery = battery;
                    penSignal.onReceivePenBattery(battery, battCharging);
                    runnable = penCommAgent.getConnectTimer().cmd101Result;
                    break;
                case -65:
                    boolean autoBeepSuc = data[2] == 0;
                    BLELogUtil.d(TAG, "NOTIFY_BEEP_STATUS:" + autoBeepSuc);
                    penSignal.onPenBeepSetUpResponse(autoBeepSuc);
                    runnable = penCommAgent.getConnectTimer().cmd109Result;
                    break;

                case -67:
                    Boolean autoBeep = data[2] == 1;
                    BLELogUtil.d(TAG, "NOTIFY_BEEP:" + autoBeep);
                    status.mPenBeep = autoBeep;
                    penSignal.onReceivePenBeepModel(autoBeep);
                    runnable = penCommAgent.getConnectTimer().cmd108Result;
                    break;

                case -85:
                    // Four bytes from data[2] are combined little-endian, so bytes 01 00 00 00
                    // give 1.
                    long value = (data[2] & 0xff)
                            | ((data[3] << 8) & 0xff00)
                            | ((data[4] << 16) & 0xff0000)
                            | ((data[5] << 24) & 0xff000000);
                    BLELogUtil.d(TAG, "NOTIFY_TIME:" + value);

                    status.mPenTime = value;
                    penSignal.onReceivePenTime(value);
                    runnable = penCommAgent.getConnectTimer().cmd102Result;
                    break;

                case -31:
                    BLELogUtil.i(TAG, "penNotifyCommand:NOTIFY_READ_OIDFORMAT " + BLEByteUtil.Bytes2HexString(data));
                    // The top bit of data[2] selects the layout when data[1] is not 8.
                    int mCodeType = data[2] >> 7 & 0x01;//判断是否包含oid
                    long index = -1;
                    // For an 8-length frame, the bytes from data[3] are read as one hex number and
                    // the low 10 bits are dropped. For example, content "1C00" is 7168, which
                    // gives index 7.
                    if (data[1] == 0x08) {
                        String contentStr = BLEByteUtil.bytesToHexString2(Arrays.copyOfRange(data, 3, data.length));
                        long idx = Long.parseLong(contentStr, 16);
                        index = idx >> 10;//去掉低位10位
                    } else {
                        if (mCodeType == 1) {//包含oid
                            //获取oid格式
                            int oidFormat = ((data[2] & 0xF0) >> 4);
                            BLELogUtil.i(TAG, "---noidf--- " + oidFormat);
                            // Format 9 puts the low two bits of data[2] in front of the hex of
                            // data[3..8] and drops 4 low bits. Other formats read the bytes from
                            // data[8] to the end as the index. A parse failure throws and is
                            // caught below.
                            if (oidFormat == 9) {
                                String contentStr = (data[2] & 0x03) + BLEByteUtil.bytesToHexString2(Arrays.copyOfRange(data, 3, 9));
                                long idx = Long.parseLong(contentStr, 16);
                                index = idx >> 4;//去掉低位4位
                            } else {
                                String contentStr = BLEByteUtil.bytesToHexString2(Arrays.copyOfRange(data, 8, data.length));
                                long idx = Long.parseLong(contentStr, 16);
                                index = idx;
                            }
                        } else if (mCodeType == 0) {
                            BLELogUtil.e(TAG, "flag1 == 0");
                            // Without the top bit, the high nibble of data[6] picks the layout. A
                            // nibble of 0x40 combines the top nibble of data[10] with
                            // data[11..13], and a nibble of 0x00 uses data[12..13] as a 16-bit
                            // index. Any other nibble gives 0.
                            if ((data[6] & 0xF0) == 0x40) {
                                BLELogUtil.i(TAG, "---OID3---");
                                index = (0xf0000000 & ((data[10] << 24) & 0xf0000000)) | ((data[11] << 16) & 0xff0000) | ((data[12] << 8) & 0xff00) | (data[13] & 0xff);
                            } else if ((data[6] & 0xF0) == 0x00) {
                                BLELogUtil.i(TAG, "---OID2---");
                                index = ((data[12] << 8) & 0xff00) | (data[13] & 0xff);
                            } else {
                                index = 0;
                            }
                        } else {
                            BLELogUtil.e(TAG, "mPen_penOIDSize===" + mCodeType);
                            index = 0;
                        }

                    }
                    // An index of 0 means nothing decodable, so the frame is dropped without a
                    // callback.
                    if (index == 0) {
                        return;
                    }
                    BLELogUtil.i(TAG, "penNotifyCommand:index " + index);
                    // Only positive indexes produce an ElementCode, and this call also updates the
                    // repeat counter.
                    ElementCode ec = checkElementCode(index);
                    if (ec != null) {
                        penSignal.onReceiveElementCode(ec, index);
                        BLELogUtil.d(TAG, "penNotifyCommand NOTIFY_ElementCode:" + ec);
                    }
                    return;
                case -39:
                    // Two little-endian 16-bit pressure readings are taken from data[2..3] and
                    // data[4..5].
                    int twenty = (data[2] & 0xff) + ((data[3] << 8) & 0xff00);
                    int threeHundred = (data[4] & 0xff) + ((data[5] << 8) & 0xff00);
                    BLELogUtil.d(TAG, "NOTIFY_PRESSURE_VALUE twenty:" + twenty + ",threeHundred:" + threeHundred);
                    status.mPenTwentyPressure = twenty;
                    status.mPenThirdPressure = threeHundred;
                    penSignal.onReceivePresssureValue(twenty, threeHundred);
                    runnable = penCommAgent.getConnectTimer().cmd114Result;
                    break;

                case -21:
                    byte dataType = (byte) (data[2] & 0xff);
                    BLELogUtil.d(TAG, "NOTIFY_READ_PEN_DATATYPE :" + dataType);
                    status.mPenDataType = dataType;
                    penSignal.onReceivePenDataType(dataType);
                    // A read of the data type has no dedicated timer, so the no-op runnable is
                    // removed instead.
                    runnable = penCommAgent.getConnectTimer().noopRunnable;
                    break;

                case -23:
                    boolean optDataTypeSuc = data[2] == 0;
                    BLELogUtil.d(TAG, "NOTIFY_WRITE_PEN_DATATYPE :" + optDataTypeSuc);
                    penSignal.onPenDotTypeResponse(optDataTypeSuc);
                    runnable = penCommAgent.getConnectTimer().cmd117Result;
                    break;

                case -19:
                    BLELogUtil.i(TAG, "onReceivePenAllStatus:Constants.NOTIFY_PENENABLE_LED");
                    Boolean onoff = data[2] == 1;
                    BLELogUtil.d(TAG, "NOTIFY_PENENABLE_LED :" + onoff);
                    status.mPenEnableLed = onoff;
                    penSignal.onReceivePenEnableLed(onoff);
                    // Pen types 1, 2, 5 and 16 get their all-status callback here, after the LED
                    // enable flag is stored.
                    if (penType == 1
                            || penType == 2
                            || penType == 16
                            || penType == 5) {
                        penSignal.onReceivePenAllStatus(status);
                    }
                    runnable = penCommAgent.getConnectTimer().cmd118Result;
                    break;

                case -17:
                    boolean changeLedSuc = data[2] == 0;
                    BLELogUtil.d(TAG, "NOTIFY_WRITE_PENENABLE_LED :" + changeLedSuc);
                    penSignal.onPenChangeLedColorResponse(changeLedSuc);
                    runnable = penCommAgent.getConnectTimer().cmd119Result;
                    break;

                case -16:
                    byte color = (byte) (data[2] & 0xff);
                    BLELogUtil.d(TAG, "NOTIFY_WRITE_CHANGE_APPLED :" + color);
                    // The handwriting color is passed on directly, and no timer is cancelled.
                    penSignal.onReceivePenHandwritingColor(color);
                    return;

                case -13:
                    boolean penPointParaSuc = data[2] == 0;
                    BLELogUtil.d(TAG, "NOTIFY_WRITE_PENPOINT_PARA :" + penPointParaSuc);
                    // penPointParaSuc is only logged, and this frame just cancels its timeout.
                    runnable = penCommAgent.getConnectTimer().penPointParaResult;
                    break;

                case -11:
                    boolean otaParaSuc = data[2] == 0;
                    BLELogUtil.d(TAG, "NOTIFY_WRITE_OTA_PARA :" + otaParaSuc);
                    // The Bluetooth upgrade starts whenever a listener is set, and otaParaSuc is
                    // only logged.
                    if (mcuUpgrade != null) {
                        mcuUpgrade.startBtUpgrade();
                    }
                    runnable = penCommAgent.getConnectTimer().otaParaResult;
                    break;

                case 0: {
                    // 扩展命令，由 data[1]~data[3] 区分子命令
                    byte lengthByte = data[1];
                    byte typeByte = data[2];
                    byte subTypeByte = data[3];
                    // Sub-commands are matched on data[1..3] together, and each match returns
                    // before the generic callback. Sub-command 6/5 is the only one that falls
                    // through to onReceivePenBothCommandData, and no extended frame cancels a
                    // timer.
                    if (lengthByte == 8 && typeByte == 5 && subTypeByte == 0) {
                        penSignal.onReceiveInvalidCodeReportingRange(data);
                        return;
                    }
                    if (lengthByte == 8 && typeByte == 6 && subTypeByte == 5) {
                        boolean isFinish = data[5] == 0;
                        BLELogUtil.i(TAG, "----set REQ_PEN_INVALID_STATUS----" + isFinish);
                        penSignal.onReceiveInvalidReqCode(isFinish);
                    } else {
                        if (lengthByte == 8 && typeByte == 6 && subTypeByte == 4) {
                            boolean isFinish = data[5] == 0;
                            BLELogUtil.i(TAG, "----set SET_PEN_INVALID_STATUS----" + isFinish);
                            penSignal.onReceiveInvalidSetCode(isFinish);
                            return;
                        }
                        // The MCU upgrade sub-commands also need data[4] equal to 1, and data[5]
                        // is passed to the start and end callbacks.
                        if (lengthByte == 8 && typeByte == 3 && subTypeByte == 0 && data[4] == 1) {
                            if (mcuUpgrade != null) {
                                mcuUpgrade.startMCUUpgrade(data[5]);
                            }
                            return;
                        }
                        if (lengthByte == 8 && typeByte == 3 && subTypeByte == 1 && data[4] == 1) {
                            if (mcuUpgrade != null) {
                                mcuUpgrade.endMCUUpgrade(data[5]);
                            }
                            return;
                        }
                        if (lengthByte == 8 && typeByte == 3 && subTypeByte == 2 && data[4] == 1) {
                            if (mcuUpgrade != null) {
                                mcuUpgrade.openMCUUpgrade();
                            }
                            return;
                        }
                        // Checks only the type byte, and the last byte of the frame equal to 0
                        // counts as success.
                        if (4 == data[2]) {
                            boolean isSuccess = data[data.length - 1] == 0;
                            BLELogUtil.i(TAG, "----set \u8702\u9e23\u5668\u9e23\u53eb\u662f\u5426\u6210\u529f----" + isSuccess);
                            penSignal.onReceivePenBuzzerBuzzes(isSuccess);
                        }
                    }
                    // Any extended frame not returned above, including the buzzer reply and
                    // sub-command 6/5, also goes to the generic callback with the raw bytes.
                    penSignal.onReceivePenBothCommandData(data);
                    return;
                }

                // A 41 frame only reports the range, and it leaves any timer in place.
                case 41:
                    penSignal.onReceiveInvalidCodeReportingRange(data);
                    return;

                case 39: {
                    // A status byte of 0 is reported as finished.
                    boolean isFinish = data[2] == 0;
                    BLELogUtil.i(TAG, "----set SET_PEN_INVALID_CODE----" + isFinish);
                    penSignal.onReceiveInvalidSetCode(isFinish);
                    return;
                }

                case 72:
                    // offlineStatus is only logged, and this frame just cancels its timeout.
                    boolean offlineStatus = data[2] == 0;
                    BLELogUtil.d(TAG, "NOTIFY_WRITE_PEN_SAVE_OFFLINE_DATA_STATUS :" + offlineStatus);
                    runnable = penCommAgent.getConnectTimer().cmd134Result;
                    break;


                // Unknown commands are logged and ignored without touching any timer.
                default: {
                    BLELogUtil.d(TAG, "unKnow Command");
                    return;
                }
            }
            // Cancels the timeout for the request this frame answered. If the case threw before
            // reaching here, the timeout stays pending.
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * main and sub are joined as main*10+sub, so 2 and 3 give "23". With is130GetPenAllStatus set,
     * data[2] equal to 1 gives a "V" prefix (otherwise "B") and data[7] follows after a dot, e.g.
     * "V23.5".
     */
    private String getMcuString(byte[] data, int main, int sub) {
        String version = "";
        if (PenUtils.is130GetPenAllStatus) {
            int type = data[2] & 0xff;
            int mcuType = data[7] & 0xff;
            String openState = (main * 10 + sub) + "";
            if (type != 1) {
                version += "B";
            } else {
                version += "V";
            }
            version += openState;
            version += ".";
            version += mcuType;
        } else {
            // Without the flag, a type other than 1 gives "MCUF_B" followed by main*10+sub and
            // then "_" and data[7], while type 1 gives "MCUF_R" without the suffix. A main of 0
            // adds a literal "0", so main 0 and sub 7 give "MCUF_B07_4" for data[7] equal to 4.
            if ((data[2] & 0xff) != 1) {
                int mcuType = data[7] & 0xff;
                String openState = (main * 10 + sub) + "";
                if (main == 0) {
                    version += "MCUF_B0";
                } else {
                    version += "MCUF_B";
                }

                version += openState;
                version += "_" + mcuType;
            } else {
                String openState = (main * 10 + sub) + "";
                if (main == 0) {
                    version += "MCUF_R0";
                } else {
                    version += "MCUF_R";
                }
                version += openState;
            }
            // Reads the global PenUtils.mPenType rather than this class's penType field to decide
            // the prefix.
            if (PenUtils.mPenType == 16) {
                version = "YX-201-" + version;
            }
        }
        return version;
    }


    private void offlineEndCheckSum(byte[] data) {
        // The checksum is a little-endian 16-bit value from data[2..3] and is only logged.
        int checkSum = (data[2] & 0xff) + ((data[3] << 8) & 0xff00);

        BLELogUtil.d(TAG, "NOTIFY_OFFLINE_END_STATUS:" + checkSum);

        // Finish is reported as successful one second later on the same handler, whatever the
        // checksum value.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                penSignal.onFinishedOfflineDownload(true);
            }
        }, 1000);
    }


    /**
     * Returns the shared singleton, whose fields this class keeps updating as frames arrive.
     */
    public PenStatus getStatus() {
        return status;
    }


    /**
     * The upgrade listener may be null, and every upgrade-related frame checks for that before
     * calling it.
     */
    public void setMcuUpgrade(PenCommAgent.McuUpgradeListener mcuUpgrade) {
        this.mcuUpgrade = mcuUpgrade;
    }

    private TQLPenSignal penSignal;

    /**
     * Must be set before frames are handled, because penNotifyCommand drops every frame while this
     * is null.
     */
    public void setPenSignal(TQLPenSignal listener) {
        this.penSignal = listener;
    }

    /**
     * Set by a successful pause reply and cleared by the start and continue replies. It decides
     * which callback the next start reply (-61) uses.
     */
    private boolean bIsContinueOffline;

}
