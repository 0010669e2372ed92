package com.midera.tqlpencomm.pen;

/**
 * Shared pen state of the SDK: the connected pen's type, dot type and sensitivity, the update
 * flags, and the geometry AngleUtil uses to move a sample from the camera's view to the nib.
 */
public class PenUtils {

    /** Pen type from the pen-type reply (setPenDisTanceAndAngle). */
    public static int mPenType;
    /** Dot type from the dot-type reply; 18, 19 and 51 use the X/Y distances. */
    public static int penDotType;
    public static int mPenSensitivity;

    /** Use the window-averaging path for dot types 18, 19 and 51 (PenData.mGoMigration1). */
    public static boolean is8ClockAlgorithm = false;
    public static boolean is130GetPenAllStatus = false;
    public static boolean isMcuUpgrade = false;
    public static boolean isNewMcuUpgrade = false;
    public static boolean isReqOfflineData = false;

    /**
     * Size of one code unit in millimetres. A SmartPen page is 96 by 138 units (the controller's
     * device info), which is A5 at 1.524 mm a unit.
     */
    public static double XDIST_PERUNIT = 1.524;
    public static double YDIST_PERUNIT = 1.524;

    /**
     * Distance in millimetres from the nib to the point the camera reads, and the turn between the
     * pen's angle reading and the page axes. The app knows no per-model values, so the offset is
     * 0 and positions stay as the pen reports them.
     */
    public static double PENLEN_DISTANCE = 0;
    public static double PENLEN_DISTANCEX = 0;
    public static double PENLEN_DISTANCEY = 0;
    public static int ANGLEOFFSET = 0;

    /**
     * Records the pen type, which picks the distance and angle AngleUtil applies.
     */
    public static void setPenDisTanceAndAngle(int penType) {
        mPenType = penType;
    }

    /**
     * The pen type as reported, in text.
     */
    public static String getPenTypeString(int penType) {
        return String.valueOf(penType);
    }

    /**
     * The force to report for a raw force at the given sensitivity setting. The app has no
     * per-level curve, so the force passes through as the pen measured it.
     */
    public static int outputForce(int sensitivity, int force) {
        return force;
    }
}
