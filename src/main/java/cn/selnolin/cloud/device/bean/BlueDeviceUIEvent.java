package cn.selnolin.cloud.device.bean;

/**
 * The device screen opened (show set) or closed.
 */
public class BlueDeviceUIEvent {
    private boolean show;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
