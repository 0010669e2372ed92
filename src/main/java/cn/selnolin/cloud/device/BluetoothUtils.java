/*
 * Holds one shared Bluetooth helper that wraps the default adapter and turns system Bluetooth
 * broadcasts into a device list and EventBus events. initBluetooth must run first: it stores the
 * context, fetches the adapter and registers the receiver, and onDestroy later unregisters that
 * receiver with the same context. When discovery starts, the receiver clears the list. Each found
 * device whose name passes a substring filter and whose address is new is wrapped, stored, posted
 * as an event and passed to the optional listener. Discovery finishing posts a completion event,
 * and the adapter switching on or off posts an open or closed event.
 */
package cn.selnolin.cloud.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.device.ScanResultAdapter.DeviceWrap;
import cn.selnolin.cloud.device.bean.BlueOpenEvent;
import cn.selnolin.cloud.service.presenter.bean.BlueDeviceRecEvent;
import cn.selnolin.cloud.service.presenter.bean.BlueDeviceSearchComplieEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 蓝牙工具类
 */
public class BluetoothUtils {

    /**
     * Created lazily by getInstance on first use.
     */
    private static BluetoothUtils bluetoothInstance;

    final String TAG = getClass().getName();

    // 获取到蓝牙适配器
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Set by initBluetooth and reused by onDestroy to unregister the receiver; null until
     * initBluetooth runs.
     */
    Context context;

    /**
     * Devices accepted in the current discovery, cleared when discovery starts; getDeviceBeans
     * hands out this same list object.
     */
    private ArrayList<DeviceWrap> deviceBeans = new ArrayList<>();

    /**
     * All raw addresses accepted in the current discovery joined into one string, searched by
     * substring to skip repeats; reset to empty when discovery starts.
     */
    private String dev_mac_adress = "";

    /**
     * True from the discovery-started broadcast until the discovery-finished broadcast.
     */
    private boolean isScan = false;
    /**
     * Set when discovery starts and cleared after the first accepted device is posted, so only the
     * first device event of each scan carries refresh = true.
     */
    private boolean isRefresh =false;

    /**
     * Posts a BlueOpenEvent with true when the adapter reached the on state and false when it
     * reached off.
     */
    private void senMessage(boolean open) {
        BlueOpenEvent event = new BlueOpenEvent();
        event.setOpen(open);
        EventBus.getDefault().post(event);
    }

    public static BluetoothUtils getInstance() {
        if (bluetoothInstance == null) {
            bluetoothInstance = new BluetoothUtils();
        }
        return bluetoothInstance;
    }

    public ArrayList<DeviceWrap> getDeviceBeans() {
        return deviceBeans;
    }

    private BluetoothUtils() {
    }

    /**
     * Must be called before the other methods; until then bluetoothAdapter is null, so enable,
     * startDiscovery and the state checks do nothing or return false. getDefaultAdapter also
     * returns null on hardware without Bluetooth, which the same null checks cover.
     */
    public void initBluetooth(Context context) {
        this.context = context;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        registerBroadcas(context);
    }

    private BluetoothInterface bluetoothInterface;

    public void setBluetoothListener(BluetoothInterface bluetoothListener) {
        this.bluetoothInterface = bluetoothListener;
    }

    private void registerBroadcas(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.registerReceiver(bluetoothBroadcast, filter);
    }

    /**
     * 打开蓝牙
     */
    public void enable() {
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
        }
    }

    /**
     * 关闭蓝牙
     */
    public void disable() {
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.disable();
        }
    }

    /**
     * 停止搜索周边蓝牙设备
     */
    public void cancelDiscovery() {
        // isDiscovering already returns false for a null adapter, so no separate null check is
        // needed here.
        if (isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * 开始搜索周边蓝牙设备
     */
    public void startDiscovery() {
        // Has no effect while the adapter is off; results arrive later through the receiver, not
        // as a return value.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {

            bluetoothAdapter.startDiscovery();

        }
    }

    /**
     * 蓝牙是否已开启
     */
    public boolean isEnabled() {
        return bluetoothAdapter != null ? bluetoothAdapter.isEnabled() : false;
    }

    /**
     * 是否正在搜索
     */
    public boolean isDiscovering() {
        return bluetoothAdapter != null ? bluetoothAdapter.isDiscovering() : false;
    }

    /**
     * Handles the four actions registered in registerBroadcas and keeps the device list, the
     * address string and the refresh flag in step with each other.
     */
    BroadcastReceiver bluetoothBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                try {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device == null) {
                        return;
                    }
                    // Unnamed devices are dropped before the name filter, which needs a name to
                    // search.
                    if (device.getName() == null) {
                        return;
                    }
                    //蓝牙名字过滤
                    if (!device.getName().contains("DW")&&!device.getName().contains("SmartPen")&&!device.getName().contains("BKGA")&&!device.getName().contains("EWR")){
                        // Reached when the name contains none of the four substrings; a name
                        // containing DW, for example, passes.
                        return;
                    }

                    // A device already accepted in this scan is skipped, since its raw address is
                    // already part of dev_mac_adress.
                    if (dev_mac_adress.contains(device.getAddress())) {
                        return;
                    }
                    //加入到列表
                    Log.w("BluetoothUtils", "扫描设备:" + device.getName());

                    DeviceWrap deviceBean = new DeviceWrap();
                    deviceBean.setRssi(0);
                    // The stored MAC is the address after reverseMac, while the duplicate check
                    // above compares the raw address.
                    deviceBean.setMac(BaseApplication.reverseMac(device.getAddress()));
                    deviceBean.setName(device.getName());
                    // getType's integer is stored as text.
                    deviceBean.setDeviceStyle(device.getType() + "");
                    deviceBean.setScanAble(true);
                    deviceBeans.add(deviceBean);
                    dev_mac_adress += device.getAddress();
                    BlueDeviceRecEvent event = new BlueDeviceRecEvent();
                    event.setRsi(0);
                    event.setBluetoothDevice(deviceBean);
                    // Lets subscribers tell the first device of a new scan from the ones that
                    // follow.
                    event.setRefresh(isRefresh);
                    EventBus.getDefault().post(event);
                    if (isRefresh){
                        isRefresh = false;
                    }

                    if (bluetoothInterface != null) {
                        bluetoothInterface.getBluetoothList(deviceBean);
                    }
                } catch (Exception e) {
                    // Any exception while handling a found device is printed and that device is
                    // dropped; the receiver keeps handling later broadcasts.
                    e.printStackTrace();
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(intent.getAction())) {
                isScan = true;
                isRefresh = true;
                DeviceUtils.getConnectDevice();
                //开始扫描时，清空列表
                deviceBeans.clear();
                // Cleared together with the list so devices seen in an earlier scan can be
                // accepted again.
                dev_mac_adress = "";
                Log.w("BluetoothUtils", "正在搜索" + "  deviceBeans:" + deviceBeans.size());
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                isScan = false;
                Log.w("BluetoothUtils", "结束搜索" + "  deviceBeans:" + deviceBeans.size());
                //消息发送
                BlueDeviceSearchComplieEvent event = new BlueDeviceSearchComplieEvent();
                EventBus.getDefault().post(event);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                //监听蓝牙状态变化
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                // Only the fully off and fully on states post an event; turning-on and turning-off
                // states are ignored. A missing extra reads as 0 and matches neither case.
                switch (blueState) {
                    case BluetoothAdapter.STATE_OFF:
                        senMessage(false);
                        break;
                    case BluetoothAdapter.STATE_ON:
                        senMessage(true);
                        break;
                }
            }
        }
    };

    /**
     * Must follow initBluetooth; while context is still null this throws NullPointerException.
     */
    public void onDestroy() {
        context.unregisterReceiver(bluetoothBroadcast);
    }

    /**
     * Optional per-device callback set through setBluetoothListener; it is called after the
     * EventBus post for each accepted device.
     */
    public interface BluetoothInterface {
        void getBluetoothList(DeviceWrap device);
    }
}
