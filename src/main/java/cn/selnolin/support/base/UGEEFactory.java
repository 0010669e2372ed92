package cn.selnolin.support.base;

import android.app.Application;

import app.pen.connect.PenConnectController;

/**
 * The pen controller under the names the screens call. BaseApplication.initUGEE() builds the one
 * instance on the main thread; each name below hands over to the controller's own method.
 */
public class UGEEFactory extends PenConnectController {

    private static UGEEFactory instance;

    public UGEEFactory(OnUiCallback callback, Application application) {
        super(callback, application);
        instance = this;
    }

    /**
     * Null until BaseApplication.initUGEE() has run.
     */
    public static UGEEFactory getInstance() {
        return instance;
    }

    public void connectBle(String address, String name) {
        connectIfIdle(address, name);
    }

    public void connectBlePin(String address, String name, int pin) {
        connectIfIdleWithDelay(address, name, pin);
    }

    public UGEEDevice getBleDevice() {
        return getConnectedDevice();
    }

    public void disConnectBle() {
        releaseResources();
    }

    public void getMemorySize() {
        refreshPenState();
    }

    public void getOfflineData() {
        requestAllOffline();
    }

    public void deleteOfflineData() {
        requestDeleteOffline();
    }

    public void setLightState(boolean isOpen) {
        applyCommandResult(isOpen ? 6011 : 6010);
    }

    public void setMotorState(boolean isOpen) {
        applyCommandResult(isOpen ? 6021 : 6020);
    }

    public void cleanPINPassword() {
        applyCommandResult(6084);
    }

    public void setPinPassword(int pin) {
        sendCommand(6083, pin);
    }
}
