package cn.selnolin.cloud.view;

/**
 * Button callbacks of CustomDialog, OfflineCustomDialog, CustomUpdateDialog and YmDialog:
 * sure for the confirming button, exc for the cancelling one.
 */
public interface CustomInstance {
    void sure();

    void exc();
}
