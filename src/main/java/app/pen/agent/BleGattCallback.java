/*
 * Receives Android's asynchronous GATT events and passes each to one of four optional listeners
 * that callers register through the setters. Successful writes and connection changes go to the
 * success methods. Failures become BleError objects with preset messages, and some connection
 * statuses are routed to reconnect or disconnect handling instead. An event whose listener is null
 * is dropped apart from logging. After a clean disconnect, the cached service table is refreshed
 * through reflection so a later connection rediscovers services.
 */
package app.pen.agent;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import com.midera.tqlpencomm.listener.OnBLEConnectListener;
import com.midera.tqlpencomm.listener.OnBLEReceiveDataListener;
import com.midera.tqlpencomm.listener.OnBLEWriteDataListener;
import com.midera.tqlpencomm.listener.OnBLEWriteDescriptorListener;
import com.midera.tqlpencomm.util.BLELogUtil;

import java.lang.reflect.Method;

public class BleGattCallback extends BluetoothGattCallback {
    private final static String LOG_TAG= "BLEGattCallback";

    /**
     * Listeners
     */
    private OnBLEConnectListener connectListener;
    /**
     * Any listener may stay null. Every callback checks for null and skips the notification, so an
     * event type with no listener set is lost.
     */
    private OnBLEWriteDescriptorListener writeDescriptorListener;
    private OnBLEWriteDataListener writeDataListener;
    private OnBLEReceiveDataListener receiveDataListener;

    /**
     * set Ble connect state listener
     * @param connectListener connectListener
     */
    public void setConnectListener(
            OnBLEConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    /**
     * set Ble receive data listener
     * @param receiveDataListener receiveDataListener
     */
    public void setReceiveDataListener(
            OnBLEReceiveDataListener receiveDataListener) {
        this.receiveDataListener = receiveDataListener;
    }

    /**
     * set Ble write data to pen listener
     * @param writeDataListener writeDataListener
     */
    public void setWriteDataListener(
            OnBLEWriteDataListener writeDataListener) {
        this.writeDataListener = writeDataListener;
    }

    /**
     * set Ble write descriptor listener
     * @param writeDescriptorListener writeDescriptorListener
     */
    public void setWriteDescriptorListener(
            OnBLEWriteDescriptorListener writeDescriptorListener) {
        this.writeDescriptorListener = writeDescriptorListener;
    }

    /**
     * Clears the device's cached GATT services through the hidden refresh method
     * @param gatt gatt
     * @return boolean
     */
    public boolean refreshGatt(BluetoothGatt gatt){
        boolean isSuccess = false;
        try {
            if (gatt != null) {
                BluetoothGatt localBluetoothGatt = gatt;
                // refresh is looked up by name at run time because it is not part of the public
                // SDK. If the lookup or invocation throws, the catch logs it and the method
                // returns false, as it does for a null gatt.
                Method localMethod = localBluetoothGatt.getClass().getMethod("refresh");
                if (localMethod != null) {
                    isSuccess = ((Boolean) localMethod.invoke(localBluetoothGatt))
                            .booleanValue();
                }
            }
        } catch (Exception localException) {
            BLELogUtil.i(LOG_TAG, "An exception occured while refreshing device");
        }
        return isSuccess;
    }

    /**
     *  pen send notify data to SDK
     * @param gatt           虚拟连接状态对象
     * @param characteristic 传回来通知信息的对象
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // The listener reads the new value from the characteristic object it is given; gatt itself
        // is not forwarded.
        if(receiveDataListener != null) {
            receiveDataListener.onReceiveData(characteristic);
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        BLELogUtil.i(LOG_TAG, "onCharacteristicRead");
    }

    /**
     * send data to pen
     * @param gatt           虚拟连接状态对象
     * @param characteristic 传回来结果
     * @param status         传回来标志位
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt,
                                      BluetoothGattCharacteristic characteristic, int status) {
        // Only GATT_SUCCESS counts as success. For any other status the numeric code is logged
        // here, but the listener receives only ERROR_MESSAGE_7, not the status.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if(writeDataListener != null) {
                writeDataListener.onWriteDataSuccess(gatt, characteristic, status);
            }
        } else {
            BLELogUtil.e(LOG_TAG, "onCharacteristicWrite error status:"
                    + status);
            if(writeDataListener != null) {
                writeDataListener.onWriteDataFailure(new BleError(BleError.ERROR_MESSAGE_7));
            }
        }
    }

    /**
     * connect state changed
     * @param gatt     连接状态对象
     * @param status   传回来结果
     * @param newState 连接状态
     */
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        BLELogUtil.i(LOG_TAG, "onConnectionStateChange gatt="
                + gatt + ", status=" + status + ",newState=" + newState);
        // Status 8 is handled exactly like GATT_SUCCESS, so for these two statuses newState alone
        // picks the branch. Every other status falls through to the failure chain below.
        if (status == 8 || status == BluetoothGatt.GATT_SUCCESS) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (connectListener != null) {
                    BLELogUtil.i(LOG_TAG, "onBLEConnectListener.onConnectSuccess(gatt, status, newState)");
                    connectListener.onConnectSuccess(gatt, status, newState);
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (connectListener != null) {
                    BLELogUtil.i(LOG_TAG, "onBLEConnectListener.onDisConnected(gatt, status, newState)");
                    connectListener.onDisConnected(gatt, status, newState);
                }
                // The listener hears about the disconnect first, and then the service cache is
                // cleared so the next connection discovers services afresh.
                refreshGatt(gatt);

            } else if(newState == BluetoothProfile.STATE_CONNECTING){
                BLELogUtil.i(LOG_TAG, "onConnectionStateChange STATE_CONNECTING:"
                        + gatt.getDevice().getAddress());
            }
            else {
                BLELogUtil.e(LOG_TAG, "onConnectionStateChange error newState:"
                        + newState + ",mac= " + gatt.getDevice().getAddress());
            }

        } else if (connectListener == null) {
            BLELogUtil.i(LOG_TAG, "onConnectionStateChange no connect listener, status:" + status);
        } else if (status == 19 && newState == 0) {
            connectListener.onDisConnected(gatt, status, newState);
        } else if (status != 133 && status != 62) {
            connectListener.onConnectFailure(gatt, new BleError(BleError.ERROR_MESSAGE_2), status);
        } else {
            connectListener.onReConnect(gatt, status);
        }
    }

    /**
     * write characteristic to pen
     * @param gatt       虚拟连接状态对象
     * @param descriptor 特征对象
     * @param status     传回来结果
     */
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Works like onCharacteristicWrite but logs nothing: a failed descriptor write yields
        // ERROR_MESSAGE_5 and the status code is dropped.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if(writeDescriptorListener != null) {
                writeDescriptorListener.onWriteDescriptorSuccess(gatt, descriptor, status);
            }
        } else {
            if(writeDescriptorListener != null) {
                writeDescriptorListener.onWriteDescriptorFailure(new BleError(BleError.ERROR_MESSAGE_5));
            }
        }
    }

    /**
     * 远端设备返回详细信息
     * @param gatt     连接状态对象
     * @param status   传回来结果
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        BLELogUtil.i(LOG_TAG, "onServicesDiscovered gatt=" + gatt + ","
                + "status:" + status);
        // The call is forwarded whatever the status, so the listener must check status before
        // using the services.
        if(connectListener != null) {
            connectListener.onServicesDiscovered(gatt, status);
        }
    }
}
