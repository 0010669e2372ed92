/*
 * Decodes events and dot data from the AFRawDevice layer and turns them into PenMessage events,
 * dot objects and state changes on the BLE connection thread, while also driving a request/reply
 * command queue. Commands are PKTCMD records queued on the connected thread. requestPenInfo queues
 * a batch, and evt matches each reply against the pending command's expected reply id. A match
 * advances the queue; a mismatch re-queues the command for a retry or raises a timeout. Live dots,
 * offline dot batches and raw packet logging bypass that queue, and the offline dot count learned
 * from a reply is kept in dotsMemoryOffset to bound later offline-data requests.
 */
package com.galvero.pen;

import com.galvero.structure.AFAGetDots;
import com.galvero.structure.AFDot;
import com.galvero.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import pen.protocol.PenMessage;

public class CommProcessor extends PenBaseProcessor {
    /**
     * One queued pen command: action_type is the request to issue and ret_type is the evt message
     * id that counts as its reply. bAllowIgnore decides whether a 109 reply may be passed over
     * instead of ending in a timeout message.
     */
    public static class PKTCMD {
        public interface PktCmdCallback {
            void run(PKTCMD pktcmd);
        }

        public int action_type = 0;
        public int ret_type = 0;
        public boolean bAllowIgnore = false;
        public PktCmdCallback iPKTCMD;

        public PKTCMD(int action_type, int ret_type, boolean bAllowIgnore) {
            this.action_type = action_type;
            this.ret_type = ret_type;
            this.bAllowIgnore = bAllowIgnore;

            // The default callback does nothing, so iPKTCMD is not null on a fresh command; evt
            // runs it for every reply that reaches the queue logic.
            this.iPKTCMD = new PktCmdCallback() {
                @Override
                public void run(PKTCMD act) {
                }
            };
        }

        /**
         * Set once the matching reply has arrived; a consumed command is no longer re-queued when
         * a mismatched reply comes in.
         */
        public boolean consumedFlag = false;

        public void consumed() {
            consumedFlag = true;
        }

        public boolean isConsumed() {
            return consumedFlag;
        }

        public int reqOfflineLen;
        public int reqOfflineOffset;
        public int otaupdatesize;
        public boolean bNotifyUser = true;
    }

    /**
     * Connection thread that holds the command queue, prevCmd and the retry counter; every decoded
     * result is delivered through it.
     */
    private BTLEAdt.ConnectedThread connectedThread;

    public AFRawDevice.IAFECallback afeCallback;

    /**
     * Static accessor used by the notify callback below to reach this processor's connection
     * thread.
     */
    public static BTLEAdt.ConnectedThread getConnectedThread(CommProcessor processor) {
        return processor.connectedThread;
    }

    @Override
    public PenEventHandler getPenCallback() {
        return this.connectedThread;
    }

    /**
     * Builds the AFE callback and registers it together with notifyDataCallback, which is already
     * set here because Java runs instance field initializers before the constructor body.
     */
    public CommProcessor(final BTLEAdt.ConnectedThread penBase) {
        connectedThread = penBase;

        afeCallback = new AFRawDevice.IAFECallback() {
            @Override
            public void AFEGetDots(int readCnt, int readedCnt, int totalCnt, int reserved, byte[] allDots) {
                // Little-endian order matches how every multi-byte field of the 21-byte record is
                // read below.
                ByteBuffer byteBuffer = ByteBuffer.wrap(allDots);
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                // each dot record takes 21 bytes
                int cnt = allDots.length / 21;

                // The progress counters travel with the batch as its info object, so the receiver
                // can tell how far the transfer has got.
                JSONObject jo_ret = new JSONObject();
                try {
                    jo_ret.put("readCnt", readCnt);
                    jo_ret.put("readedCnt", readedCnt);
                    jo_ret.put("totalCnt", totalCnt);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // On the last batch (readedCnt equal to totalCnt) the running dotCount is copied
                // to storedDotCount; earlier batches leave it unchanged.
                if (readedCnt == totalCnt) {
                    PenFileStore.storedDotCount = PenFileStore.dotCount;
                }


                ArrayList<AFDot> tmp_dots = new ArrayList<>();
                OfflineDataBundle out = new OfflineDataBundle();
                out.dots = tmp_dots;
                out.info = jo_ret;

                // Record layout in order: page and section (2 bytes each), id (4), x, y and
                // pressure (2 each), timestamp (4), dot type (1) and rv1 (2), totalling 21.
                // Integer division drops any tail shorter than a record, e.g. 50 bytes gives 2
                // dots and leaves 8 bytes unread.
                for (int i = 0; i < cnt; i++) {
                    short pageNumber = byteBuffer.getShort();
                    short sectionNumber = byteBuffer.getShort();
                    int id = byteBuffer.getInt();
                    short x = byteBuffer.getShort();
                    short y = byteBuffer.getShort();
                    short pressure = byteBuffer.getShort();
                    int timestamp = byteBuffer.getInt();
                    byte dottype = byteBuffer.get();
                    short rv1 = byteBuffer.getShort();

                    AFDot newDot = new AFDot(pageNumber, sectionNumber, id, dottype, timestamp, x, y, pressure);
                    newDot.setFieldRv1(rv1);
                    tmp_dots.add(newDot);
                }
                // The whole batch is delivered in one call, even when it holds no dots.
                connectedThread.onCreateOfflineData(out);
            }

            // Handles one reply or event by id. The payload is first decoded and forwarded. Ids
            // 101, 127 and 135 return right away; the rest go on to the command-queue logic at the
            // end, which decides whether the next queued command is sent.
            @Override
            public void evt(int msgId, byte[] data) {
                JSONObject jo_ret = new JSONObject();
                ByteBuffer byteBuffer = ByteBuffer.wrap(data);
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

                if (msgId == 102) {
                    // array() returns the whole wrapped payload, so every byte is decoded as
                    // US-ASCII text with no length prefix.
                    byte[] stringdata = byteBuffer.array();
                    String fwVersion = new String(stringdata, StandardCharsets.US_ASCII);
                    LogUtil.e(fwVersion);
                    // The version is stored on the adapter as well as sent as message 8, so later
                    // code can read it without the event.
                    connectedThread.getBTLEAdt().fwMinor = fwVersion;
                    try {
                        jo_ret.put("STRING_FWVER", fwVersion);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    connectedThread.onCreateMsg(new PenMessage(8, jo_ret));

                } else if (msgId == 124) {
                    byte[] verData = byteBuffer.array();
                    String bleVersion = new String (verData, StandardCharsets.US_ASCII);
                    connectedThread.getBTLEAdt().bleVersion = bleVersion;
                    try {
                        jo_ret.put("STRING_PEN_BLEVERSION", bleVersion);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    connectedThread.onCreateMsg(new PenMessage(16, jo_ret));
                }
                else if (msgId == 101) {
                    // Live dots use the same 21-byte layout as offline batches, but each dot is
                    // handed over on its own.
                    int dotCnt = data.length / 21;
                    ArrayList<AFDot> tmp_dots = new ArrayList<>(dotCnt);

                    for (int i = 0; i < dotCnt; i++) {
                        short pageNumber = byteBuffer.getShort();
                        short sectionNumber = byteBuffer.getShort();
                        int id = byteBuffer.getInt();
                        short x = byteBuffer.getShort();
                        short y = byteBuffer.getShort();
                        short pressure = byteBuffer.getShort();
                        int timestamp = byteBuffer.getInt();
                        byte dottype = byteBuffer.get();
                        short rv1 = byteBuffer.getShort();

                        AFDot newDot = new AFDot(pageNumber, sectionNumber, id, dottype, timestamp, x, y, pressure);
                        newDot.setFieldRv1(rv1);
                        connectedThread.onCreateDot(newDot);
                    }
                    // Returning here keeps streaming dots from touching prevCmd or the retry
                    // counter.
                    return;
                } else if (msgId == 127) {
                    // Id 127 is ignored entirely, including the queue logic.
                    return;
                } else if (msgId == 135) {
                    // Raw packets are logged only when offline storage is enabled. The writer is
                    // opened on the first packet with a timestamped file name and reused for later
                    // packets.
                    if (PenConstants.offlineEnabled) {
                        if (PenFileStore.packetWriter == null) {
                            String desPktFileName = "pkt__" + PenConstants.fileNameFormat.format(new Date()) + ".bin";
                            PenFileStore.packetWriter = PenFileStore.createPacketWriter(connectedThread.getBTLEAdt().getContext(), desPktFileName);
                        }

                        try {
                            // A write failure is printed and the packet is dropped; the writer is
                            // kept.
                            PenFileStore.packetWriter.write(data);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                } else if (msgId == 103) {
                    try {
                        // The battery value is the first little-endian short of the payload,
                        // widened to int.
                        jo_ret.put("INT_BATT_VAL", (int) byteBuffer.getShort());
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                    connectedThread.onCreateMsg(new PenMessage(7, jo_ret));
                } else if (msgId == 104) {
                    try {
                        int totalSpace = byteBuffer.getInt();
                        connectedThread.onGetTotalSpace(totalSpace);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else if (msgId == 105) {
                    // Local offline state is cleared before the result byte is read, so the
                    // sections list, the dot count and both files are wiped whatever the pen
                    // reports.
                    connectedThread.getBTLEAdt().sections.clear();
                    connectedThread.getBTLEAdt().offlineDotCount = 0;
                    File onoFile = new File(PenFileStore.dirPath, "sections");
                    onoFile.delete();
                    onoFile = new File(PenFileStore.dirPath, "_ono");
                    if (onoFile.exists()) {
                        onoFile.delete();
                    }
                    // Only a byte equal to 1 counts as success.
                    boolean result = byteBuffer.get() == 1;
                    try {
                        jo_ret.put("result", result);
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                    connectedThread.onCreateMsg(new PenMessage(11, jo_ret));
                } else if (msgId == 106) {
                    // The payload is a 4-byte dot count followed by one memory-type byte.
                    int offlindotCnt = byteBuffer.getInt();
                    byte memtype = byteBuffer.get();
                    dotsMemoryType = memtype;

                    try {
                        jo_ret.put("INT_DOTS_MEMORY_OFFSET", offlindotCnt);
                        // dotsMemoryOffset is the upper bound checked by requestOfflineData.
                        dotsMemoryOffset = offlindotCnt;
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                    connectedThread._SetPenCount(offlindotCnt, null);

                    // Before the connection is established, the count is only recorded. Afterwards
                    // it goes either to the used-amount handler or out as message 9.
                    if (connectedThread.getIsEstablished()) {
                        if (connectedThread.isReqUsedAmount()) {
                            connectedThread.onGetOfflineDotsCnt();
                        } else {
                            connectedThread.onCreateMsg(new PenMessage(9, jo_ret));
                        }
                    }
                } else if (msgId == 128) {
                    byte statusByte = byteBuffer.get();
                    int retCode = 0;
                    byte subCode = 0;
                    // The status byte maps to a report code. Any byte not listed becomes code 8
                    // with the raw byte as subCode, e.g. 'Z' reports (8, 'Z').
                    if (statusByte == 67) {
                        retCode = 12;
                    } else if (statusByte == 'A') {
                        retCode = 10;
                    } else if (statusByte == 'B') {
                        retCode = 11;
                    } else if (statusByte == 'F') {
                        retCode = 9;
                    } else if (statusByte == 'T') {
                        retCode = 17;
                    } else {
                        retCode = 8;
                        subCode = statusByte;
                    }

                    // No report is made when no data-session callback is registered.
                    if (connectedThread.getBTLEAdt().dataSessionCallback != null) {
                        connectedThread.getBTLEAdt().dataSessionCallback.reportStatus(retCode, subCode);
                    }
                } else if (msgId == 126) {
                    try {
                        int getWorkingModeResult = byteBuffer.getInt();
                        jo_ret.put("AFE_GetWorkingModeResult", getWorkingModeResult);
                        LogUtil.d("AFE_GetWorkingMode" + jo_ret.getInt("AFE_GetWorkingModeResult"));
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                    connectedThread.onCreateMsg(new PenMessage(4353, jo_ret));
                } else if (msgId == 125) {
                    try {
                        // The payload is three bytes: working mode, result code and fail code.
                        byte workrMode = byteBuffer.get();
                        byte retCode = byteBuffer.get();
                        byte failCode = byteBuffer.get();
                        String failReason = "";
                        jo_ret.put("AFE_WORKINGMODE", workrMode);
                        jo_ret.put("AFE_CalibResult_RETCODE", retCode);
                        jo_ret.put("AFE_CalibResult_FAILCODE", failCode);
                        // A fixed reason text is chosen by result code; codes not listed leave it
                        // empty.
                        switch (retCode) {
                            case 'A':
                            case 'B':
                                failReason = "sensor fail";
                                break;
                            case 'D':
                            case 'E':
                            case 'F':
                                failReason = "IRED fail";
                                break;
                            case 'H':
                                failReason = "組裝異常";
                                break;
                            case '1':
                                failReason = "T01唤醒失败";
                                break;
                            case '2':
                                failReason = "T01校正cmd无回应或回应错误";
                                break;
                            case '3':
                                failReason = "回报校正结果超时";
                                break;
                            case '4':
                                failReason = "校正值3超出范围 param3L<0x1E";
                                break;
                            case '5':
                                failReason = "校正值3超出范围 param3L>0x82";
                                break;
                            case '6':
                                failReason = "校正值3超出范围 param3H<0x00";
                                break;
                            case '7':
                                failReason = "校正值3超出范围 param3H>0x45";
                                break;
                            default:
                                break;
                        }
                        jo_ret.put("AFE_CalibResult_FAILMSG", failReason);
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                    connectedThread.onCreateMsg(new PenMessage(4352, jo_ret));
                } else if (msgId == 109) {
                    // For a command that may not be ignored, a 109 reply takes the timeout path
                    // here and then also sends message 14 in the queue logic below.
                    if (!connectedThread.prevCmd.bAllowIgnore) {
                        connectedThread.cplus_timeout(new PenMessage(14));
                    }
                } else if (msgId == 122) {
                    // the device key is derived from the lower-cased second half of the hardware id
                    ConnectedInfo connectedInfo = getPenCallback().getConnected();
                    // The device name is stripped of its prefix before being split at half its
                    // length.
                    String safeHwid = connectedInfo.fullName.substring(connectedInfo.prefix.length());
                    int pivot = safeHwid.length();
                    String part1 = safeHwid.substring(0, (pivot) / 2).toLowerCase();
                    String part2 = safeHwid.substring((pivot) / 2 - 1, pivot).toLowerCase();
                    byte[] derived_key = part1.getBytes(StandardCharsets.US_ASCII);
                    derived_key = part2.getBytes(StandardCharsets.US_ASCII);
                    // The derived key bytes go to AFDo1 on the shared device handle; the queue
                    // logic then replaces prevCmd with an ignorable command awaiting reply 123.
                    AFRawDevice.AFDo1(PenFileStore.deviceHandle, derived_key, 2);
                } else if (msgId == 123) {
                    connectedThread.onAfterEnNotifyEnd();
                } else if (msgId == 133) {
                    String calibData = PenFileStore.parseCalibPara(data);
                    try {
                        jo_ret.put("STRING_CALIBPARA", calibData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    connectedThread.onCreateMsg(new PenMessage(17, jo_ret));
                } else if(msgId == 136){
                    // The angle flag arrives as a 4-byte little-endian int.
                    int isLostFlagAngle = byteBuffer.getInt();
                    connectedThread.onCreateAngle(isLostFlagAngle);
                } else if(msgId == 129) {
                    int otasize = byteBuffer.getInt();
                    getPenCallback().onOTASizeReceived(otasize);
                } else if(msgId == 130){
                    // OTA write progress: page offset (2 bytes), finished flag (1 byte, 1 meaning
                    // done) and page size (2 bytes).
                    short pageoffset = byteBuffer.getShort();
                    boolean pageisfin = (byteBuffer.get() == 1);
                    short pagesize = byteBuffer.getShort();
                    getPenCallback().onOTAWriteUpdate(pageoffset, pageisfin, pagesize);
                } else if(msgId == 131){
                    byte result = byteBuffer.get();
                    
                    int reportCode = 0;
                    byte subCode = 0;
                    // Each listed result byte maps to a report code. 84 starts the firmware update
                    // and keeps code 0, which the check below uses to skip the status report. Any
                    // other byte reports 30 with the raw byte as subCode.
                    if (result == 65) {
                        reportCode = 25;
                    } else if (result == 66) {
                        reportCode = 26;
                    } else if (result == 67) {
                        reportCode = 27;
                    } else if (result == 68) {
                        reportCode = 28;
                    } else if (result == 71) {
                        reportCode = 29;
                    } else if (result == 70) {
                        reportCode = 24;
                    }else if (result == 84) {
                        reportCode = 0;
                        getPenCallback().onStartUpdateFW(true);
                    } else {
                        reportCode = 30;
                        subCode = result;
                    }

                    if (reportCode != 0 && connectedThread.getBTLEAdt().dataSessionCallback != null) {
                        connectedThread.getBTLEAdt().dataSessionCallback.reportStatus(reportCode, subCode);
                    }
                }  else if(msgId == 132){
                    byte penPercent = byteBuffer.get();
                    getPenCallback().onUpdateFWProgress(penPercent);
                }

                // Every id reaching this point except 109 runs the pending command's callback,
                // before prevCmd is matched or replaced.
                if(msgId != 109){
                    connectedThread.prevCmd.iPKTCMD.run(connectedThread.prevCmd);
                }

                if (msgId == 109) {
                    // A 109 reply ends the exchange with message 14 unless the pending command
                    // allows it to be ignored.
                    if (connectedThread.prevCmd == null || !connectedThread.prevCmd.bAllowIgnore) {
                        connectedThread.onCreateMsg(new PenMessage(14));
                        return;
                    }
                    // When ignored, the queue continues if it still holds commands. With an empty
                    // queue, pen status 3 or 6 finishes the notify stage and nothing more is sent.
                    if (connectedThread.pktcmdList.size() > 0) {
                    } else {
                        if (connectedThread.getPenStatus() == 3) {
                            connectedThread.onAfterEnNotifyEnd();
                        } else if (connectedThread.getPenStatus() == 6) {
                            connectedThread.onAfterEnNotifyEnd();
                        }
                        return;
                    }
                } else if (msgId == 123 || msgId == 122) {
                    // Id 122 installs an ignorable command expecting 123; neither 122 nor 123
                    // sends a further command from here.
                    if (msgId == 122) {
                        connectedThread.prevCmd = new PKTCMD(15, 123, true);
                    }
                    return;
                } else {
                    // Reply matching only runs while pen status is 3 or 4; in other states the
                    // reply is dropped without sending.
                    if (connectedThread.getPenStatus() != 3 && connectedThread.getPenStatus() != 4) {
                        return;
                    }
                    // A reply whose id differs from the expected one re-queues a fresh copy of the
                    // pending command at the head, unless it was already answered. The copy keeps
                    // the action, reply id and ignore flag but gets the no-op callback and default
                    // field values.
                    if (connectedThread.prevCmd.ret_type != msgId) {
                        if (connectedThread.prevCmd.isConsumed()) {
                            return;
                        } else {
                            connectedThread.pktcmdList.add(0, new PKTCMD(connectedThread.prevCmd.action_type, connectedThread.prevCmd.ret_type, connectedThread.prevCmd.bAllowIgnore));
                        }
                        // The copy is queued before the limit check. With the counter starting at
                        // 0, three mismatches each resend (counter 1, 2, 3) and the fourth gives
                        // the timeout.
                        if (connectedThread.cmdRetryCount >= 3) {
                            connectedThread.cplus_timeout(new PenMessage(14));
                            return;
                        } else {
                            connectedThread.cmdRetryCount++;
                        }
                    } else {
                        // A matching reply marks the command answered and resets the retry
                        // counter. An empty queue then ends the sequence, calling
                        // onAfterEnNotifyEnd only in status 3.
                        connectedThread.prevCmd.consumed();
                        connectedThread.cmdRetryCount = 0;
                        if (connectedThread.pktcmdList.size() > 0) {
                        } else {
                            if (connectedThread.getPenStatus() == 3) {
                                connectedThread.onAfterEnNotifyEnd();
                            }
                            return;
                        }
                    }
                }

                // Reached after a retry, an ignored 109 with commands left, or a matched reply
                // with commands left.
                connectedThread.sendNextCmd();
            }

            @Override
            public void offlineDataDidReceivePenData(AFDot[] fullDot) {
            }
        };

        AFRawDevice.AFSetAFECallback(afeCallback);
        AFRawDevice.AFSetNotifyDataDelegate(notifyDataCallback);
    }

    /**
     * Reset together with isReady and shortValues by requestPenInfo.
     */
    public ArrayList<AFDot> dots = new ArrayList<>();
    /**
     * Offline dot count last reported by reply 106; zero or less makes requestOfflineData refuse
     * every request.
     */
    public int dotsMemoryOffset;
    public byte dotsMemoryType;
    public boolean retryCount = false;
    public int readCount = 0;
    public ArrayList<Short> shortValues = new ArrayList<>();
    public Boolean isReady;

    /**
     * Forwards each notify payload from the native layer to the pen as a data packet over the
     * connected thread.
     */
    public AFRawDevice.IAFNotifyDataCallback notifyDataCallback = new AFRawDevice.IAFNotifyDataCallback() {
        @Override
        public void NotifyPenData(long l, byte[] body, int dfid) {
            PenDataPacket dataPacket = new PenDataPacket(body, 0);
            getConnectedThread(CommProcessor.this).write(dataPacket);
        }
    };

    /**
     * Accepts only a range inside the reported count: count must be positive, offset non-negative,
     * and offset plus count at most dotsMemoryOffset. With 100 dots stored, offset 90 and count 10
     * pass, but count 11 is refused. The sum is computed as a long, and the int cast of count
     * cannot lose bits because count is at most dotsMemoryOffset.
     */
    @Override
    public boolean requestOfflineData(int offset, long count) {
        LogUtil.e("requestOfflineDataWithRange" + " o" + offset + " c" + count);
        if (count <= 0 || dotsMemoryOffset <= 0 || count > dotsMemoryOffset || offset < 0 || offset > dotsMemoryOffset || offset + count > dotsMemoryOffset) {
            return false;
        }
        AFAGetDots offlineRequest = new AFAGetDots();
        offlineRequest.count = (int) count;
        offlineRequest.offset = offset;
        // Starts the request through action 8 on the offline-data handle and returns true without
        // waiting for any data.
        AFRawDevice.AFDoAction(PenFileStore.offlineDataHandle, 8, offlineRequest);
        return true;
    }

    @Override
    public void reset() {
    }

    public void release() {

    }

    public boolean canHandle(int dfid) {
        return false;
    }

    /**
     * Starts the info sequence. It clears the cached dot state, then queues four commands, each
     * paired with the reply id that answers it: firmware version 102, offline dot count 106, total
     * space 104 and BLE version 124, with only the last one ignorable. It sends the first command,
     * and evt sends the rest as replies match.
     */
    public void requestPenInfo() {
        dots = new ArrayList<>();
        isReady = false;
        shortValues.clear();

        connectedThread.addCmd(new PKTCMD(3, 102, false));
        connectedThread.addCmd(new PKTCMD(7, 106, false));
        connectedThread.addCmd(new PKTCMD(5, 104, false));
        connectedThread.addCmd(new PKTCMD(10, 124, true));

        connectedThread.sendNextCmd();
    }

    public String getPenType() {
        return "pen1";
    }
}
