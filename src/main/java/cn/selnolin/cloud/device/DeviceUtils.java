/*
 * Static helpers that turn a connected pen device into a list entry and keep PIN settings and an
 * integer flag in the token1 SharedPreferences file. Getters return defaults of false, an empty
 * string or 0 when nothing has been saved. Setters use apply, which writes to disk in the
 * background, although later reads in the same process see the new value at once.
 */
package cn.selnolin.cloud.device;

import android.content.Context;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.device.ScanResultAdapter.DeviceWrap;
import cn.selnolin.support.base.UGEEDevice;
import cn.selnolin.support.base.UGEEFactory;

/**
 * 设备工具类
 */
public class DeviceUtils {
    /**
     * 将设备转换为列表项
     *
     * @param ugeeDevice 设备
     */
    public static DeviceWrap setUgeeToApp(UGEEDevice ugeeDevice) {
        // Values the device does not supply are set to empty strings, zero or true; maxX and maxY
        // are stored as text, and the entry is marked paired.
        DeviceWrap bluetoothDevice = new DeviceWrap();
        bluetoothDevice.setDeviceStyle("");
        bluetoothDevice.setScanAble(true);
        bluetoothDevice.setDeviceId("");
        bluetoothDevice.setDeviceVersion("");
        bluetoothDevice.setRssi(0);
        bluetoothDevice.setMaxX(ugeeDevice.getMaxX() + "");
        bluetoothDevice.setMaxY(ugeeDevice.getMaxY() + "");
        bluetoothDevice.setParid(true);
        // Uses the same reverseMac conversion as BluetoothUtils, so entries from both sources
        // carry MACs in one format.
        bluetoothDevice.setMac(BaseApplication.reverseMac(ugeeDevice.getAddress()));
        bluetoothDevice.setName(ugeeDevice.getName());
        return bluetoothDevice;
    }

    /**
     * 设备有密码否
     */
    public static boolean getPinModel(Context context) {
        return context.getSharedPreferences("token1",
                Context.MODE_PRIVATE).getBoolean("isPinMode", false);
    }

    public static void setPinModel(Context context, boolean isPinMode) {
        context.getSharedPreferences("token1",
                Context.MODE_PRIVATE)
                .edit()
                .putBoolean("isPinMode", isPinMode)
                .apply();
    }

    public static String getPin(Context context) {
        return context.getSharedPreferences("token1",
                Context.MODE_PRIVATE).getString("pin", "");
    }

    public static void setPin(Context context, String pin) {
        context.getSharedPreferences("token1",
                Context.MODE_PRIVATE)
                .edit()
                .putString("pin", pin)
                .apply();
    }

    public static UGEEDevice getConnectDevice() {
        // Yields null when the factory has no instance, otherwise whatever getBleDevice returns.
        return UGEEFactory.getInstance() == null ? null : UGEEFactory.getInstance().getBleDevice();
    }

    public static void setUMConfigureAble(Context context, int isAble) {
        context.getSharedPreferences("token1",
                Context.MODE_PRIVATE)
                .edit()
                .putInt("umable", isAble)
                .apply();
    }

    public static int getUMConfigureAble(Context context) {
        return context.getSharedPreferences("token1",
                Context.MODE_PRIVATE).getInt("umable", 0);
    }
}
