/*
 * Decodes byte packets from a pen tablet that arrive over Bluetooth LE or USB into pen positions,
 * pressure, tilt, battery levels and device sizes, and passes every result to the PenCallback
 * given to the constructor. The constructor stores the object in a static instance and registers
 * UsbDeviceStateReceiver, which reaches the presenter only through getInstance, so the most
 * recently constructed presenter handles every broadcast. Incoming data is routed by the protocol
 * field (set from version replies in handleCommandPacket), by the device name, by the first byte
 * of the buffer, or by the calibration mode. Decoders share state: device (cleared on every
 * disconnect or stop), lastX/lastY, lastPressure, inProximity, sampleCount, and calibrationData,
 * which stroke packets fill and handleFirmwareData checks and empties.
 */
package cn.selnolin.support.bluetooth;

import app.pen.sdk.ble.BleManager;
import app.pen.sdk.ble.PenCallback;
import app.pen.connect.DeviceListener;
import app.pen.sdk.connect.PenDeviceSession;
import app.usb.device.UsbReadThread;
import sdk.internal.core.util.CalibrationUtil;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.IBinder;

import java.util.Arrays;

import cn.selnolin.support.base.UGEEDevice;
import cn.selnolin.support.utils.ByteUtil;

public class BleConnectPresenter implements DeviceListener {
    private final Context context;
    private final ByteUtil byteUtil;
    private UGEEDevice device;
    private final PenCallback callback;
    /**
     * Static and overwritten by each constructor; the broadcast receiver and handleCommandPacket
     * reach the presenter through it.
     */
    private static DeviceListener instance;
    private float threshold = 0.36f;
    /**
     * 0 sends report data to parseReportData; any value above 0 sends it to
     * handleCalibrationPackets, where only 1 and 2 do anything.
     */
    private int mode = 0;//校准模式
    private final PenDeviceSession sender;
    /**
     * 0 and 13 select decodeRotatedPackets and 3 selects parseExtendedPacket in parseRawData;
     * handleCommandPacket sets it from version and device-info replies.
     */
    private int protocol = 0;//蓝牙协议
    /**
     * Grows by the length of each stroke buffer; handleFirmwareData and unregisterReceiver reset
     * it to an empty array.
     */
    public short[] calibrationData = new short[0];//校准数据容器
    private long pointCount1 = 0;//校准点1 计数器
    private long pointCount2 = 0;//校准点2 计数器
    /**
     * The four sums are cleared only after point 2 completes, so a restarted point-1 run adds onto
     * any earlier sums.
     */
    private int sumX1 = 0;//校准点1 横坐标累计
    private int sumY1 = 0;//校准点1 纵坐标累计
    private int sumX2 = 0;//校准点2 横坐标累计
    private int sumY2 = 0;//校准点2 纵坐标累计
    private boolean point1Done;//校准点1 是否校准结束
    private boolean point2Done;//校准点2 是否校准结束
    private int offsetX;//X轴偏移量
    private int offsetY;//Y轴偏移量
    /**
     * -1 means no earlier pressed sample; the first pressed sample seeds it, so that sample is
     * never limited.
     */
    private int lastPressure = -1;//笔尖压感
    private long idleSince = 0L;
    private long idleUntil = 0L;

    //USB操作对象
    private final String permissionAction = "com.android.example.USB_PERMISSION";
    private Handler handler;
    private UsbReadThread connectThread;
    private UsbManager usbManager;
    private UsbDeviceStateReceiver stateReceiver;
    /**
     * Set when an empty-code record is reported and cleared by any other stroke record.
     */
    private boolean inProximity;//是否已上报空码
    private int lastX;//Pen上一个X坐标
    private int lastY;//Pen上一个Y坐标
    /**
     * Counts empty-code and contact stroke records; reset when a checksum reply arrives in
     * handleFirmwareData.
     */
    private long sampleCount;//采样计数
    private boolean pendingFlag = false;

    /**
     * instance is assigned before the receiver is registered so that the first broadcast finds
     * this object. Registration lasts until unregisterReceiver is called.
     */
    public BleConnectPresenter(PenCallback callBack, Context context) {
        this.callback = callBack;
        this.context = context;
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        instance = this;
        registerUsbReceiver();
        sender = new PenDeviceSession(this);
        byteUtil = new ByteUtil();
    }

    /**
     * 根据X方向和Y方向的倾斜角度计算方位角和倾斜角
     *
     * @param x X方向的倾斜角度
     * @param y Y方向的倾斜角度
     */
    private TiltAngles computeAngles(byte x, byte y) {

        double elevation;
        double alt;
        // Byte tilt values are taken as degrees; abs drops the sign, which only the quadrant
        // choice below uses. A byte of -128 gives 128 degrees.
        double tiltx = (Math.abs(x)) * 3.1415926535 / 180;//弧度
        double tilty = (Math.abs(y)) * 3.1415926535 / 180;
        // Elevation = asin(1 / sqrt(tan²x + tan²y + 1)), in degrees. Example: x = 45, y = 0 gives
        // tan 1, sqrt(2), asin(0.7071) = 45 degrees; x = y = 30 gives sqrt(1.667) = 1.291 and
        // asin(0.7746), about 50.8 degrees.
        elevation = Math.asin(1 / (Math.sqrt(Math.tan(tiltx) * Math.tan(tiltx) + Math.tan(tilty) * Math.tan(tilty) + 1))) * 180 / 3.1415926535;
        // With x = 0 and y nonzero the division gives infinity and atan yields 90 degrees; with
        // both zero it gives NaN, which the first branch below overrides.
        alt = Math.atan(Math.tan(tilty) / Math.tan(tiltx)) * 180 / 3.1415926535;
        double azimuth;
        // The signs choose a quadrant measured from negative y. Example: x = 30, y = -30 gives alt
        // = 45 and azimuth 90 - 45 = 45; x = 30, y = 30 gives 135.
        if (x == 0 && y == 0) {
            azimuth = 0;
            elevation = 90;
        } else if (x > 0 && y < 0)
            azimuth = 90 - alt;
        else if (x == 0 && y < 0)
            azimuth = 0;
        else if (x == 0 && y > 0)
            azimuth = 180;
        else if (x > 0 && y == 0)
            azimuth = 90;
        else if (x < 0 && y == 0)
            azimuth = 270;
        else if (x > 0 && y > 0)
            azimuth = 90 + alt;
        else if (x < 0 && y > 0)
            azimuth = 270 - alt;
        else if (x < 0 && y < 0)
            azimuth = 270 + alt;
        else
            azimuth = alt;
        // Only azimuth lands in the field of its name: the tiltX field gets the elevation,
        // and tiltY and altitude get the raw x and y bytes. Callers read getAzimuth and getTiltX.
        TiltAngles tiltAngles = new TiltAngles();
        // The int casts truncate, so 50.8 degrees becomes 50.
        tiltAngles.setAzimuth((int) azimuth);
        tiltAngles.setTiltX((int) elevation);
        tiltAngles.setTiltY(x);
        tiltAngles.setAltitude(y);

        return tiltAngles;
    }

    /**
     * Takes ten-sample sums, not averages. Dividing the difference by 10 averages it, and
     * subtracting 13800 makes a nominal spacing give 0. Example: point-1 x sum 6000 and point-2 x
     * sum 144000 give (138000 / 10) - 13800 = 0. The division is integer, so Math.round receives
     * an already truncated value.
     */
    private void setOffsets(int point1X, int point1Y, int point2X, int point2Y) {
        // Clearing both flags lets a new calibration run start at point 1.
        point1Done = false;
        point2Done = false;
        offsetX = Math.round((point2X - point1X) / 10) - 13800;
        offsetY = Math.round((point2Y - point1Y) / 10);
    }

    //校准数据
    private void notifyCorrectInfo(int point, boolean status) {
        callback.onCorrectInfo(point, status);
    }

    //电池信息和充电状态
    private void dispatchState(int battery, boolean status) {
        // Exceptions thrown by the callback are printed and swallowed so packet parsing continues.
        try {
            callback.onBatteryState(battery, status);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //USB 连接
    private boolean startUsbConnection(UsbDevice device) {

        if (usbManager.hasPermission(device)) {
            // A thread that has not been interrupted is reused and reported as state 6; an
            // interrupted one is dropped and replaced.
            if (connectThread != null) {
                if (!connectThread.isInterrupted()) {
                    notifyStateChanged(6, null);
                    return true;
                }
                connectThread = null;
            }
            connectThread = new UsbReadThread(device, usbManager, this);
            connectThread.start();
        } else {
            // Returns false only when permission is missing; every other path returns true.
            notifyError("无USB连接权限");
            return false;
        }

        return true;
    }

    public static DeviceListener getInstance() {
        return instance;
    }

    /**
     * 字节数组(前8字节, 小端序)转成long型数据
     */
    public static long bytesToLong(byte[] buffer) {
        // Reads only the first eight bytes, little-endian, so the buffer must hold at least eight.
        // Example: {0x01, 0x02, 0, 0, 0, 0, 0, 0} gives 0x0201 = 513.
        long values = 0;
        for (int i = 0; i < 8; i++) {
            values |= (long) (buffer[i] & 0xff) << (8 * i);
        }

        return values;
    }

    /**
     * 创建USB监听
     */
    private void registerUsbReceiver() {
        stateReceiver = new UsbDeviceStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(permissionAction);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // These two literals are added as actions alongside the standard Bluetooth constants.
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        context.registerReceiver(stateReceiver, filter);

    }

    private void handleSystemPacket(byte[] buffer) {
        try {
            // Battery report: byte 3 is the level and byte 4 equal to 0x01 means charging.
            if (buffer[1] == (byte) 0xf2) {//电量
                device.setBattery((buffer[3]));
                if (buffer[4] == (byte) 0x01) {//充电
                    dispatchState(buffer[3], true);
                } else {//未充电
                    dispatchState(buffer[3], false);
                }
                if (device != null) {
                    // byte is signed, so raw levels 0x80 to 0xff read as negative and trigger
                    // setting command 0x02 and state 6.
                    if (device.getBattery() < 0) {
                        sender.sendSettingCommand((byte) 0x02, true);
                        callback.onStateChanged(6, "");
                    }
                }
            } else if (buffer[0] == (byte) 0x80 && buffer[1] == (byte) 0x06 && buffer[2] == (byte) 0x06) {//mcu版本
                // Bytes 4 to 9 are printed as signed ints, e.g. {1, 2, 3, 20, 5, 6} gives "1.2.3
                // 20-5-6". Setting command 0x05 and state 7 follow the MCU version.
                String mcuVersion = (int) buffer[4] + "." + (int) buffer[5] + "." + (int) buffer[6] + " " + (int) buffer[7] + "-" + (int) buffer[8] + "-" + (int) buffer[9];
                device.setMcuVer(mcuVersion);
                sender.sendSettingCommand((byte) 0x05, true);
                callback.onStateChanged(7, "");
            } else if (buffer[0] == (byte) 0x80 && buffer[1] == (byte) 0x06 && buffer[2] == (byte) 0x05) {
                // Same layout as the MCU version, stored as the firmware version with no reply
                // sent.
                String mcuVersion = (int) buffer[4] + "." + (int) buffer[5] + "." + (int) buffer[6] + " " + (int) buffer[7] + "-" + (int) buffer[8] + "-" + (int) buffer[9];
                device.setFirVer(mcuVersion);

            } else {
                // Any other system packet sets fixed default sizes with no rotation.
                device.setDeviceInfo(15000, 22500, 8191, false);
            }
        } catch (Exception e) {
            // Index errors from short packets end up here, so a truncated packet is dropped
            // silently.
            e.printStackTrace();
        }
    }

    //校准数据
    private void handleCalibrationPackets(byte[] buffer) {
        // Records are 12 bytes: flag at offset 1, x from bytes 3 and 2, y from bytes 5 and 4.
        // Records with flags other than 0xa1 are skipped.
        for (int i = 0; i < buffer.length; i += 12) {
            int x = byteUtil.bytesToInteger(buffer[i + 3], buffer[i + 2]);
            int y = byteUtil.bytesToInteger(buffer[i + 5], buffer[i + 4]);
            byte flag = buffer[i + 1];
            if (flag == (byte) 0xa1) {
                //校准点1
                if (mode == 1) {
                    //判断校准点是否错位
                    if (!point1Done && x > 550 && x < 650 && y > 1600 && y < 1700) {
                        pointCount1++;
                        // Samples 1 to 10 are summed; the 11th ends the run and is not added.
                        // return drops the rest of the buffer.
                        if (pointCount1 > 10) {
                            //超过采样限制 解除标志位置
                            point1Done = true;
                            pointCount1 = 0;
                            notifyCorrectInfo(1, true);
                            return;
                        }
                        //记录有效采样
                        sumX1 += x;
                        sumY1 += y;

                    } else {
                        // Sent for each out-of-window record and for every record after
                        // completion.
                        notifyCorrectInfo(1, false);
                    }
                }
                //校准点2
                else if (mode == 2) {
                    //判断校准点是否错位
                    if (!point2Done && x > 14350 && x < 14450 && y > 1600 && y < 1700) {
                        pointCount2++;
                        if (pointCount2 > 10) {
                            //超过采样限制 解除标志位置
                            point2Done = true;
                            pointCount2 = 0;
                            // Both sums reach setOffsets before they are zeroed; zeroing first
                            // would give offsets from zeros.
                            setOffsets(sumX1, sumY1, sumX2, sumY2);
                            notifyCorrectInfo(2, true);
                            sumX1 = 0;
                            sumY1 = 0;
                            sumX2 = 0;
                            sumY2 = 0;
                            return;
                        }
                        //记录有效采样
                        sumX2 += x;
                        sumY2 += y;


                    } else {
                        notifyCorrectInfo(2, false);
                    }
                }
            }
        }
    }

    private void forwardControlData(byte[] chars) {
        callback.onReportControlData(chars);
    }

    //解析报点数据(含倾斜角)
    private void parseReportData(byte[] buffer) {
        try {

            // Records are 10 bytes: flag at offset 1, x from bytes 3 and 2, y from 5 and 4,
            // pressure from 7 and 6, tilt bytes 8 and 9.
            for (int i = 0; i < buffer.length; i += 10) {
                int x = byteUtil.bytesToInteger(new byte[]{buffer[i + 3], buffer[i + 2]});
                int y = byteUtil.bytesToInteger(buffer[i + 5], buffer[i + 4]);
                int pressure = byteUtil.bytesToInteger(buffer[i + 7], buffer[i + 6]);
                int type = 0;
                TiltAngles angle = null;
                if (buffer[i + 1] == (byte) 0xa1) {
                    type = 17;
                    // Tilt is decoded only for contact records; angle stays null for the other
                    // types.
                    angle = computeAngles(buffer[i + 8], buffer[i + 9]);
                } else if (buffer[i + 1] == (byte) 0xa0) {
                    type = 16;
                }
                boolean isHover = true;
                // x is clamped to 15000 and y is shifted by 1601 before reporting.
                if (x > 15000) {
                    x = 15000;
                }
                y += 1601;
                if (type == 17) {
                    // Repeated contact positions are suppressed. Only contact records update lastX
                    // and lastY, so hover records in between do not reset the filter.
                    if (lastX != x || lastY != y) {
                        lastX = x;
                        lastY = y;
                        callback.onPenOnlinePosition(x, y, pressure, type, 0, 0, 0L);
                    }
                    int ang = angle.getAzimuth();
                    int tiltX = angle.getTiltX();
                    // Elevation 30 to 90 with azimuth 90 to 270, or exactly 0, counts as hover.
                    // Example: x = y = 30 gives elevation 50 and azimuth 135, so true; x = 30, y =
                    // -30 gives azimuth 45, so false.
                    if (tiltX >= 30 && tiltX <= 90
                            && ((ang >= 90 && ang <= 270) || ang == 0)) {
                        isHover = true;
                    } else {
                        isHover = false;
                    }

                    // The angle is reported for every contact record, even when the position was
                    // suppressed.
                    callback.onPenAngle(ang, tiltX, isHover);
                } else {
                    callback.onPenOnlinePosition(x, y, pressure, type, 0, 0, 0L);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //命令包
    private void handleCommandPacket(byte[] buffer) {
        //低电量
        if (buffer[3] == (byte) 0xf5) {
            // Low-battery report: byte 5 is the level, always reported as not charging.
            dispatchState(buffer[5], false);
        } else if (buffer[3] == (byte) 0xf1) {
            //查询版本号,可能两个字节
            byte[] data = new byte[2];
            // Version bytes 6 and 7 become a hex string. A501 selects protocol 3 and A503 selects
            // protocol 13; anything else uses byte 7 itself, e.g. 0x0B gives 11.
            System.arraycopy(buffer, 6, data, 0, 2);
            String str = byteUtil.byte2HexStr(data, "");
            if (str.equals("A501")) {
                protocol = 3;
            } else if (str.equals("A503")) {
                protocol = 13;
            } else {
                protocol = buffer[7];
            }
        } else if (device == null) {
            // Device packets that come after a disconnect have no device to update.
        } else if (buffer[3] == (byte) 0xf2) {
            //设备信息
            int xMax = byteUtil.bytesToInteger(buffer[7], buffer[6]);
            int yMax = byteUtil.bytesToInteger(buffer[9], buffer[8]);
            int pressure = byteUtil.bytesToInteger(buffer[11], buffer[10]);
            // The smaller extent is always stored as width, and rotated records the swap. Example:
            // xMax 22500, yMax 15000 gives setDeviceInfo(15000, 22500, p, true).
            if (xMax > yMax) {
                device.setDeviceInfo(yMax, xMax, pressure, true);
            } else {
                device.setDeviceInfo(xMax, yMax, pressure, false);
            }
            // Goes through the static instance rather than this.
            instance.notifyStateChanged(6, "");
        } else if (buffer[3] == (byte) 0x64) {
            int xMax;
            int yMax;
            int pressure = 8191;
            // Byte 1 chooses a fixed size and protocol: 0x01 gives 30480 x 50800 and protocol 5;
            // 0x02 gives 21200 x 30100, pressure 2047 and protocol 11. Other values read the size
            // from bytes 4 to 7 and keep pressure 8191 and the current protocol.
            if (buffer[1] == 0x01) {
                xMax = 30480;
                yMax = 50800;
                protocol = 5;
            } else {
                if (buffer[1] == 0x02) {
                    xMax = 21200;
                    yMax = 30100;
                    pressure = 2047;
                    protocol = 11;

                } else {
                    xMax = byteUtil.bytesToInteger(buffer[5], buffer[4]);
                    yMax = byteUtil.bytesToInteger(buffer[7], buffer[6]);
                }

            }
            device.setDeviceInfo(xMax, yMax, pressure, false);
        } else if (buffer[3] == (byte) 0xf9) {
            //sn
            byte[] sn = new byte[6];
            System.arraycopy(buffer, 10, sn, 0, 6);
            byteUtil.byte2HexStr(sn, "");
        } else if (buffer[3] == (byte) 0xff) {
            int xMax;
            int yMax;
            int pressure;
            // Byte 4 picks one of two preset sizes; any other value stores zero sizes and zero
            // pressure.
            if (buffer[4] == 0x01) {
                xMax = 14800;
                yMax = 21000;
                pressure = 1023;
            } else if (buffer[4] == 0x02) {
                xMax = 29452;
                yMax = 41994;
                pressure = 8152;
            } else {
                xMax = 0;
                yMax = 0;
                pressure = 0;
            }
            device.setDeviceInfo(xMax, yMax, pressure, false);
        } else if (buffer[3] == (byte) 0x65) {
            // Fixed size with rotated set.
            device.setDeviceInfo(14800, 21000, 511, true);
        }
    }

    //解析12字节一组的报点数据, 压感分级
    private void parseFixedPackets(byte[] buffer) {


        try {
            // Records are 12 bytes: status at offset 3, x from bytes 5 and 4, y from 7 and 6,
            // pressure from 9 and 8. 0xa1 and 0x81 mean contact; 0xa0 and 0x80 mean hover.
            for (int i = 0; i < buffer.length; i += 12) {
                int x = byteUtil.bytesToInteger(buffer[i + 5], buffer[i + 4]);
                int y = byteUtil.bytesToInteger(buffer[i + 7], buffer[i + 6]);
                int pressure = byteUtil.bytesToInteger(buffer[i + 9], buffer[i + 8]);
                int type = 0;
                if (buffer[i + 3] == (byte) 0xa1 || buffer[i + 3] == (byte) 0x81) {
                    type = 17;
                } else if (buffer[i + 3] == (byte) 0xa0 || buffer[i + 3] == (byte) 0x80) {
                    type = 16;
                }
                // Pressure is reduced to four levels: above 8000 gives 800, 5001 to 8000 gives
                // 600, 3501 to 5000 gives 400, and 1 to 3500 gives 300. Zero or negative gives 0.
                // Example: 4200 becomes 400.
                if (pressure > 0) {
                    if (pressure > 8000) {
                        pressure = 800;
                    } else if (pressure > 5000) {
                        pressure = 600;
                    } else if (pressure > 3500) {
                        pressure = 400;
                    } else {
                        pressure = 300;
                    }
                } else {
                    pressure = 0;
                }
                callback.onPenOnlinePosition(x, y, pressure, (byte) type, 0, 0, 0L);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //解析循环移位编码的12字节报点数据
    private void decodeRotatedPackets(byte[] buffer) {
        for (int i = 0; i < buffer.length; i += 12) {
            if (i > 12) {
                if (i % 12 != 0)
                    break;
            }
            // Each byte is rotated right inside 8 bits: x bytes by 1, y by 2, pressure by 3.
            // Example: 0x03 rotated right by 1 gives 0x81. The buffer is changed in place, so the
            // caller's array holds decoded bytes afterward.
            buffer[i + 4] = (byte) (((buffer[i + 4] & 0xff) >> 1) | ((buffer[i + 4] & 0xff) << 7));
            buffer[i + 5] = (byte) (((buffer[i + 5] & 0xff) >> 1) | ((buffer[i + 5] & 0xff) << 7));
            int x = byteUtil.bytesToInteger(buffer[i + 5], buffer[i + 4]);
            buffer[i + 6] = (byte) (((buffer[i + 6] & 0xff) >> 2) | ((buffer[i + 6] & 0xff) << 6));
            buffer[i + 7] = (byte) (((buffer[i + 7] & 0xff) >> 2) | ((buffer[i + 7] & 0xff) << 6));
            int y = byteUtil.bytesToInteger(buffer[i + 7], buffer[i + 6]);
            buffer[i + 8] = (byte) (((buffer[i + 8] & 0xff) >> 3) | ((buffer[i + 8] & 0xff) << 5));
            buffer[i + 9] = (byte) (((buffer[i + 9] & 0xff) >> 3) | ((buffer[i + 9] & 0xff) << 5));
            int pressure = byteUtil.bytesToInteger(buffer[i + 9], buffer[i + 8]);
            TiltAngles angles = computeAngles(buffer[10], buffer[11]);
            angles.getAzimuth();
            angles.getTiltX();
            int type = 0;
            if (buffer[i + 3] == (byte) 0xa1 || buffer[i + 3] == (byte) 0x81) {
                type = 17;
            } else if (buffer[i + 3] == (byte) 0xa0 || buffer[i + 3] == (byte) 0x80) {
                type = 16;
            }
            callback.onPenOnlinePosition(x, y, pressure, (byte) type, 0, 0, 0L);
        }
    }


    private void sendPenPacket(byte[] buffer) {
        byte[] data = new byte[buffer.length];
        // The first eight bytes are read little-endian; bits 16 to 31 (bytes 2 and 3) are x, bytes
        // 4 and 5 are y, and bytes 6 and 7 are pressure. Example: bytes 2 and 3 of 0x10, 0x27 give
        // x = 10000.
        long buff = bytesToLong(buffer);
        short x = (short) ((buff >> 16) & 0xFFFF);
        short y = (short) ((buff >> 32) & 0xFFFF);
        // The short casts make values of 0x8000 and above negative, and a negative or zero
        // pressure reports type 0.
        short pressure = (short) ((buff >> 48) & 0xFFFF);
        int type = 0;
        if (pressure > 0) {
            type = 17;
        }
        callback.onPenOnlinePosition(x, y, pressure, (byte) type, 0, 0, 0L);

    }

    //笔记、stylus
    private void parseStrokePackets(byte[] buffer) {
        try {
            // The whole buffer goes to the callback as control data when byte 10 or byte 1 of the
            // first record matches.
            if (buffer[10] == 1 || buffer[1] == 2) {
                callback.onReportControlData(buffer);
            }
            int len = buffer.length;
            int length = calibrationData.length;
            // The array grows by the whole buffer length, and each qualifying record is copied to
            // the same offset in the new tail. Example: 30 existing entries and a 45-byte buffer
            // give 75 entries, and the record at i = 15 fills 45 to 59. Slots of records that
            // don't qualify stay 0.
            calibrationData = Arrays.copyOf(calibrationData, len + length);
            int x;
            int y;
            int pressure;
            int type;

            // Records are 15 bytes; the loop needs the buffer length to be a multiple of 15 or the
            // last record throws and is caught below.
            for (int i = 0; i < len; i += 15) {
                if (buffer[i + 10] == 1 || buffer[i + 1] == 2) {
                    calibrationData[i + length] = (short) (int) (buffer[i] & 0xFF);

                    calibrationData[i + length + 1] = (short) (int) (buffer[i + 1] & 0xFF);
                    calibrationData[i + length + 2] = (short) (int) (buffer[i + 2] & 0xFF);
                    calibrationData[i + length + 3] = (short) (int) (buffer[i + 3] & 0xFF);
                    calibrationData[i + length + 4] = (short) (int) (buffer[i + 4] & 0xFF);
                    calibrationData[i + length + 5] = (short) (int) (buffer[i + 5] & 0xFF);
                    calibrationData[i + length + 6] = (short) (int) (buffer[i + 6] & 0xFF);
                    calibrationData[i + length + 7] = (short) (int) (buffer[i + 7] & 0xFF);
                    calibrationData[i + length + 8] = (short) (int) (buffer[i + 8] & 0xFF);
                    calibrationData[i + length + 9] = (short) (int) (buffer[i + 9] & 0xFF);
                    calibrationData[i + length + 10] = (short) (int) (buffer[i + 10] & 0xFF);
                    calibrationData[i + length + 11] = (short) (int) (buffer[i + 11] & 0xFF);
                    calibrationData[i + length + 12] = (short) (int) (buffer[i + 12] & 0xFF);
                    calibrationData[i + length + 13] = (short) (int) (buffer[i + 13] & 0xFF);
                    calibrationData[i + length + 14] = (short) (int) (buffer[i + 14] & 0xFF);
                }
                // Empty code. A run of these yields a single onPenOfflinePosition(-1, -1, ...),
                // because inProximity stays set until some other record arrives. Each one still
                // counts toward sampleCount.
                if (buffer[i + 1] == 2 && buffer[i + 2] == 15) {
                    //空码
                    sampleCount++;
                    if (!inProximity) {
                        inProximity = true;
                        callback.onPenOfflinePosition(-1, -1, 0, 0, buffer[i + 5], 0, 0L);
                    }
                } else {
                    inProximity = false;
                    // x, y and pressure come from the same offsets as the calibration records
                    // (bytes 3/2, 5/4 and 7/6).
                    x = byteUtil.bytesToInteger(buffer[i + 3], buffer[i + 2]);
                    y = byteUtil.bytesToInteger(buffer[i + 5], buffer[i + 4]);
                    pressure = byteUtil.bytesToInteger(buffer[i + 7], buffer[i + 6]);

                    if (buffer[i + 1] == (byte) 0xa1) {
                        type = 17;
                        if (lastPressure == -1) {
                            lastPressure = pressure;
                        }
                        //压感变化限制在上一次压感的±400内
                        int limited = pressure;
                        // The reported value is limited, but lastPressure keeps the raw reading.
                        // Example: last 1000 and new 1600 report 1400 and store 1600, so the next
                        // limit is 1200 to 2000.
                        if (pressure > lastPressure + 400) {
                            limited = lastPressure + 400;
                        } else if (pressure < lastPressure - 400) {
                            limited = lastPressure - 400;
                        }
                        lastPressure = pressure;
                        pressure = limited;
                    } else if (buffer[i + 1] == (byte) 0xa0) {
                        type = 16;
                        // Hover and unknown records always report zero pressure.
                        pressure = 0;
                    } else {
                        type = 0;
                        pressure = 0;
                    }
                    // Byte 10 of the first record decides contact or hover for every record in the
                    // buffer. onOfflineProgress receives sampleCount times the 15-byte record size.
                    if (buffer[10] == 1) {
                        sampleCount++;
                        callback.onPenOfflinePosition(x, y, pressure, type, 0, 0, 0L);
                        callback.onOfflineProgress(sampleCount * 15);
                    } else {
                        callback.onPenOnlinePosition(x, y, pressure, type, 0, 0, 0L);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void parseRawPackets(byte[] buffer) {
        // Records are 8 bytes. Status byte 1 equal to 0x0f means no position: x and y are -1,
        // pressure 0, and tilt comes from bytes 5 and 2.
        for (int i = 0; i < buffer.length; i += 8) {
            int x;
            int y;
            int pressure;
            int tilt = 0;
            int type = 0;
            if (buffer[i + 1] == (byte) 0xf) {
                pressure = 0;
                x = -1;
                y = -1;
                tilt = byteUtil.bytesToInteger(buffer[i + 5], buffer[i + 2]);
                type = 0;
            } else {

                x = byteUtil.bytesToInteger(buffer[i + 3], buffer[i + 2]);
                y = byteUtil.bytesToInteger(buffer[i + 5], buffer[i + 4]);
                pressure = byteUtil.bytesToInteger(buffer[i + 7], buffer[i + 6]);
                // 0xa1 gives contact 17, 0xa0 hover 16, 0xc0 type 0; any other status gives 101.
                if (buffer[i + 1] == (byte) 0xa1) {
                    type = 17;
                } else if (buffer[i + 1] == (byte) 0xa0) {
                    type = 16;
                } else if (buffer[i + 1] == (byte) 0xc0) {
                    type = 0;
                } else {
                    type = 101;
                }
            }
            // Byte 0 of the whole buffer selects the callback: 4 reports offline, anything else
            // (parseByType only passes 5) reports online. tilt goes in the final long argument.
            if (buffer[0] == 4) {

                callback.onPenOfflinePosition(x, y, pressure, type, 0, 0, tilt);
            } else {

                callback.onPenOnlinePosition(x, y, pressure, type, 0, 0, tilt);
            }
        }
    }

    @Override
    public void disconnect() {
        // device is cleared before the manager stops, so command packets that arrive afterwards
        // take the device == null branch of handleCommandPacket.
        device = null;
        BleManager.getInstance().stopDevice();
        BleManager.getInstance().close();
    }


    public void sendCommand(byte command) {
        this.sender.sendModeCommand(command);
    }

    @Override
    public void sendCommandFlag(byte command, boolean flag) {
        this.sender.sendSettingCommand(command, flag);
    }

    @Override
    public void notifyProgress(int start) {
        callback.onReceiveOfflineProgress(start);
    }

    public void sendConfig(int level, int time) {
        sender.sendWriteRequest(level, time);
    }

    @Override
    public void setDeviceInfo(int maxX, int maxY, int prsMax, boolean rotate) {
        try {
            // A null device throws here, and the exception is printed and dropped.
            device.setDeviceInfo(maxX, maxY, prsMax, rotate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyStateChanged(int state, String msg) {
        callback.onStateChanged(state, msg);
    }

    @Override
    public void requestPermission(UsbDevice device) {

        if (device != null) {
            // Without permission the request's result comes back as a permissionAction broadcast,
            // and the receiver connects on grant; with permission it connects at once.
            if (!usbManager.hasPermission(device)) {

                PendingIntent mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(permissionAction), 0);
                usbManager.requestPermission(device, mPermissionIntent);
            } else {
                connectUsb(device);
            }
        } else {
            notifyError("无法连接USB设备");
        }
    }

    @Override
    public void setDevice(UGEEDevice device) {
        this.device = device;
    }

    @Override
    public void notifyError(String error) {
        callback.onPenServiceError(error);
    }


    @Override
    public void setPenEnabled(boolean enable) {
        sender.setDebug(enable);
    }


    @Override
    public void parseRawData(byte[] data) {
        // Protocol 3 decodes one or two rotated 10-byte records; 13 and 0 decode rotated 12-byte
        // records. Other protocols use plain 12-byte records when the length is a multiple of 12,
        // else rotated 7-byte records.
        if (protocol == 3) {
            parseExtendedPacket(data);
        } else if (protocol == 13 || protocol == 0) {
            decodeRotatedPackets(data);
        } else {
            if (data.length >= 12 && data.length % 12 == 0) {
                parseFixedPackets(data);
            } else {
                try {
                    // 7-byte records: status at byte 0, then x, y and pressure byte pairs rotated
                    // right by 1, 2 and 3 bits. The data array is changed in place.
                    for (int i = 0; i < data.length; i += 7) {
                        data[i + 1] = (byte) (((data[i + 1] & 0xff) >> 1) | ((data[i + 1] & 0xff) << 7));
                        data[i + 2] = (byte) (((data[i + 2] & 0xff) >> 1) | ((data[i + 2] & 0xff) << 7));
                        int x = byteUtil.bytesToInteger(data[i + 2], data[i + 1]);
                        data[i + 3] = (byte) (((data[i + 3] & 0xff) >> 2) | ((data[i + 3] & 0xff) << 6));
                        data[i + 4] = (byte) (((data[i + 4] & 0xff) >> 2) | ((data[i + 4] & 0xff) << 6));
                        int y = byteUtil.bytesToInteger(data[i + 4], data[i + 3]);
                        data[i + 5] = (byte) (((data[i + 5] & 0xff) >> 3) | ((data[i + 5] & 0xff) << 5));
                        data[i + 6] = (byte) (((data[i + 6] & 0xff) >> 3) | ((data[i + 6] & 0xff) << 5));
                        int pressure = byteUtil.bytesToInteger(data[i + 6], data[i + 5]);
                        int type = 0;
                        if (data[i] == (byte) 0xa1) {
                            type = 17;
                        } else if (data[i] == (byte) 0xa0) {
                            type = 16;
                        }
                        callback.onPenOnlinePosition(x, y, pressure, (byte) type, 0, 0, 0L);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void parseDataWithType(byte[] data, int type) {
        try {

            // Both branches decode one 8-byte record at offset 0; bytes after the eighth are
            // ignored.
            if (type == 13) {

                int x = byteUtil.bytesToInteger(data[3], data[2]);
                int y = byteUtil.bytesToInteger(data[5], data[4]);
                int pressure = byteUtil.bytesToInteger(data[7], data[6]);
                int pen = 0;
                if (data[1] == (byte) 0xa1) {
                    pen = 17;
                } else if (data[1] == (byte) 0xa0) {
                    pen = 16;
                }
                callback.onPenOnlinePosition(x, y, pressure, (byte) pen, 0, 0, 0L);

            } else  {
                int x = byteUtil.bytesToInteger(data[3], data[2]);
                int y = byteUtil.bytesToInteger(data[5], data[4]);
                int pressure = byteUtil.bytesToInteger(data[7], data[6]);
                int pen = 0;
                if (data[1] == (byte) 0xa1) {
                    pen = 17;
                } else if (data[1] == (byte) 0xa0) {
                    pen = 16;
                }
                callback.onPenOnlinePosition(x, y, pressure, (byte) pen, 0, 0, 0L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean checkThreshold(float value) {


        return false;
    }

    /**
     * 断开USB连接
     */
    @Override
    public void disconnectUsb() {
        // stopRunning is called before interrupt, and the field is nulled so startUsbConnection
        // builds a new thread. device is cleared too, whichever transport set it.
        if (connectThread != null) {
            connectThread.stopRunning();
            connectThread.interrupt();
            connectThread = null;
        }
        device = null;
    }

    @Override
    public void setMode(int mode) {
        // Must be set to 1 or 2 before point samples arrive; onReportData reads it for every
        // buffer.
        this.mode = mode;
    }

    /**
     * 连接USB设备
     */
    @Override
    public void connectUsb(UsbDevice usbDevice) {
        startUsbConnection(usbDevice);
    }

    @Override
    public void parseTenByteData(byte[] data) {
        // Records are 10 bytes with the status at byte 3 and x, y, pressure in bytes 4 to 9; bytes
        // 0 to 2 are not read.
        for (int i = 0; i < data.length; i += 10) {
            int x = byteUtil.bytesToInteger(data[i + 5], data[i + 4]);
            int y = byteUtil.bytesToInteger(data[i + 7], data[i + 6]);
            int pressure = byteUtil.bytesToInteger(data[i + 9], data[i + 8]);
            int type = 0;
            if (data[i + 3] == (byte) 0xa1 || data[i + 3] == (byte) 0x81) {
                type = 17;
            } else if (data[i + 3] == (byte) 0xa0 || data[i + 3] == (byte) 0x80) {
                type = 16;
            }

            callback.onPenOnlinePosition(x, y, pressure, (byte) type, 0, 0, 0L);
        }
    }


    /**
     * 发送自定义指令
     */
    public boolean sendCustomCommand(String cmd) {
        BleManager.getInstance().execute(cmd, sender);
        return true;
    }

    public void setPenMode(int mode) {
        sender.sendReadRequest(mode);
    }

    public void sendName(String sn) {
        sender.setPresetName(sn);
    }

    @Override
    public void dispatchByDevice(byte[] data) {
        // The name is tested for BKGA first, so a name containing both tags goes to
        // handleSystemPacket. With no device, or another name, the packet goes to
        // handleCommandPacket.
        if (device != null && device.getName().contains("BKGA")) {
            handleSystemPacket(data);
        } else if (device != null && device.getName().contains("DW")) {
            forwardControlData(data);
        } else {
            handleCommandPacket(data);
        }
    }

    @Override
    public boolean startPenSession() {
        // Same setting command that handleSystemPacket sends on a negative battery level.
        sender.sendSettingCommand((byte) 0x02, true);
        return true;
    }

    @Override
    public void stopDevice() {
        BleManager.getInstance().stopDevice();
        device = null;
    }

    public void setPressureLevel(int level) {
        sender.setPendingWrite(level);
    }

    @Override
    public void parseByType(byte[] data) {
        // Byte 0 of 3 selects stroke records; 4 or 5 selects raw records; other buffers are
        // dropped.
        if (data[0] == 0x03) {
            parseStrokePackets(data);
        } else if (data[0] == 0x04 || data[0] == 0x05) {
            parseRawPackets(data);
        }
    }

    public void setAccuracy(int precision) {
        sender.setReady(precision);
    }

    @Override
    public void handleFirmwareData(byte[] chars) {
        // Every firmware packet is forwarded raw before byte 2 is examined.
        callback.onReportControlData(chars);
        if (chars[2] == 0x0c) {

            sender.handleResponse(chars);

        } else if (chars[2] == 0x09) {
            // Bytes 4 to 7 hold the device's checksum as an unsigned 4-byte value.
            byte[] array = new byte[4];
            array[0] = chars[4];
            array[1] = chars[5];
            array[2] = chars[6];
            array[3] = chars[7];
            sampleCount = 0;
            long checksum = byteUtil.unsigned4BytesToInt(array, 0);
            // The device checksum and the one computed over calibrationData are reported together
            // as text through onPenServiceError. The message is built before calibrationData is
            // emptied, so the next round starts from zero entries.
            String message = "固件校验值： " + checksum + "\n app校验值： "
                    + CalibrationUtil.computeChecksum(0L, calibrationData, calibrationData.length)
                    + "\napp校验总点数：" + calibrationData.length;
            callback.onPenServiceError(message);
            calibrationData = new short[0];
        }
    }


    public void clearDevice() {
        device = null;
    }

    public void setDisplayMode(int state) {
        sender.sendWriteValue(state);
    }

    @Override
    public void parseBatteryPackets(byte[] buffer) {
        // Buffers under 20 bytes are battery reports when byte 1 is 0x82: byte 3 equal to 1 means
        // charging, and byte 4 is the level.
        if (buffer.length < 20) {
            if (buffer[1] == (byte) 0x82) {
                boolean charging = buffer[3] == 1;
                device.setBattery(buffer[4]);
                callback.onBatteryState(buffer[4], charging);
            }
        } else {
            // 20-byte records: x from bytes 15/14, y from 17/16, pressure from 13/12 plus one,
            // byte 5 passed as an extra argument. Status byte 1 is 0x9b for contact, 0x9a for
            // hover and 0x9c for type 0.
            for (int i = 0; i < buffer.length; i += 20) {
                int x = byteUtil.bytesToInteger(buffer[i + 15], buffer[i + 14]);
                int y = byteUtil.bytesToInteger(buffer[i + 17], buffer[i + 16]);
                int pressure = byteUtil.bytesToInteger(buffer[i + 13], buffer[i + 12]) + 1;
                int prs = buffer[i + 5];
                // buffer[i + 1] is sign-extended to int, and the (byte) casts on the constants
                // sign-extend the same way, so 0x9b still matches.
                int pen = buffer[i + 1];
                int type = 0;
                if (pen == (byte) 0x9b) {
                    type = 17;
                } else if (pen == (byte) 0x9a) {
                    type = 16;
                } else if (pen == (byte) 0x9c) {
                    type = 0;
                }
                callback.onPenOnlinePosition(x, y, pressure, type, prs, 0, 0L);
            }
        }
    }

    public synchronized void reset() {
        stopDevice();
    }

    @Override
    public void sendBatchPackets(byte[] data) {

        // Input is cut into 6-byte groups, and a header of 0x02, 0xA1 is placed in front of each.
        // The header sits in bytes 0 and 1, which sendPenPacket does not read. Leftover bytes are
        // ignored; 14 bytes give two packets.
        int num = data.length / 6;
        for (int i = 0; i < num; i++) {

            byte[] buffer = new byte[8];
            buffer[0] = 0x02;
            buffer[1] = (byte) 0xA1;
            System.arraycopy(data, i * 6, buffer, 2, 6);
            sendPenPacket(buffer);

        }
    }

    @Override
    public UGEEDevice getConnectedDevice() {
        return device;
    }

    public void unregisterReceiver() {
        // The null check stops a second call from unregistering again; Android throws for a
        // receiver that is not registered.
        if (stateReceiver != null) {
            context.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
        calibrationData = new short[0];
    }


    public void noop() {
    }

    @Override
    public void onReportData(byte[] data) {
        // Any mode above 0 treats the whole buffer as calibration samples.
        if (mode > 0) {
            handleCalibrationPackets(data);
        } else {
            parseReportData(data);
        }
    }

    public void parseExtendedPacket(byte[] data) {

        int length = data.length;

        {
            // The first record is always decoded from bytes 3 to 9 with the same rotations as
            // decodeRotatedPackets, so the buffer must hold at least 10 bytes. The array is
            // changed in place.
            data[4] = (byte) (((data[4] & 0xff) >> 1) | ((data[4] & 0xff) << 7));
            data[5] = (byte) (((data[5] & 0xff) >> 1) | ((data[5] & 0xff) << 7));
            int x = byteUtil.bytesToInteger(new byte[]{data[5], data[4]});
            data[6] = (byte) (((data[6] & 0xff) >> 2) | ((data[6] & 0xff) << 6));
            data[7] = (byte) (((data[7] & 0xff) >> 2) | ((data[7] & 0xff) << 6));
            int y = byteUtil.bytesToInteger(data[7], data[6]);
            data[8] = (byte) (((data[8] & 0xff) >> 3) | ((data[8] & 0xff) << 5));
            data[9] = (byte) (((data[9] & 0xff) >> 3) | ((data[9] & 0xff) << 5));
            int pressure = byteUtil.bytesToInteger(data[9], data[8]);
            int pen = 0;
            if (data[3] == (byte) 0xa1) {
                pen = 17;
            } else if (data[3] == (byte) 0xa0) {
                pen = 16;
            }
            callback.onPenOnlinePosition(x, y, pressure, (byte) pen, 0, 0, 0L);
        }
        // A second record at bytes 13 to 19 is decoded only for lengths above 10 that are
        // multiples of 10, e.g. 20; a 30-byte buffer still yields two points.
        if (length > 10 && length % 10 == 0) {

            data[14] = (byte) (((data[14] & 0xff) >> 1) | ((data[14] & 0xff) << 7));
            data[15] = (byte) (((data[15] & 0xff) >> 1) | ((data[15] & 0xff) << 7));
            int x = byteUtil.bytesToInteger(data[15], data[14]);
            data[16] = (byte) (((data[16] & 0xff) >> 2) | ((data[16] & 0xff) << 6));
            data[17] = (byte) (((data[17] & 0xff) >> 2) | ((data[17] & 0xff) << 6));
            int y = byteUtil.bytesToInteger(data[17], data[16]);
            data[18] = (byte) (((data[18] & 0xff) >> 3) | ((data[18] & 0xff) << 5));
            data[19] = (byte) (((data[19] & 0xff) >> 3) | ((data[19] & 0xff) << 5));
            int pressure = byteUtil.bytesToInteger(data[19], data[18]);
            int pen = 0;
            if (data[13] == (byte) 0xa1) {
                pen = 17;
            } else if (data[13] == (byte) 0xa0) {
                pen = 16;
            }
            callback.onPenOnlinePosition(x, y, pressure, (byte) pen, 0, 0, 0L);
        }
    }


    //USB插拔、权限和蓝牙状态监听器
    public static class UsbDeviceStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                // Every branch reaches the presenter through getInstance. Before any presenter
                // exists that returns null, and the resulting exception is caught below.
                UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                    // Any current USB session is torn down before permission is checked for the
                    // newly attached device.
                    getInstance().disconnectUsb();
                    getInstance().requestPermission(usbDevice);
                } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                    getInstance().disconnectUsb();
                } else if ("com.android.example.USB_PERMISSION".equals(action)) {
                    boolean b = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                    if (b) {
                        getInstance().connectUsb(usbDevice);
                    } else {
                        getInstance().notifyError("no_usb_permission");
                    }
                } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    // A missing state extra defaults to STATE_OFF, which also stops the device.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                    if (state == BluetoothAdapter.STATE_OFF) {
                        getInstance().stopDevice();
                    }
                } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                    getInstance().stopDevice();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public IBinder peekService(Context myContext, Intent service) {
            return super.peekService(myContext, service);
        }
    }

    //角度计算结果
    public class TiltAngles {
        /**
         * Whole degrees, truncated; computeAngles produces 0 to 360.
         */
        public int azimuth;//方位角
        public int tiltY;
        public int altitude;
        public int tiltX;


        public int getAzimuth() {
            return azimuth;
        }

        public void setAzimuth(int azimuth) {
            this.azimuth = azimuth;
        }

        public int getTiltY() {
            return tiltY;
        }

        public void setTiltY(int tiltY) {
            this.tiltY = tiltY;
        }

        public int getAltitude() {
            return altitude;
        }

        public void setAltitude(int altitude) {
            this.altitude = altitude;
        }

        public int getTiltX() {
            return tiltX;
        }

        public void setTiltX(int tiltX) {
            this.tiltX = tiltX;
        }
    }
}
