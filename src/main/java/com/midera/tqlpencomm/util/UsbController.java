/*
 * Finds a USB pen by vendor and product id, asks for permission when needed, claims its first
 * interface and picks endpoints, then runs receive, dispatch and heartbeat loops on one shared
 * thread pool. A broadcast receiver registered in the constructor reacts to attach, detach and
 * permission results by calling connectUsbDevice(UsbDevice) or stop(). connect() sets the
 * connection, interface, endpoints and penType. The receive loop puts packets with one of three
 * header bytes into queueOnLine, and the output loop drains that queue into the listener's
 * receiveData. penType, chosen from the endpoint count, decides whether commands and heartbeats
 * use a bulk transfer on the OUT endpoint or a control transfer.
 */
package com.midera.tqlpencomm.util;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * USB连接成功后可以收发数据
 */
public class UsbController {
    /**
     * Used both in the PendingIntent built by each connectUsbDevice overload and in makeUsbFilter;
     * the receiver only sees the permission result because the two strings match.
     */
    public static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    private static final String TAG = "UsbController";
    /**
     * Default ids matched by findUsbDevice() and by the checks in the receiver and
     * disconnectionUsbDevice; setId or connectUsbDevice(int, int) replaces them.
     */
    private int vendorId = 0xC45;
    private int productId = 0x7099;
    private Context mContext;
    private UsbManager mUsbManager;
    private UsbDevice mUsbDevice;
    /**
     * Last device seen: overwritten by every broadcast the receiver gets, and null when the intent
     * carries no device extra, and also set by connectUsbDevice(UsbDevice); connectUsbDevice() and
     * disconnectionUsbDevice read it.
     */
    public UsbDevice currentUsbDevice;

    private UsbInterface mUsbInterface;
    private UsbDeviceConnection mUsbDeviceConnection;
    private UsbEndpoint mUsbEndpointIn;  // 用于接收数据
    private UsbEndpoint mUsbEndpointOut;  // 用于输出命令
    /**
     * getEndpoints sets "130-T41A" when the interface has more than one endpoint and "TQL-Q01"
     * otherwise; while it is null, SendCommandRunnable and HeartbeatRunnable send nothing.
     */
    private String penType;
    private UsbCallbackListener mUsbCallbackListener;
    private ReceiveDataRunnable mReceiveDataRunnable;
    private HeartbeatRunnable mHeartbeatRunnable;
    private OutputDataRunnable mOutputDataRunnable;
    private ThreadPoolExecutor mThreadPool;
    /**
     * Guards registration so that close() unregisters the receiver only once; the constructor sets
     * it true.
     */
    private boolean isRegister = false;

    private static UsbController instance;

    /**
     * Lazily creates one shared controller with double-checked locking; the context from the first
     * call is kept and later contexts are ignored.
     */
    static public UsbController getInstance(Context context) {
        if (instance == null) {
            synchronized (UsbController.class) {
                if (instance == null) {
                    instance = new UsbController(context);
                }
            }
        }
        return instance;
    }

    public UsbController(Context context) {
        this.mContext = context;
        // 注册 BroadcastReceiver
        if (!isRegister) {
            // Registered first, so attach, detach and permission broadcasts can arrive as soon as
            // construction ends.
            mContext.registerReceiver(mUsbReceiver, makeUsbFilter());
            isRegister = true;
        }

        if (mUsbManager == null) {
            BLELogUtil.i("TAG","mUsbManager == null");
            mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        }
        // Created here, so the loops and stop() can use the queue once the constructor returns.
        if (queueOnLine == null) {
            BLELogUtil.i("TAG","queueOnLine == null");
            queueOnLine = new ConcurrentLinkedQueue();
        }
        if (mThreadPool == null) {
            // No core threads and no upper bound, and a SynchronousQueue hands each task straight
            // to a thread, so the long-running receive, output and heartbeat loops each get their
            // own thread; idle threads end after 3 seconds.
            mThreadPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 3L,
                    TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        }


    }

    /**
     * 关闭Usb连接
     */
    public void close() {
        stop();
        if (mUsbDeviceConnection != null && mUsbInterface != null) {
            mUsbDeviceConnection.releaseInterface(mUsbInterface);
            mUsbDeviceConnection.close();
            mUsbInterface = null;
        }

        // Once unregistered, attach and permission broadcasts no longer reach this object, so any
        // later connection has to be started by a direct call.
        if (isRegister) {
            mContext.unregisterReceiver(mUsbReceiver);
            isRegister = false;
        }
    }

    /**
     * 设置唯一标识的id
     */
    public UsbController setId(int vendorId, int productId) {
        // Returns this so calls can be chained; new ids affect only later matching and leave an
        // open connection as it is.
        this.vendorId = vendorId;
        this.productId = productId;
        return this;
    }

    /**
     * 设置回调
     */
    public void setUsbCallbackListener(UsbCallbackListener usbCallbackListener) {
        this.mUsbCallbackListener = usbCallbackListener;
    }

    /**
     * 连接USB设备
     */
    public void connectUsbDevice(int vendorId, int productId) {
        // Stores the ids first, so the later permission broadcast is matched against this same
        // device; when no attached device matches, nothing happens and no callback fires.
        setId(vendorId, productId);
        mUsbDevice = findUsbDevice(vendorId,productId);
        if (mUsbDevice != null) {
            if (mUsbManager.hasPermission(mUsbDevice)) { // 有权限
                connect(mUsbDevice);
            } else {
                // Without permission the system shows a dialog, and the PendingIntent delivers
                // ACTION_USB_PERMISSION to this package; if permission is granted, the receiver
                // calls connectUsbDevice(UsbDevice).
                @SuppressWarnings("ResourceType") PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(
                        UsbController.ACTION_USB_PERMISSION).setPackage(mContext.getPackageName()), 0);
                // 弹出对话框 用户点击确定则接收到广播
                mUsbManager.requestPermission(mUsbDevice, pendingIntent);
            }
        }


    }

    /**
     * Connects to the device last recorded by the receiver or by connectUsbDevice(UsbDevice),
     * without checking its ids again; does nothing when no device has been seen.
     */
    public void connectUsbDevice() {

        if (currentUsbDevice != null) {
            if (mUsbManager.hasPermission(currentUsbDevice)) { // 有权限
                BLELogUtil.i("TAG","有权限");
                connect(currentUsbDevice);
            } else {
                BLELogUtil.i("TAG","没权限");
                Intent intent = new Intent(ACTION_USB_PERMISSION);
                intent.setPackage(mContext.getPackageName());
                PendingIntent pendingIntent = PendingIntent
                        .getBroadcast(mContext, 0, intent, 0);
                // 弹出对话框 用户点击确定则接收到广播
                mUsbManager.requestPermission(currentUsbDevice, pendingIntent);
            }
        }
    }

    /**
     * 发送命令
     */
    synchronized public void sendCommand(byte[] buffer) {

        try {
            // The 150 ms sleep runs while the lock is held, so calls from several threads are
            // queued at least that far apart; each send then runs on its own pool thread.
            Thread.sleep(150);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The caller gets no result; the outcome appears only as a log line.
        mThreadPool.execute(new SendCommandRunnable(buffer));
    }

    /**
     * 发送指令线程
     */
    public class SendCommandRunnable implements Runnable {
        private byte[] bytes;
        public SendCommandRunnable(byte[] buffer) {
            bytes = buffer;
        }

        @Override
        public void run() {
            String result = null;

            // For "130-T41A" the command goes out as a bulk transfer on the OUT endpoint with
            // timeout 0, which waits without limit.
            if("130-T41A".equals(penType)){
                if (mUsbDeviceConnection == null || mUsbEndpointOut == null || bytes == null) {
                    return;
                }

                if (mUsbDeviceConnection.bulkTransfer(mUsbEndpointOut, bytes, bytes.length, 0) <= 0) {
                    // 返回<=0则发送失败
                    result = "发送指令失败";
                } else {
                    result = "发送指令成功";
                }
            }else if ("TQL-Q01".equals(penType)){

                // For "TQL-Q01" the interface has only an IN endpoint, so the command goes through
                // a control transfer on endpoint zero; the IN endpoint check only confirms that
                // connect() found one.
                if (mUsbDeviceConnection == null || mUsbEndpointIn == null || bytes == null) {
                    return;
                }

                if (mUsbDeviceConnection.controlTransfer(0x21,
                        0x9, 0x200, 0, bytes, bytes.length,0 ) <= 0) {
                    // 返回<=0则发送失败
                    result = "发送指令失败";
                } else {
                    result = "发送指令成功";
                }

            } else {
                // With no pen type set yet, the command is dropped without a log line.
                return;
            }

            BLELogUtil.i("TAG",result);
        }
    }

    /**
     * 输出数据队列
     */
    private ConcurrentLinkedQueue queueOnLine;

    /**
     * 连接USB设备
     *
     */
    public boolean connect(UsbDevice usbDevice) {
        BLELogUtil.i("TAG","connectUsbDevices(UsbDevice device)");

        UsbInterface usbInterface;
        boolean isSucceed = false;
        if (mUsbManager == null || usbDevice == null) {
            BLELogUtil.i("TAG","mUsbManager == null || device == null");
            if (mUsbCallbackListener != null) {
                mUsbCallbackListener.connectionFailed("usbManager == null || usbDevice == null");
            }
            return isSucceed;
        }

        usbInterface = usbDevice.getInterface(0);
        if (usbInterface == null) {
            BLELogUtil.i("TAG","mUsbInterface == null");
            if (mUsbCallbackListener != null) {
                mUsbCallbackListener.connectionFailed("usbInterface == null");
            }
        }
        try {
            // Releases and closes any earlier connection before opening the new one, so a
            // reconnect after re-attach does not leave the old interface claimed.
            if (mUsbDeviceConnection != null && mUsbInterface != null) {
                mUsbDeviceConnection.releaseInterface(mUsbInterface);
                mUsbDeviceConnection.close();
            }
            mUsbInterface = usbInterface;
            // openDevice returns null on failure; the next line then throws NullPointerException,
            // and the catch reports it through connectionFailed.
            this.mUsbDeviceConnection = mUsbManager.openDevice(usbDevice);
            // force true detaches any kernel driver, so this app can claim the interface.
            boolean interfaceSucceed = mUsbDeviceConnection.claimInterface(usbInterface, true);
            BLELogUtil.i("TAG","打开传输端点" + interfaceSucceed);

            if (interfaceSucceed) {
                isSucceed = true;
                if (mUsbCallbackListener != null) {
                    // Success is reported before the endpoints are checked, so one call can yield
                    // connectionSuccess followed by connectionFailed when no IN endpoint is found.
                    mUsbCallbackListener.connectionSuccess();
                }
                // getEndpoints only assigns what it finds and clears nothing, so endpoints and
                // penType from an earlier connect stay until they are overwritten.
                getEndpoints(usbInterface);  // 获取端点
                if (mUsbEndpointIn == null) {
                    BLELogUtil.i("TAG","mUsbEndpointIn == null");
                    if (mUsbCallbackListener != null) {
                        mUsbCallbackListener.connectionFailed("usbEndpointIn == null");
                    }
                    isSucceed = false;
                }
                // The receive and output loops are started when the claim succeeds and an IN endpoint exists.
                if (mUsbEndpointIn != null) {
                    receiveData(mUsbDeviceConnection); // 监听数据
                }

            } else {
                if (mUsbCallbackListener != null) {
                    mUsbCallbackListener.connectionFailed("claimInterface() is failed");
                }

            }
        } catch (Exception e) {
            if (mUsbCallbackListener != null) {
                mUsbCallbackListener.connectionFailed(e.getMessage());
            }
            e.printStackTrace();
        }
        // True only when the claim succeeded and an IN endpoint is set.
        return isSucceed;
    }

    /**
     * 停止数据收发线程
     */
    public void stop() {
        // Only clears the loop flags and the queue; the connection stays open and the endpoints
        // stay set, so sendCommand can still transfer afterwards.
        Log.i(TAG, "close USB Connection");
        if (mReceiveDataRunnable != null) mReceiveDataRunnable.stopMe();
        if (mHeartbeatRunnable != null) mHeartbeatRunnable.stopMe();
        if (mOutputDataRunnable != null) mOutputDataRunnable.stopMe();
        if (queueOnLine != null && !queueOnLine.isEmpty()) {
            queueOnLine.clear();
        }
    }

    /**
     * 获取端点
     */
    private void getEndpoints(UsbInterface usbInterface) {
        UsbEndpoint ep;
        BLELogUtil.i("TAG","getEndpoints: " + usbInterface.getEndpointCount());
        // More than one endpoint is treated as the "130-T41A" layout; the loop keeps the last
        // interrupt IN endpoint and the last interrupt OUT endpoint it sees, and ignores other
        // transfer types.
        if (usbInterface.getEndpointCount() > 1) {

            penType = "130-T41A";
            for (int i = 0, count = usbInterface.getEndpointCount(); i < count; i++) {
                ep = usbInterface.getEndpoint(i);
                if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_INT) {
                    if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                        BLELogUtil.i("TAG","ep.getDirection() == UsbConstants.USB_DIR_IN");
                        mUsbEndpointIn = ep;
                    } else if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                        BLELogUtil.i("TAG","ep.getDirection() == UsbConstants.USB_DIR_OUT");
                        mUsbEndpointOut = ep;
                    }
                }
            }

        }else

        {
            // One endpoint is treated as "TQL-Q01"; it is used only if it is an interrupt IN
            // endpoint, otherwise mUsbEndpointIn keeps its earlier value.
            penType = "TQL-Q01";

            ep = usbInterface.getEndpoint(0);      //获取接口下的USB端点
            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_INT) {
                if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                    BLELogUtil.i("TAG","ep.getDirection() == UsbConstants.USB_DIR_IN");
                    mUsbEndpointIn = ep;
                }
            }
        }


    }

    /**
     * 接收数据
     */
    private void receiveData(UsbDeviceConnection usbDeviceConnection) {
        // Stops any earlier loops first, so a reconnect does not leave two readers feeding the
        // same queue; the old threads exit after their current pass.
        if (mReceiveDataRunnable != null) mReceiveDataRunnable.stopMe();
        if (mOutputDataRunnable != null) mOutputDataRunnable.stopMe();
        mReceiveDataRunnable = new ReceiveDataRunnable(usbDeviceConnection);
        mOutputDataRunnable = new OutputDataRunnable();
        mThreadPool.execute(mReceiveDataRunnable);
        mThreadPool.execute(mOutputDataRunnable);
    }

    /**
     * 接收数据线程
     */
    public class ReceiveDataRunnable implements Runnable {
        /**
         * Captured at start, so this loop keeps reading the connection it began with even if
         * connect() later replaces the outer field.
         */
        private UsbDeviceConnection mUsbDeviceConnection;

        public ReceiveDataRunnable(UsbDeviceConnection usbDeviceConnection) {
            mUsbDeviceConnection = usbDeviceConnection;
        }

        /**
         * true means keep looping and stopMe() sets it false; volatile makes the change visible to
         * the pool thread.
         */
        private volatile Boolean stopMe = true;

        @Override
        public void run() {

            try {
                while (stopMe) {
                    // The read below can block up to 2000 ms, so stopMe() takes effect within
                    // roughly two seconds plus this 1 ms sleep.
                    Thread.sleep(1);
                    // A new buffer of one max packet is allocated on every pass, so each array
                    // placed in the queue is never reused by this loop.
                    int length = mUsbEndpointIn.getMaxPacketSize();
                    final byte[] bufferByte = new byte[length];
                    // 此方法为阻塞方法，返回值为负数表示读取错误。
                    mUsbDeviceConnection.bulkTransfer(mUsbEndpointIn, bufferByte, bufferByte.length, 2000);
                    //  判断条件，具体根据开发者所掌握的协议进行处理。
                    if ((bufferByte[0]&0xff) == 0xD0 || (bufferByte[0]&0xff) == 0xD1 || (bufferByte[0]&0xff) == 0xD2)  {
                        // The bulkTransfer result is not checked; after a timeout the new buffer
                        // still holds 0 in its first byte, fails this test and is dropped.
                        queueOnLine.add(bufferByte);
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt ends the loop, and nothing here restarts it.
                e.printStackTrace();
            }
        }

        public void stopMe() {
            stopMe = false;
        }
    }

    /**
     * 输出数据
     */
    public class OutputDataRunnable implements Runnable {
        /**
         * Same meaning as in ReceiveDataRunnable: true keeps the loop running.
         */
        private volatile Boolean stopMe = true;

        /**
         * Private, so only the outer class creates this loop, which it does in receiveData.
         */
        private OutputDataRunnable() {}

        @Override
        public void run() {
            try {
                while (stopMe) {
                    // Polls every 5 ms, then drains the whole queue, so a burst of packets reaches
                    // the listener in arrival order on this single thread.
                    Thread.sleep(5);
                    while (!queueOnLine.isEmpty()) {
                        Object obj = queueOnLine.poll();
                        if (obj != null) {
                            byte[] data = (byte[]) obj;
                            // The callback runs on this pool thread rather than the main thread,
                            // so a listener that updates UI has to switch threads itself.
                            synchronized (data) {

                                if (mUsbCallbackListener != null) {
                                    mUsbCallbackListener.receiveData(data);
                                }

                            }
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        public void stopMe() {
            stopMe = false;
        }
    }

    /**
     * 发送心跳
     */
    public void startHeartbeat(byte[] buffer) {
        // Stops the previous heartbeat so only one keeps running; the old loop may still send once
        // after its current sleep before it sees the flag.
        if (mHeartbeatRunnable != null) mHeartbeatRunnable.stopMe();
        mHeartbeatRunnable = new HeartbeatRunnable(buffer);
        mThreadPool.execute(mHeartbeatRunnable);
    }

    /**
     * 心跳线程
     */
    public class HeartbeatRunnable implements Runnable {
        private byte[] mBytes;

        public HeartbeatRunnable(byte[] bytes) {
            mBytes = bytes;
        }

        private volatile Boolean stopMe = true;

        @Override
        public void run() {
            try {
                while (stopMe) {
                    // The first send comes 2 seconds after start, and passes are skipped while
                    // there is no connection or pen type, so the heartbeat can be started before
                    // connect().
                    Thread.sleep(2000);
                    String result = null;
                    if("TQL-Q01".equals(penType)){
                        if (mUsbDeviceConnection == null || mUsbEndpointIn == null || mBytes == null) {
                            continue;
                        }
                        // Same transfer paths as SendCommandRunnable, but with a 2000 ms timeout
                        // instead of an unlimited wait.
                        if (mUsbDeviceConnection.controlTransfer(0x21,
                                0x9, 0x200, 0, mBytes, mBytes.length,2000 ) <= 0) {
                            result = "发送心跳失败";
                        } else {
                            result = "发送心跳成功";
                        }
                    }else if("130-T41A".equals(penType)){

                        if (mUsbDeviceConnection == null || mUsbEndpointOut == null || mBytes == null) {
                            continue;
                        }
                        if (mUsbDeviceConnection.bulkTransfer(mUsbEndpointOut, mBytes, mBytes.length, 2000) <= 0) {
                            result = "发送心跳失败";
                        } else {
                            result = "发送心跳成功";
                        }
                    } else {
                        continue;
                    }
                    BLELogUtil.i("TAG",result);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        public void stopMe() {
            stopMe = false;
        }
    }

    /**
     * 获取USB设备
     *
     * @return UsbDevice
     */
    public UsbDevice findUsbDevice() {
        // Uses the stored ids, which are the defaults unless setId or connectUsbDevice(int, int)
        // changed them.
        return findUsbDevice(vendorId, productId);
    }

    /**
     * 获取USB设备
     *
     * @return UsbDevice
     */
    public UsbDevice findUsbDevice(int vendorId, int productId) {
        if (mUsbManager == null) {
            return null;
        }
        UsbDevice usbDevice = null;
        HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
        // When several attached devices match, the last one in map iteration order wins; the
        // result is null when none match or the manager is missing.
        for (UsbDevice device : deviceList.values()) {
            if (device != null && device.getVendorId() == vendorId && device.getProductId() == productId) {
                usbDevice = device;
            }
        }
        return usbDevice;
    }


    //以下为广播检测连接与断开状态改变【ACTION_USB_DEVICE_ATTACHED、ACTION_USB_DEVICE_DETACHED】

    private BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            currentUsbDevice = device;
            // Attaching a matching device starts the permission-then-connect path; accessory
            // intents carry no EXTRA_DEVICE, so device is null for them and nothing happens.
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action) ||
                    UsbManager.ACTION_USB_ACCESSORY_ATTACHED.equals(action)) { // 接入USB设备
                if (device != null && device.getVendorId() == vendorId && device.getProductId() == productId) {
                    connectUsbDevice(device);

                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action) ||
                    UsbManager.ACTION_USB_ACCESSORY_DETACHED.equals(action)) { // 拔出USB设备
                if (device != null && device.getVendorId() == vendorId && device.getProductId() == productId) {
                    if (mUsbCallbackListener != null) {
                        mUsbCallbackListener.disconnection();
                    }
                    // Detach only stops the loops and clears the queue; the connection is closed
                    // by the next connect() or close().
                    stop();
                }
            } else if (action.equals(ACTION_USB_PERMISSION)) {  // 允许USB权限
                // When permission is granted, connectUsbDevice(device) finds hasPermission true
                // and calls connect directly.
                boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                if (granted) {
                    if (device != null && device.getVendorId() == vendorId && device.getProductId() == productId) {
                        connectUsbDevice(device);
                    }

                } else {
                    if (mUsbCallbackListener != null) {
                        mUsbCallbackListener.connectionFailed("usb device no permission");
                    }
                }
            }
        }
    };

    /**
     * Records the device and connects at once when permission is held; otherwise it requests
     * permission, and the receiver's permission branch calls this method again.
     */
    public void connectUsbDevice(UsbDevice device) {
        this.currentUsbDevice = device;

        if (device != null) {
            if (mUsbManager.hasPermission(device)) { // 有权限
                BLELogUtil.i("TAG","有权限");
                connect(device);
            } else {
                BLELogUtil.i("TAG","没权限");
                Intent intent = new Intent(ACTION_USB_PERMISSION);
                intent.setPackage(mContext.getPackageName());
                PendingIntent pendingIntent = PendingIntent
                        .getBroadcast(mContext, 0, intent, 0);
                // 弹出对话框 用户点击确定则接收到广播
                mUsbManager.requestPermission(device, pendingIntent);
            }
        }
    }

    /**
     * Reports disconnection and stops the loops only when the last seen device matches the stored
     * ids; the connection itself stays open.
     */
    public void disconnectionUsbDevice() {

        if (currentUsbDevice != null && currentUsbDevice.getVendorId() == vendorId && currentUsbDevice.getProductId() == productId) {
            if (mUsbCallbackListener != null) {
                mUsbCallbackListener.disconnection();
            }
            stop();
        }
    }

    /**
     * 广播过滤器
     *
     * @return IntentFilter
     */
    private IntentFilter makeUsbFilter() {
        // ACTION_USB_PERMISSION must be in this filter, or the result of requestPermission never
        // reaches the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED); // 接入USB配件广播
        filter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED); // 拔出USB配件广播
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED); // 接入USB设备广播
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED); // 拔出USB设备广播
        filter.addAction(ACTION_USB_PERMISSION); // 允许USB权限广播
        return filter;
    }



    /**
     * Callbacks come from pool threads or from the receiver, which runs on the main thread for a
     * context-registered receiver, so implementations must not assume one thread.
     */
    public interface UsbCallbackListener {
        void disconnection();               // 断开连接USB
        void connectionSuccess();           // 连接成功
        void connectionFailed(String msg);  // 连接失败所打印错误信息
        void receiveData(byte[] data);      // 接收到数据
    }
}
