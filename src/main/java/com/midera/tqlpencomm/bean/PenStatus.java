package com.midera.tqlpencomm.bean;

/**
 * The pen's last reported settings and state, filled by PenCommandNotify as the replies arrive.
 * One instance is shared, so every reader sees the latest values.
 */
public class PenStatus {

    private static PenStatus instance;

    public String mPenName;
    public String mPenMac;
    public String mPenType;
    public String mPenCustomer;
    public String mBtFirmware;
    public String mPenMcuVersion;
    public String mCurrentPenMcuVersion;
    public String mPenBoot;
    public String mTail;
    public int mPenDotType;
    public int mPenDataType;
    public int mPenSensitivity;
    public int mPenLedConfig;
    public int mPenMemory;
    public int mPenFlash;
    public int mPenAutoOffTime;
    public int mPenBattery;
    public int mPenTwentyPressure;
    public int mPenThirdPressure;
    public long mPenTime;
    public boolean mPenPowerOnMode;
    public boolean mPenBeep;
    public boolean mPenEnableLed;

    private PenStatus() {
    }

    public static synchronized PenStatus GetInstance() {
        if (instance == null) {
            instance = new PenStatus();
        }
        return instance;
    }
}
