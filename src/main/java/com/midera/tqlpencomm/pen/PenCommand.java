/*
 * Turns pen queries and settings into byte commands and sends each one to the pen over Bluetooth
 * or USB, depending on the agent's current connection type. Most request and write methods build a
 * command and pass it to sendCommand. They then post a matching runnable from the agent's connect
 * timer on the shared handler, to fire after ten seconds. Bluetooth writes are queued on the agent
 * for the connected MAC. USB writes are wrapped in a 64-byte frame and handed to the USB
 * controller. Firmware updates build an UpdateFirmwareUtil that splits the bin and key files
 * before starting the OTA transfer.
 */
package com.midera.tqlpencomm.pen;

import android.os.Handler;
import android.text.TextUtils;

import app.pen.agent.PenCommAgent;

import com.midera.tqlpencomm.firmware.UpdateFirmwareUtil;
import com.midera.tqlpencomm.listener.BLEPenCmdInterface;
import com.midera.tqlpencomm.listener.OnUpdateFirmwareListener;
import com.midera.tqlpencomm.listener.USBPenCmdInterface;
import com.midera.tqlpencomm.util.BLEByteUtil;
import com.midera.tqlpencomm.util.BLELogUtil;
import com.midera.tqlpencomm.util.UsbController;

import java.io.UnsupportedEncodingException;

/**
 * Serves both the Bluetooth and the USB command interfaces, so one instance handles either link;
 * the choice is made on every send, not at construction.
 */
public class PenCommand implements BLEPenCmdInterface, USBPenCmdInterface {
    private static final String TAG = "PenCommand";
    /**
     * Scratch buffer shared by ReqPenYModem and reqInvalidCode; each call overwrites it before
     * sending.
     */
    private byte[] cmd_data;
    /**
     * Delay in milliseconds, 10 000, before each posted timeout runnable runs on the handler.
     */
    private static final int TIME_OUT = 10 * 1000;

    private UsbController usbController;
    private PenCommAgent penCommAgent;

    private Handler handler;



    /**
     * These two values are compared with penCommAgent.getConnectionType(); any other value means a
     * command is neither queued nor written.
     */
    private static final int CONNECTED_BLUETOOTH = 0;
    private static final int CONNECTED_USB = 1;

    /**
     * Holds the updater built by the most recent stringKeyUpdateUpdateMCUAndBTWith or
     * three-argument updateMCUAndBTWith call; null until one of them runs.
     */
    private UpdateFirmwareUtil updateFirmwareUtil;

    /**
     * usbController may be null: the USB write and heartbeat paths check it and skip the call. The
     * handler is where every timeout runnable is posted, so it must outlive pending requests.
     */
    public PenCommand(PenCommAgent penCommAgent, UsbController usbController, Handler handler) {
        this.penCommAgent = penCommAgent;
        this.usbController = usbController;
        this.handler = handler;
    }

    /**
     * 发送命令：蓝牙连接时写入当前设备，USB 连接时写入线缆笔
     *
     * @param command 命令数据
     */
    private void sendCommand(byte[] command) {
        BLELogUtil.d(TAG, "command 发送指令后等待回应 penNotifyCommand : " + BLEByteUtil.bytesToHexString(command));
        // The connection type is read again on each call, so a command goes over whichever link is
        // active at that moment. If the type is neither Bluetooth nor USB, nothing is sent and
        // nothing is logged.
        if (penCommAgent.getConnectionType() == CONNECTED_BLUETOOTH) {
            String curMac = penCommAgent.getConnectedMac();
            // With no connected MAC the command is dropped after an error log, but the calling
            // method still arms its timeout afterwards.
            if (!TextUtils.isEmpty(curMac)) {
                penCommAgent.enqueueWrite(curMac, "", "", command);
                BLELogUtil.i(TAG, "sendCommand: bluetooth//");
            } else {
                BLELogUtil.e(TAG, "sendCommand curMac is null");
            }
        } else if (penCommAgent.getConnectionType() == CONNECTED_USB) {
            BLELogUtil.i(TAG, "sendCommand: usb//");
            writeDataToLinePen(command);
        }

    }

    /**
     * Routes exactly like sendCommand but leaves out the hex dump and the Bluetooth info log; used
     * for YModem, MCU reply and MCU data traffic.
     */
    private void sendCommandOffline(byte[] command) {
        if (penCommAgent.getConnectionType() == CONNECTED_BLUETOOTH) {
            String curMac = penCommAgent.getConnectedMac();
            if (!TextUtils.isEmpty(curMac)) {
                penCommAgent.enqueueWrite(curMac, "", "", command);
            } else {
                BLELogUtil.e(TAG, "sendCommand curMac is null");
            }
        } else if (penCommAgent.getConnectionType() == CONNECTED_USB) {
            BLELogUtil.i(TAG, "sendCommand: usb//");
            writeDataToLinePen(command);
        }

    }

    /**
     * Runs four steps in order: set the rate, split the bin file, split the key file, start OTA.
     * The first non-zero code is returned at once and later steps are skipped, so 0 means every
     * step returned 0.
     */
    private int stringKeyUpdateWith(UpdateFirmwareUtil updateFirmwareUtil, String binPath, String keyPath) {
        int flag = 0;
        updateFirmwareUtil.setRate(45);
        flag = updateFirmwareUtil.splitBinFile(binPath);
        if (flag != 0) {
            return flag;
        }
        flag = updateFirmwareUtil.SplitBinKey(keyPath);
        if (flag != 0) {
            return flag;
        }
        flag = updateFirmwareUtil.startOTAUpdate();
        return flag;
    }

    /**
     * Pattern for the request methods below: send the command, then post the matching
     * connect-timer runnable. Each runnable runs ten seconds later unless it is removed from the
     * same handler first.
     */
    @Override
    public void ReqCustomerID() {
        BLELogUtil.d(TAG, "ReqCustomerID ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().customerIdTimeout, TIME_OUT);
    }

    @Override
    public void ReqMCUPenFirmware() {
        BLELogUtil.d(TAG, "ReqMCUPenFirmware ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().mcuFirmwareTimeout, TIME_OUT);
    }

    @Override
    public void ReqPenAutoOffTime() {
        BLELogUtil.d(TAG, "ReqPenAutoOffTime ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().autoOffTimeTimeout, TIME_OUT);
    }

    @Override
    public void ReqPenAutoOnMode() {
        BLELogUtil.d(TAG, "ReqPenAutoOnMode ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().autoOnModeTimeout, TIME_OUT);
    }

    @Override
    public void ReqPenBattery() {
        BLELogUtil.d(TAG, "ReqPenBattery ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().batteryTimeout, TIME_OUT);
    }

    @Override
    public void ReqPenBeep() {
        BLELogUtil.d(TAG, "ReqPenBeep ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().beepTimeout, TIME_OUT);
    }

    /**
     * Unlike most requests, no timeout runnable is posted here.
     */
    @Override
    public void ReqPenBreakPointOfflineDataList() {
        BLELogUtil.d(TAG, "ReqPenBreakPointOfflineDataList ...");
        byte[] command = {};
        sendCommand(command);
    }

    @Override
    public void ReqPenDataType() {
        BLELogUtil.d(TAG, "ReqPenDataType ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().dataTypeTimeout, TIME_OUT);
    }

    @Override
    public void ReqPenDotType() {
        BLELogUtil.d(TAG, "ReqPenDotType ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().dotTypeTimeout, TIME_OUT);
    }

    @Override
    public void ReqPenEnableLED() {
        BLELogUtil.d(TAG, "ReqPenEnableLED ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().enableLedTimeout, TIME_OUT);
    }

    @Override
    public void ReqPenFirmware() {
        BLELogUtil.d(TAG, "ReqPenFirmware ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().firmwareTimeout, TIME_OUT);
    }

    @Override
    public void ReqPenLED() {
        BLELogUtil.d(TAG, "");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().ledTimeout, TIME_OUT);
    }

    @Override
    public void ReqPenMac() {
        BLELogUtil.e(TAG, "ReqPenMac ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().macTimeout, TIME_OUT);
    }

    /**
     * Sends without arming any timeout.
     */
    @Override
    public void ReqPenMcuUpgrade() {
        BLELogUtil.e(TAG, "ReqPenMcuUpgrade ...");
        byte[] command = {};
        sendCommand(command);
    }

    @Override
    public void ReqPenName() {
        BLELogUtil.d(TAG, "ReqPenName ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().nameTimeout, TIME_OUT);
    }

    @Override
    public void ReqPenOffLineDataList() {
        BLELogUtil.d(TAG, "ReqPenOffLineDataList ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().offlineListTimeout, TIME_OUT);
    }

    @Override
    public void ReqPenPressure() {
        BLELogUtil.d(TAG, "getPenPressure ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().pressureTimeout, TIME_OUT);
    }

    @Override
    public void ReqPenSensitivity() {
        BLELogUtil.d(TAG, "ReqPenSensitivity ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().sensitivityTimeout, TIME_OUT);
    }

    @Override
    public void ReqPenTime() {
        BLELogUtil.d(TAG, "ReqPenTime ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().timeTimeout, TIME_OUT);
    }

    @Override
    public void ReqPenType() {
        BLELogUtil.d(TAG, "ReqPenType ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().penTypeTimeout, TIME_OUT);
    }

    @Override
    public void ReqPenUsedMem() {
        BLELogUtil.d(TAG, "");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().usedMemTimeout, TIME_OUT);
    }

    /**
     * Goes through sendCommandOffline, so the command is not hex-logged; no timeout is posted.
     */
    @Override
    public void ReqPenYModem(boolean is415Pen) {
        BLELogUtil.e(TAG, "ReqPenYModem ...");
        if (is415Pen) {
            cmd_data = new byte[]{};
        } else {
            cmd_data = new byte[]{};
        }
        sendCommandOffline(cmd_data);
    }

    /**
     * id0 and id1 only appear in the log line.
     */
    @Override
    public void WriteCustomerID(int id0, int id1) {
        BLELogUtil.d(TAG, "WriteCustomerID ..." + id0 + "," + id1);
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().writeCustomerIdTimeout, TIME_OUT);
    }

    @Override
    public void WriteDeleteOfflineData() {
        BLELogUtil.d(TAG, "WriteDeleteOfflineData ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().deleteOfflineTimeout, TIME_OUT);
    }

    @Override
    public void WriteOfflineDataPauseOrContinue(boolean pause) {
        BLELogUtil.d(TAG, "WriteOfflineDataPauseOrContinue ...");
        // Three bytes: command byte, payload length 1, then the flag in byte 2.
        byte[] command = new byte[]{-53, 0X01, 0};
        if (pause) {
            // pause=true writes 1 and arms pauseTimeout; false writes 0 and arms continueTimeout.
            // Here the timer is posted before the write, the reverse of most methods.
            command[2] = 1;
            handler.postDelayed(penCommAgent.getConnectTimer().pauseTimeout, TIME_OUT);
        } else {
            command[2] = 0;
            handler.postDelayed(penCommAgent.getConnectTimer().continueTimeout, TIME_OUT);
        }
        sendCommand(command);
    }

    @Override
    public void WritePenAutoOffTime(short time) {
        BLELogUtil.d(TAG, "WritePenAutoOffTime ..." + time);
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().writeAutoOffTimeout, TIME_OUT);
    }

    @Override
    public void WritePenAutoOnMode(boolean mode) {
        BLELogUtil.d(TAG, "WritePenAutoOnMode ..." + mode);
        // Same three-byte layout; true puts 1 in byte 2, false puts 0.
        byte[] command = new byte[]{-70, 0X01, 0};
        if (mode) {
            command[2] = 1;
        } else {
            command[2] = 0;
        }
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().writeAutoOnTimeout, TIME_OUT);
    }

    @Override
    public void WritePenBeep(boolean beep) {
        BLELogUtil.d(TAG, "WritePenBeep ..." + beep);
        // true gives a last byte of 1, false gives 0, then the beep-write timeout is armed.
        byte[] command = new byte[]{-66, 0X01, 0};
        if (beep) {
            command[2] = 1;
        } else {
            command[2] = 0;
        }
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().writeBeepTimeout, TIME_OUT);
    }

    @Override
    public void WritePenBuzzerBuzzes(String timeGap, String penBuzzesTime) {
        BLELogUtil.d(TAG, "WritePenBuzzerBuzzes ..penBuzzesTime:" + penBuzzesTime + ",,timeGap" + timeGap);
        // Eight-byte frame; bytes 5 to 7 are filled below from the two strings. No timeout is
        // posted for this command.
        byte[] command = new byte[]{0, 0X08, 0X04, 0, 0X03, 0, 0, 0};
        // Integer.parseInt throws NumberFormatException for a null or non-numeric string, before
        // anything is sent.
        int buzzesTime = Integer.parseInt(penBuzzesTime);
        int gap = Integer.parseInt(timeGap);
        // Only the low 8 bits of the count are kept, so 300 would be sent as 44.
        command[5] = (byte) buzzesTime;
        // The gap is written big-endian in two bytes: 300 gives 0x01 then 0x2C. Values above 65535
        // lose their high bits.
        command[6] = (byte) ((gap >> 8) & 0xFF);
        command[7] = (byte) (gap & 0xFF);
        sendCommand(command);
    }

    @Override
    public void WritePenDotType(byte dotType) {
        BLELogUtil.d(TAG, "WritePenDotType ..." + dotType);
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().writeDotTypeTimeout, TIME_OUT);
    }

    @Override
    public void WritePenEnableLED(boolean enable) {
        BLELogUtil.d(TAG, "WritePenEnableLED ..." + enable);
        // enable=true sets byte 2 to 1, false to 0.
        byte[] command = new byte[]{-18, 0X01, 0};
        if (enable) {
            command[2] = 1;
        } else {
            command[2] = 0;
        }
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().writeEnableLedTimeout, TIME_OUT);
    }

    @Override
    public void WritePenFactoryRst() {
        BLELogUtil.d(TAG, "WritePenFactoryRst ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().factoryRstTimeout, TIME_OUT);
    }

    @Override
    public void WritePenLED(int led) {
        // The led value only reaches the log; the timer armed is writeLedTimeout.
        BLELogUtil.d(TAG, "" + led);
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().writeLedTimeout, TIME_OUT);
    }

    @Override
    public void WritePenMac(byte[] mac) {
        BLELogUtil.d(TAG, "WritepenMac ..." + mac);

        // A null mac throws NullPointerException here. The frame is the command byte, a fixed 6,
        // then every byte of mac in order: a 6-byte MAC gives 8 bytes.
        int mac_len = mac.length;
        byte[] byteArray = new byte[mac_len + 2];

        byteArray[0] = -10;
        byteArray[1] = 0X06;

        System.arraycopy(mac, 0, byteArray, 2, mac_len);
        sendCommand(byteArray);
    }

    @Override
    public void WritePenName(String name) {
        BLELogUtil.d(TAG, "WritePenName ..." + name);
        try {
            // Length is counted in UTF-8 bytes, not characters: "Pen" gives 3, but each Chinese
            // character adds 3.
            byte[] name_byte = name.getBytes("UTF-8");
            int name_len = name_byte.length;
            byte[] byteArray = new byte[name_len + 2];
            byteArray[0] = -94;
            // The byte length is cast to a byte, so 200 bytes would be sent as -56 and lengths
            // above 255 wrap around.
            byteArray[1] = (byte) name_len;
            System.arraycopy(name_byte, 0, byteArray, 2, name_len);
            sendCommand(byteArray);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Posted outside the try, so the timer is armed even if encoding failed and nothing was
        // sent.
        handler.postDelayed(penCommAgent.getConnectTimer().writeNameTimeout, TIME_OUT);

    }

    @Override
    public void WritePenOTA() {
        BLELogUtil.d(TAG, "");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().otaTimeout, TIME_OUT);
    }

    @Override
    public void WritePenOffLineConfirm(boolean confirm) {
        BLELogUtil.d(TAG, "WritePenOffLineConfirm ..." + confirm);
        // The flag is inverted: confirm=true writes 0 and false writes 1.
        byte[] command = new byte[]{-58, 0X01, 0};
        if (confirm) {
            command[2] = 0;
        } else {
            command[2] = 1;
        }
        sendCommand(command);

        handler.postDelayed(penCommAgent.getConnectTimer().offlineConfirmTimeout, TIME_OUT);

    }

    @Override
    public void WritePenOffLineTransfer(boolean start) {
        BLELogUtil.d(TAG, "WritePenOffLineTransfer ..." + start);
        byte[] command = new byte[]{-62, 0X01, 0};
        // start=true writes 0 and arms the start timer; false writes 1 and arms the stop timer.
        // Both timers are posted before the command goes out.
        if (start) {
            command[2] = 0;
            handler.postDelayed(penCommAgent.getConnectTimer().offlineTransferStartTimeout, TIME_OUT);
        } else {
            command[2] = 1;
            handler.postDelayed(penCommAgent.getConnectTimer().offlineTransferStopTimeout, TIME_OUT);
        }
        sendCommand(command);

    }

    @Override
    public void WritePenPointPara() {
        BLELogUtil.d(TAG, "WritePenPointPara ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().pointParaTimeout, TIME_OUT);
    }

    @Override
    public void WritePenSaveOfflineData(boolean save) {
        BLELogUtil.d(TAG, "WritePenSaveOfflineData ..." + save);
        // save=true puts 1 in byte 2, false puts 0.
        byte[] command = new byte[]{0x47, 0x01, 0};
        if (save) {
            command[2] = 1;
        } else {
            command[2] = 0;
        }
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().saveOfflineTimeout, TIME_OUT);
    }

    @Override
    public void WritePenSensitivity(short sensitivity) {
        // sensitivity only reaches the log.
        BLELogUtil.d(TAG, "WritePenSensitivity ..." + sensitivity);
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().writeSensitivityTimeout, TIME_OUT);
    }

    @Override
    public void WritePenTime(long time) {
        // time only reaches the log.
        BLELogUtil.d(TAG, "WritePenTime ..." + time);
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().writeTimeTimeout, TIME_OUT);
    }

    @Override
    public void getPenAllStatus() {
        BLELogUtil.d(TAG, "Start Get Pen Status...");
        // Each call below sends its own command and arms its own timer, so one pass issues 18
        // requests, or 16 when the LED queries are skipped.
        ReqPenName();
        // Reads the static PenUtils.mPenType, so its value must be set before this runs for the
        // skip to apply.
        int mPenType = PenUtils.mPenType;
        // 笔类型 8~11 不查询 LED 状态
        if (mPenType != 8 && mPenType != 9 && mPenType != 10 && mPenType != 11) {
            ReqPenLED();
            ReqPenEnableLED();
        }
        ReqPenBeep();
        ReqPenAutoOnMode();
        ReqPenSensitivity();
        ReqPenBattery();
        ReqPenMac();
        ReqPenFirmware();
        ReqMCUPenFirmware();
        ReqCustomerID();
        ReqPenTime();
        ReqPenUsedMem();
        ReqPenAutoOffTime();
        ReqPenPressure();
        ReqPenDotType();
        ReqPenDataType();
        ReqPenType();

    }

    /**
     * Returns the last updater stored by a file-based update; the one-argument updateMCUAndBTWith
     * never sets it.
     */
    public UpdateFirmwareUtil getUpdateFirmwareUtil() {
        return updateFirmwareUtil;
    }

    /**
     * Sends a caller-built command unchanged through the logged send path; no timer is posted.
     */
    public void readPenCommandData(byte[] command) {
        sendCommand(command);
    }

    @Override
    public void readPenMcuUniqueCode() {
        BLELogUtil.d(TAG, "readPenMcuUniqueCode ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(penCommAgent.getConnectTimer().mcuUniqueCodeTimeout, TIME_OUT);
    }

    public void readPenTestMcuVersion() {
        // The log text reuses the unique-code label, and no timeout is armed.
        BLELogUtil.d(TAG, "readPenMcuUniqueCode ...");
        byte[] command = {};
        sendCommand(command);
    }

    @Override
    public void reqInvalidCode(boolean is415Pen) {
        // Both branches store into cmd_data before the send.
        BLELogUtil.e(TAG, "reqInvalidCode is415Pen ..." + is415Pen);
        if (is415Pen) {
            cmd_data = new byte[]{};
        } else {
            cmd_data = new byte[]{};
        }
        sendCommand(cmd_data);
    }

    @Override
    public void reqPenMcuReply(String index) {
        // parseInt is only used for the log, yet it still throws NumberFormatException on a
        // non-numeric index, before the reply is sent.
        BLELogUtil.e(TAG, "reqPenMcuReply index ..." + Integer.parseInt(index));
        byte[] mIntkCommand = {};
        sendCommandOffline(mIntkCommand);
    }

    /**
     * Raw pass-through on the unlogged path.
     */
    public void sendMcuData(byte[] command) {
        sendCommandOffline(command);
    }

    public void setInvalidCode(String s) {
        BLELogUtil.e(TAG, "setInvalidCode  ..." + s);
        // 13-byte frame; only the last two bytes change, holding the code big-endian.
        byte[] command = new byte[]{0, 0X08, 0x06, 0X04, 0X08, 0X00, 0, 0, 0, 0, 0, 0, 0};
        int code = Integer.parseInt(s);
        // For "1000" the last two bytes become 0x03 then 0xE8; codes above 65535 keep only their
        // low 16 bits.
        command[command.length - 2] = (byte) ((code >> 8) & 0xFF);
        command[command.length - 1] = (byte) (code & 0xFF);
        BLELogUtil.d(TAG, "setInvalidCode cmd_data : " + BLEByteUtil.bytesToHexString(command));
        sendCommand(command);
    }

    @Override
    public void startHeartBeat() {
        BLELogUtil.d(TAG, "usb startHeartBeat...");
        byte[] of = {};
        // Same 64-byte USB frame header as writeDataToLinePen, but it goes to the controller's
        // heartbeat and never over Bluetooth.
        byte[] command = new byte[64];
        command[0] = -49;
        command[1] = 3;
        for (int i = 0; i < 3; i++) {
            command[i + 2] = of[i];
        }
        // Without a USB controller the frame is built and dropped.
        if (usbController != null) {
            usbController.startHeartbeat(command);
        }
    }

    /**
     * 升级
     */
    public int stringKeyUpdateUpdateMCUAndBTWith(OnUpdateFirmwareListener updateFirmwareListener, String binPath, String keyPath) {
        // Replaces the stored updater, so getUpdateFirmwareUtil now returns this one.
        updateFirmwareUtil = new UpdateFirmwareUtil(updateFirmwareListener, penCommAgent);
        return stringKeyUpdateWith(updateFirmwareUtil, binPath, keyPath);
    }

    public int stringKeyUpdateUpdateMCUAndBTWith(OnUpdateFirmwareListener updateFirmwareListener, String binPath, String keyPath, boolean checkFileName) {
        updateFirmwareUtil = new UpdateFirmwareUtil(updateFirmwareListener, penCommAgent);
        // Same as the overload above, but sets the file-name check on the new updater before the
        // split steps run.
        updateFirmwareUtil.setCheckFileName(checkFileName);
        return stringKeyUpdateWith(updateFirmwareUtil, binPath, keyPath);
    }

    /**
     * Uses SplitBinData and SplitBinKeyFile instead of the split methods in stringKeyUpdateWith,
     * and never sets a rate. The early return works the same way: the first non-zero code stops
     * the sequence.
     */
    public int updateMCUAndBTWith(final OnUpdateFirmwareListener updateFirmwareListener, String binPath, String keyPath) {
        int flag = 0;
        //注册升级回调方法 实现此方法，将数据发送到设备上
        updateFirmwareUtil = new UpdateFirmwareUtil(updateFirmwareListener, penCommAgent);
        //分割bin文件
        flag = updateFirmwareUtil.SplitBinData(binPath);
        if (flag != 0) {
            return flag;
        }
        //分割key文件
        flag = updateFirmwareUtil.SplitBinKeyFile(keyPath);
        if (flag != 0) {
            return flag;
        }
        //开始升级
        flag = updateFirmwareUtil.startOTAUpdate();
        return flag;
    }

    /**
     * 创建升级工具
     *
     * @param updateFirmwareListener 升级回调
     */
    public UpdateFirmwareUtil updateMCUAndBTWith(final OnUpdateFirmwareListener updateFirmwareListener) {
        // Returns a fresh updater without storing it, so the caller owns it and must drive the
        // split and start steps itself.
        return new UpdateFirmwareUtil(updateFirmwareListener, penCommAgent);
    }


    /**
     * 发送数据
     *
     * @param command 命令数据
     */
    public void writeDataToLinePen(byte[] command) {
        // 64 字节 USB 帧：两个头字节后接命令
        byte[] sendbytes = new byte[64];
        // Unused tail bytes stay zero because Java zero-fills new arrays.
        sendbytes[0] = -49;
        sendbytes[1] = 3;
        // The command must fit in 62 bytes; a longer one throws ArrayIndexOutOfBoundsException
        // before anything is sent.
        for (int i = 0; i < command.length; i++) {
            sendbytes[i + 2] = command[i];
        }
        // With no USB controller the frame is silently dropped.
        if (usbController != null) {
            usbController.sendCommand(sendbytes);
        }
    }
}
