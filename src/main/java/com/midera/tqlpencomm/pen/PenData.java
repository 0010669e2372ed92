package com.midera.tqlpencomm.pen;
import app.pen.agent.PenCommAgent;

import com.midera.tqlpencomm.bean.Dot;
import com.midera.tqlpencomm.listener.ReceiveDotCallBack;
import com.midera.tqlpencomm.listener.TQLPenSignal;
import com.midera.tqlpencomm.util.BLELogUtil;
import com.midera.tqlpencomm.util.DotFilter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Holds the per-pen state used to turn raw pen reports into dots, including the stray-point checks
 * on the first dots of a stroke. The constructor is private, so instances can only be created
 * inside this class.
 */
public class PenData {
    private static final String TAG = "PenData";
    private static PenData mPenData;
    public static double migrationDou = 0.1;
    private PenCommAgent penCommAgent;
    public static boolean firstDot;
    private boolean IsOpenOriginal = false;// 是否开启原始点
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private int sendPageSize;

    private static ReceiveDotCallBack mReceiveDotCallBack;
    private static ReceiveDotCallBack mOriginalReceiveDotCallBack;

    private int gCurAngle = 0;
    private int gPAngle = 0;
    private boolean gbPenUpGot = false;
    private boolean bOID4 = false;
    private int gPenUpPtNo = 0;

    public boolean bIsInvalid = false;
    private byte[] g_CompressData = new byte[62];
    private float[] gSPtX = new float[4];
    private float[] gSPtY = new float[4];
    private int[] gAngleDiff = {0, 0};
    private int gSPtCnt;
    private boolean gbPt3Remain = false;
    private byte gPt3Counter;             //last point counter
    private long gPt3TimeLong;
    private int gPt3fx, gPt3fy;           //last point fx, fy
    private int gPt3X, gPt3Y;             //last point x,y
    private int gPt3Force;                //last point force
    private int gPt3Angle;

    private int gThresholdAngle = 30;
    private int gThresholdTimes = 6;
    private int gThresholdDist = 10;
    private int gMCounter;
    private int gMCurCounter;
    private int gMPrevCounter;
    private int gMCounterDiff;
    private int gUCounter;
    private float gMUpX;
    private float gMUpY;

    private int gAbsfx, gAbsfy;
    private double distence = 1;
    private double lastDistence = 1;
    private long lastLong;
    private long firstTRCdiffTime = 0;

    private int gAbsX, gAbsY;
    private int gAbsXM, gAbsYM;
    private int gAbsXT, gAbsYT;
    private int goxa, goxb, goya, goyb;
    private double gAngleOffsetX;
    private double gAngleOffsetY;

    private int gPreAbsX;
    private int gPreAbsY;
    private int gPreCX, gPreCY;
    private int gPreCfx, gPreCfy;
    private int gPtPos = 0;
    private float[] pointX123 = new float[5];
    private float[] pointY123 = new float[5];
    private float[] pointX123New = new float[5];
    private float[] pointY123New = new float[5];
    private int pointZ;
    private boolean gbUpGot = false;
    private boolean gbDownGot = false;

    private String gPreStatus;
    private int gLongFlyState = 0;
    private int g2ndAngle;

    private int gOID, gBID, gSID, gPID;
    private int gxOID, gxBID, gxSID, gxPID;
    private int gyOID, gyBID, gySID, gyPID;
    private int gCurPageID = -1, gCurBookID = -1;

    private Dot[] gFirstDots = new Dot[5];
    private boolean[] gbFirstDotsFly = new boolean[5];
    private int gFirstDotsCnt = 0;
    private int gFirstDotsCheckState = 0;
    private boolean gbFirstDotsUp = false;

    private int openOriginal;
    private int gThresholdUpAngle = 65;
    private double gFlyDist = 8;


    private float lastDownX = 0, lastDownY = 0;
    private int color;
    private TQLPenSignal penSignal;

    private boolean isNeedFiveCheck = false;
    private boolean gbAbsXYSet = false;
    private int gXYDataFormat = 1;
    private float gx1, gx2, gx3, gy1, gy2, gy3;
    private boolean isDrawStoke;

    private long systemTime = 0;
    private long lastDownTime = 0;
    private long lastUpTime = 0;
    private boolean isChange;
    private boolean isMoveCumulative;
    private boolean isQueueHave;//是否已有队列
    private int sendPenTypeInt;
    private boolean sendPenOffset;
    private boolean currentIsOnline;
    private int downDotIndex;


    private List<Dot> migrationDotQueue;
    private List<Dot> migrationDotQueue2;
    private List<Dot> migrationDotQueue3;
    private List<Dot> migrationDotQueue4;
    private List<Dot> migrationDotMigration;//集合
    private Dot lastDot = null;
    private Dot oldLastDot = null;
    private int CountDot = 0;
    public DotFilter dot_filterx = new DotFilter();
    public DotFilter dot_filtery = new DotFilter();
    private boolean isSplitFiltration;//拆分前和拆分后过滤
    private Queue<Dot> weightRemovalQueue = new LinkedList<Dot>();
    private Dot TemtlastDot;
    private List<Double> moveDotQueueDits = new ArrayList<>();

    private List<Dot> cumulativeDot=new ArrayList<>();
    private Dot[] gLastDot = new Dot[4];

    /**
     * All five first-dot slots are filled up front, so the checks can read and write their fields
     * without testing for null.
     */
    private PenData(PenCommAgent penCommAgent) {
        this.penCommAgent = penCommAgent;
        for (int i = 0; i < 5; i++) {
            gFirstDots[i] = new Dot();
        }
    }


    // Checks the first three dots of a stroke for fly points and adjusts gSPtX/gSPtY and gSPtCnt accordingly
    private void CheckFirstPtValidate_SplitData() {
        int pointAngles[] = new int[3];
        // FlyPt , Fly initialize, for pre 3 points
        gbFirstDotsFly[3] = true;
        // compute position and angle of the first 3 points
        for (int i = 0; i < 3; i++) {
            // A position is the integer coordinate plus a fraction in 1/128 steps. For example, x
            // = 10 and fx = 64 give 10.5.
            pointX123[i] = gFirstDots[i].x + gFirstDots[i].fx / 128.0f;
            pointY123[i] = gFirstDots[i].y + gFirstDots[i].fy / 128.0f;
            pointAngles[i] = gFirstDots[i].angle;
            gbFirstDotsFly[i] = false;
        }

        int angleAll = AngleUtil.PointsAngle(pointX123[0], pointY123[0], pointX123[1], pointY123[1]);
        angleAll = AngleUtil.AngleDifferent(angleAll, AngleUtil.PointsAngle(pointX123[1], pointY123[1], pointX123[2], pointY123[2]));
        // This is the turn at point 1 between segments 0-1 and 1-2, and the later angle tests read
        // it.
        g2ndAngle = angleAll;

        int gMCounter = (gFirstDots[1].Counter + 256 - 9 - gFirstDots[0].Counter) % (256 - 9);
        double dist01 = Math.sqrt((pointX123[1] - pointX123[0]) * (pointX123[1] - pointX123[0]) + (pointY123[1] - pointY123[0]) * (pointY123[1] - pointY123[0]));
        double dist12 = Math.sqrt((pointX123[2] - pointX123[1]) * (pointX123[2] - pointX123[1]) + (pointY123[2] - pointY123[1]) * (pointY123[2] - pointY123[1]));
        double dist02 = Math.sqrt((pointX123[2] - pointX123[0]) * (pointX123[2] - pointX123[0]) + (pointY123[2] - pointY123[0]) * (pointY123[2] - pointY123[0]));
        // Coincident points would give a zero distance. The tiny value keeps the ratios below
        // finite, but very large.
        if (dist01 == 0) {
            dist01 = 0.000001;
        }
        if (dist12 == 0) {
            dist12 = 0.000001;
        }
        if (dist02 == 0) {
            dist02 = 0.000001;
        }
        double expand01 = (dist01 / 1);//扩展01 的特殊处理

        // Point 0 counts as stray when it sits far from both later points compared with the 1-2
        // gap. For example, dist01 = 1, dist12 = 0.2 and dist02 = 1.1 give ratios of 5 and 5.5,
        // which pass the 3x test if the turn is over 45 degrees.
        if ((((expand01 / dist12 > 3.0 && dist02 / dist12 > 3.0 && g2ndAngle > 45)
                && dist12 > 0.08))
                || (expand01 / dist12 > 15.0 && dist02 / dist12 > 15 && dist12 > 0.08)) {

            // When the points line up on one axis, when points 1 and 2 coincide, or when the turn
            // is nearly straight or nearly reversed, point 0 is dropped rather than moved.
            if (((pointX123[0] == pointX123[1] && pointX123[1] == pointX123[2]) || (pointY123[0] == pointY123[1] && pointY123[1] == pointY123[2]))
                    || ((pointX123[1] == pointX123[2] && pointY123[1] == pointY123[2]))
                    || g2ndAngle < 20 || g2ndAngle > 160) {

                gbFirstDotsFly[0] = true;
            } else {

                // Otherwise point 0 is pulled onto the line through points 1 and 2. A vertical
                // line gets a very steep slope from the tiny divisor.
                double slope;
                if (pointX123[1] == pointX123[2]) {
                    slope = (pointY123[2] - pointY123[1]) / 0.000001;
                } else {
                    slope = (pointY123[2] - pointY123[1]) / (pointX123[2] - pointX123[1]);
                }

                double b = pointY123[1] - pointX123[1] * (slope);
                double yn = pointX123[0] * slope + b; //用x算y
                // On a horizontal line the slope is 0, so xn is infinite and the y branch below is
                // always the one taken.
                double xn = (pointY123[0] - b) / slope; //用y算x
                double distPreSame = Math.abs(pointX123[0] - xn);
                double distPreDiff = Math.abs(pointY123[0] - yn);
                // Only the coordinate that needs the smaller shift is moved onto the line.
                if (distPreSame > distPreDiff) { //调整y坐标
                    gFirstDots[0].y = (int) (yn);
                    // The fraction is stored back in 1/128 steps. For example, yn = 12.75 gives y
                    // = 12 and fy = 96.
                    gFirstDots[0].fy = (int) ((yn - (int) yn) * 128);
                } else {
                    gFirstDots[0].x = (int) (xn);
                    gFirstDots[0].fx = (int) ((xn - (int) xn) * 128);
                }
                float disx = pointX123[1] - (gFirstDots[0].x + gFirstDots[0].fx / 128.0f);
                float disy = pointY123[1] - (gFirstDots[0].y + gFirstDots[0].fy / 128.0f);
                double disMid = Math.sqrt(disx * disx + disy * disy);

                //经过修复后距离差值大了直接剔除第一个点
                if (disMid / dist12 > 3.0) {            //和点1  判断偏差
                    gbFirstDotsFly[0] = true;
                }
                BLELogUtil.e("算法最终过滤", "算法排除点当前被排除的地点过滤掉");
                // Returning here leaves gSPtX, gSPtY and gSPtCnt untouched, even when point 0 was
                // flagged, and skips every check below.
                return;
            }
        }

        int angle;
        double expand12 = dist12 / expand01;
        double expand02 = dist02 / expand01;
        // Point 1 is stray when it lies far from both neighbours compared with the 0-2 gap.
        if (((dist12 / dist02 > 3.0 && expand01 / dist02 > 3.0 && g2ndAngle > 45))
                || (dist12 / dist02 > 15.0 && expand01 / dist02 > 15.0)) {
            gbFirstDotsFly[1] = true;
        }
        if (!gbFirstDotsFly[0] && !gbFirstDotsFly[1]) {   //点1 2都正常的情况下才有后续检查
            angle = AngleUtil.PointsAngle(pointX123[0], pointY123[0], pointX123[1], pointY123[1]);
            angle = AngleUtil.AngleDifferent(angle, AngleUtil.PointsAngle(pointX123[1], pointY123[1], pointX123[2], pointY123[2]));
            g2ndAngle = angle;
            // With a sharp reversal of more than 135 degrees, the distance ratios decide whether
            // point 0 or point 1 is the stray one.
            if (angle > 135) {                                     //角度过大
                if (((expand01 / dist12 > 3.0 && dist12 / dist02 > 3.0))) {//点1过于靠近2 ， 点1飞了

                    gbFirstDotsFly[0] = true;
                } else if (dist12 / dist02 > 3.0 && expand01 / dist02 > 3.0 && dist02 > 0.08) {

                    gbFirstDotsFly[1] = true;
                }
            }
        }
        // Point 2 is only dropped once a pen-up has been seen for these first dots.
        if (((expand12 > 3.0 && expand02 > 3.0 && g2ndAngle > 45))
                || (expand12 > 15.0 && expand02 > 15.0)) {
            if (gbFirstDotsUp) {
                gbFirstDotsFly[2] = true;

            }
        }
        // Dropping point 0 shifts the later points down, leaving two points.
        if (gbFirstDotsFly[0]) {
            gSPtX[0] = gSPtX[1];
            gSPtY[0] = gSPtY[1];//把点1修复到2的位置
            gSPtX[1] = gSPtX[2];
            gSPtY[1] = gSPtY[2];
            gSPtCnt = 2;
        }
        if (gbFirstDotsFly[1]) {
            gSPtX[1] = gSPtX[2];
            gSPtY[1] = gSPtY[2];
            gSPtCnt = 2;
        }
        if (gbFirstDotsFly[2]) {
            if (gbFirstDotsUp)
                gSPtCnt = 2;
        }

        // With no stray point and the pen already up, the three points are checked for a redundant
        // third point.
        if (!gbFirstDotsFly[0] && !gbFirstDotsFly[1] && !gbFirstDotsFly[2] && gbFirstDotsUp) {  //无飞点1-2-3 再判断三个点是否在一条直线上（认为是多余点 删除）
            gSPtCnt = 3;

            gAngleDiff[0] = AngleUtil.PointsAngle(gSPtX[0], gSPtY[0], gSPtX[1], gSPtY[1]);
            gAngleDiff[0] = AngleUtil.AngleDifferent(gAngleDiff[0], AngleUtil.PointsAngle(gSPtX[1], gSPtY[1], gSPtX[2], gSPtY[2]));
            double gDist2, gDist3;
            gDist3 = Math.sqrt((gSPtX[1] - gSPtX[0]) * (gSPtX[1] - gSPtX[0]) + (gSPtY[1] - gSPtY[0]) * (gSPtY[1] - gSPtY[0]));
            if (gDist3 == 0) gDist3 = 0.000001;
            gDist2 = Math.sqrt((gSPtX[2] - gSPtX[1]) * (gSPtX[2] - gSPtX[1]) + (gSPtY[2] - gSPtY[1]) * (gSPtY[2] - gSPtY[1]));
            // The 1-2 distance is scaled per counter step before it is compared.
            gDist2 /= gMCounterDiff;
            if (gDist2 == 0) gDist2 = 0.000001;

            double gDistCheck = gDist2 / gDist3;

            if (gAngleDiff[0] < gThresholdAngle) {
                if (gDistCheck < gThresholdTimes || gDist2 < gThresholdDist) {
                    // A ratio above twice the threshold can only be reached here through the
                    // short-distance condition.
                    if (gDistCheck > (gThresholdTimes * 2) && (gDist3 > 0.1)) {
                        gbFirstDotsFly[2] = true; //只要不再中间或太近 判定为飞点
                        gSPtCnt = 2;
                    } else {
                        gbFirstDotsFly[2] = false;
                        gSPtCnt = 3;
                        // The third point is kept, and the method ends with three points.
                        return;
                    }
                } else {
                    gbFirstDotsFly[2] = true;
                    gSPtCnt = 2;
                }
                BLELogUtil.e("算法最终过滤", "算法排除点当前被排除的地点过滤掉");
            } else {
                gbFirstDotsFly[2] = true;
                gSPtCnt = 2;
            }
        }
    }


}
