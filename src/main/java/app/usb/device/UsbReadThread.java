/*
 * Runs on its own thread to open a USB device, find the IN and OUT endpoints of its interface at
 * index 2, and stream input packets to a DeviceListener. run picks a UGEEDevice by product id,
 * sets its device info, claims the interface, reports the device, sends a handshake, then loops
 * reading one packet per UsbRequest and posting a copy to the listener on the main thread until
 * stopRunning clears running. sendCommand and sendHandshake write through the connection and
 * endpoints that run sets up, so before run has opened them they send nothing. The connection is
 * closed when run ends.
 */
package app.usb.device;

import app.pen.connect.DeviceListener;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.selnolin.support.base.UGEEDevice;

import java.nio.ByteBuffer;

public class UsbReadThread extends Thread {

    public UsbManager usbManager = null;
    public UsbDevice usbDevice;
    private UsbEndpoint inEndpoint = null;
    private UsbEndpoint outEndpoint = null;
    private ByteBuffer readBuffer = null;
    public UsbDeviceConnection connection = null;
    private int packetSize;
    private byte[] commandData;
    public boolean enabled = true;
    private int retryCount = 0;
    private int errorCount = 0;
    private byte[] rxBuffer = null;
    public DeviceListener callback = null;
    private UGEEDevice device;

    /**
     * Volatile so that stopRunning from another thread is seen by the read loop, which checks it
     * once per pass; a pass blocked in requestWait ends only when a request completes.
     */
    private volatile boolean running = false;
    /**
     * Bound to the main looper, so runnables posted from deliver run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public boolean isRunning() {
        return running;
    }

    public void stopRunning() {
        running = false;
    }

    public UsbReadThread(UsbDevice usbDevice, UsbManager usbManager, DeviceListener listener) {
        this.usbDevice = usbDevice;
        this.usbManager = usbManager;
        this.callback = listener;
        this.running = true;
    }

    /**
     * Formats each byte as two upper-case hex digits separated by spaces. Example: {0x0A, (byte)
     * 0xFF} gives "0a ff " before upper-casing and trimming, then "0A FF".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder("");
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            stringBuilder.append(hex);
            stringBuilder.append(" ");
        }
        return stringBuilder.toString().toUpperCase().trim();
    }

    // product ids whose interface endpoints are picked up in run()
    private boolean isSupportedProduct(int productId) {
        return productId == 14758 || productId == 24598 || productId == 2340 || productId == 2311
                || productId == 2344 || productId == 6016 || productId == 2312 || productId == 2308
                || productId == 6416;
    }


    /**
     * Also stores the result in the device field. Ids not listed get the TABLET model with version
     * 99; ids 2340 and 2311 get no setDeviceVersion call.
     */
    public UGEEDevice createDevice( int productId) {
        if (productId == 2340 || 2311 == productId) {
            device = new UGEEDevice("M708", "", 0);

        } else if (productId == 2327) {
            device = new UGEEDevice("BKUA505L-A", "", 1);
            device.setDeviceVersion(1);
        } else if (productId == 24598) {
            device = new UGEEDevice("BKGA519L-A", "", 2);
            device.setDeviceVersion(2);
        } else if (productId == 6016) {
            device = new UGEEDevice("BKGA519L-A", "", 99);
            device.setDeviceVersion(3);
        } else if (productId == 2312) {
            device = new UGEEDevice("DW_Note1", "", 102);
            device.setDeviceVersion(5);
        } else if (productId == 2308) {
            device = new UGEEDevice("UG901", "", 101);
            device.setDeviceVersion(6);
        } else {
            device = new UGEEDevice("TABLET", "", 99);
            device.setDeviceVersion(99);
        }
        return device;
    }

    /**
     * Returns without sending when there is no connection or no OUT endpoint; only the missing
     * connection is reported. Example: cmdId 0x05 with params {1, 2} gives AA 05 01 02 01 02, six
     * bytes.
     */
    public void sendCommand(byte cmdId, byte[] commandData, byte... params) {
        if (connection == null) {
            callback.notifyError("无法连接到USB设备！");
            return;
        }
        if (outEndpoint == null) {
            return;
        }
        this.commandData = commandData;

        byte len = 0;
        // params is null only when a caller passes null explicitly; with no parameters the varargs
        // array is empty, len is 0 and the packet is the four header bytes.
        if (params != null) {
            len = (byte) params.length;
        }

        // packet: 0xAA, command id, 0x01, parameter count, parameters
        byte[] command = new byte[len + 4];

        command[0] = (byte) 0xAA;
        command[1] = cmdId;
        command[2] = 0x01;
        command[3] = len;
        if (params != null) {
            System.arraycopy(params, 0, command, 4, len);
        }
        // A timeout of 0 waits without limit; the returned count of bytes sent is not checked.
        connection.bulkTransfer(outEndpoint, command, command.length, 0);

    }


    /**
     * Holds the same lock as the read loop's request block, so a call from another thread waits
     * until the current read request completes. Returns true once the transfer is issued, whatever
     * bulkTransfer reports.
     */
    public synchronized boolean sendHandshake() {
        byte[] cmd = {2, -80, 4, 0, 0, 0, 0, 0};
        if (connection == null || inEndpoint == null) {
            return false;
        }
        connection.bulkTransfer(outEndpoint, cmd, cmd.length, 0);
        return true;
    }

    /**
     * The listener's positions reach the screens, which touch their views, so each packet goes to
     * it on the main thread.
     */
    private void deliver(byte[] packet, final int type) {
        final byte[] copy = packet.clone();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.parseDataWithType(copy, type);
            }
        });
    }

    public void run() {
        try {
            // Returning here happens before any connection is opened, so the finally block has
            // nothing to close and no error is reported.
            if (usbDevice == null) {
                return;
            }
            // The product id selects the model, whether endpoints are looked up, the device info
            // and the packet type passed on.
            int pid = usbDevice.getProductId();
            device = createDevice(pid);

            // Interface index 2 is fixed. A device with fewer interfaces throws here, and the
            // catch at the end reports the error and ends the thread.
            UsbInterface usbInterface = usbDevice.getInterface(2);
            Log.d("UsbReadThread", "" + pid);
            connection = usbManager.openDevice(usbDevice);
            if (connection == null) {
                callback.notifyError("无法连接到USB设备！");
                return;
            }
            // With no endpoints on the interface, setup and the read loop are skipped and the
            // thread ends without a report, closing the connection in finally.
            if (usbInterface != null && usbInterface.getEndpointCount() > 0) {
                if(isSupportedProduct(pid)) {
                    // Every endpoint that is not IN is taken as OUT; when several share a
                    // direction, the last one found is kept.
                    for (int i = 0; i < usbInterface.getEndpointCount(); ++i) {
                        UsbEndpoint endpoint = usbInterface.getEndpoint(i);
                        if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                            inEndpoint = endpoint;
                        } else {
                            outEndpoint = endpoint;
                        }
                    }
                }

                // Ids not listed here fall through to the same values as the first branch.
                if (pid == 2327 || pid == 24598 || pid == 6016) {

                    device.setDeviceInfo(20939, 13119, 2047, true);
                } else if (pid == 2344) {
                    device.setDeviceInfo(50800, 30480, 8191, true);
                } else if (pid == 2312 || pid == 6416) {
                    device.setDeviceInfo(28397, 41798, 8191, false);
                } else if (pid == 2308) {
                    device.setDeviceInfo(31399, 55798, 8191, true);
                } else if (pid == 2340 || pid == 2311) {
                    device.setDeviceInfo(30480, 50800, 8191, true);
                } else {
                    device.setDeviceInfo(20939, 13119, 2047, true);
                }
                // Passing true lets Android detach a kernel driver bound to the interface. The
                // listener hears of the device and state 6 only when the claim succeeds, but
                // reading goes ahead either way.
                if (connection.claimInterface(usbInterface, true)) {
                    callback.setDevice(device);
                    callback.notifyStateChanged(6,null);
                }

                // The buffer holds one max-size packet. For ids not in isSupportedProduct,
                // inEndpoint stays null and this line throws into the catch, which reports it.
                packetSize = inEndpoint.getMaxPacketSize();
                readBuffer = ByteBuffer.allocate(packetSize);

                if (inEndpoint != null && pid > 0) {
                    sendHandshake();
                }
                // Each pass builds, queues, waits on and closes its own UsbRequest while holding
                // the lock on this.
                while (running) {
                    byte[] rxByte = null;
                    synchronized (this) {
                        UsbRequest request = new UsbRequest();
                        request.initialize(connection, inEndpoint);
                        request.queue(readBuffer, packetSize);
                        // Data is passed on only when the finished request is this one. The
                        // array is reused on every pass, so deliver hands on a copy.
                        if (connection.requestWait() == request) {
                            rxByte = readBuffer.array();
                            // the second argument tells the listener how to parse the packet
                            if (pid == 2327 || pid == 24598 || pid == 2340 || pid == 2311
                                    || pid == 6016) {
                                deliver(rxByte, 12);
                            } else if (pid == 2308) {
                                deliver(rxByte, 101);
                            } else {
                                deliver(rxByte, 13);
                            }
                        }
                        // Closed on every pass, whether or not the finished request matched, so
                        // each pass releases its request.
                        request.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.notifyError("无法连接到USB设备！");
        } finally {
            // Runs on every exit after openDevice succeeded, including when the loop stops, so the
            // connection is released.
            if (connection != null) {
                connection.close();
            }
        }
    }

}
