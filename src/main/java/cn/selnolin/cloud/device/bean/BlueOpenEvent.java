package cn.selnolin.cloud.device.bean;

/**
 * Bluetooth was switched on or off.
 */
public class BlueOpenEvent {
    private boolean open;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
