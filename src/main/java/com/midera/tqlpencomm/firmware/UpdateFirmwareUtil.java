/*
 * Parses pen firmware packages and drives the upgrade of a connected pen through PenCommAgent. Key
 * input (a key file or a hex string) sets the expected digests, and a package file sets the BT and
 * MCU payloads plus their own digests. Each parse compares both sets once both are present, so key
 * and package may be loaded in either order before startOTAUpdate. On boot version "40.8" the MCU
 * image goes out as 16-byte packets, each sent only after the pen acknowledges the previous one.
 * On any other boot version it goes out as a header command followed by 20-byte packets paced by a
 * timer. After the MCU part, a Bluetooth OTA session through OtaDevice sends the BT payload. The
 * static flags isOTARunning, isBtRunning and isGotoBt are shared with the connection callbacks,
 * which reconnect and resume after a disconnect.
 */
package com.midera.tqlpencomm.firmware;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import app.pen.agent.PenCommAgent;
import pen.agent.ota.OtaDevice;

import com.midera.tqlpencomm.bean.PenStatus;
import com.midera.tqlpencomm.listener.OnUpdateFirmwareListener;
import com.midera.tqlpencomm.listener.TQLDeviceListener;
import com.midera.tqlpencomm.pen.PenUtils;
import com.midera.tqlpencomm.util.BLEByteUtil;
import com.midera.tqlpencomm.util.BLEFileUtil;
import com.midera.tqlpencomm.util.BLELogUtil;
import com.midera.tqlpencomm.util.CRC16;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as the agent's device listener, so every connect and disconnect on that agent
 * reaches onConnected and onDisconnected below.
 */
public class UpdateFirmwareUtil implements TQLDeviceListener {

    private static final String TAG = "UpdateFirmware";
    /**
     * Position in the acknowledged MCU stream: 0 means the header has not been acknowledged yet,
     * and n > 0 means mcuMultiData[n - 1] is the packet to send. It jumps by 100 once the end
     * command is sent, so later acknowledgements fall past the end of the list.
     */
    private int mcuIndex = 0;
    /**
     * Static; set when a BT upgrade is interrupted, so the next onConnected schedules the BT OTA
     * again. Cleared once the OTA connection starts or reports a state.
     */
    public static boolean isGotoBt = false;
    /**
     * Sequence value written into each MCU data packet; reset to 0 once it exceeds 0xFF.
     */
    private int mcu = 0;
    private OnUpdateFirmwareListener onUpdateFirmwareListener;
    private String mAddress = "";
    public BluetoothDevice mDevice;
    /**
     * Static; true while a BT upgrade is expected. onDisconnected reconnects only when this or
     * isOTARunning is set on boot "40.8".
     */
    public static boolean isBtRunning = false;
    public static final int MODEL_DEFAULT = 0;
    public static final int MODEL_MCU = 1;
    public static final int MODEL_BT = 2;
    /**
     * Static; true while an acknowledged MCU upgrade is in progress. A reconnect then restarts the
     * whole OTA through startOTAUpdate.
     */
    public static boolean isOTARunning = false;
    private int updateType;
    private PenCommAgent penCommAgent;
    /**
     * Last packet count the pen reported in the timer-paced path; -1 until the first report.
     */
    public int lastProgress = -1;
    /**
     * When true, the path-based parsers reject files without the expected extension.
     */
    private boolean checkFileName = true;
    /**
     * MCU payload cut into packets: 16 bytes each by analysisMcuData, or 20 bytes each by
     * SplitMcuData. The last packet may be shorter.
     */
    private ArrayList<byte[]> mcuMultiData = new ArrayList<>();
    /**
     * Period in milliseconds between packets in the timer-paced path. It is static, so setRate
     * affects every instance.
     */
    private static int rate = 30;
    /**
     * Replaced with a new Timer after cancel, because a cancelled java.util.Timer refuses further
     * schedules.
     */
    public Timer timer = new Timer(); //中断连接定时器
    private File file;
    private byte[] bytes;
    /**
     * MCU payload copied out of the package; byteMcuLengthInt holds its declared length.
     */
    private byte[] byteMcuLengthByte; // MCU升级进来的data
    private byte[] byteBtLengthByte;
    private int byteMcuLengthInt;
    private int byteBtLengthInt;
    /**
     * Key digests (mKeyBTMd5, mKeyMcuMd5) and package digests (mBTMd5, mMcuMd5) are hex strings.
     * An upgrade starts only when each pair is equal.
     */
    private String mKeyBTMd5;
    private String mKeyMcuMd5;
    private String mBTMd5;
    private String mMcuMd5;
    /**
     * Set after every 40th packet in the timer-paced path and cleared when the pen calls
     * openMCUUpgrade.
     */
    private boolean isPause;
    /**
     * Next packet to send in the timer-paced path; reset to 0 by startOTAUpdateNew.
     */
    public int index = 0;
    /**
     * Drives the timer-paced packet stream; it is cancelled and replaced when the stream ends or
     * fails.
     */
    public Timer timer2 = new Timer(); //yModem进度及 MCU中断定时器
    /**
     * Set once the first data packet goes out in the acknowledged path. The 30-second watchdog
     * disconnects only while it is still false.
     */
    private boolean startMcuUpgrade;
    /**
     * Set by the OTA progress state. The 35-second watchdog in onConnected retries only while it
     * is still false.
     */
    private boolean startBtUpgrade;
    /**
     * Retry counter shared by both watchdogs. It is reset to 0 after a successful MCU end command.
     */
    private int upgradeNumber;
    /**
     * MAC captured at construction. otaUpdateMethod3 resolves the BluetoothDevice for the OTA
     * session from it.
     */
    private String pAddress;
    private int pType;
    /**
     * Checksum of the MCU payload, computed at parse time and written into the acknowledged-path
     * header.
     */
    private int chkSum;
    private final PenStatus penStatus;
    /**
     * Set by startNoCheckOTAUpdate so that startOTAUpdateNew treats the package as having no BT
     * payload.
     */
    private boolean isAloneMCU; //是否是单独的MCU升级

    /**
     * Both addresses start as the connected MAC. mAddress is the one used for reconnects, and
     * setOtaMacAddress may rewrite it.
     */
    public UpdateFirmwareUtil(OnUpdateFirmwareListener onUpdateFirmwareListener, PenCommAgent penCommAgent) {
        this.onUpdateFirmwareListener = onUpdateFirmwareListener;
        this.penCommAgent = penCommAgent;
        mAddress = penCommAgent.getConnectedMac();
        pAddress = penCommAgent.getConnectedMac();
        penCommAgent.setDeviceListener(this);
        penStatus = penCommAgent.getPenStatus();
    }

    /**
     * MD5文件读取
     */
    public int SplitBinKeyFile(String path) {
        // With checkFileName off, any extension is accepted; a missing file still fails in
        // readFile with FileError.
        if (!path.endsWith(".tqlotakey") && checkFileName) {
            return UpdateError.FileError;
        }
        File file = new File(path);
        byte[] keyBytes = null;
        try {
            keyBytes = readFile(file);
            // Only the first 16 bytes are used, as one digest for both BT and MCU; longer files
            // are truncated, shorter ones rejected.
            if (keyBytes.length < 16) {
                return UpdateError.FileError;
            }
            byte[] newKeyBytes = new byte[16];
            System.arraycopy(keyBytes, 0, newKeyBytes, 0, 16);
            keyBytes = newKeyBytes;
            String head = BLEByteUtil.bytesToHexString(keyBytes);
            mKeyBTMd5 = head;
            mKeyMcuMd5 = head;
            BLELogUtil.e("MD5", "key文件的MD5 = " + BLEByteUtil.bytesToHexString2(keyBytes));
            if (onUpdateFirmwareListener != null) {
                onUpdateFirmwareListener.splitKeyFileResult(mKeyBTMd5, mKeyMcuMd5);
            }
            // The cross-check runs only if a package was parsed earlier. Otherwise SplitBinData
            // performs it later against these keys.
            if (!TextUtils.isEmpty(mBTMd5) && !TextUtils.isEmpty(mMcuMd5)) {
                if (!mBTMd5.equals(BLEByteUtil.bytesToHexString(keyBytes)) || !mMcuMd5.equals(BLEByteUtil.bytesToHexString(keyBytes))) {
                    return UpdateError.FileKeyError;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return UpdateError.FileError;
        }

        return UpdateError.SUCCESS;
    }

    /**
     * 蓝牙文件读取
     */
    public int SplitBinData(String path) {
        // The package has a 64-byte header. BT length sits at 14..17, BT digest at 18..33, MCU
        // length at 44..47 and MCU digest at 48..63; the BT payload and then the MCU payload
        // follow.
        if (!path.endsWith(".bin") && checkFileName) {
            return UpdateError.FileError;
        }
        file = new File(path);
        try {
            bytes = readFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return UpdateError.FileError;
        }
        // Shorter than the header means the fixed offsets below would read past the array.
        if (bytes.length < 64) {
            return UpdateError.FileError;
        }
        byte[] byteTqlLength = new byte[10];
        System.arraycopy(bytes, 4, byteTqlLength, 0, 10);
        // BT文件长度
        byte[] byteBTLength = new byte[4];
        System.arraycopy(bytes, 14, byteBTLength, 0, 4);
        // BT的md5
        byte[] byteBTmd5 = new byte[16];
        System.arraycopy(bytes, 18, byteBTmd5, 0, 16);
        String btStr = BLEByteUtil.bytesToHexString(byteBTmd5);
        byteBtLengthInt = BLEByteUtil.bytesToInt(byteBTLength);

        byte[] byteMcuTqlLength = new byte[10];
        System.arraycopy(bytes, 34, byteMcuTqlLength, 0, 10);
        // MCU文件长度
        byte[] byteMcuLength = new byte[4];
        System.arraycopy(bytes, 44, byteMcuLength, 0, 4);
        // MCU的md5
        byte[] byteMcuMd5 = new byte[16];
        System.arraycopy(bytes, 48, byteMcuMd5, 0, 16);
        String mcuStr = BLEByteUtil.bytesToHexString(byteMcuMd5);

        // 数据域: 先BT, 后MCU
        if (byteBtLengthInt < 0 || byteBtLengthInt > bytes.length - 64) {
            return UpdateError.FileError;
        }
        byteBtLengthByte = new byte[byteBtLengthInt];
        // BT data starts right after the header. Example: with BT length 1000, it occupies
        // 64..1063 and MCU data starts at 1064.
        System.arraycopy(bytes, 64, byteBtLengthByte, 0, byteBtLengthInt);
        byteMcuLengthInt = BLEByteUtil.bytesToInt(byteMcuLength);
        if (byteMcuLengthInt < 0 || byteMcuLengthInt > bytes.length - 64 - byteBtLengthInt) {
            return UpdateError.FileError;
        }
        byteMcuLengthByte = new byte[byteMcuLengthInt];
        System.arraycopy(bytes, byteBtLengthInt + 64, byteMcuLengthByte, 0, byteMcuLengthInt);

        // Only the 16-byte acknowledged path reads this checksum; it goes into the header built by
        // sendMcuData.
        chkSum = BLEByteUtil.calCheckSum2(byteMcuLengthByte);
        if (onUpdateFirmwareListener != null)
            onUpdateFirmwareListener.splitFileResult(byteBtLengthInt, btStr, byteMcuLengthInt, mcuStr);
        // Stored after the callback, so listeners see the new digests before the key comparison
        // decides the result.
        mBTMd5 = btStr;
        mMcuMd5 = mcuStr;
        if (!TextUtils.isEmpty(mKeyBTMd5) && !TextUtils.isEmpty(mKeyMcuMd5)) {
            if (!mKeyBTMd5.equals(mBTMd5) || !mKeyMcuMd5.equals(mMcuMd5)) {
                return UpdateError.FileKeyError;
            }
        }
        return UpdateError.SUCCESS;
    }

    @Override
    public void onConnected() {
        BLELogUtil.e(TAG, " 重连成功回调" + "  : 断开连接,isOTARunning:" + isOTARunning + ",isBtRunning:" + isBtRunning);
        if (isOTARunning && penStatus.mPenBoot.equals("40.8")) {
            startOTAUpdate();
        } else if (isGotoBt && penStatus.mPenBoot.equals("40.8")) {
            // After one second the BT path is armed again. Its startBtUpgrade callback then opens
            // the OTA connection.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    otaUpdateMethod3(byteBtLengthByte);
                }
            }, 1000);
            // After 35 seconds, if OTA progress has not arrived, the count goes up and the link is
            // closed. onDisconnected reconnects and this method arms again. Once upgradeNumber
            // reaches 5, BT failure is reported instead.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (upgradeNumber < 5) {
                        if (!startBtUpgrade) {
                            upgradeNumber++;
                            isGotoBt = true;
                            penCommAgent.closeConnection();
                        }
                    } else {
                        timer.cancel();
                        timer = new Timer();
                        onUpdateFirmwareListener.updateBTFail();
                    }
                }
            }, 35000);
        }
    }

    @Override
    public void onDisconnected() {
        if (isOTARunning && penStatus.mPenBoot.equals("40.8")) {

        } else if (isBtRunning && penStatus.mPenBoot.equals("40.8")) {
            // Marks the BT step as pending so onConnected resumes it after the reconnect.
            isGotoBt = true;
        } else {
            return;
        }
        penCommAgent.connectDevice(mAddress);
    }


    /**
     * 设置YModem升级进度速度
     * @param updateSpeed
     */
    public void setRate(int updateSpeed) {
        rate = updateSpeed;
    }

    /**
     * Expects MODEL_DEFAULT, MODEL_MCU or MODEL_BT. splitBinFile also sets this from the package
     * header.
     */
    public void setUpdateModel(int updateModel) {
        updateType = updateModel;
    }

    public int getUpdateType() {
        return updateType;
    }

    /**
     * Mcu升级打开模块
     */
    private void analysisMcuData() {
        // Cuts the MCU payload into 16-byte packets with a shorter tail. Example: 60 bytes gives
        // three full packets and a 12-byte tail.
        mcuMultiData.clear();
        Integer Pack_count = byteMcuLengthByte.length / 16;  //获取整包数
        if (Pack_count * 16 < byteMcuLengthByte.length) {  //如果有尾包
            Pack_count += 1;
        }
        for (int wDataCount = 0; wDataCount < Pack_count; wDataCount++) {  //拆包发送
            if (wDataCount == (Pack_count - 1)) {
                byte[] packetbyte = new byte[byteMcuLengthByte.length - (wDataCount) * 16];
                System.arraycopy(byteMcuLengthByte, wDataCount * 16, packetbyte, 0, byteMcuLengthByte.length - (wDataCount) * 16);//wDataCount>0时,自动拆包
                mcuMultiData.add(packetbyte);
            } else {
                byte[] packetbyte = new byte[16];
                System.arraycopy(byteMcuLengthByte, wDataCount * 16, packetbyte, 0, 16);
                mcuMultiData.add(packetbyte);
            }
        }

        // 最后一包可能塞不下CRC校验,再取出两个包
        byte[] last = mcuMultiData.get(mcuMultiData.size() - 1);
        // A 12-byte tail is split into 8 and 4 bytes, so the 60-byte example ends as five packets.
        // sendMcuData then gives the 4-byte piece its own opcode.
        if (last.length == 12) {
            mcuMultiData.remove(mcuMultiData.size() - 1);
            byte[] bytes1 = new byte[8];
            byte[] bytes2 = new byte[4];
            System.arraycopy(last, 0, bytes1, 0, 8);
            mcuMultiData.add(bytes1);
            System.arraycopy(last, 8, bytes2, 0, 4);
            mcuMultiData.add(bytes2);
        }
        // mcuIndex is expected to be 0 here, so this first call sends the header rather than data.
        sendMcuData();
    }

    /**
     * 选择第2或3套方式
     *
     * @param bytes
     */
    private void otaUpdateMethod3(byte[] bytes) {
        // Puts the pen into OTA mode before any BT payload check. The OTA connection itself waits
        // for the agent's startBtUpgrade callback.
        penCommAgent.writePenOta();
        //设置蓝牙设备
        if (!TextUtils.isEmpty(pAddress)) {
            mDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(pAddress);
        }
        // Without a payload the pen is still switched, but no listener is installed and no OTA
        // session follows.
        if (bytes == null) return;
        penCommAgent.setMcuUpgradeListener(new PenCommAgent.McuUpgradeListener() {
            @Override
            public void openMCUUpgrade() {
            }

            @Override
            public void startMCUUpgrade(byte state) {

            }

            @Override
            public void progressMCUUpgrade(int progressMCU) {

            }

            @Override
            public void endMCUUpgrade(int state) {
            }

            @Override
            public void startBtUpgrade() {
                // The one-second delay gives the pen time after its startBtUpgrade notice before
                // the OTA connection is opened.
                if (timer == null) {
                    timer = new Timer();
                }
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        startConnect(mDevice);
                    }
                }, 1000);
            }
        });

    }

    /**
     * 连接设备进行蓝牙OTA
     *
     * @param device
     */
    private void startConnect(BluetoothDevice device) {
        // Connects to the pen as an OTA device. Upload starts only after onServicesDiscovered in
        // mDeviceCallback.
        OtaDevice otaDevice = new OtaDevice(device, null, 0);
        otaDevice.setListener(mDeviceCallback);
        // Cleared here so a reconnect during the OTA session does not schedule another BT attempt.
        isGotoBt = false;
        otaDevice.configure(BLEFileUtil.mContext.getApplicationContext());
    }

    /**
     * BT文件读取
     *
     * @param path
     */
    private byte[] readFirmware(String path) {
        // Sizes the buffer from available() and reads once. An IOException is printed and null is
        // returned, which startBTUpdate reports as BT failure.
        InputStream inStream = null;
        byte[] f = null;
        try {
            inStream = new FileInputStream(path);
            int byteLength = inStream.available();
            byte[] buffer = new byte[byteLength];
            inStream.read(buffer);
            f = buffer;
            inStream.close();
        } catch (
                IOException e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * 蓝牙Data解析
     *
     * @param bytes
     * @throws Exception
     */
    private int SplitBinData(byte[] bytes) throws Exception {
        // Parses the package format used by splitBinFile. Fields start at offset 5: a 10-byte
        // skip, 4-byte BT length, 10-byte skip, 4-byte MCU length, then one 16-byte digest.
        // Payloads begin at offset 49.
        byte[] byteTqlLength = new byte[10];
        byte[] byteBTLength = new byte[4];
        byte[] byteMcuTqlLength = new byte[10];
        byte[] byteMcuLength = new byte[4];
        byte[] byteMcuMd5 = new byte[16];
        int indexOffSet = 5;

        // Ensures the 49-byte header exists before any field is read.
        if (bytes.length < indexOffSet + 10 + 4 + 10 + 4 + 16) {
            return UpdateError.FileError;
        }
        System.arraycopy(bytes, indexOffSet, byteTqlLength, 0, 10);
        indexOffSet += 10;

        System.arraycopy(bytes, indexOffSet, byteBTLength, 0, 4);
        byteBtLengthInt = BLEByteUtil.bytesToInt(byteBTLength);
        indexOffSet += 4;

        System.arraycopy(bytes, indexOffSet, byteMcuTqlLength, 0, 10);
        indexOffSet += 10;

        System.arraycopy(bytes, indexOffSet, byteMcuLength, 0, 4);
        byteMcuLengthInt = BLEByteUtil.bytesToInt(byteMcuLength);
        indexOffSet += 4;

        // BT与MCU共用同一个md5
        System.arraycopy(bytes, indexOffSet, byteMcuMd5, 0, 16);
        String mcuStr = BLEByteUtil.bytesToHexString(byteMcuMd5);
        String btStr = BLEByteUtil.bytesToHexString(byteMcuMd5);
        indexOffSet += 16;

        // The MCU payload comes first here, unlike the path-based parser. Example: MCU 300 and BT
        // 200 occupy 49..348 and 349..548.
        if (byteMcuLengthInt < 0 || byteMcuLengthInt > bytes.length - indexOffSet) {
            return UpdateError.FileError;
        }
        if (byteBtLengthInt < 0 || byteBtLengthInt > bytes.length - indexOffSet - byteMcuLengthInt) {
            return UpdateError.FileError;
        }
        byteMcuLengthByte = new byte[byteMcuLengthInt];
        System.arraycopy(bytes, indexOffSet, byteMcuLengthByte, 0, byteMcuLengthInt);
        indexOffSet += byteMcuLengthInt;

        byteBtLengthByte = new byte[byteBtLengthInt];
        System.arraycopy(bytes, indexOffSet, byteBtLengthByte, 0, byteBtLengthInt);

        // 新 MCU 升级生成校验
        chkSum = BLEByteUtil.calCheckSum2(byteMcuLengthByte);
        //获取MD5成功后，显示文件数据
        if (onUpdateFirmwareListener != null)
            onUpdateFirmwareListener.splitFileResult(byteBtLengthInt, btStr, byteMcuLengthInt, mcuStr);
        // Builds the 20-byte packets that the timer-paced path sends.
        SplitMcuData();
        mBTMd5 = btStr;
        mMcuMd5 = mcuStr;
        if (!TextUtils.isEmpty(mKeyBTMd5) && !TextUtils.isEmpty(mKeyMcuMd5)) {
            if (!mKeyBTMd5.equals(mBTMd5) || !mKeyMcuMd5.equals(mMcuMd5)) {
                return UpdateError.FileKeyError;
            }
        }
        return UpdateError.SUCCESS;
    }

    /**
     * 分包
     *
     * @throws Exception
     */
    private void SplitMcuData() throws Exception {
        mcuMultiData.clear();
        // Example: 45 bytes gives 45/20 = 2 full packets; 40 < 45 adds a third of 5 bytes.
        Integer Pack_count = byteMcuLengthByte.length / 20;  //获取整包数
        if (Pack_count * 20 < byteMcuLengthByte.length) {  //如果有尾包
            Pack_count += 1;
        }
        for (int wDataCount = 0; wDataCount < Pack_count; wDataCount++) {  //拆包发送
            if (wDataCount == (Pack_count - 1)) {
                byte[] packetbyte = new byte[byteMcuLengthByte.length - wDataCount * 20];
                System.arraycopy(byteMcuLengthByte, wDataCount * 20, packetbyte, 0, byteMcuLengthByte.length - wDataCount * 20);//wDataCount>0时,自动拆包
                mcuMultiData.add(packetbyte);
            } else {
                byte[] packetbyte = new byte[20];
                System.arraycopy(byteMcuLengthByte, wDataCount * 20, packetbyte, 0, 20);
                mcuMultiData.add(packetbyte);
            }
        }
    }

    /**
     * 发送Data
     */
    private void sendMcuData() {


        // With mcuIndex at 0, sends the header: 0xA1, 0x00, the checksum bytes, then the MCU
        // length big-endian. Last comes a CRC16 over the bytes after the first two.
        if (mcuIndex == 0) {
            ByteBuffer header = ByteBuffer.allocate(12);
            ByteBuffer headerbyte = ByteBuffer.allocate(8);
            header.put((byte) 0xA1);
            header.put((byte) 0x00);
            byte[] bytesChecSum = BLEByteUtil.intToBytes2(chkSum);
            for (int i = 0; i < bytesChecSum.length; i++) {
                header.put(bytesChecSum[i]);
            }
            header.put((byte) ((byteMcuLengthInt >> 24) & 0xFF));
            header.put((byte) ((byteMcuLengthInt >> 16) & 0xFF));
            header.put((byte) ((byteMcuLengthInt >> 8) & 0xFF));
            header.put((byte) (byteMcuLengthInt & 0xFF));
            byte[] bytes = header.array();
            for (int i = 0; i < bytes.length; i++) {
                if (i >= 2 && i < 10) {
                    headerbyte.put(bytes[i]);
                }
            }
            CRC16 crc16 = new CRC16();
            byte[] crcByte = crc16.calcCRC(headerbyte.array());
            for (int i = 0; i < crcByte.length; i++) {
                header.put(crcByte[i]);
            }
            byte[] packetbyte = header.array();

            penCommAgent.setMcuUpgradeListener(new PenCommAgent.McuUpgradeListener() {
                @Override
                public void openMCUUpgrade() {
                }

                @Override
                public void startMCUUpgrade(byte state) {
                    // An acknowledgement of 0x06 advances to the first data packet; any other
                    // value reports failure and stops the stream.
                    BLELogUtil.i(TAG, "CRC校验 第一包回调:" + BLEByteUtil.bytesToHexString(packetbyte) + "" + ",,cmd:" + state);
                    switch (state) {
                        case 0x06:
                            mcuIndex++;
                            mcu++;
                            onUpdateFirmwareListener.updateMcuProgress(0);
                            sendMcuData();
                            break;
                        default:
                            onUpdateFirmwareListener.updateMcuFail(state);
                            break;
                    }

                }

                @Override
                public void progressMCUUpgrade(int progressMCU) {

                }

                @Override
                public void endMCUUpgrade(int state) {


                }

                @Override
                public void startBtUpgrade() {

                }
            });

            penCommAgent.sendMcuData(packetbyte);
        } else {
            // Marks the stream as started, so the 30-second watchdog stops forcing disconnects.
            startMcuUpgrade = true;
            byte[] McuUpdateModelArr = mcuMultiData.get(mcuIndex - 1);
            ByteBuffer header = ByteBuffer.allocate(McuUpdateModelArr.length + 4);
            ByteBuffer headerbyte = ByteBuffer.allocate(McuUpdateModelArr.length);

            if (mcu > 0xFF) {
                mcu = 0;
            }
            // Opcode by packet size: more than 8 bytes gives 0xA2, exactly 4 gives 0xA0, and
            // anything else gives 0xA1. So a 16-byte packet takes 0xA2 and the 8/4 split takes
            // 0xA1 then 0xA0.
            header.put(McuUpdateModelArr.length > 8 ? (byte) 0xA2 : McuUpdateModelArr.length == 4 ? (byte) 0xA0 : (byte) 0xA1);
            header.put((byte) (Integer.parseInt(addZero("" + mcu))));
            header.put(McuUpdateModelArr);
            byte[] bytes = header.array();
            // The CRC covers only the payload, positions 2 up to length-2, because the last two
            // slots are still empty and take the CRC.
            for (int i = 0; i < bytes.length; i++) {
                if (i >= 2 && i < bytes.length - 2) {
                    headerbyte.put(bytes[i]);
                }
            }
            CRC16 crc16 = new CRC16();
            byte[] crcByte = crc16.calcCRC(headerbyte.array());
            for (int i = 0; i < crcByte.length; i++) {
                header.put(crcByte[i]);
            }
            penCommAgent.setMcuUpgradeListener(new PenCommAgent.McuUpgradeListener() {
                @Override
                public void openMCUUpgrade() {
                }

                @Override
                public void startMCUUpgrade(byte state) {
                    // A non-0x06 acknowledgement skips this block and leaves mcuIndex and mcu
                    // unchanged, so the same packet is resent.
                    if (state == 0x06) {
                        // Progress is acknowledged packets over total. Example: 25 of 50 reports
                        // 50.
                        onUpdateFirmwareListener.updateMcuProgress(mcuIndex * 100 / mcuMultiData.size());
                        mcu++;
                        if (mcuIndex <= mcuMultiData.size()) {
                            mcuIndex = mcuIndex + 1;
                        }
                        // 升级最后一包的时候 发送结束命令
                        if (mcuIndex - 1 == mcuMultiData.size()) {
                            ByteBuffer endHeader = ByteBuffer.allocate(1);
                            endHeader.put((byte) 0x04);
                            penCommAgent.setEndOrderListener(new PenCommAgent.EndOrderListener() {
                                @Override
                                public void ReqEndOrderCmd(int state) {
                                    // State 0 with no BT run pending resets the counters and
                                    // requests YModem. In default mode it marks BT as running, so
                                    // the BT step follows. State 10 is ignored, and state 0 while
                                    // BT is already running does nothing.
                                    if (state == 0 && !isBtRunning) {
                                        mcu = 0;
                                        mcuIndex = 0;
                                        mcuMultiData.clear();
                                        PenUtils.isMcuUpgrade = false;
                                        if (updateType == MODEL_DEFAULT)
                                            isBtRunning = true;
                                        isOTARunning = false;
                                        upgradeNumber = 0;
                                        penCommAgent.reqYModem();
                                        onUpdateFirmwareListener.updateMcuSuccess();
                                    } else if (state != 10) {
                                        onUpdateFirmwareListener.updateMcuFail(state);
                                    }
                                }
                            });
                            penCommAgent.sendMcuData(endHeader.array());
                            // 发送完最后一包就会直接发送另一步的命令  先保证这步准确
                            mcuIndex = mcuIndex + 100;
                            return;
                        } else if (mcuIndex > mcuMultiData.size()) {
                            return;
                        }
                    }
                    sendMcuData();
                }

                @Override
                public void progressMCUUpgrade(int progressMCU) {

                }

                @Override
                public void endMCUUpgrade(int state) {
                }

                @Override
                public void startBtUpgrade() {

                }
            });
            penCommAgent.sendMcuData(header.array());
        }
    }

    private void setOtaMacAddress(String otaMacAddress) {
        // Adds one to the last two hex digits of the MAC, wrapping FF to 00 without carrying into
        // the previous octet. Example: "…:0F" becomes "…:10".
        if (!TextUtils.isEmpty(otaMacAddress) && otaMacAddress.length() > 12) {
            try {
                String macCode = otaMacAddress.substring(otaMacAddress.length() - 2, otaMacAddress.length());
                int macCodeInt = Integer.parseInt(macCode, 16);

                if (macCodeInt == 0xFF) {
                    macCode = "00";
                } else {
                    macCodeInt += 1;
                    macCode = Integer.toHexString(macCodeInt).toUpperCase();
                }
                macCode = addZero(macCode);
                otaMacAddress = otaMacAddress.substring(0, otaMacAddress.length() - 2);
                mAddress = otaMacAddress + macCode;
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }
    }

    private String addZero(String source) {
        // Pads a single character to two, as hex bytes need.
        return source.length() == 1 ? "0" + source : source;
    }


    private void choseOtaMethod(String otaMacAddress, int otaMethod) {
        // Methods 0, 1, 3 and 8 reconnect to the given address, and 2 and 16 to its incremented
        // form. Any other value leaves mAddress as it was.
        switch (otaMethod) {
            case 0:
            case 1:
            case 3:
            case 8:
                mAddress = otaMacAddress;
                break;
            case 2:
            case 16:
                setOtaMacAddress(otaMacAddress);
                break;
        }
    }

    /**
     * 检验固件包
     */
    private int startOTAUpdateOld() {
        // Returns 4 when the package or either key is missing, or a payload length is zero;
        // getErrorString maps 4 to a missing key file.
        if (file == null || byteBtLengthInt == 0 || byteMcuLengthInt == 0 || TextUtils.isEmpty(mKeyBTMd5) || TextUtils.isEmpty(mBTMd5) || TextUtils.isEmpty(mKeyMcuMd5) || TextUtils.isEmpty(mMcuMd5)) {
            return 4;
        }

        if (!mKeyBTMd5.equals(mBTMd5) || !mKeyMcuMd5.equals(mMcuMd5)) {
            return UpdateError.FileKeyError;
        } else {
            PenUtils.isNewMcuUpgrade = false;
            // BT-only packages skip the MCU stage and go straight to the OTA switch.
            if (updateType == MODEL_BT) {
                onUpdateFirmwareListener.updateBTProgress(0);
                isBtRunning = true;
                otaUpdateMethod3(byteBtLengthByte);
            } else {
                isOTARunning = true;
                PenUtils.isMcuUpgrade = true;
                onUpdateFirmwareListener.updateMcuStart();
                penCommAgent.reqMcuUpgrade();
                mcuMultiData.clear();
                // The packets are built only once, on the first start notice, even if the pen
                // sends the notice again.
                penCommAgent.setMcuStartListener(new PenCommAgent.McuStartListener() {
                    @Override
                    public void onStartMcuUpgrade(int state) {
                        if (mcuMultiData.size() == 0) {
                            synchronized (this) {
                                analysisMcuData();
                            }
                        }
                    }
                });

                // Thirty seconds after the request, if no data packet has gone out, the link is
                // closed on odd counts only. The reconnect then restarts the whole OTA through
                // onConnected.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!startMcuUpgrade) {
                            upgradeNumber++;
                            if (upgradeNumber % 2 != 0)
                                penCommAgent.closeConnection();
                        }
                    }
                }, 30 * 1000);
            }
            return 0;
        }

    }

    /**
     * 读取蓝牙固件文件
     *
     * @param file
     */
    public int SplitBinKeyFileNew2(String file) {
        // Takes the whole file as the BT payload, without header parsing or digest checks.
        File f = new File(file);
        try {
            byte[] btBytes = readFile(f);
            byteBtLengthByte = btBytes;
            byteBtLengthInt = btBytes.length;
        } catch (IOException e) {
            e.printStackTrace();
            return UpdateError.FileError;
        }
        return UpdateError.SUCCESS;
    }

    private String toByteString(String str) {
        // Inserts a space after every two characters, e.g. "a1b2c3" becomes "a1 b2 c3". Key
        // strings then match package digests only if bytesToHexString uses the same spaced pairs.
        return str.replaceAll("(.{2})", "$1 ").trim();
    }

    /**
     * 计算包
     *
     * @param src
     * @param onePackageSize
     */
    public Object[] splitByteArr(byte[] src, int onePackageSize) {
        // Chunks src into pieces of onePackageSize with a shorter last piece, returned as byte[]
        // in an Object[]. Example: 45 bytes at size 20 gives 20, 20 and 5; an empty array gives
        // none.
        byte[] packet = null;
        int packetCount = 0;
        ArrayList<List<Byte>> listAll = new ArrayList<List<Byte>>();
        List<Byte> lstByte = null;

        if (src.length % onePackageSize == 0) {
            packetCount = src.length / onePackageSize;
        } else {
            packetCount = src.length / onePackageSize + 1;
        }

        for (int count = 0; count < packetCount; count++) {
            int p = count * onePackageSize;
            lstByte = new ArrayList();
            for (int j = 0; j < onePackageSize; j++) {
                if (p < src.length) {
                    lstByte.add(src[p++]);
                } else {
                    break;
                }
            }
            listAll.add(lstByte);
        }

        Object[] objAll = new Object[listAll.size()];

        for (int i = 0; i < listAll.size(); i++) {
            lstByte = listAll.get(i);
            packet = new byte[lstByte.size()];
            for (int j = 0; j < lstByte.size(); j++) {
                packet[j] = lstByte.get(j);
            }
            objAll[i] = packet;
        }
        return objAll;
    }

    /**
     * key校验
     *
     * @param str
     */
    public int SplitBinKey(String str) {
        String bt = null;
        String mcu = null;
        // A 32-character key covers both BT and MCU; a 64-character one holds BT in the first half
        // and MCU in the second. Any other length fails after trimming.
        str = str.trim();
        if (str.length() == 32) {
            bt = str.substring(0, 32);
            mcu = str.substring(0, 32);
        } else if (str.length() == 64) {
            bt = str.substring(0, 32);
            mcu = str.substring(32, 64);
        } else {
            return UpdateError.FileError;
        }
        mKeyBTMd5 = toByteString(bt);
        mKeyMcuMd5 = toByteString(mcu);

        if (onUpdateFirmwareListener != null)
            onUpdateFirmwareListener.splitKeyFileResult(mKeyBTMd5.trim(), mKeyMcuMd5.trim());

        // As in SplitBinKeyFile, the comparison waits for a package if none has been parsed yet.
        if (!TextUtils.isEmpty(mBTMd5) && !TextUtils.isEmpty(mMcuMd5)) {
            if (!mBTMd5.equals(mKeyBTMd5) || !mMcuMd5.equals(mKeyMcuMd5)) {
                return UpdateError.FileKeyError;
            }
        }

        return UpdateError.SUCCESS;
    }

    /**
     * 读取文件
     *
     * @param f
     * @throws IOException
     */
    private byte[] readFile(File f) throws IOException {
        byte[] fbuff;
        // Sizes the buffer from the file length cast to int and fills it with a single read call.
        fbuff = new byte[(int) f.length()];
        try (FileInputStream inStream = new FileInputStream(f)) {
            inStream.read(fbuff);
        }
        return fbuff;
    }

    /**
     * 获得升级的类型
     *
     * @param error
     */
    public String getErrorString(int error) {
        // Codes 4 and 5 match the literal values returned by the start methods for a missing key
        // and a missing boot version.
        String errorStr = "";
        switch (error) {
            case 0:
                errorStr = "成功";
                break;
            case 1:
                errorStr = "错误选择文件 或者 文件解析错误";
                break;
            case 2:
                errorStr = "校验key失败";
                break;
            case 4:
                errorStr = "缺失key文件";
                break;
            case 5:
                errorStr = "获取笔信息错误,到笔参数中查看boot版本号后,再尝试";
                break;
            case 10:
                errorStr = "选择错误的bin文件";
                break;
            default:
                errorStr = "未知异常";
        }
        return errorStr;
    }

    public void setCheckFileName(boolean check) {
        checkFileName = check;
    }

    public boolean isCheckFileName() {
        return checkFileName;
    }

    public int SplitMACBinData(String path) {
        return splitBinFile(path);
    }

    /**
     * Uses Java serialization. Any IOException, including a non-serializable object, prints the
     * error and returns null.
     */
    public static byte[] toByteArray(Object obj) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        byte[] bytes = null;
        try {
            oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            oos.flush();
            bytes = bos.toByteArray();
            oos.close();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 解析bin文件
     *
     * @param path
     */
    public int splitBinFile(String path) {
        // Without a known boot version the pen cannot be matched to a transfer path, so 5 is
        // returned before any file is read.
        if (TextUtils.isEmpty(penStatus.mPenBoot)) return 5;
        try {
            // Reset first, so a failed parse does not keep a BT length from an earlier package.
            byteBtLengthInt = 0;
            file = new File(path);
            byte[] bytes = readFile(file);
            if (bytes.length == 0) return UpdateError.FileError;
            // Three fixed signature bytes mark a valid package. Byte 3 selects the update model;
            // an unknown value keeps the previous model.
            if (bytes[0] == 0x54 && bytes[1] == 0x51 && bytes[2] == 0x4C) {
                int keptInteger = bytes[4];
                int type = bytes[3];
                switch (type) {
                    case 0:
                        updateType = MODEL_DEFAULT;
                        break;
                    case 1:
                        updateType = MODEL_MCU;
                        break;
                    case 2:
                        updateType = MODEL_BT;
                        break;
                    default:

                        break;
                }
                return SplitBinData(bytes);
            } else {
                return UpdateError.FileVersionError;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return UpdateError.FileError;
        }
    }

     /**
     * 单独MCU升级模式(这种方式不要去校验文件)
     *
     * @param path
     */
    public int startNoCheckOTAUpdate(String path) {
        // Starts an MCU-only upgrade. The flag makes startOTAUpdateNew treat the package as having
        // no BT payload.
        isAloneMCU = true;
        if (TextUtils.isEmpty(penStatus.mPenBoot)) return 5;
        boolean booWay = penStatus.mPenBoot.equals("40.8");
        PenUtils.isMcuUpgrade = true;
        if (booWay) {
            PenUtils.isNewMcuUpgrade = false;
            // The acknowledged path needs an MCU payload parsed beforehand and returns 2 without
            // one. Digest checks are skipped here.
            if (byteMcuLengthByte == null || byteMcuLengthByte.length == 0)
                return 2;
            isOTARunning = true;
            onUpdateFirmwareListener.updateMcuStart();
            penCommAgent.reqMcuUpgrade();
            mcuMultiData.clear();
            penCommAgent.setMcuStartListener(new PenCommAgent.McuStartListener() {
                @Override
                public void onStartMcuUpgrade(int state) {
                    if (mcuMultiData.size() == 0) {
                        synchronized (this) {
                            analysisMcuData();
                        }
                    }
                }
            });
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!startMcuUpgrade) {
                        upgradeNumber++;
                        if (upgradeNumber % 2 != 0)
                            penCommAgent.closeConnection();
                    }
                }
            }, 30 * 1000);
        } else {
            PenUtils.isNewMcuUpgrade = true;
            // The timer-paced path parses the given file when no MCU payload is loaded. The
            // package digests are then copied into the key digests, so the key check passes.
            if (byteMcuLengthByte == null || byteMcuLengthByte.length == 0 || byteMcuLengthInt == 0) {
                int result = SplitMACBinData(path);
                if (result != 0) {
                    return result;
                }
            }
            mKeyBTMd5 = mBTMd5;
            mKeyMcuMd5 = mMcuMd5;
            return startOTAUpdate();
        }
        return 0;
    }

    /**
     * 升级模式
     */
    public int startOTAUpdate() {
        // Boot "40.8" selects the acknowledged 16-byte protocol; any other boot version uses the
        // timer-paced one.
        if (TextUtils.isEmpty(penStatus.mPenBoot)) return 5;
        boolean booWay = penStatus.mPenBoot.equals("40.8");
        if (booWay) {
            return startOTAUpdateOld();
        } else {
            return startOTAUpdateNew();
        }
    }

    public int startOTAUpdateNew() {
        if (byteMcuLengthByte == null || byteMcuLengthByte.length == 0 || byteMcuLengthInt == 0)
            return UpdateError.FileError;
        // Returns 4 when the package or a key digest is missing. A mismatch between key and
        // package returns FileKeyError before anything is sent.
        if (file == null || TextUtils.isEmpty(mKeyBTMd5) || TextUtils.isEmpty(mBTMd5) || TextUtils.isEmpty(mKeyMcuMd5) || TextUtils.isEmpty(mMcuMd5))
            return 4;
        if (!mKeyBTMd5.equals(mBTMd5) || !mKeyMcuMd5.equals(mMcuMd5))
            return UpdateError.FileKeyError;
        else {
            PenUtils.isNewMcuUpgrade = true;
            index = 0;
            //TQL: CRC16
            CRC16 crc16 = new CRC16();
            // CRC16 over the whole MCU payload; the header carries it with its two bytes swapped,
            // index 1 first.
            byte[] crcByte = crc16.calcCRC(byteMcuLengthByte);

            if (isAloneMCU) {
                byteBtLengthInt = 0;
                isAloneMCU = false;
            }

            byte[] header = new byte[12];
            header[0] = 0x00;
            header[1] = 0x08;
            header[2] = 0x03;
            header[3] = 0x00;
            header[4] = 0x07;
            header[5] = (byte) ((byteMcuLengthInt >> 24) & 0xFF);
            header[6] = (byte) ((byteMcuLengthInt >> 16) & 0xFF);
            header[7] = (byte) ((byteMcuLengthInt >> 8) & 0xFF);
            header[8] = (byte) (byteMcuLengthInt & 0xFF);

            // Tells the pen whether a BT payload follows the MCU one. An MCU-only run has already
            // forced the length to 0.
            header[9] = byteBtLengthInt > 0 ? (byte) 0x01 : 0x00;
            header[10] = crcByte[1];
            header[11] = crcByte[0];
            penCommAgent.readCommandData(header);

            penCommAgent.setMcuUpgradeListener(new PenCommAgent.McuUpgradeListener() {
                @Override
                public void openMCUUpgrade() {
                    isPause = false;

                }

                @Override
                public void startMCUUpgrade(byte data) {
                    if (data == 0x00) {
                        PenUtils.isMcuUpgrade = true;
                        // An acknowledgement of 0 starts sending one packet every rate
                        // milliseconds. mcuMultiData must already hold the 20-byte packets built
                        // by splitBinFile.
                        timer2.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (!isPause) {
                                    if (mcuMultiData.size() > 0 && index < mcuMultiData.size()) {
                                        byte[] singleMsg = mcuMultiData.get(index);
                                        penCommAgent.sendMcuData(singleMsg);
                                        index++;
                                    } else {
                                        // Once every packet has been sent the timer stops. A new
                                        // Timer is needed because a cancelled one cannot schedule
                                        // again.
                                        timer2.cancel();
                                        timer2 = new Timer();
                                    }
                                    if (index <= mcuMultiData.size()) {
                                        // Example: 200 packets with index at 40 reports 20.
                                        int value = index * 100 / mcuMultiData.size();
                                        onUpdateFirmwareListener.updateMcuProgress(value);
                                    }
                                    // 每发送40包暂停, 等待笔端继续
                                    if (index % 40 == 0) {
                                        isPause = true;
                                    }
                                }
                            }
                        }, 0, rate);
                    } else {
                        onUpdateFirmwareListener.updateMcuFail(data);
                    }
                }

                @Override
                public void progressMCUUpgrade(int progressMCU) {
                    // Counts at or above the packet total are ignored. Example: 200 packets, last
                    // count 150 and new count 100 reports (200-100)*100/200 = 50; a first or
                    // rising count reports 0.
                    if (progressMCU < mcuMultiData.size()) {
                        if (lastProgress != -1 && lastProgress > progressMCU) {
                            int value = (mcuMultiData.size() - progressMCU) * 100 / mcuMultiData.size();
                            onUpdateFirmwareListener.updateMcuProgress(value);
                        } else {
                            onUpdateFirmwareListener.updateMcuProgress(0);
                        }
                        lastProgress = progressMCU;
                    }
                }

                @Override
                public void endMCUUpgrade(int state) {
                    if (state == 0) {
                        // Success with a BT payload moves straight into the BT OTA step.
                        if (byteBtLengthInt == 0) {
                            onUpdateFirmwareListener.updateMcuSuccess();
                        } else {
                            onUpdateFirmwareListener.updateMcuSuccess();
                            PenUtils.isMcuUpgrade = false;
                            isBtRunning = true;
                            otaUpdateMethod3(byteBtLengthByte);
                        }
                    } else {
                        timer2.cancel();
                        timer2 = new Timer();
                        onUpdateFirmwareListener.updateMcuFail(state);
                    }
                    // The reset command is sent after every end result, success or failure.
                    byte[] resetToMenu = {(byte) 0x00, (byte) 0x08, (byte) 0x03, (byte) 0x03, (byte) 0x01, (byte) 0x00};
                    penCommAgent.readCommandData(resetToMenu);
                }

                @Override
                public void startBtUpgrade() {

                }
            });
            return UpdateError.SUCCESS;
        }
    }

    /**
     * 蓝牙升级
     */
    public void startBTUpdate(String path) {
        // Reads the whole file as the BT payload; when reading fails, the running flag is cleared
        // and BT failure is reported.
        isBtRunning = true;
        byteBtLengthByte = readFirmware(path);
        if (byteBtLengthByte == null) {
            isBtRunning = false;
            onUpdateFirmwareListener.updateBTFail();
            return;
        }
        otaUpdateMethod3(byteBtLengthByte);

    }

    /**
     * 蓝牙升级
     */
    public void startBTUpdate(byte[] bt) {
        // Uses the given array directly as the BT payload.
        isBtRunning = true;
        byteBtLengthByte = bt;
        otaUpdateMethod3(byteBtLengthByte);
    }


    // 蓝牙OTA设备回调
    private OtaDevice.OtaListener mDeviceCallback = new OtaDevice.OtaListener() {

        @Override
        public void onConnected(OtaDevice otaDevice) {
        }

        @Override
        public void onDisconnected(OtaDevice otaDevice) {
        }

        @Override
        public void onServicesDiscovered(OtaDevice otaDevice) {
            // The payload is cleared after success or failure, so a late discovery event does not
            // restart the upload.
            if (byteBtLengthByte == null) return;
            otaDevice.startOta(byteBtLengthByte);
        }

        @Override
        public void onOtaStateChanged(OtaDevice otaDevice, int state) {
            // State 0 reports failure and 1 success; both drop the payload. State 2 reports
            // progress and stops the 35-second watchdog from retrying.
            switch (state) {
                case 0:
                    isGotoBt = false;
                    byteBtLengthByte = null;
                    onUpdateFirmwareListener.updateBTFail();
                    break;
                case 1:
                    isBtRunning = false;
                    byteBtLengthByte = null;
                    onUpdateFirmwareListener.updateBTSuccess();
                    break;
                case 2:
                    startBtUpgrade = true;
                    isGotoBt = false;
                    // A progress value of 1 marks the first progress report, which also triggers
                    // the start callback.
                    if (otaDevice.getProgress() == 1) {
                        onUpdateFirmwareListener.updateBTStart();
                    }
                    onUpdateFirmwareListener.updateBTProgress(otaDevice.getProgress());
                    break;
            }
        }
    };

}
