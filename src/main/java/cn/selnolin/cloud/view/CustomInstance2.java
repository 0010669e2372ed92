package cn.selnolin.cloud.view;

/**
 * Button callbacks of CustomDialog2: sure for the positive button, exit for the negative one.
 */
public interface CustomInstance2 {
    void sure();

    void exit();
}
