/*
 * Turns raw pen packets into typed, filtered dots and delivers them to a TQLPenSignal. split and
 * splitFiltration decode absolute (0xFE) and relative (0xFC) packets into the shared 21-byte
 * record in g_CompressData. splitFiltration also buffers the first points of a stroke and drops,
 * replaces or holds points it judges to fly. penStrokeDot unpacks that record into a Dot.
 * sendCorrectDot deduplicates it and shifts it by a pen-angle offset, then sendDot, setDownDot,
 * setMoveDot and setUpDot assign down, move and up types, optionally smoothing through the
 * three-point queues before sendPointDot hands the dot to the signal. splitNdk is a separate
 * route: it feeds raw bytes to NdkUtil, whose callback reaches sendPointDot directly. Stroke state
 * lives in the fields of the single getInstance object plus the static firstDot, so packets for a
 * pen must arrive in order and setPensignal must run before any dot is delivered.
 */
package com.midera.tqlpencomm.pen;
import android.os.Looper;

import app.pen.agent.PenCommAgent;
import app.pen.agent.PenConfig;

import com.midera.tqlpencomm.bean.Dot;
import com.midera.tqlpencomm.listener.ReceiveDotCallBack;
import com.midera.tqlpencomm.listener.TQLPenSignal;
import com.midera.tqlpencomm.util.BLELogUtil;
import com.midera.tqlpencomm.util.DotFilter;
import com.midera.tqlpencomm.util.NdkUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Pen data processing, pen information
 * Holds the per-pen state used to turn raw pen reports into dots, including the stray-point checks
 * on the first dots of a stroke. The constructor is private, so instances can only be created
 * inside this class.
 */
public class PenData {
    private static final String TAG = "PenData";
    /**
     * Single shared instance, created lazily by getInstance; every caller therefore shares the
     * stroke state held in the fields below.
     */
    private static PenData mPenData;
    /**
     * Minimum distance, in ab_x/ab_y units, that a pressed move must be from oldLastDot before
     * mGoMigration1 passes it on; public and static so it can be tuned.
     */
    public static double migrationDou = 0.1;
    private PenCommAgent penCommAgent;
    /**
     * True while a stroke is open. It is set when a down is issued, or under split filtration when
     * the first pressed dot is held, and it is cleared on every up. It is static, so it is shared
     * rather than per instance.
     */
    public static boolean firstDot;
    /**
     * When true, sendCorrectDot types dots from the openOriginal counter and sends them without
     * offsets or filtering.
     */
    private boolean IsOpenOriginal = false;// 是否开启原始点
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Page size value sent to the native library with the pen type; changePen sets it to 12 or
     * 0x10.
     */
    private int sendPageSize;//发送给笔的数据

    private static ReceiveDotCallBack mReceiveDotCallBack;
    /**
     * Callback registered with NdkUtil; keeping it lets setNdkPenType register only once.
     */
    private static ReceiveDotCallBack mOriginalReceiveDotCallBack;

    /**
     * Angle whose offset sendCorrectDot currently applies.
     */
    private int gCurAngle = 0;
    /**
     * Last angle treated as steady. A new angle within 10 of it replaces it, and the applied
     * offset only changes when the new angle is within 5 of it.
     */
    private int gPAngle = 0;
    /**
     * Set when a zero-force point is taken as the end of a stroke; both decoders read it before
     * producing an up, and each pen-down packet clears it.
     */
    private boolean gbPenUpGot = false;
    /**
     * Whether the last decoded packet used the 0x80, 0xA0, 0xB0 or 0xE0 data types; passed to
     * penStrokeDot as its last argument.
     */
    private boolean bOID4 = false;
    /**
     * Number of zero-force points seen since the last pen-down packet; it decides when zero-force
     * points turn into an up.
     */
    private int gPenUpPtNo = 0;

    /**
     * Set from bit 3 of byte 2 of 0xA0 packets in split.
     */
    public boolean bIsInvalid = false;
    /**
     * Scratch record shared by every path into penStrokeDot; only the first 21 bytes are written.
     * They hold: counter; section/book high byte; owner; section/book low byte; page; x low and
     * high; fx; y low and high; fy; force low and high; four bytes of seconds; two of
     * milliseconds; angle low and high. The array keeps the last record sent, which
     * splitFiltration resends as a synthetic up.
     */
    private byte[] g_CompressData = new byte[62];
    /**
     * Sliding window of up to four recent accepted positions (whole plus fraction/128) for
     * splitFiltration's fly checks. gSPtCnt says how many entries are valid and must stay at most
     * 4, because each move increments it and then writes index gSPtCnt - 1.
     */
    private float[] gSPtX = new float[4];
    private float[] gSPtY = new float[4];
    /**
     * Turn between the first and second window segments at [0], and between the second and third
     * at [1], as reported by AngleUtil.
     */
    private int[] gAngleDiff = {0, 0};
    private int gSPtCnt;
    /**
     * When true, the point held in the gPt3 fields is sent just before the current point at the
     * end of splitFiltration, and the flag is then cleared.
     */
    private boolean gbPt3Remain = false;
    /**
     * The gPt3 fields hold a move that splitFiltration holds back: raw counter, position with
     * 1/128 fraction, force, angle and time, enough to rebuild it into a record later.
     */
    private byte gPt3Counter;             //last point counter
    private long gPt3TimeLong;
    private int gPt3fx, gPt3fy;           //last point fx, fy
    private int gPt3X, gPt3Y;             //last point x,y
    private int gPt3Force;                //last point force
    private int gPt3Angle;

    /**
     * Largest turn, as AngleUtil reports it, at which a third point may still count as on-line.
     * splitFiltration resets it on each move from the step length: 60 above 3.2, 45 above 1.6, 30
     * otherwise.
     */
    private int gThresholdAngle = 30;
    /**
     * Speed-ratio limit used with gThresholdDist in the fly checks; twice this value marks a clear
     * jump.
     */
    private int gThresholdTimes = 6;
    private int gThresholdDist = 10;
    private int gMCounter;
    private int gMCurCounter;
    private int gMPrevCounter;
    /**
     * Counter step between consecutive moves. splitFiltration computes it with counters wrapping
     * at 247 and then sets it to 1, so distances divided by it keep their value.
     */
    private int gMCounterDiff;
    private int gUCounter;    //Counter(Pen Up)
    /**
     * Position chosen for a synthetic up point, either extrapolated as 2*gx2 - gx1 or copied from
     * gx2.
     */
    private float gMUpX;
    private float gMUpY;

    /**
     * Fraction part of the current position in 1/128 units (0..127), paired with gAbsXM and
     * gAbsYM.
     */
    private int gAbsfx, gAbsfy;
    private double distence = 1;
    /**
     * Larger axis step plus one, in whole units, between a move and the dot before it; each down
     * resets it to 1.
     */
    private double lastDistence = 1;
    private long lastLong;//记录时间
    /**
     * Added to every pen-down timestamp; nothing in this class changes it.
     */
    private long firstTRCdiffTime = 0;

    /**
     * Anchor position from the last absolute packet; relative packets add signed offsets to it
     * rather than to the previous point.
     */
    private int gAbsX, gAbsY;
    /**
     * Current position after the relative offset, or after an up point has been replaced; this is
     * what gets packed into records.
     */
    private int gAbsXM, gAbsYM;
    private int gAbsXT, gAbsYT;
    /**
     * Angle offset split into whole units (goxa, goya) and hundredths (goxb, goyb).
     */
    private int goxa, goxb, goya, goyb;
    private double gAngleOffsetX;
    private double gAngleOffsetY;

    /**
     * Anchor recorded from the first relative 0xA0 packet after an absolute one; on pen down it is
     * compared with the new anchor to decide whether an up must be synthesized.
     */
    private int gPreAbsX;
    private int gPreAbsY;
    /**
     * Last pressed position (whole and 1/128 fraction) seen by splitFiltration, used in place of a
     * negative position.
     */
    private int gPreCX, gPreCY;
    private int gPreCfx, gPreCfy;
    /**
     * Index of the current point within the stroke in splitFiltration: 0 for the down, then one
     * more per move or up.
     */
    private int gPtPos = 0;
    /**
     * Scratch coordinates for the first-point checks, each entry whole plus fraction/128; only
     * indices 0..3 are used.
     */
    private float[] pointX123 = new float[5];
    private float[] pointY123 = new float[5];
    private float[] pointX123New = new float[5];
    private float[] pointY123New = new float[5];
    private int pointZ;
    /**
     * Together these two flags tell splitFiltration whether the previous stroke ended without an
     * up.
     */
    private boolean gbUpGot = false;    //pen up
    private boolean gbDownGot = false;  //pen down

    /**
     * Status of the last record splitFiltration sent; a pressed 0xA0 point arriving while it is
     * "Pen Up" is dropped.
     */
    private String gPreStatus;
    /**
     * Set to 1 when a four-entry window rejects its newest point as a long jump; cleared at the
     * next up.
     */
    private int gLongFlyState = 0;
    /**
     * Turn at the second of the first three points, refreshed by each first-point check.
     */
    private int g2ndAngle;

    /**
     * Owner, book, section and page decoded from absolute 0xA0 packets; the gx and gy fields are
     * bit fields that are merged into these values.
     */
    private int gOID, gBID, gSID, gPID;    //gSID: Section ID
    private int gxOID, gxBID, gxSID, gxPID;
    private int gyOID, gyBID, gySID, gyPID;
    /**
     * Book and page of the open stroke; setMoveDot drops dots whose book or page differ. Both are
     * -1 before any down.
     */
    private int gCurPageID = -1, gCurBookID = -1;

    /**
     * Buffer for the first points of a stroke in splitFiltration, with fractions in 1/128 units;
     * the constructor fills all five slots so their fields can be written in place.
     */
    private Dot[] gFirstDots = new Dot[5];
    /**
     * For each buffered point, true when a check judged it a fly point, so the flush skips it.
     */
    private boolean[] gbFirstDotsFly = new boolean[5];
    private int gFirstDotsCnt = 0;
    /**
     * 0 while the first points are being buffered and nothing is sent, 1 when the buffer should be
     * flushed on this packet, 2 after the flush.
     */
    private int gFirstDotsCheckState = 0;
    /**
     * True when the stroke ended with an up while its first points were still being buffered.
     */
    private boolean gbFirstDotsUp = false;

    /**
     * Number of dots in the current raw stroke when IsOpenOriginal is on; 0 means the next dot is
     * a down.
     */
    private int openOriginal;
    /**
     * Smallest turn toward the up point at which the up is pulled back to the last move position.
     */
    private int gThresholdUpAngle = 65;
    private double gFlyDist = 8; //两点间距离阈值（飞点的距离阈值）


    private float lastDownX = 0, lastDownY = 0;
    /**
     * Colour nibble from the high four bits of byte 1 of 0xFE type-0x01 packets.
     */
    private int color;
    /**
     * Receiver of finished dots; it must be set through setPensignal before any dot reaches
     * sendPointDot.
     */
    private TQLPenSignal penSignal;

    /**
     * Set by the four-point check when the distance ratios are too odd to decide; the next move or
     * up settles which pair of points is kept.
     */
    private boolean isNeedFiveCheck = false;
    /**
     * Cleared after each absolute 0xA0 packet, so the next relative 0xA0 packet records gPreAbsX
     * and gPreAbsY once.
     */
    private boolean gbAbsXYSet = false;
    /**
     * Coordinate layout. Values 0 and 2 make penStrokeDot fold book and page into x and y; the
     * default 1 leaves them as sent.
     */
    private int gXYDataFormat = 1;//点坐标信息
    /**
     * Last positions in whole plus fraction/128: gx1 and gx2 are the two latest moves, and gx3 is
     * the up point. The decoders extrapolate ups from them, and the first-point checks overwrite
     * them when they drop points.
     */
    private float gx1, gx2, gx3, gy1, gy2, gy3;
    /**
     * When true, the force-1 handling in optimizationMoveDot and the up adjustments in setUpDot
     * are skipped, and the up goes straight to sendPointDot.
     */
    private boolean isDrawStoke;//抬笔中断

    /**
     * Time of the current packet in milliseconds. A pen-down packet sets it from seconds, and each
     * relative packet adds a signed byte step.
     */
    private long systemTime = 0;
    private long lastDownTime = 0;
    /**
     * Time of the last relative packet; a pen-down time not after it is pushed to 8 ms later so
     * times keep rising.
     */
    private long lastUpTime = 0;
    /**
     * Set by changePen when one setting moved on this call; setNdkPenType only sends the settings
     * then.
     */
    private boolean isChange;//pentype是否改变
    /**
     * When set, the next move in optimizationMoveDot is accepted without the jump checks, and the
     * flag clears.
     */
    private boolean isMoveCumulative;//move点是否重复
    private boolean isQueueHave;//是否已有队列
    /**
     * Pen type code for the native library: 0 before the first changePen, then 0x82, 0xC9 or 0x6F.
     */
    private int sendPenTypeInt;//每次协议交互
    /**
     * Whether the new offset mode is on; setNdkPenType passes its negation.
     */
    private boolean sendPenOffset;//发送给笔的数据
    /**
     * Online flag from the last splitNdk call, applied to every dot the native callback reports.
     */
    private boolean currentIsOnline;
    /**
     * Value of CountDot when the first pressed dot of a split-filtration stroke was held; the next
     * two dots are counted from it.
     */
    private int downDotIndex;//down点位置


    /**
     * Queue of at most three dots for threePointCenter; each down creates a new one.
     */
    private List<Dot> migrationDotQueue;// 点迁移
    /**
     * Queue for the 8-clock sliding average in mGoMigration2; each down creates a new one.
     */
    private List<Dot> migrationDotQueue2;//move点收集
    /**
     * Queue for the midpoint step in threePointCenter2; each down creates a new one.
     */
    private List<Dot> migrationDotQueue3;// 点迁移
    private List<Dot> migrationDotQueue4;
    /**
     * Dots of the current stroke gathered by mGoMigration1; each down creates a new list.
     */
    private List<Dot> migrationDotMigration;//集合
    /**
     * Set by setDownDot, setMoveDot and setUpDot, and compared with each new dot.
     */
    private Dot lastDot = null;//最近上一个点
    /**
     * Dot before lastDot, set only by setMoveDot; nothing here clears it between strokes.
     */
    private Dot oldLastDot = null;//最近上上一个点
    /**
     * Dots accepted by sendCorrectDot since the last up; compared with downDotIndex to place the
     * first three dots.
     */
    private int CountDot = 0;//判断笔的点数
    public DotFilter dot_filterx = new DotFilter();
    public DotFilter dot_filtery = new DotFilter();
    /**
     * True while splitFiltration is decoding and false while split is. It selects the deferred
     * start handling and the sendCountPointDot route.
     */
    private boolean isSplitFiltration;//拆分前和拆分后过滤
    /**
     * Last ten dots accepted, checked by sendCorrectDot to drop repeats with the same counter and
     * position; cleared on each up.
     */
    private Queue<Dot> weightRemovalQueue = new LinkedList<Dot>(); //后续排重
    private Dot TemtlastDot;
    /**
     * Step lengths between recent dots, capped at 20 by setMoveDot; getMoveDotQueueDits sums the
     * newest five.
     */
    private List<Double> moveDotQueueDits = new ArrayList<>();//move移动点距离收集

    /**
     * Up to 31 recent accepted dots of the stroke, replayed by setUpDot when a split-filtration
     * stroke is short.
     */
    private List<Dot> cumulativeDot=new ArrayList<>(); // 积攒点
    /**
     * Three dots (indices 0..2) whose turn getAngleByThreeP measures; the fourth slot is not used
     * by the code here.
     */
    private Dot[] gLastDot = new Dot[4];//最近三个点

    /**
     * Keeps the agent and fills the first-point buffer with Dot objects, which splitFiltration
     * later writes field by field.
     */
    private PenData(PenCommAgent penCommAgent) {
        this.penCommAgent = penCommAgent;
        for (int i = 0; i < 5; i++) {
            gFirstDots[i] = new Dot();
        }
    }


    // Checks the first three dots of a stroke for fly points and adjusts gSPtX/gSPtY and gSPtCnt accordingly
    private void CheckFirstPtValidate_SplitData() {
        // Runs when a stroke ended after three points (gbFirstDotsUp). It flags which of
        // gFirstDots[0..2] are fly points and removes the matching entries from gSPtX/gSPtY. Entry
        // 3 is flagged up front so the flush never sends it.
        int pointAngles[] = new int[3];
        // FlyPt , Fly initialize, for pre 3 points
        gbFirstDotsFly[3] = true;
        // compute position and angle of the first 3 points
        for (int i = 0; i < 3; i++) {
            // Positions become whole plus fraction/128, so x 100 with fx 64 gives 100.5.
            pointX123[i] = gFirstDots[i].x + gFirstDots[i].fx / 128.0f;
            pointY123[i] = gFirstDots[i].y + gFirstDots[i].fy / 128.0f;
            pointAngles[i] = gFirstDots[i].angle;
            gbFirstDotsFly[i] = false;
        }

        // g2ndAngle is the turn at point 1 between segments 0→1 and 1→2.
        int angleAll = AngleUtil.PointsAngle(pointX123[0], pointY123[0], pointX123[1], pointY123[1]);
        angleAll = AngleUtil.AngleDifferent(angleAll, AngleUtil.PointsAngle(pointX123[1], pointY123[1], pointX123[2], pointY123[2]));
        g2ndAngle = angleAll;

        int gMCounter = (gFirstDots[1].Counter + 256 - 9 - gFirstDots[0].Counter) % (256 - 9);
        double dist01 = Math.sqrt((pointX123[1] - pointX123[0]) * (pointX123[1] - pointX123[0]) + (pointY123[1] - pointY123[0]) * (pointY123[1] - pointY123[0]));
        double dist12 = Math.sqrt((pointX123[2] - pointX123[1]) * (pointX123[2] - pointX123[1]) + (pointY123[2] - pointY123[1]) * (pointY123[2] - pointY123[1]));
        double dist02 = Math.sqrt((pointX123[2] - pointX123[0]) * (pointX123[2] - pointX123[0]) + (pointY123[2] - pointY123[0]) * (pointY123[2] - pointY123[0]));
        // Zero lengths are replaced by a tiny value so the ratios below never divide by zero.
        if (dist01 == 0) {
            dist01 = 0.000001;
        }
        if (dist12 == 0) {
            dist12 = 0.000001;
        }
        if (dist02 == 0) {
            dist02 = 0.000001;
        }
        // expand01 equals dist01; the division by 1 changes nothing.
        double expand01 = (dist01 / 1);//扩展01 的特殊处理

        // Point 0 is suspect when it is far from both other points compared with the 1→2 step.
        // Either both ratios exceed 3 with a turn over 45, or both exceed 15, and the step must
        // exceed 0.08. For example, dist01 4 and dist02 4.2 against dist12 0.5 give ratios 8 and
        // 8.4.
        if ((((expand01 / dist12 > 3.0 && dist02 / dist12 > 3.0 && g2ndAngle > 45)
                && dist12 > 0.08))
                || (expand01 / dist12 > 15.0 && dist02 / dist12 > 15 && dist12 > 0.08)) {

            if (((pointX123[0] == pointX123[1] && pointX123[1] == pointX123[2]) || (pointY123[0] == pointY123[1] && pointY123[1] == pointY123[2]))
                    || ((pointX123[1] == pointX123[2] && pointY123[1] == pointY123[2]))
                    || g2ndAngle < 20 || g2ndAngle > 160) {

                gbFirstDotsFly[0] = true;
            } else {

                // Otherwise point 0 is moved onto the line through points 1 and 2; a vertical line
                // uses a tiny run so the slope stays finite.
                double slope;
                if (pointX123[1] == pointX123[2]) {
                    slope = (pointY123[2] - pointY123[1]) / 0.000001;
                } else {
                    slope = (pointY123[2] - pointY123[1]) / (pointX123[2] - pointX123[1]);
                }

                double b = pointY123[1] - pointX123[1] * (slope);
                double yn = pointX123[0] * slope + b; //用x算y
                double xn = (pointY123[0] - b) / slope; //用y算x
                double distPreSame = Math.abs(pointX123[0] - xn);
                double distPreDiff = Math.abs(pointY123[0] - yn);
                // Only one coordinate moves. If reaching the line horizontally is farther than
                // vertically, y takes the line's y at point 0's x; otherwise x takes the line's x
                // at point 0's y. The fraction is stored back in 1/128 units.
                if (distPreSame > distPreDiff) { //调整y坐标
                    gFirstDots[0].y = (int) (yn);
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
                // Returning here skips the point-1 and point-2 checks and leaves gSPtX, gSPtY and
                // gSPtCnt as they were, even when point 0 was flagged.
                return;
            }
        }

        int angle;
        double expand12 = dist12 / expand01;
        double expand02 = dist02 / expand01;
        // Point 1 is a fly point when it lies far from both neighbours compared with dist02, by
        // the same two ratio rules: over 3 with a turn over 45, or over 15.
        if (((dist12 / dist02 > 3.0 && expand01 / dist02 > 3.0 && g2ndAngle > 45))
                || (dist12 / dist02 > 15.0 && expand01 / dist02 > 15.0)) {
            gbFirstDotsFly[1] = true;
        }
        if (!gbFirstDotsFly[0] && !gbFirstDotsFly[1]) {   //点1 2都正常的情况下才有后续检查
            angle = AngleUtil.PointsAngle(pointX123[0], pointY123[0], pointX123[1], pointY123[1]);
            angle = AngleUtil.AngleDifferent(angle, AngleUtil.PointsAngle(pointX123[1], pointY123[1], pointX123[2], pointY123[2]));
            g2ndAngle = angle;
            // A turn over 135 is a near reversal. If point 1 sits much closer to 2 than 0 does,
            // point 0 is blamed; otherwise, if 0 and 2 are close and 1 is far, point 1 is blamed.
            if (angle > 135) {                                     //角度过大
                if (((expand01 / dist12 > 3.0 && dist12 / dist02 > 3.0))) {//点1过于靠近2 ， 点1飞了

                    gbFirstDotsFly[0] = true;
                } else if (dist12 / dist02 > 3.0 && expand01 / dist02 > 3.0 && dist02 > 0.08) {

                    gbFirstDotsFly[1] = true;
                }
            }
        }
        // Point 2 is flagged only when the stroke already ended, judged by how far it lies
        // relative to the 0→1 step.
        if (((expand12 > 3.0 && expand02 > 3.0 && g2ndAngle > 45))
                || (expand12 > 15.0 && expand02 > 15.0)) {
            if (gbFirstDotsUp) {
                gbFirstDotsFly[2] = true;

            }
        }
        // Dropping point 0 shifts window entries 1 and 2 down; dropping point 1 copies entry 2
        // over it. Either way two entries remain valid.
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

        // With no fly point, the window keeps three entries unless the last step is out of
        // proportion or turns too much.
        if (!gbFirstDotsFly[0] && !gbFirstDotsFly[1] && !gbFirstDotsFly[2] && gbFirstDotsUp) {  //无飞点1-2-3 再判断三个点是否在一条直线上（认为是多余点 删除）
            gSPtCnt = 3;

            gAngleDiff[0] = AngleUtil.PointsAngle(gSPtX[0], gSPtY[0], gSPtX[1], gSPtY[1]);
            gAngleDiff[0] = AngleUtil.AngleDifferent(gAngleDiff[0], AngleUtil.PointsAngle(gSPtX[1], gSPtY[1], gSPtX[2], gSPtY[2]));
            double gDist2, gDist3;
            gDist3 = Math.sqrt((gSPtX[1] - gSPtX[0]) * (gSPtX[1] - gSPtX[0]) + (gSPtY[1] - gSPtY[0]) * (gSPtY[1] - gSPtY[0]));
            if (gDist3 == 0) gDist3 = 0.000001;
            gDist2 = Math.sqrt((gSPtX[2] - gSPtX[1]) * (gSPtX[2] - gSPtX[1]) + (gSPtY[2] - gSPtY[1]) * (gSPtY[2] - gSPtY[1]));
            // The last step is divided by the counter step of the last move, which makes it a
            // length per counter step.
            gDist2 /= gMCounterDiff;
            if (gDist2 == 0) gDist2 = 0.000001;

            double gDistCheck = gDist2 / gDist3;

            // Under the angle limit, the third entry stays when its step is not out of proportion,
            // except that a ratio over twice gThresholdTimes with a first step over 0.1 still
            // drops it. A larger turn always drops it.
            if (gAngleDiff[0] < gThresholdAngle) {
                if (gDistCheck < gThresholdTimes || gDist2 < gThresholdDist) {
                    if (gDistCheck > (gThresholdTimes * 2) && (gDist3 > 0.1)) {
                        gbFirstDotsFly[2] = true; //只要不再中间或太近 判定为飞点
                        gSPtCnt = 2;
                    } else {
                        gbFirstDotsFly[2] = false;
                        gSPtCnt = 3;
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

    /**
     * Flags fly points among the first four points of a stroke (gFirstDots[0..3]) and rewrites the
     * gSPtX/gSPtY window and gx1..gy3 to match. It is called when the fourth point of a stroke
     * arrives, as a move or as the up. When the distance ratios are inconclusive it sets
     * isNeedFiveCheck and returns, so the next point decides. Otherwise it leaves gSPtCnt at 2 or
     * 3.
     */
    private void CheckFirstPtValidate_SplitData_4P() {
        int i, i1, i2;
        int nAngleA, nAngleB, nAngleC, nAngleD;//ABC连续三个点的角度

        int[] gFirstPtAngle = new int[4];
        for (i = 0; i < 4; i++) {
            pointX123[i] = gFirstDots[i].x + gFirstDots[i].fx / 128f;
            pointY123[i] = gFirstDots[i].y + gFirstDots[i].fy / 128f;
            gFirstPtAngle[i] = gFirstDots[i].angle;
            gbFirstDotsFly[i] = false;//清空标志
        }

        //分别计算连续四个点下标号差为1角度1（起始点到第二点）,;角度2(起始点到第三个点）
        nAngleA = AngleUtil.PointsAngle(pointX123[0], pointY123[0], pointX123[1], pointY123[1]);
        int nAngleAA = AngleUtil.PointsAngle(pointX123[1], pointY123[1], pointX123[2], pointY123[2]);//计算第2，3个点间差异的夹角值
        nAngleA = AngleUtil.AngleDifferent(nAngleA, nAngleAA);//计算上述要求的角度值
        nAngleB = AngleUtil.PointsAngle(pointX123[0], pointY123[0], pointX123[1], pointY123[1]);//计算第1、2个点间差异的夹角值
        nAngleAA = AngleUtil.PointsAngle(pointX123[1], pointY123[1], pointX123[3], pointY123[3]);//计算第2，4个点间差异的夹角值
        nAngleB = AngleUtil.AngleDifferent(nAngleB, nAngleAA);//计算上述要求的角度值

        nAngleC = AngleUtil.PointsAngle(pointX123[0], pointY123[0], pointX123[2], pointY123[2]);//计算第1、3个点间差异的夹角值
        nAngleAA = AngleUtil.PointsAngle(pointX123[2], pointY123[2], pointX123[3], pointY123[3]);//计算第3，4个点间差异的夹角值
        nAngleC = AngleUtil.AngleDifferent(nAngleC, nAngleAA);//计算上述要求的角度值

        nAngleD = AngleUtil.PointsAngle(pointX123[1], pointY123[1], pointX123[2], pointY123[2]);//计算第2、3个点间差异的夹角值
        nAngleAA = AngleUtil.PointsAngle(pointX123[2], pointY123[2], pointX123[3], pointY123[3]);//计算第3，4个点间差异的夹角值
        nAngleD = AngleUtil.AngleDifferent(nAngleD, nAngleAA);//计算上述要求的角度值

        //计算点间距
        double L1 = Math.sqrt((pointX123[1] - pointX123[0]) * (pointX123[1] - pointX123[0]) + (pointY123[1] - pointY123[0]) * (pointY123[1] - pointY123[0]));
        if (L1 == 0) {
            L1 = 0.000001;//将错就错
        }

        double L2 = Math.sqrt((pointX123[2] - pointX123[0]) * (pointX123[2] - pointX123[0]) + (pointY123[2] - pointY123[0]) * (pointY123[2] - pointY123[0]));
        if (L2 == 0) {
            L2 = 0.000001;//将错就错
        }

        double L3 = Math.sqrt((pointX123[3] - pointX123[0]) * (pointX123[3] - pointX123[0]) + (pointY123[3] - pointY123[0]) * (pointY123[3] - pointY123[0]));
        if (L3 == 0) {
            L3 = 0.000001;//将错就错
        }
        double L4 = Math.sqrt((pointX123[2] - pointX123[1]) * (pointX123[2] - pointX123[1]) + (pointY123[2] - pointY123[1]) * (pointY123[2] - pointY123[1]));
        if (L4 == 0) {
            L4 = 0.000001;//将错就错
        }
        double L5 = Math.sqrt((pointX123[3] - pointX123[1]) * (pointX123[3] - pointX123[1]) + (pointY123[3] - pointY123[1]) * (pointY123[3] - pointY123[1]));
        if (L5 == 0) {
            L5 = 0.000001;//将错就错
        }
        double L6 = Math.sqrt((pointX123[3] - pointX123[2]) * (pointX123[3] - pointX123[2]) + (pointY123[3] - pointY123[2]) * (pointY123[3] - pointY123[2]));
        if (L6 == 0) {
            L6 = 0.000001;//将错就错
        }
        // Points 1 and 2 jump out and back when point 3 is nearer to 0 than 1 and 2 are, the turns
        // toward 3 exceed 135, and 1 and 2 are far from 3 compared with their own gap. Both points
        // are flagged, the window keeps entries 0 and 3, and gSPtCnt becomes 2.
        if (nAngleB > 135 && nAngleC > 135 && L3 < L1 && L3 < L2 && L6 / L4 >= 3.0 && L5 / L4 >= 3.0 && L4 > 0.100000 && L5 > 0.1 && L6 > 0.1) //第一点到第四点的距离小于到第二、三点的距离，且夹角大于135度，第二、三点是跳点
        {
            gbFirstDotsFly[1] = true;
            gbFirstDotsFly[2] = true;
            gSPtX[1] = gSPtX[3];
            gSPtY[1] = gSPtY[3];
            gx1 = gSPtX[0];
            gy1 = gSPtY[0];
            gx2 = gSPtX[3];
            gy2 = gSPtY[3];
            gSPtCnt = 2;
            BLELogUtil.e("算法最终过滤", "算法排除点当前被排除的地点过滤掉");
            return;
        } else {
            // Every distance that spans the 1→2 gap can be more than gFlyDist (8) times both end
            // gaps, 0-1 and 2-3, with 1→2 over 3. Four points then cannot tell which pair is
            // right, so isNeedFiveCheck defers the choice to the next point. Example: end gaps of
            // 0.2 around a middle gap of 4 give ratios near 20.
            if (L2 / L1 > gFlyDist && L3 / L1 > gFlyDist //L2，L3相对较长
                    && L4 / L1 > gFlyDist && L5 / L1 > gFlyDist
                    && L2 / L6 > gFlyDist && L3 / L6 > gFlyDist
                    && L4 / L6 > gFlyDist && L5 / L6 > gFlyDist
                    && L1 > 0.001 && L6 > 0.001 && L4 > 3.0) {
                //点间距比例异常，需要5点判断
                isNeedFiveCheck = true;
                BLELogUtil.e("算法最终过滤", "算法排除点当前被排除的地点过滤掉");
                return;
            } else {
                if (nAngleB > 135 && nAngleC > 135 && L3 < L1 && L3 < L2 && L6 / L4 < 3.0 && L5 / L4 < 3.0 && L4 / L2 < 3.0 && L1 > 1.5)
                {
                    if (!(pointX123[0] == pointX123[1] && pointX123[1] == pointX123[2])//不是重合点
                        && !(pointY123[0] == pointY123[1] && pointY123[1] == pointY123[2])
                        && (pointX123[1] != pointX123[2] || pointY123[1] != pointY123[2])
                        && (nAngleA >= 20 && nAngleA <= 160))//不成直线
                    {
                        double k1, b1, y0, x0;
                        //计算直线的K值
                        if (pointX123[1] == pointX123[2]) {
                            k1 = (pointY123[2] - pointY123[1]) / 0.000001;
                        } else {
                            k1 = (pointY123[2] - pointY123[1]) / (pointX123[2] - pointX123[1]);
                        }
                        //直线方程 y=k1*x+b1
                        b1 = pointY123[1] - k1 * pointX123[1];
                        //求出在此直线上横坐标等于起始点A0时的纵坐标
                        y0 = pointX123[0] * k1 + b1;
                        //求出在此直线上纵坐标等于起始点A0时的横坐标
                        x0 = (pointY123[0] - b1) / k1;
                        if (Math.abs(pointX123[0] - x0) > Math.abs(pointY123[0] - y0)) { //横向偏差较大时，把起始点的Y值调整到直线上
                            gFirstDots[0].y = (int) y0;
                            gFirstDots[0].fy = (int) ((y0 - (float) gFirstDots[0].y) * 128); //调整后的点在直线上的Y值
                        } else {
                            gFirstDots[0].x = (int) x0;
                            gFirstDots[0].fx = (int) ((x0 - (float) gFirstDots[0].x) * 128); //调整后的点在直线上的X值
                        }
                        float nFirstDorX1 = gFirstDots[0].x + gFirstDots[0].fx / 128f; //调整一个点到直线后的新点X值
                        float nFirstDorY1 = gFirstDots[0].y + gFirstDots[0].fy / 128f; //调整一个点到直线后的新点Y值
                        double DApt1 = Math.sqrt((pointX123[1] - nFirstDorX1) * (pointX123[1] - nFirstDorX1) + (pointY123[1] - nFirstDorY1) * (pointY123[1] - nFirstDorY1));
                        if (DApt1 / L4 > 3)//调整后的第一点离第二点远大于第二、三点间距，第一个点是飞点
                        {
                            gbFirstDotsFly[0] = true;
                        }
                    } else {
                        // A degenerate line flags point 0 directly and shifts the window left by
                        // one.
                        gbFirstDotsFly[0] = true;
                        gSPtX[0] = gSPtX[1];
                        gSPtY[0] = gSPtY[1];
                        gSPtX[1] = gSPtX[2];
                        gSPtY[1] = gSPtY[2];
                        gSPtX[2] = gSPtX[3];
                        gSPtY[2] = gSPtY[3];
                        gSPtCnt = 3;
                        if (gbFirstDotsUp) {
                            gx1 = gSPtX[0];
                            gy1 = gSPtY[0];
                            gx2 = gSPtX[1];
                            gy2 = gSPtY[1];
                            gx3 = gSPtX[2];
                            gy3 = gSPtY[2];
                        } else {
                            gx1 = gSPtX[1];
                            gy1 = gSPtY[1];
                            gx2 = gSPtX[2];
                            gy2 = gSPtY[2];
                        }
                    }

                    // This block runs after either branch above: the window is shifted left and
                    // gx1..gy3 are taken from entries 1 to 3 before the method returns.
                    gSPtCnt = 3;
                    if (gbFirstDotsUp) {
                        gx1 = gSPtX[1];
                        gy1 = gSPtY[1];
                        gx2 = gSPtX[2];
                        gy2 = gSPtY[2];
                        gx3 = gSPtX[3];
                        gy3 = gSPtY[3];
                    } else {
                        gx1 = gSPtX[2];
                        gy1 = gSPtY[2];
                        gx2 = gSPtX[3];
                        gy2 = gSPtY[3];
                    }
                    gSPtX[0] = gSPtX[1];
                    gSPtY[0] = gSPtY[1];
                    gSPtX[1] = gSPtX[2];
                    gSPtY[1] = gSPtY[2];
                    gSPtX[2] = gSPtX[3];
                    gSPtY[2] = gSPtY[3];

                    BLELogUtil.e("算法最终过滤", "算法排除点当前被排除的地点过滤掉");
                    return;
                }
            }
        }


        AngleUtil.AngleDifferent(gFirstPtAngle[0], gFirstPtAngle[1]);
        AngleUtil.AngleDifferent(gFirstPtAngle[1], gFirstPtAngle[2]);
        AngleUtil.AngleDifferent(gFirstPtAngle[2], gFirstPtAngle[0]);
        // Recomputes the turn at point 1 for the checks that follow. d[0], d[1] and d[2] repeat
        // L1, L4 and L2 as the 0-1, 1-2 and 0-2 distances.
        nAngleAA = AngleUtil.PointsAngle(pointX123[0], pointY123[0], pointX123[1], pointY123[1]);
        g2ndAngle = AngleUtil.AngleDifferent(nAngleAA, AngleUtil.PointsAngle(pointX123[1], pointY123[1], pointX123[2], pointY123[2]));
        double d[] = new double[3];//距离
        //计算起始点到三个点间的距离以及三个点间的距离
        d[0] = Math.sqrt((pointX123[1] - pointX123[0]) * (pointX123[1] - pointX123[0]) +
                (pointY123[1] - pointY123[0]) * (pointY123[1] - pointY123[0]));
        d[1] = Math.sqrt((pointX123[2] - pointX123[1]) * (pointX123[2] - pointX123[1]) +
                (pointY123[2] - pointY123[1]) * (pointY123[2] - pointY123[1]));
        d[2] = Math.sqrt((pointX123[2] - pointX123[0]) * (pointX123[2] - pointX123[0]) +
                (pointY123[2] - pointY123[0]) * (pointY123[2] - pointY123[0]));
        if (d[0] == 0.0) {
            d[0] = 0.000001;//将错就错
        }
        if (d[1] == 0.0) {
            d[1] = 0.000001;//将错就错
        }
        if (d[2] == 0.0) {
            d[2] = 0.000001;//将错就错
        }
        // Five rules mark point 0 as a jump, each comparing d[0] and d[2] with the short step
        // d[1]. For instance, d[0] 2 and d[2] 2.2 against d[1] 0.5 give ratios 4 and 4.4, which
        // meets the first rule when the turn exceeds 45.
        if ((d[0] / d[1] > 3.0 && d[2] / d[1] > 3.0 && g2ndAngle > 45 && d[1] > 0.08) ||//第2,3点距离短，第1点离得远
            (d[0] / d[1] > 5.0 && d[2] / d[1] > 5.0 && g2ndAngle > 30 && d[1] > 0.1) ||
            (d[0] / d[1] > 15.0 && d[2] / d[1] > 15.0 && d[1] > 0.08) ||
            (d[0] / d[1] > 10.0 && d[2] / d[1] > 10.0 && d[1] > 0.6) ||
            (d[0] / d[1] > 3.0 && d[2] / d[1] > 3.0 && L1 / L6 > 3.0 && d[0] > 1.5 && d[1] < 0.6) //直线时点距小
        ) {
            //第一点是跳点
            if (!(pointX123[0] == pointX123[1] && pointX123[1] == pointX123[2])//不是重合点
                && !(pointY123[0] == pointY123[1] && pointY123[1] == pointY123[2])
                && (pointX123[1] != pointX123[2] || pointY123[1] != pointY123[2])
                && (g2ndAngle >= 20 && g2ndAngle <= 160))//不成直线
            {
                double b1, y0, x0;
                double k1;
                //计算直线的K值
                if (pointX123[1] == pointX123[2]) {
                    k1 = (pointY123[2] - pointY123[1]) / 0.000001;
                } else {
                    k1 = (pointY123[2] - pointY123[1]) / (pointX123[2] - pointX123[1]);
                }
                //直线方程 y=k1*x+b1
                b1 = pointY123[1] - k1 * pointX123[1];
                //求出在此直线上横坐标等于起始点A0时的纵坐标
                y0 = pointX123[0] * k1 + b1;
                //求出在此直线上纵坐标等于起始点A0时的横坐标
                x0 = (pointY123[0] - b1) / k1;
                if (Math.abs(pointX123[0] - x0) > Math.abs(pointY123[0] - y0)) { //横向偏差较大时，把起始点的Y值调整到直线上
                    gFirstDots[0].y = (int) y0;
                    gFirstDots[0].fy = (int) ((y0 - (float) gFirstDots[0].y) * 128); //调整后的点在直线上的Y值
                } else {
                    gFirstDots[0].x = (int) x0;
                    gFirstDots[0].fx = (int) ((x0 - (float) gFirstDots[0].x) * 128); //调整后的点在直线上的X值
                }
                float nFirstDorX1 = gFirstDots[0].x + gFirstDots[0].fx / 128f; //调整一个点到直线后的新点X值
                float nFirstDorY1 = gFirstDots[0].y + gFirstDots[0].fy / 128f; //调整一个点到直线后的新点Y值
                double DApt1 = Math.sqrt((pointX123[1] - nFirstDorX1) * (pointX123[1] - nFirstDorX1) + (pointY123[1] - nFirstDorY1) * (pointY123[1] - nFirstDorY1));
                if (DApt1 / L4 > 3.0)//调整后的第一点离第二点远大于第二、三点间距，第一个点是飞点
                {
                    gbFirstDotsFly[0] = true;
                }
                gSPtCnt = 3;
                if (gbFirstDotsUp) {
                    gx1 = gSPtX[1];
                    gy1 = gSPtY[1];
                    gx2 = gSPtX[2];
                    gy2 = gSPtY[2];
                    gx3 = gSPtX[3];
                    gy3 = gSPtY[3];
                } else {
                    gx1 = gSPtX[2];
                    gy1 = gSPtY[2];
                    gx2 = gSPtX[3];
                    gy2 = gSPtY[3];
                }
                gSPtX[0] = gSPtX[1];
                gSPtY[0] = gSPtY[1];
                gSPtX[1] = gSPtX[2];
                gSPtY[1] = gSPtY[2];
                gSPtX[2] = gSPtX[3];
                gSPtY[2] = gSPtY[3];
                BLELogUtil.e("算法最终过滤", "算法排除点当前被排除的地点过滤掉");

                return;
            }
            // Degenerate line: point 0 is flagged and the window shifts left to keep entries 1 to
            // 3.
            gbFirstDotsFly[0] = true;
            if (gbFirstDotsUp) {
                gx1 = gSPtX[1];
                gy1 = gSPtY[1];
                gx2 = gSPtX[2];
                gy2 = gSPtY[2];
                gx3 = gSPtX[3];
                gy3 = gSPtY[3];
            } else {
                gx1 = gSPtX[2];
                gy1 = gSPtY[2];
                gx2 = gSPtX[3];
                gy2 = gSPtY[3];
            }
            gSPtX[0] = gSPtX[1];
            gSPtY[0] = gSPtY[1];
            gSPtX[1] = gSPtX[2];
            gSPtY[1] = gSPtY[2];
            gSPtX[2] = gSPtX[3];
            gSPtY[2] = gSPtY[3];
            gSPtCnt = 3;
        }

        // Point 1 is a fly point when it is far from both 0 and 2 compared with d[2]. It is also
        // one when the path crosses back on itself (turn over 150 with d[2] below d[1]), or when
        // the excursion is long in absolute terms.
        if ((d[1] / d[2] > 3.0 && d[0] / d[2] > 3.0 && g2ndAngle > 45 && d[2] > 0.08)//第1,3点距离短，第2点离得远
            || (d[1] / d[2] > 15.0 && d[0] / d[2] > 15.0 && d[2] > 0.06)
            || (d[1] / d[2] > 100.0 && d[0] / d[2] > 100.0 && d[2] > 0.03)
            || (d[0] > 1.0 && d[2] < d[1] && g2ndAngle > 150)//第1,2点距离长，第2,3点距离长，交叉了
            || (Math.max(d[1] / d[2], d[0] / d[2]) * d[2] > 3.5 && d[2] > 2.0 && g2ndAngle > 45)
            || (Math.max(d[1] / d[2], d[0] / d[2]) * d[2] > 6.0 && d[2] <= 0.03 && d[0] > 3.0 && d[1] > 3.0)) {
            //第二点是飞点
            gbFirstDotsFly[1] = true;
        }
        // Only if neither point was flagged, a turn over 135 blames point 0 or point 1 by the same
        // ratio tests as the three-point check.
        if (!gbFirstDotsFly[0] && !gbFirstDotsFly[1]) {
            int nAngle01 = AngleUtil.PointsAngle(pointX123[0], pointY123[0], pointX123[1], pointY123[1]);
            nAngleAA = AngleUtil.PointsAngle(pointX123[1], pointY123[1], pointX123[2], pointY123[2]);
            g2ndAngle = AngleUtil.AngleDifferent(nAngle01, nAngleAA);
            if (g2ndAngle > 135) {
                if ((d[0] / d[1] > 3.0 && d[1] / d[2] > 3.0 && d[1] > 0.08))
                {
                    gbFirstDotsFly[0] = true;
                } else if ((d[1] / d[2] > 3.0 && d[0] / d[2] > 3.0 && d[2] > 0.08))
                {
                    gbFirstDotsFly[1] = true;
                }
            }
        }
        // Point 2 is a fly point when the 1→2 step is long (over 1.5) compared with 0→1. The
        // exception is when 1→2 and 2→3 are of similar length (ratio 0.66 to 1.5) with a turn
        // under 20, which reads as a steady speed-up.
        if ((L4 / L1 > 3.0 && L2 / L1 > 3.0 && nAngleA > 45 && L4 > 1.500000) ||
            ((L4 / L1 > 15.0 && L2 / L1 > 15.0 && L4 > 1.500000))
        ) {
            if (!(L4 / L6 > 0.66 && L4 / L6 < 1.5 && nAngleD < 20)) {
                //第三点是飞点
                gbFirstDotsFly[2] = true;
                gSPtCnt = 3;
                if (gbFirstDotsUp) {
                    gx1 = gSPtX[0];
                    gy1 = gSPtY[0];
                    gx2 = gSPtX[1];
                    gy2 = gSPtY[1];
                    gx3 = gSPtX[3];
                    gy3 = gSPtY[3];
                } else {
                    gx1 = gSPtX[1];
                    gy1 = gSPtY[1];
                    gx2 = gSPtX[3];
                    gy2 = gSPtY[3];
                }
                gSPtX[2] = gSPtX[3];
                gSPtY[2] = gSPtY[3];
            }
        }

        // The flags are applied in order, each shifting the window over the dropped entry and
        // refreshing gx1..gy3. When the stroke already ended gx1..gy3 take three entries,
        // otherwise only two.
        if (gbFirstDotsFly[0])//第一个点是飞点
        {
            gSPtX[0] = gSPtX[1];
            gSPtY[0] = gSPtY[1];
            gSPtX[1] = gSPtX[2];
            gSPtY[1] = gSPtY[2];
            gSPtX[2] = gSPtX[3];
            gSPtY[2] = gSPtY[3];
            gSPtCnt = 3;
            if (gbFirstDotsUp) {
                gx1 = gSPtX[0];
                gy1 = gSPtY[0];
                gx2 = gSPtX[1];
                gy2 = gSPtY[1];
                gx3 = gSPtX[2];
                gy3 = gSPtY[2];
            } else {
                gx1 = gSPtX[1];
                gy1 = gSPtY[1];
                gx2 = gSPtX[2];
                gy2 = gSPtY[2];
            }
        }
        if (gbFirstDotsFly[1])//第二个点是飞点
        {
            gSPtX[1] = gSPtX[2];
            gSPtY[1] = gSPtY[2];
            gSPtX[2] = gSPtX[3];
            gSPtY[2] = gSPtY[3];
            if (gbFirstDotsUp) {
                gx1 = gSPtX[0];
                gy1 = gSPtY[0];
                gx2 = gSPtX[1];
                gy2 = gSPtY[1];
                gx3 = gSPtX[2];
                gy3 = gSPtY[2];
            } else {
                gx1 = gSPtX[1];
                gy1 = gSPtY[1];
                gx2 = gSPtX[2];
                gy2 = gSPtY[2];
            }
            gSPtCnt = 3;
        }
        if (gbFirstDotsFly[2])//第三个点是飞点
        {
            gSPtX[2] = gSPtX[3];
            gSPtY[2] = gSPtY[3];
            gSPtCnt = 3;
            if (gbFirstDotsUp) {
                gx1 = gSPtX[0];
                gy1 = gSPtY[0];
                gx2 = gSPtX[1];
                gy2 = gSPtY[1];
                gx3 = gSPtX[2];
                gy3 = gSPtY[2];
            } else {
                gx1 = gSPtX[1];
                gy1 = gSPtY[1];
                gx2 = gSPtX[2];
                gy2 = gSPtY[2];
            }
        }

        // With no fly point, the oldest entry is dropped so the window holds the three newest
        // points.
        if (!gbFirstDotsFly[0] && !gbFirstDotsFly[1] && !gbFirstDotsFly[2]) {
            gSPtCnt = 3;
            gSPtX[0] = gSPtX[1];
            gSPtY[0] = gSPtY[1];
            gSPtX[1] = gSPtX[2];
            gSPtY[1] = gSPtY[2];
            gSPtX[2] = gSPtX[3];
            gSPtY[2] = gSPtY[3];
            if (gbFirstDotsUp) {
                gx1 = gSPtX[0];
                gy1 = gSPtY[0];
                gx2 = gSPtX[1];
                gy2 = gSPtY[1];
                gx3 = gSPtX[2];
                gy3 = gSPtY[2];
            } else {
                gx1 = gSPtX[1];
                gy1 = gSPtY[1];
                gx2 = gSPtX[2];
                gy2 = gSPtY[2];
            }
        }
        // For a stroke that already ended, the up point may be moved using the three kept points.
        // If the last step is far longer than the first and the turn is under 30, the up is
        // extrapolated as 2*second - first, falling back to the second point when negative. A turn
        // of gThresholdUpAngle (65) or more places it on the second point.
        if (gbFirstDotsUp) {
            float x1 = pointX123[1], y1 = pointY123[1];
            float x2 = pointX123[2], y2 = pointY123[2];
            float x3 = pointX123[3], y3 = pointY123[3];
            int AB, ACA;
            i1 = gFirstDots[3].Counter;
            i2 = gFirstDots[2].Counter;
            if (gbFirstDotsFly[2]) {
                x1 = pointX123[0];
                y1 = pointY123[0];
                x2 = pointX123[1];
                y2 = pointY123[1];
                x3 = pointX123[3];
                y3 = pointY123[3];
                i2 = gFirstDots[1].Counter;
            } else if (gbFirstDotsFly[1]) {
                x1 = pointX123[0];
                y1 = pointY123[0];
                x2 = pointX123[2];
                y2 = pointY123[2];
                x3 = pointX123[3];
                y3 = pointY123[3];
                i2 = gFirstDots[2].Counter;
            }
            AB = AngleUtil.PointsAngle(x1, y1, x2, y2);
            ACA = AngleUtil.PointsAngle(x1, y1, x3, y3);
            i1 = AngleUtil.AngleDifferent(AB, ACA);
            //计算长度
            double BAB = Math.sqrt((x2 - x1) * (x2 - x1) +
                    (y2 - y1) * (y2 - y1));
            if (BAB == 0) {
                BAB = 0.000001;//将错就错
            }
            double CBC = Math.sqrt((x3 - x2) * (x3 - x2) +
                    (y3 - y2) * (y3 - y2));
            if (CBC == 0) {
                CBC = 0.000001;//将错就错
            }
            double ABC = CBC / BAB;
            if ((ABC > 15 && i1 < 30 && BAB > 0.100000) //夹角小于30度且第1,2点距离超过0.1
                || (ABC > 6 && i1 < 30 && CBC > 3.000000))//夹角小于30度且第2,3点距离超过3
            {
                x1 = 2 * x2 - 1 * x1;
                y1 = 2 * y2 - 1 * y1;
                if (x1 < 0 || y1 < 0) {
                    x1 = x2;
                    y1 = y2;
                }
                // Converts to whole units and a 1/128 fraction through hundredths: 12.5 gives
                // 1250, whole 12, fraction 50*128/100 = 64.
                gAbsXM = (int) (x1 * 100) / 100;
                gAbsfx = ((int) (x1 * 100) % 100) * 128 / 100;

                gAbsYM = (int) (y1 * 100) / 100;
                gAbsfy = ((int) (y1 * 100) % 100) * 128 / 100;
            }
            if (i1 >= gThresholdUpAngle) {
                gAbsXM = (int) (x2 * 100) / 100;
                gAbsfx = ((int) (x2 * 100) % 100) * 128 / 100;

                gAbsYM = (int) (y2 * 100) / 100;
                gAbsfy = ((int) (y2 * 100) % 100) * 128 / 100;
            }

        }
    }

    /**
     * Pads a one-character string with a trailing "0", so "5" becomes "50"; other lengths,
     * including empty, are returned unchanged.
     */
    public static String addZero2(String s) {
        String result = s;
        if (result.length() == 1) {
            result = result + "0";
        }
        return result;
    }

    /**
     * Decides the pen type, page size and offset flag for the native library. The first call sets
     * 0x82, size 12 and offset off. Each later call changes at most one setting and returns, so
     * repeated calls through setNdkPenType walk toward the target. isChange reports whether
     * anything moved.
     */
    private void changePen() {
        isChange = true;
        if (sendPenTypeInt == 0) {
            sendPenTypeInt = 0x82;
            sendPageSize = 12;
            sendPenOffset = false;
        } else {
            isChange = false;
            // Pen types 0x10 and 0x01 map to codes 0xC9 and 0x6F. Any other pen type whose code is
            // not 0x82 is reset to 0x82.
            if (PenUtils.mPenType == 0x10 && sendPenTypeInt != 0xC9) {
                sendPenTypeInt = 0xC9;
                isChange = true;
                return;
            }
            if (PenUtils.mPenType == 0x01 && sendPenTypeInt != 0x6F) {
                sendPenTypeInt = 0x6F;
                isChange = true;
                return;
            }
            if (PenUtils.mPenType == 0x01 || PenUtils.mPenType == 0x10 || sendPenTypeInt == 0x82) {
                // Page size is 0x10 when PenConfig's algorithm value is exactly 2.031, else 0x0C.
                if (sendPageSize != (PenConfig.getAlgorithmValue() == 2.031 ? 0x10 : 0x0C)) {
                    sendPageSize = (PenConfig.getAlgorithmValue() == 2.031 ? 0x10 : 0x0C);
                    isChange = true;
                    return;
                }
                // The offset flag follows penDotType, on for 18, 19 and 51 and off otherwise, and
                // is only changed when it differs.
                if (sendPenOffset) {
                    //关闭算法状态
                    if (PenUtils.penDotType != 18 &&
                            PenUtils.penDotType != 19 &&
                            PenUtils.penDotType != 51) {
                        sendPenOffset = false;
                        isChange = true;
                    }
                } else {
                    //开启算法状态
                    if (PenUtils.penDotType == 18 ||
                            PenUtils.penDotType == 19 ||
                            PenUtils.penDotType == 51) {
                        sendPenOffset = true;
                        isChange = true;
                    }
                }
            } else {
                sendPenTypeInt = 0x82;
                isChange = true;
            }
        }
    }

    /**
     * Returns the single instance, creating it on the first call; the agent passed on later calls
     * is ignored.
     */
    public static PenData getInstance(PenCommAgent mBLE) {
        if (mPenData == null) {
            synchronized ("PenData") {
                if (mPenData == null) {
                    mPenData = new PenData(mBLE);
                }
            }
        }
        return mPenData;
    }

    /**
     * Sums the five newest step lengths. The list must hold at least five entries; both callers
     * only call it when it holds more than 13.
     */
    private double getMoveDotQueueDits() {
        double allDis = 0;
        for (int m = moveDotQueueDits.size() - 1; m >= moveDotQueueDits.size() - 5; m--) {
            allDis += moveDotQueueDits.get(m);
        }
        return allDis;
    }

    /**
     * Joins whole units and hundredths into one float: (12, 34) gives 12.34. The fraction must be
     * in hundredths, not 1/128.
     */
    public static float joiningTogether(int x, int f) {
        float result = f;
        float mi = x;
        result = (float) (result / 100.0);
        mi += result;
        return mi;
    }

    /**
     * Thins an 8-clock stroke. A down starts a new list and passes on; a pressed move passes only
     * if it lies more than migrationDou from oldLastDot; force-1 moves and ups always pass. A down
     * must come first, since it creates migrationDotMigration, and oldLastDot must be set.
     */
    private void mGoMigration1(Dot dot, boolean isOpenOffline) {
        if (dot.type == Dot.DotType.PEN_DOWN) {
            migrationDotMigration = new ArrayList<>();
            migrationDotMigration.add(dot);
            mGoMigration2(dot, isOpenOffline);
        } else if (dot.type == Dot.DotType.PEN_MOVE && dot.force > 1) {
            migrationDotMigration.add(dot);
            float movex = dot.ab_x - oldLastDot.ab_x;
            float movey = dot.ab_y - oldLastDot.ab_y;
            if (Math.sqrt(movex * movex + movey * movey) > migrationDou) {
                mGoMigration2(dot, isOpenOffline);
            }
        } else if ((dot.type == Dot.DotType.PEN_MOVE && dot.force == 1) || dot.type == Dot.DotType.PEN_UP) {
            mGoMigration2(dot, isOpenOffline);
        }
    }

    /**
     * 判断过滤点和计算点三点图形
     *
     * @param dot 一个点的完整信息
     */
    private void mGoMigration2(Dot dot, boolean isLet) {
        // Without the 8-clock setting for pen types 18, 19 and 51, dots skip the sliding average
        // and go straight to threePointCenter.
        if ((PenUtils.penDotType != 18 &&
                PenUtils.penDotType != 19 &&
                PenUtils.penDotType != 51) || !PenUtils.is8ClockAlgorithm) {
            threePointCenter(dot, isLet);
        } else {
            // Otherwise a three-dot window replaces the middle dot by the mean of the two segment
            // midpoints, (d0 + 2*d1 + d2)/4: x values 0, 4, 10 give midpoints 2 and 7 and a new
            // middle of 4.5. The oldest dot then moves on, so two dots wait between moves.
            if (dot.type == Dot.DotType.PEN_DOWN) {
                migrationDotQueue2 = new ArrayList<>();
                migrationDotQueue2.add(dot);
            } else if (dot.type == Dot.DotType.PEN_MOVE) {
                migrationDotQueue2.add(dot);
                if (migrationDotQueue2.size() == 3) {
                    Dot dot0 = migrationDotQueue2.get(0);
                    Dot dot1 = migrationDotQueue2.get(1);
                    Dot dot2 = migrationDotQueue2.get(2);

                    float c1x = dot0.ab_x;
                    float c2x = dot1.ab_x;
                    float c1y = dot0.ab_y;
                    float c2y = dot1.ab_y;
                    float m1x = c2x;
                    float m2x = dot2.ab_x;
                    float m1y = c2y;
                    float m2y = dot2.ab_y;

                    float vmx = (m2x + m1x) / 2;
                    float vmy = (m2y + m1y) / 2;
                    float vcx = (c1x + c2x) / 2;
                    float vcy = (c1y + c2y) / 2;

                    //滑动平均
                    dot1.ab_x = (vcx + vmx) / 2;
                    dot1.ab_y = (vcy + vmy) / 2;

                    threePointCenter2(dot0, isLet);
                    migrationDotQueue2.remove(0);
                }
            } else if (dot.type == Dot.DotType.PEN_UP) {
                if (migrationDotQueue2 != null && migrationDotQueue2.size() > 0) {
                    for (Dot dot1 : migrationDotQueue2) {
                        threePointCenter2(dot1, isLet);
                    }
                }
                threePointCenter2(dot, isLet);
            }
        }
    }

    /**
     * Unpacks a 21-byte record into a Dot and passes it to sendCorrectDot; the second argument
     * travels on as the online flag of the delivered dot.
     */
    private void penStrokeDot(byte[] buff, Boolean isOpenOffline, Boolean isLet) {    //点坐标
        Dot dot = new Dot();
        int r;
        //        sectionid
        r = (buff[1] & 0x000000ff) * 256 + (buff[3] & 0x000000ff);
        dot.SectionID = r / 1024;
        //        ownerid
        r = buff[2] & 0x000000ff;
        dot.OwnerID = r;
        //        noteid pageid
        r = (buff[1] & 0x000000ff) * 256 + (buff[3] & 0x000000ff);
        dot.BookID = r % 1024;
        dot.Counter = buff[0] & 0x000000ff;
        r = buff[4] & 0x000000ff;
        dot.PageID = r;
        //        dot.x = buff[5], buff[6]
        r = (buff[5] & 0x000000ff) + ((buff[6] & 0x000000ff) * 256);
        dot.x = r;
        // The 1/128 fraction becomes hundredths: 64 gives 50.
        r = (buff[7] & 0x000000ff) * 100 / 128;
        dot.fx = r;
        //        dot.y = buff[8], buff[9]
        r = (buff[8] & 0x000000ff) + ((buff[9] & 0x000000ff) * 256);
        dot.y = r;
        r = (buff[10] & 0x000000ff) * 100 / 128;
        dot.fy = r;
        //        dot.force = buff[11], buff[12]
        r = (buff[12] & 0x000000ff);
        r <<= 8;
        r += (buff[11] & 0x000000ff);
        dot.force = r;

        //        time = buff[13], buff[14], buff[15], buff[16]  second
        int second;
        // Seconds and milliseconds are little-endian, and timelong is in milliseconds: 1234 s and
        // 567 ms give 1234567.
        second = ((buff[13] & 0x000000ff) + ((buff[14] & 0x000000ff) << 8) + ((buff[15] & 0x000000ff) << 16) + ((buff[16] & 0x000000ff) << 24));
        //  millisecond
        int millisecond;
        millisecond = ((buff[17] & 0x000000ff) + ((buff[18] & 0x000000ff) << 8));

        dot.timelong = (long) second * 1000 + millisecond;

        // r now holds the angle, and this value is what sendCorrectDot receives as the current
        // angle.
        r = (buff[19] & 0x000000ff) | (buff[20] << 8 & 0x0000ff00);
        dot.angle = r;


        if (dot.PageID < 0 || dot.BookID < 0) {
            BLELogUtil.e("算法最终过滤", "算法排除点当前被排除的地点过滤掉");
            return;
        }

        // Layouts 0 and 2 treat book*256 + page as a tile on a grid 74 tiles wide, each 221 by 217
        // units. Book 1, page 10 gives 266, so column 44 and row 3, and x grows by 9724 and y by
        // 651. Layout 2 then re-splits the plane into pages of 315 by 309, 52 per row.
        if (gXYDataFormat == 0 || gXYDataFormat == 2) {
            int g210_x2, g210_y2;
            int PageAddr, PageID, BookID;
            PageAddr = dot.BookID * 256 + dot.PageID;
            g210_y2 = (int) (PageAddr / 74);
            g210_x2 = (PageAddr % 74);
            dot.x += g210_x2 * 221;
            dot.y += g210_y2 * 217;
            dot.BookID = 0;
            dot.PageID = 0;
            if (gXYDataFormat == 2) {
                PageID = (dot.y / 309) * 52 + (dot.x / 315);
                BookID = PageID / 256;
                PageID = PageID % 256;

                dot.x = dot.x % 315;
                dot.y = dot.y % 309;
                dot.BookID = BookID;
                dot.PageID = PageID;
            }
        }

        // Force is rescaled by the pen sensitivity before any filtering.
        dot.force = PenUtils.outputForce(PenUtils.mPenSensitivity, dot.force);

        lastLong = dot.timelong;

        sendCorrectDot(isOpenOffline, dot, r);
    }

    /**
     * PEN_MOVE点优化逻辑
     *
     * @param dot 一个点的完整信息
     */
    private void optimizationMoveDot(Dot dot, boolean isLet) {

        // The third dot of a split-filtration stroke decides which of the first three dots are
        // sent; sendDot held gLastDot[0] and gLastDot[1] until now.
        if ((downDotIndex + 2) == CountDot) {
            //计算坐标前三个点，3个点内二次过滤
            gLastDot[2] = dot;
            double resultDist1 = Math.sqrt((gLastDot[1].ab_x - gLastDot[0].ab_x) * (gLastDot[1].ab_x - gLastDot[0].ab_x) +
                    (gLastDot[1].ab_y - gLastDot[0].ab_y) * (gLastDot[1].ab_y - gLastDot[0].ab_y));

            double resultDist2 = Math.sqrt((gLastDot[2].ab_x - gLastDot[1].ab_x) * (gLastDot[2].ab_x - gLastDot[1].ab_x) +
                    (gLastDot[2].ab_y - gLastDot[1].ab_y) * (gLastDot[2].ab_y - gLastDot[1].ab_y));

            BLELogUtil.i("前面三个点", "最终 数据" + dot.Counter + " / dist12 = " + resultDist1 + " / dist23 = " + resultDist2 + " / getAngleByThreeP() = " + getAngleByThreeP());
            moveDotQueueDits.add(resultDist1);
            moveDotQueueDits.add(resultDist2);
            // Nearly straight (turn under 20): a first gap over 0.3, or algorithm mode 1, drops
            // the first dot and starts at the second; otherwise the first two are sent as down and
            // move. A first gap under 0.5 followed by a second over 0.5 then keeps the third back.
            if (getAngleByThreeP() < 20 && getAngleByThreeP() != Double.NaN) {
                if (resultDist1 > 0.3 || PenConfig.algorithmMode == 1) {
                    setDownDot(gLastDot[1], isLet);
                } else {
                    setDownDot(gLastDot[0], isLet);
                    setMoveDot(gLastDot[1], isLet);
                }
                if (resultDist2 > 0.5 && resultDist1 < 0.5) {
                    if (oldLastDot == null) {
                        setMoveDot(gLastDot[1], isLet);
                    }
                    return;
                }
            } else {
                // Bent or undefined turn. Gaps of 0.3 and 0.7 drop the third dot. Both gaps over
                // 0.5 drop the second and send the third. Only the first gap over 0.5 drops the
                // first dot, and the third then reaches setMoveDot at the end. Otherwise all three
                // are sent.
                if (resultDist2 > 0.5 && resultDist1 < 0.5) {
                    BLELogUtil.e("计算Move", "头部  dist23 被干掉的第三点" + dot.Counter + " / dist23 = " + resultDist2 + " / dist12= " + resultDist1);
                    setDownDot(gLastDot[0], isLet);
                    setMoveDot(gLastDot[1], isLet);
                    return;
                } else if (resultDist1 > 0.5 && resultDist2 > 0.5) {
                    BLELogUtil.e("计算Move", "头部 被干掉的第二点" + gLastDot[1].Counter + " dist12 = " + resultDist1 + " / dist23 = " + resultDist2);
                    setDownDot(gLastDot[0], isLet);
                    setMoveDot(gLastDot[2], isLet);
                    return;
                } else if (resultDist1 > 0.5 && resultDist2 < 0.5) {
                    BLELogUtil.e("计算Move", "头部 被干掉的第一点" + gLastDot[0].Counter + " dist12 = " + resultDist1 + " / dist12 = " + resultDist1);
                    setDownDot(gLastDot[1], isLet);
                } else {
                    setDownDot(gLastDot[0], isLet);
                    setMoveDot(gLastDot[1], isLet);
                }
            }
        } else if ((downDotIndex + 2) < CountDot) {
            //三点后
            gLastDot[0] = oldLastDot;
            gLastDot[1] = lastDot;
            gLastDot[2] = dot;
            float m2x = joiningTogether(gLastDot[1].x, gLastDot[1].fx);
            float m1x = joiningTogether(gLastDot[0].x, gLastDot[0].fx);
            float m2y = joiningTogether(gLastDot[1].y, gLastDot[1].fy);
            float m1y = joiningTogether(gLastDot[0].y, gLastDot[0].fy);
            double dist12 = Math.sqrt((m2x - m1x) * (m2x - m1x) + (m2y - m1y) * (m2y - m1y));

            float l2x = joiningTogether(gLastDot[2].x, gLastDot[2].fx);
            float l2y = joiningTogether(gLastDot[2].y, gLastDot[2].fy);
            float l1x = joiningTogether(gLastDot[1].x, gLastDot[1].fx);
            float l1y = joiningTogether(gLastDot[1].y, gLastDot[1].fy);
            double dist23 = Math.sqrt((l2x - l1x) * (l2x - l1x) + (l2y - l1y) * (l2y - l1y));
            // Each such dot adds its step to moveDotQueueDits, which setMoveDot keeps at 20.
            moveDotQueueDits.add(dist23);

            double getAngleByThreeP = getAngleByThreeP();
            BLELogUtil.i("PenData", "第四点开始  数据" + dot.Counter + " / dist12 = " + dist12 + " / dist23 = " + dist23 + " / isMoveCumulative = " + isMoveCumulative);

            // In algorithm mode 1, force-1 dots are pinned to lastDot's position in two cases. One
            // is when the pen has barely moved: more than 13 steps recorded, this step under
            // PenConfig's algorithm value, and the last five summing under 0.9. The other is when
            // the previous dot also had force 1, the turn exceeds 20, and the step is 0.2 to 3 and
            // at least twice the previous one.
            if (dot.force == 1 && PenConfig.algorithmMode == 1 && !isDrawStoke) {
                if (moveDotQueueDits.size() > 13 && dist23 < PenConfig.getAlgorithmValue() && getMoveDotQueueDits() < 0.9) {
                    //这种情况下不要up点
                    BLELogUtil.e("计算Move", " 这种情况下不要up点 dist23 = " + dist23 + " / counter = " + dot.Counter);
                    dot.x = lastDot.x;
                    dot.fx = lastDot.fx;
                    dot.y = lastDot.y;
                    dot.fy = lastDot.fy;
                    dot.ab_x = lastDot.ab_x;
                    dot.ab_y = lastDot.ab_y;
                } else {
                    if (lastDot.force == 1 && getAngleByThreeP() > 20) {
                        if (dist23 > 0.2 && dist23 < 3 && dist23 / dist12 >= 2) {
                            dot.x = lastDot.x;
                            dot.fx = lastDot.fx;
                            dot.y = lastDot.y;
                            dot.fy = lastDot.fy;
                            dot.ab_x = lastDot.ab_x;
                            dot.ab_y = lastDot.ab_y;
                            BLELogUtil.e("计算Move", "两个up点夹角不对  比值不对 getAngleByThreeP() = " + getAngleByThreeP() + " / dist23 = " + dist23 + " / dist12 = " + dist12);
                        }
                    }
                }
            }

            // One dot after an armed jump passes without checks. Otherwise a step over 5*gFlyDist
            // (40) is dropped, and a step over 0.8 after one under 0.1 with a turn over 40 is
            // dropped and arms isMoveCumulative. A dropped dot leaves lastDot unchanged, so the
            // next dot is measured from the same place.
            if (isMoveCumulative) {
                isMoveCumulative = false;
            } else {
                if (dist23 > 5 * gFlyDist) {
                    BLELogUtil.e("计算Move", " lastDot.Counter = " + lastDot.Counter + " / dist23 = " + dist23 + " / dot.Counter = " + dot.Counter);
                    return;
                }

                if (dist12 < 0.1 && dist23 > 0.8 && !isMoveCumulative) {
                    if (getAngleByThreeP > 40) {
                        isMoveCumulative = true;
                        BLELogUtil.e("计算Move", " isMoveCumulative为false 非前三点 第四点距离第三点太远了 dist12 =  " + dist12 + " / dist23 = " + dist23 + " / dot.Counter = " + dot.Counter);
                        return;
                    }
                } else {
                    if (dot.Counter > 1 && dot.Counter - lastDot.Counter == 2 && dist23 > 1 && isMoveCumulative) {
                        BLELogUtil.e("计算Move", " 不是连续数据 " + " lastDot.Counter = " + lastDot.Counter + " / dist23 = " + dist23 + " / dot.Counter = " + dot.Counter);
                        isMoveCumulative = true;
                        return;
                    }
                    if (dot.Counter == 1 && lastDot.Counter == 246 && dist23 > 1 && isMoveCumulative) {
                        BLELogUtil.e("计算Move", " 不是连续数据 " + " lastDot.Counter = " + lastDot.Counter + " / dist23 = " + dist23 + " / dot.Counter = " + dot.Counter);
                        isMoveCumulative = true;
                        return;
                    }
                    if (dot.Counter == 0 && lastDot.Counter == 245 && dist23 > 1 && isMoveCumulative) {
                        BLELogUtil.e("计算Move", " 不是连续数据 " + " lastDot.Counter = " + lastDot.Counter + " / dist23 = " + dist23 + " / dot.Counter = " + dot.Counter);
                        isMoveCumulative = true;
                        return;
                    }
                }
            }
        } else {
            // Dots before the third one are held by sendDot and do not reach this branch from
            // there.
            return;
        }
        setMoveDot(dot, isLet);
    }

    /**
     * 排重后按笔角度修正坐标偏移，再发送
     */
    private void sendCorrectDot(Boolean isBLEDotData, Dot dot, int curAngle) {
        //判断排重
        isQueueHave = false;
        // A dot with the same counter, x, y, fx and fy as one of the last ten accepted is dropped,
        // so a repeated record produces only one dot.
        for (Dot value : weightRemovalQueue) {
            //排重
            if (value.Counter == dot.Counter
                    && value.x == dot.x
                    && value.y == dot.y
                    && value.fx == dot.fx
                    && value.fy == dot.fy) {
                isQueueHave = true;
                BLELogUtil.i("排重  最终 发送的数据 ", "排除掉了! " + dot.Counter);
                break;
            }
        }
        if (isQueueHave) {
            return;
        }
        // The dedup queue keeps ten entries and cumulativeDot at most 31; the oldest entries are
        // removed first.
        if (weightRemovalQueue.size() >= 10) {
            weightRemovalQueue.poll();
        }
        if (cumulativeDot.size() > 30) {
            cumulativeDot.remove(0);
        }
        weightRemovalQueue.offer(dot);
        cumulativeDot.add(dot);
        // Raw mode: the first dot after an up becomes a down, a zero-force dot becomes an up that
        // resets the count, and anything else becomes a move. These dots go straight to
        // sendPointDot.
        if (IsOpenOriginal) {
            if (openOriginal == 0) {
                dot.type = Dot.DotType.PEN_DOWN;
                openOriginal++;
            } else if (dot.force == 0) {
                dot.type = Dot.DotType.PEN_UP;
                openOriginal = 0;
            } else {
                openOriginal++;
                dot.type = Dot.DotType.PEN_MOVE;
            }
            sendPointDot(dot, isBLEDotData);
            return;
        } else {
            BLELogUtil.i("PenData", "最终 当前点的数据 未进入优化算法: " + dot.toString());
        }

        // Counts only dots that passed dedup and raw mode, which keeps the downDotIndex arithmetic
        // in sendDot aligned.
        CountDot++;

        // 1.未落笔且点压力>0
        // 2.上一个点不为空
        // 3.上一个点压力为1
        // 4.当前点压力>10

        if ((!firstDot && dot.force > 0) ||
                (lastDot != null
                        && lastDot.force == 1
                        && dot.force > 10)) {
            // At a stroke start, or when a pressed dot follows a force-1 dot, the offset is taken
            // from this dot's angle, and both gCurAngle and gPAngle follow it.
            int penType = PenUtils.penDotType;
            // 仅 18、19、51 使用新偏移
            if ((penType == 18 || penType == 19 || penType == 51 || penType == -1 || penType == 2) && penType != 2 && penType != -1) {
                gAngleOffsetX = AngleUtil.AngleToOffsetNewX(curAngle);
                gAngleOffsetY = AngleUtil.AngleToOffsetNewY(curAngle);
            } else {
                gAngleOffsetX = AngleUtil.AngleToOffsetX(curAngle);
                gAngleOffsetY = AngleUtil.AngleToOffsetY(curAngle);
            }
            gCurAngle = curAngle;
            gPAngle = curAngle;
        } else {
            // Mid-stroke the offset changes only when the angle has moved more than 45 from the
            // applied one yet is within 5 of the steady one, so one odd reading does not shift the
            // stroke.
            if (AngleUtil.AngleDifferent(curAngle, gCurAngle) > 45
                    && AngleUtil.AngleDifferent(curAngle, gPAngle) < 5) // 变化大，集中
            {
                int penType = PenUtils.penDotType;
                // Because && binds tighter than ||, the final clause is false, so this also
                // selects 18, 19 or 51.
                if (penType == 18 || penType == 19 || penType == 51 || penType == 2 && penType != 2 && penType != -1) {
                    gAngleOffsetX = AngleUtil.AngleToOffsetNewX(curAngle);
                    gAngleOffsetY = AngleUtil.AngleToOffsetNewY(curAngle);
                } else {
                    gAngleOffsetX = AngleUtil.AngleToOffsetX(curAngle);
                    gAngleOffsetY = AngleUtil.AngleToOffsetY(curAngle);
                }
                gCurAngle = curAngle;
            }
            if (AngleUtil.AngleDifferent(curAngle, gPAngle) < 10) // 改为集中值
            {
                // 从过度转稳定
                gPAngle = curAngle;
            }
        }

        // The offset splits into whole units and hundredths and is subtracted with borrow. An
        // offset of 1.5 on x 100, fx 20 gives x 99 and fx -30, which the borrow turns into x 98,
        // fx 70. An offset of -0.5 turns fx 70 into 120, which the carry turns into fx 20 with x
        // one higher.
        goxa = (int) (gAngleOffsetX);
        goxb = (int) ((gAngleOffsetX - goxa) * 100);
        goya = (int) (gAngleOffsetY);
        goyb = (int) ((gAngleOffsetY - goya) * 100);
        //坐标的偏移
        dot.x = dot.x - (goxa);
        dot.fx = dot.fx - goxb;
        if (dot.fx < 0) {
            dot.fx = dot.fx + 100;
            dot.x = dot.x - 1;
            // A borrow below zero clamps the whole part at 0.
            if (dot.x < 0) {
                dot.x = 0;
            }
        } else if (dot.fx >= 100) {
            dot.fx = dot.fx - 100;
            dot.x = dot.x + 1;
        }
        dot.y = dot.y - (goya);
        dot.fy = dot.fy - goyb;
        if (dot.fy < 0) {
            dot.fy = dot.fy + 100;
            dot.y = dot.y - 1;
            if (dot.y < 0) {
                dot.y = 0;
            }
        } else if (dot.fy >= 100) {
            dot.fy = dot.fy - 100;
            dot.y = dot.y + 1;
        }
        //上面代码用于调整点坐标
        BLELogUtil.i("PenData", "penDotType的值 =  " + PenUtils.penDotType);
        BLELogUtil.i("PenData", "最终 当前点的数据 经过了修正后: " + dot.toString());
        if (dot.x == 0 || dot.y == 0) {
            //如果得到的点的x或y是0的话，那么就取消这个点
            BLELogUtil.i("排除 最终发送的数据 ", " dot.x == 0 || dot.y == 0 排除掉了!" + dot.Counter);
            return;
        }

        // ab_x and ab_y are set here from hundredths, so later stages can measure distances
        // without recombining.
        dot.ab_x = joiningTogether(dot.x, dot.fx);
        dot.ab_y = joiningTogether(dot.y, dot.fy);

        sendDot(dot, isBLEDotData);

    }

    /**
     * Routes dots of split-filtration strokes. Pen types 18, 19 and 51 with the 8-clock setting go
     * through mGoMigration1's thinning; others fill ab_x/ab_y if missing and go to
     * threePointCenter. A dot with no type and zero force is dropped.
     */
    private void sendCountPointDot(Dot dot, boolean isOnline) {
        if (dot.type == null && dot.force == 0) return;

        int penDotType = PenUtils.penDotType;
        if ((penDotType == 18 || penDotType == 19 || penDotType == 51) && PenUtils.is8ClockAlgorithm) {
            mGoMigration1(dot, isOnline);
        } else {
            if (dot.ab_x == 0 && dot.ab_y == 0) {
                float point_ab_x = joiningTogether(dot.x, dot.fx);
                float point_ab_y = joiningTogether(dot.y, dot.fy);
                dot.ab_x = point_ab_x;
                dot.ab_y = point_ab_y;
            }
            threePointCenter(dot, isOnline);

        }
    }

    /**
     * Midpoint smoothing: once three dots are queued, the middle one moves to the midpoint of its
     * neighbours (x 0, 5, 8 gives 4) and the oldest goes on to threePointCenter. A down must come
     * first because it creates the queue; an up flushes the rest and then itself.
     */
    private void threePointCenter2(Dot dot, boolean isOnline) {
        if (dot.type == Dot.DotType.PEN_DOWN) {
            migrationDotQueue3 = new ArrayList<>();
            migrationDotQueue3.add(dot);
        } else if (dot.type == Dot.DotType.PEN_MOVE) {
            migrationDotQueue3.add(dot);
            if (migrationDotQueue3.size() == 3) {
                Dot p0 = migrationDotQueue3.get(0);
                Dot p1 = migrationDotQueue3.get(1);
                Dot p2 = migrationDotQueue3.get(2);
                p1.ab_x = (p0.ab_x + p2.ab_x) / 2.0F;
                p1.ab_y = (p0.ab_y + p2.ab_y) / 2.0F;

                threePointCenter(p0, isOnline);

                migrationDotQueue3.remove(0);
            }
        } else if (dot.type == Dot.DotType.PEN_UP) {

            //发下笔后堆积的点
            if (migrationDotQueue3 != null && migrationDotQueue3.size() > 0) {
                for (Dot p : migrationDotQueue3) {
                    threePointCenter(p, isOnline);
                }
            }

            // 发抬笔点
            threePointCenter(dot, isOnline);
        }
    }

    /**
     * 三点法
     *
     * @param dot
     * @param isOnline
     */
    private void threePointCenter(Dot dot, boolean isOnline) {
        // Final smoothing: the middle of three queued dots becomes the mean of its two segment
        // midpoints, (p + 2*p1 + p2)/4, so x 0, 4, 10 gives 4.5, and the oldest dot is then
        // delivered. Each dot is adjusted while it sits in the middle, before it is delivered
        // itself. A down starts the queue; an up delivers what is queued and then itself.
        if (dot.type == Dot.DotType.PEN_DOWN) {
            migrationDotQueue = new ArrayList<>();
            migrationDotQueue.add(dot);
        } else if (dot.type == Dot.DotType.PEN_MOVE) {
            migrationDotQueue.add(dot);
            if (migrationDotQueue.size() == 3) {
                Dot p = migrationDotQueue.get(0);
                Dot p1 = migrationDotQueue.get(1);
                Dot p2 = migrationDotQueue.get(2);
                float p_ab_x = p.ab_x;
                float p1_ab_x = p1.ab_x;
                float p_ab_y = p.ab_y;
                float p1_ab_y = p1.ab_y;
                float p2_ab_x = p2.ab_x;
                float p2_ab_y = p2.ab_y;
                float sum = (p1_ab_x + p2_ab_x) / 2.0F + (p1_ab_x + p_ab_x) / 2.0F;
                float sum1 = (p1_ab_y + p2_ab_y) / 2.0F + (p1_ab_y + p_ab_y) / 2.0F;
                p1.ab_x = (sum / 2);
                p1.ab_y = (sum1 / 2);

                sendPointDot(p, isOnline);
                migrationDotQueue.remove(0);
            }
        } else if (dot.type == Dot.DotType.PEN_UP) {

            //发下笔后堆积的点
            if (migrationDotQueue != null && migrationDotQueue.size() > 0) {
                for (Dot p : migrationDotQueue) {
                    sendPointDot(p, isOnline);
                }
            }

            // 发抬笔点
            sendPointDot(dot, isOnline);
        }
    }

    /**
     * Places a corrected dot in the stroke: a pressed dot opens or extends it, and a zero-force
     * dot closes it through setUpDot.
     */
    private void sendDot(Dot dot, boolean isOnline) {
        if (dot.x < 0) {
            dot.x = 0;
            //x小于0的时候做的处理
        }
        if (dot.y < 0) {
            dot.y = 0;
        }
        if (dot.force > 0) {
            if (!firstDot) {
                //如果第一次进入
                if (isSplitFiltration) {
                    gLastDot[0] = dot;
                    downDotIndex = CountDot;
                    firstDot = true;
                } else {
                    setDownDot(dot, isOnline);

                }
            } else {
                //firstDot = true
                if (isSplitFiltration) {
                    // The second dot is also only held. The third and later go to
                    // optimizationMoveDot, and an exception there falls back to sending the dot as
                    // a plain move.
                    if (downDotIndex + 1 == CountDot) {
                        gLastDot[1] = dot;
                        return;
                    } else if (downDotIndex + 2 > CountDot) {
                        return;
                    } else {
                        try {
                            optimizationMoveDot(dot, isOnline);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            BLELogUtil.e("异常报错", "最终 数据" + dot.Counter + "  异常报错  ");
                        }
                    }
                }
                setMoveDot(dot, isOnline);
            }

        } else {
            setUpDot(dot, isOnline);

        }
    }

    /**
     * Closes a stroke. Without an open stroke it only clears cumulativeDot and sends nothing.
     * Otherwise it may replay a short held stroke, may pin the up to lastDot's position when it
     * jumps or turns away, then types it PEN_UP, clears firstDot and sends it. Delivering the up
     * makes sendPointDot reset the stroke counters.
     */
    private void setUpDot(Dot dot, boolean isOnline) {
        if (!firstDot) {
            // An up with no open stroke: forget it so the next short stroke does not replay it.
            cumulativeDot.clear();
        }
        // The list already holds the current dot, added in sendCorrectDot. A stroke with fewer
        // than 4 gathered dots, whose dots were only held under split filtration, is replayed as
        // down plus moves before the up.
        if (firstDot && isSplitFiltration && cumulativeDot.size() < 4) {
            BLELogUtil.i(" 数量不够进入这里", "数量 = " + cumulativeDot.size());
            // With three gathered dots this sends a down for the first and a move for the second;
            // the last entry is the up itself, which is sent at the end.
            for (int i = 0; i < cumulativeDot.size() - 1; i++) {
                if (i == 0) {
                    setDownDot(cumulativeDot.get(0), isOnline);
                } else {
                    setMoveDot(cumulativeDot.get(i), isOnline);
                }
            }
        }

        if (firstDot) {

            if (!isDrawStoke) {
                // For split-filtration ends, the up is pinned to lastDot when the pen was nearly
                // still: more than 13 steps recorded in filter mode 1 and the last five summing
                // under 1.5. Otherwise a straight end pins it if its step is at least twice the
                // previous one and the previous dot had force 1. A bent end pins it if the
                // previous dot had force 1 and the turn exceeds 20 or the step exceeds gFlyDist.
                if (isSplitFiltration) {
                    if (oldLastDot != null && lastDot != null) {
                        gLastDot[0] = oldLastDot;
                        gLastDot[1] = lastDot;
                        gLastDot[2] = dot;

                        double dist12 = Math.sqrt(
                                (gLastDot[1].ab_x - gLastDot[0].ab_x) * (gLastDot[1].ab_x - gLastDot[0].ab_x) +
                                        (gLastDot[1].ab_y - gLastDot[0].ab_y) * (gLastDot[1].ab_y - gLastDot[0].ab_y));
                        double dist23 = Math.sqrt(
                                (gLastDot[2].ab_x - gLastDot[1].ab_x) * (gLastDot[2].ab_x - gLastDot[1].ab_x) +
                                        (gLastDot[2].ab_y - gLastDot[1].ab_y) * (gLastDot[2].ab_y - gLastDot[1].ab_y));
                        if (moveDotQueueDits.size() > 13 && PenConfig.filterMode == 1 && getMoveDotQueueDits() < 1.5) {
                            dot.x = lastDot.x;
                            dot.fx = lastDot.fx;
                            dot.y = lastDot.y;
                            dot.fy = lastDot.fy;
                            dot.ab_x = lastDot.ab_x;
                            dot.ab_y = lastDot.ab_y;
                            BLELogUtil.e("计算Move", " up中  --- > 这种情况下不要up点 dist23 = "+ dist23 +" / counter = " + dot.Counter);
                        } else {
                            if (getAngleByThreeP() < 20) {
                                if (dist23 / dist12 >= 2 && gLastDot[1].force == 1) {
                                    // up  3.结束判断
                                    BLELogUtil.e("计算Move", " up点的距离不满足 dist23/dist12 = " + dist23 / dist12 + "  dist23 = " + dist23 + " / dist12 = " + dist12 + " / counter = " + dot.Counter);
                                    dot.x = lastDot.x;
                                    dot.fx = lastDot.fx;
                                    dot.y = lastDot.y;
                                    dot.fy = lastDot.fy;
                                    dot.ab_x = lastDot.ab_x;
                                    dot.ab_y = lastDot.ab_y;
                                }
                            } else {
                                if (gLastDot[1].force == 1 && (getAngleByThreeP() > 20 || dist23 > gFlyDist)) {
                                    BLELogUtil.e("计算Move", " up点的距离 getAngleByThreeP() = " + getAngleByThreeP() + " / dist23 = " + dist23);
                                    dot.x = lastDot.x;
                                    dot.fx = lastDot.fx;
                                    dot.y = lastDot.y;
                                    dot.fy = lastDot.fy;
                                    dot.ab_x = lastDot.ab_x;
                                    dot.ab_y = lastDot.ab_y;
                                }
                            }
                        }
                    }

                } else {
                    // This non-split distance counts whole units only, since fx and fy stay under
                    // 100 and fx/100 adds nothing. The +1 keeps the ratio positive, and DistMDiff
                    // is only logged.
                    int distX = dot.x + dot.fx / 100 - lastDot.x - lastDot.fx / 100;
                    int distY = dot.y + dot.fy / 100 - lastDot.y - lastDot.fy / 100;
                    int iDistM = (int) Math.max(Math.abs(distX), Math.abs(distY)) + 1;
                    int IMinDist = 5;
                    double DistMDiff = 0;

                    DistMDiff = (double) iDistM / lastDistence;

                    if ((DistMDiff > IMinDist) && (lastDistence < 40)) {
                        BLELogUtil.e("计算Move", " up点的距离 DistMDiff = " + DistMDiff + " / lastDistence = " + lastDistence);

                    }
                    distence = iDistM;
                    gLastDot[1] = lastDot;
                    gLastDot[2] = dot;

                    double dist23 = Math.sqrt(
                            ((double) (gLastDot[2].x + gLastDot[2].fx / 100.0f) - (gLastDot[1].x + gLastDot[1].fx / 100.0f)) *
                                    ((double) (gLastDot[2].x + gLastDot[2].fx / 100.0f) - (gLastDot[1].x + gLastDot[1].fx / 100.0f)) +
                                    ((double) (gLastDot[2].y + gLastDot[2].fy / 100.0f) - (gLastDot[1].y + gLastDot[1].fy / 100.0f)) *
                                            ((double) (gLastDot[2].y + gLastDot[2].fy / 100.0f) - (gLastDot[1].y + gLastDot[1].fy / 100.0f)));

                    // With two earlier dots, a force-1 previous dot plus a turn over 20 or a step
                    // over gFlyDist pins the up's x and y to lastDot; with only one earlier dot, a
                    // step over 0.8 does. ab_x and ab_y are left as they were.
                    if (oldLastDot != null && lastDot != null) {
                        gLastDot[0] = oldLastDot;
                        gLastDot[1] = lastDot;
                        gLastDot[2] = dot;

                        double dist12 = Math.sqrt(
                                ((double) (gLastDot[1].x + gLastDot[1].fx / 100.0f) - (gLastDot[0].x + gLastDot[0].fx / 100.0f)) *
                                        ((double) (gLastDot[1].x + gLastDot[1].fx / 100.0f) - (gLastDot[0].x + gLastDot[0].fx / 100.0f)) +
                                        ((double) (gLastDot[1].y + gLastDot[1].fy / 100.0f) - (gLastDot[0].y + gLastDot[0].fy / 100.0f)) *
                                                ((double) (gLastDot[1].y + gLastDot[1].fy / 100.0f) - (gLastDot[0].y + gLastDot[0].fy / 100.0f)));

                        dist23 = Math.sqrt(
                                ((double) (gLastDot[2].x + gLastDot[2].fx / 100.0f) - (gLastDot[1].x + gLastDot[1].fx / 100.0f)) *
                                        ((double) (gLastDot[2].x + gLastDot[2].fx / 100.0f) - (gLastDot[1].x + gLastDot[1].fx / 100.0f)) +
                                        ((double) (gLastDot[2].y + gLastDot[2].fy / 100.0f) - (gLastDot[1].y + gLastDot[1].fy / 100.0f)) *
                                                ((double) (gLastDot[2].y + gLastDot[2].fy / 100.0f) - (gLastDot[1].y + gLastDot[1].fy / 100.0f)));
                        // up  3.结束判断
                        if (lastDot.force == 1 && (getAngleByThreeP() > 20 || dist23 > gFlyDist)) {
                            BLELogUtil.e("计算Move", " up点的距离 getAngleByThreeP() = " + getAngleByThreeP() + " / dist23 = " + dist23);
                            dot.x = lastDot.x;
                            dot.fx = lastDot.fx;
                            dot.y = lastDot.y;
                            dot.fy = lastDot.fy;
                        }
                    } else {

                        if (dist23 > 0.8) {
                            BLELogUtil.e("计算Move", " up点的距离 dist23 = " + dist23);
                            dot.x = lastDot.x;
                            dot.fx = lastDot.fx;
                            dot.y = lastDot.y;
                            dot.fy = lastDot.fy;
                        }
                    }
                }
            }

            // Clearing firstDot before sending lets the next pressed dot open a new stroke.
            firstDot = false;
            dot.type = Dot.DotType.PEN_UP;
            lastDot = dot;

            // Split-filtration ups, unless isDrawStoke is set, pass through the smoothing queues
            // so held dots are flushed ahead of the up.
            if (!isDrawStoke && isSplitFiltration) {
                sendCountPointDot(dot, isOnline);
            } else {
                sendPointDot(dot, isOnline);
            }
        }
    }

    /**
     * Opens a stroke: records its book and page for setMoveDot, makes the dot lastDot and resets
     * lastDistence to 1 before sending it.
     */
    private void setDownDot(Dot dot, boolean isOnline) {
        firstDot = true;
        gCurBookID = dot.BookID;
        gCurPageID = dot.PageID;
        dot.type = Dot.DotType.PEN_DOWN;
        lastDot = dot;
        lastDistence = 1;

        if (isSplitFiltration) {
            sendCountPointDot(dot, isOnline);
        } else {
            sendPointDot(dot, isOnline);
        }

    }

    /**
     * Sends a move only when it lies on the stroke's book and page; other dots are dropped and
     * lastDot stays. lastDistence becomes the larger axis step in whole units plus one, so steps 3
     * and -5 give 6.
     */
    private void setMoveDot(Dot dot, boolean isOnline) {
        if (gCurPageID == dot.PageID && gCurBookID == dot.BookID) {
            gCurBookID = dot.BookID;
            gCurPageID = dot.PageID;
            dot.type = Dot.DotType.PEN_MOVE;

            int distX = dot.x + dot.fx / 100 - lastDot.x - lastDot.fx / 100;
            int distY = dot.y + dot.fy / 100 - lastDot.y - lastDot.fy / 100;
            lastDistence = (int) Math.max(Math.abs(distX), Math.abs(distY)) + 1;
            oldLastDot = lastDot;
            lastDot = dot;
            // Removes one old step once 20 are stored, keeping the list bounded.
            if (moveDotQueueDits.size() >= 20) {
                moveDotQueueDits.remove(0);
            }
            if (isSplitFiltration) {
                sendCountPointDot(dot, isOnline);
            } else {
                sendPointDot(dot, isOnline);
            }
        }

    }

    /**
     * @Descripe 点处理
     **/
    private void sendPointDot(Dot dot, boolean isOnline) {
        // Delivering an up resets the per-stroke state (dot count, firstDot, step lengths,
        // gathered dots and the dedup queue), so the next stroke starts clean.
        if (dot.type == Dot.DotType.PEN_UP) {
            CountDot = 0;
            firstDot = false;
            moveDotQueueDits.clear();
            cumulativeDot.clear();
            weightRemovalQueue.clear();
        }

        // ab_x and ab_y both zero means they were never set, so they are rebuilt from whole units
        // plus hundredths.
        if (dot.ab_x == 0 && dot.ab_y == 0) {
            float point_ab_x = joiningTogether(dot.x, dot.fx);
            float point_ab_y = joiningTogether(dot.y, dot.fy);
            dot.ab_x = point_ab_x;
            dot.ab_y = point_ab_y;
        }

        BLELogUtil.i("PenData", (Looper.getMainLooper() == Looper.myLooper()) + " " + "/最终发送的数据 :" + dot.toString() + ",bIsOnline:" + isOnline);
        // The flag chooses between the live callback and the offline-stroke callback; penSignal
        // must already be set.
        if (isOnline) {
            penSignal.onReceiveDot(dot);
        } else {
            penSignal.onReceiveOfflineStrokes(dot);
        }

    }

    /**
     * 计算三点之间的夹角
     *
     * @return 返回角度
     */
    public double getAngleByThreeP() {
        // Measures the turn at gLastDot[1] as the angle in degrees between vectors 0→1 and 1→2,
        // from acos of their normalized dot product. Straight on gives 0 and a reversal 180;
        // (0,0), (1,0), (2,1) give 45. A zero-length segment gives NaN, and every comparison with
        // NaN is false.
        float x1 = joiningTogether(gLastDot[0].x, gLastDot[0].fx);
        float y1 = joiningTogether(gLastDot[0].y, gLastDot[0].fy);
        float x2 = joiningTogether(gLastDot[1].x, gLastDot[1].fx);
        float y2 = joiningTogether(gLastDot[1].y, gLastDot[1].fy);
        float x3 = joiningTogether(gLastDot[2].x, gLastDot[2].fx);
        float y3 = joiningTogether(gLastDot[2].y, gLastDot[2].fy);
        double len1 = Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
        double len2 = Math.sqrt(Math.pow(x3 - x2, 2) + Math.pow(y3 - y2, 2));

        double mul = (x2 - x1) * (x3 - x2) + (y2 - y1) * (y3 - y2);
        double cosValue = mul / (len1 * len2);
        double radian = Math.acos(cosValue);
        double angle = radian * 180 / Math.PI;

        return angle;
    }

    /**
     * 计算三点之间的夹角
     *
     * @return 返回角度
     */
    public double getAngleByThreeP(Dot aDot, Dot bDot, Dot cDot) {
        // Same turn measure for three given dots, using whole units plus hundredths.
        float x1 = joiningTogether(aDot.x, aDot.fx);
        float y1 = joiningTogether(aDot.y, aDot.fy);
        float x2 = joiningTogether(bDot.x, bDot.fx);
        float y2 = joiningTogether(bDot.y, bDot.fy);
        float x3 = joiningTogether(cDot.x, cDot.fx);
        float y3 = joiningTogether(cDot.y, cDot.fy);
        double len1 = Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
        double len2 = Math.sqrt(Math.pow(x3 - x2, 2) + Math.pow(y3 - y2, 2));
        double mul = (x2 - x1) * (x3 - x2) + (y2 - y1) * (y3 - y2);
        double cosValue = mul / (len1 * len2);
        double radian = Math.acos(cosValue);
        double angle = radian * 180 / Math.PI;
        return angle;
    }

    /**
     * 获取两点之间的长度
     */
    public double getDotDist(Dot aDot, Dot bDot) {
        // Distance from the precomputed ab_x/ab_y values, so both dots must have them set.
        float fx = aDot.ab_x - bDot.ab_x;
        float fy = aDot.ab_y - bDot.ab_y;
        return Math.sqrt(fx * fx + fy * fy);
    }

    /**
     * NDK回调
     */
    public void sendNdkDot(int SectionID, int OwnerID, int BookID, int PageID, int x, int fracx, int y, int fracy, int Counter, int angle, int type, float ab_x, float ab_y, int force, int timelong) {
        // Builds a dot from the native callback fields. Type codes 0, 1 and 2 map to down, move
        // and up, and any other code leaves the type null. The dot goes straight to sendPointDot
        // with the online flag from the last splitNdk call, skipping all filtering in this class.
        Dot dot = new Dot();
        dot.SectionID = SectionID;
        dot.OwnerID = OwnerID;
        dot.BookID = BookID;
        dot.PageID = PageID;
        dot.Counter = Counter;
        dot.x = x;
        dot.fx = fracx;
        dot.y = y;
        dot.fy = fracy;
        dot.force = force;
        dot.angle = angle;
        switch (type) {
            case 0:
                dot.type = Dot.DotType.PEN_DOWN;
                break;
            case 1:
                dot.type = Dot.DotType.PEN_MOVE;
                break;
            case 2:
                dot.type = Dot.DotType.PEN_UP;
                break;
            default:
                break;
        }
        dot.ab_x = ab_x;
        dot.ab_y = ab_y;
        dot.timelong = timelong;
        sendPointDot(dot, currentIsOnline);
    }

    public void setDrawStoke(boolean drawStoke) {
        this.isDrawStoke = drawStoke;
    }

    /**
     * Registers a callback with NdkUtil that forwards each native dot to sendNdkDot; the reference
     * is kept so registration happens once.
     */
    public void setNdkCallBack() {
        mOriginalReceiveDotCallBack = new ReceiveDotCallBack() {
            @Override
            public void ReceiveDotCallBack(int SectionID, int OwnerID, int BookID, int PageID, int x, int fracx, int y, int fracy, int Counter, int angle, int type, float ab_x, float ab_y, int force, int timelong) {
                sendNdkDot(SectionID, OwnerID, BookID, PageID, x, fracx, y, fracy, Counter, angle, type, ab_x, ab_y, force, timelong);
            }
        };
        NdkUtil.INSTANCE.InitReceiveSrcDotCallBack(mOriginalReceiveDotCallBack);
    }

    public void setNdkPenType() {
        // changePen moves at most one setting per call; only a changed setting is sent, with the
        // offset flag negated.
        changePen();
        if (isChange) {
            NdkUtil.INSTANCE.SendPenType(sendPenTypeInt, !sendPenOffset, sendPageSize);
        }
        if (mOriginalReceiveDotCallBack == null) {
            setNdkCallBack();
        }
    }

    public void setOpenOriginal(boolean openOriginal) {
        IsOpenOriginal = openOriginal;
    }

    public void setPensignal(TQLPenSignal penSignal) {
        this.penSignal = penSignal;
    }

    /**
     * 解析一包笔数据，组装成压缩点数据后交给 penStrokeDot
     */
    public synchronized void split(byte[] barray, boolean isRepeat) {
        // Decodes one packet for the unfiltered path, keeping position, time and pressure in
        // fields between packets, and emits at most one record through penStrokeDot. isRepeat is
        // passed on as the online flag.
        isSplitFiltration = false;
        boolean bValidate = false;
        String szEposType = "";
        int head = barray[0] & 0xFF;
        byte pByte = 0;
        short sensorX = 0;
        short sensorY = 0;
        switch (head) {
            // 0xFE packets carry absolute data: type 0x01 sets the position anchor and page, and
            // type 0x02 is a pen down with its time.
            case 0xFE: {
                int packetType = barray[1] & 0x0F;
                switch (packetType) {
                    case 0x01: {
                        color = (barray[1] & 0xF0) >> 4;

                        BLELogUtil.d("PenData", "lpDcata[1]=" + barray[1] + ",color=" + color);
                        int dataType = barray[2] & 0xF0;
                        // Data type 0x60 gives a plain x and y with a coarse fraction; it only
                        // moves the anchor and emits nothing.
                        if (dataType == 0x60) {
                            bOID4 = false;
                            gAbsX = ((barray[4] & 0x3F) << 8) + (barray[5] & 0xFF);
                            gAbsfx = (barray[6] & 0xFE) >> 1;
                            gAbsY = ((barray[8] & 0xFF) << 6) + ((barray[9] & 0xFC) >> 2);
                            gAbsfy = (barray[9] & 0x03) << 5;

                            gAbsXM = gAbsX;
                            gAbsYM = gAbsY;
                        } else if (dataType == 0x40) {
                            bOID4 = false;
                            bValidate = true;
                        } else if (dataType == 0x80) {
                            bOID4 = true;
                            bValidate = true;
                        } else if (dataType == 0xA0) {
                            // 0xA0 also carries section, owner, book and page; gSID is the x bit
                            // plus twice the y bit, so 0 to 3.
                            bOID4 = true;
                            if ((barray[2] & 8) == 8) {
                                bIsInvalid = true;
                            } else {
                                bIsInvalid = false;
                            }

                            gxSID = (barray[3] & 0x40) >> 6;
                            gySID = barray[6] & 0x01;
                            gxOID = (barray[3] & 0x3C) >> 2;
                            gyOID = (barray[7] & 0xF0) >> 4;
                            gOID = gxOID + gyOID * 16;
                            gSID = gxSID + gySID * 2;
                            // Sections 1 and 2 with owner 200 or more each pack book, page and
                            // position with their own bit widths, and the remaining cases of
                            // sections 0-2 share a third layout. Section 3 uses the same layout as
                            // section 2 with owner 200 or more.
                            if (gSID == 0 || gSID == 1 || gSID == 2) {

                                if ((gSID == 1) && (gOID >= 200)) {
                                    gxBID = ((barray[3] & 0x03) << 1) + ((barray[4] & 0x80) >> 7);
                                    gyBID = (barray[7] & 0x0E) >> 1;
                                    gxPID = (barray[4] & 0x78) >> 3;
                                    gyPID = ((barray[7] & 0x01) << 3) + ((barray[8] & 0xE0) >> 5);

                                    gBID = gxBID + gyBID * 8;
                                    gPID = gxPID + gyPID * 16;

                                    gAbsX = ((barray[4] & 0x07) << 8) + (barray[5] & 0xFF);
                                    gAbsY = ((barray[8] & 0x1F) << 6) + ((barray[9] & 0xFC) >> 2);
                                } else if ((gSID == 2) && (gOID >= 200)) {
                                    gxBID = barray[3] & 0x03;
                                    gyBID = (barray[7] & 0x0C) >> 2;
                                    gxPID = (barray[4] & 0xF0) >> 4;
                                    gyPID = ((barray[7] & 0x03) << 2) + ((barray[8] & 0xC0) >> 6);

                                    gBID = gxBID + gyBID * 4;
                                    gPID = gxPID + gyPID * 16;

                                    gAbsX = ((barray[4] & 0x0F) << 8) + (barray[5] & 0xFF);
                                    gAbsY = ((barray[8] & 0x3F) << 6) + ((barray[9] & 0xFC) >> 2);
                                } else {
                                    gxBID = ((barray[3] & 0x03) << 3) + ((barray[4] & 0xE0) >> 5);
                                    gyBID = ((barray[7] & 0x0F) << 1) + ((barray[8] & 0x80) >> 7);
                                    gxPID = (barray[4] & 0x1E) >> 1;
                                    gyPID = (barray[8] & 0x78) >> 3;

                                    gBID = gxBID + gyBID * 32;
                                    gPID = gxPID + gyPID * 16;

                                    gAbsX = ((barray[4] & 0x01) << 8) + (barray[5] & 0xFF);
                                    gAbsY = ((barray[8] & 0x07) << 6) + ((barray[9] & 0xFC) >> 2);
                                }
                                BLELogUtil.i("PenData", "split: gBID=" + gBID + ",gPID=" + gPID);
                            } else if (gSID == 3) {
                                gxBID = barray[3] & 0x03;
                                gyBID = (barray[7] & 0x0C) >> 2;
                                gxPID = (barray[4] & 0xF0) >> 4;
                                gyPID = ((barray[7] & 0x03) << 2) + ((barray[8] & 0xC0) >> 6);

                                gBID = gxBID + gyBID * 4;
                                gPID = gxPID + gyPID * 16;

                                gAbsX = ((barray[4] & 0x0F) << 8) + (barray[5] & 0xFF);
                                gAbsY = ((barray[8] & 0x3F) << 6) + ((barray[9] & 0xFC) >> 2);
                            }

                            // Only the top two bits of the y fraction are here, shifted into the
                            // 1/128 scale; the pen-down packet adds the low five.
                            gAbsfx = (barray[6] & 0xFE) >> 1;
                            gAbsfy = (barray[9] & 0x03) << 5;
                            gAbsXM = gAbsX;
                            gAbsYM = gAbsY;
                        } else {
                            bValidate = true;
                        }
                        break;
                    }
                    case 0x02:
                        bValidate = true;
                        // Completes the y fraction: 64 from the absolute packet plus 3 here gives
                        // 67. The angle takes 9 bits and the force 10.
                        gAbsfy += (barray[2] & 0xF8) >> 3;
                        sensorY = (short) (((barray[2] & 0x07) << 6) + ((barray[3] & 0xFC) >> 2));
                        sensorX = (short) (((barray[3] & 0x03) << 8) + (barray[4] & 0xFF));

                        pByte = barray[5];

                        gbPenUpGot = false;
                        gPenUpPtNo = 0;

                        // Seconds are little-endian in bytes 6..9; the masks undo the sign
                        // extension of each byte.
                        systemTime = (barray[6] & 0xFF) + ((barray[7] << 8) & 0xFF00) + ((barray[8] << 16) & 0xFF0000)
                                + ((barray[9] << 24) & 0xFF000000);
                        systemTime = systemTime * 1000 + firstTRCdiffTime;
                        if (systemTime <= lastUpTime) {
                            systemTime = lastUpTime + 8;
                        }
                        szEposType = "Pen Down";
                        break;
                    default:
                        break;
                }
                break;
            }
            // 0xFC packets are relative: byte 1 is a signed time step, and the position is the
            // anchor plus or minus an 8-bit offset.
            case 0xFC: {
                // 时间增量按有符号字节累加
                byte shift = (byte) (barray[1] & 0xFF);
                // A byte of 0xF6 is read as -10, so the time steps back by 10.
                systemTime += shift;
                lastUpTime = systemTime;
                int dataType = barray[2] & 0xF0;
                if (dataType == 0x60) {
                    bOID4 = false;
                    bValidate = true;
                    // Bit 2 of byte 2 is the sign: set adds, clear subtracts. Byte 2 low bits 01
                    // and byte 3 0x08 give 64 + 2 = 66 from the anchor.
                    if ((barray[2] & 0x04) == 0x04) {
                        gAbsXM = gAbsX + ((barray[2] & 0x03) << 6) + ((barray[3] & 0xFC) >> 2);
                    } else if ((barray[2] & 0x04) == 0x00) {
                        gAbsXM = gAbsX - (((barray[2] & 0x03) << 6) + ((barray[3] & 0xFC) >> 2));
                    }

                    gAbsfx = ((barray[3] & 0x03) << 5) + ((barray[4] & 0xF8) >> 3);
                    if ((barray[4] & 0x04) == 0x04) {
                        gAbsYM = gAbsY + ((barray[4] & 0x03) << 6) + ((barray[5] & 0xFC) >> 2);
                    } else if ((barray[4] & 0x04) == 0x00) {
                        gAbsYM = gAbsY - (((barray[4] & 0x03) << 6) + ((barray[5] & 0xFC) >> 2));
                    }
                    gAbsfy = ((barray[5] & 0x03) << 5) + ((barray[6] & 0xF8) >> 3);

                    sensorY = (short) (((barray[6] & 0x07) << 6) + ((barray[7] & 0xFC) >> 2));
                    sensorX = (short) (((barray[7] & 0x03) << 8) + (barray[8] & 0xFF));
                    pByte = barray[9];
                    // Non-zero force is a move, and the first zero-force packet after the last
                    // down is an up. Later zero-force packets still emit a record but leave
                    // gx1..gy3 alone.
                    if (sensorX != 0) {
                        szEposType = "Pen Move";
                    } else if (!gbPenUpGot) {
                        gbPenUpGot = true;
                        szEposType = "Pen Up";
                    }
                } else if (dataType == 0x70) {
                    // 0x70 carries force and angle without a new position, so the last position is
                    // sent again.
                    bOID4 = false;
                    pByte = barray[9];
                    sensorY = (short) (((barray[6] & 0x07) << 6) + ((barray[7] & 0xFC) >> 2));
                    sensorX = (short) (((barray[7] & 0x03) << 8) + (barray[8] & 0xFF));
                    bValidate = true;
                } else if (dataType == 0x40) {
                    bOID4 = false;
                    bValidate = true;
                } else if (dataType == 0x80) {
                    bOID4 = true;
                    bValidate = true;
                } else if (dataType == 0xA0) {
                    bOID4 = true;
                    if ((barray[2] & 8) == 8) {
                        bIsInvalid = true;
                    } else {
                        bIsInvalid = false;
                    }
                    if ((barray[2] & 0x04) == 0x04) {
                        gAbsXM = gAbsX + ((barray[2] & 0x03) << 6) + ((barray[3] & 0xFC) >> 2);
                    } else if ((barray[2] & 0x04) == 0x00) {
                        gAbsXM = gAbsX - (((barray[2] & 0x03) << 6) + ((barray[3] & 0xFC) >> 2));
                    }
                    gAbsfx = ((barray[3] & 0x03) << 5) + ((barray[4] & 0xF8) >> 3);
                    if ((barray[4] & 0x04) == 0x04) {
                        gAbsYM = gAbsY + ((barray[4] & 0x03) << 6) + ((barray[5] & 0xFC) >> 2);
                    } else if ((barray[4] & 0x04) == 0x00) {
                        gAbsYM = gAbsY - (((barray[4] & 0x03) << 6) + ((barray[5] & 0xFC) >> 2));
                    }
                    gAbsfy = ((barray[5] & 0x03) << 5) + ((barray[6] & 0xF8) >> 3);
                    sensorY = (short) (((barray[6] & 0x07) << 6) + ((barray[7] & 0xFC) >> 2));
                    sensorX = (short) (((barray[7] & 0x03) << 8) + (barray[8] & 0xFF));
                    pByte = barray[9];
                    BLELogUtil.d("PenData", "-------1111 bValidate-------true=====Force=====" + sensorX
                            + ",gbPenUpGot=========" + gbPenUpGot);
                    // Each zero-force 0xA0 point counts toward gPenUpPtNo and is typed as an up.
                    if (sensorX == 0) {
                        gbPenUpGot = true;
                        gPenUpPtNo++;
                        szEposType = "Pen Up";
                    } else {
                        szEposType = "Pen Move";
                    }
                    bValidate = true;
                } else if (dataType == 0xB0) {
                    // 0xB0 emits nothing for pressed points. A zero-force point becomes the up,
                    // extrapolated from the last two moves, only while no up was produced and two
                    // zero-force points were already counted.
                    bOID4 = true;
                    pByte = barray[9];
                    sensorY = (short) (((barray[6] & 0x07) << 6) + ((barray[7] & 0xFC) >> 2));
                    sensorX = (short) (((barray[7] & 0x03) << 8) + (barray[8] & 0xFF));
                    BLELogUtil.d("PenData", "-------2222 bValidate-------false=====Force=====" + sensorX
                            + ",gbPenUpGot=========" + gbPenUpGot);
                    if ((sensorX <= 0) && (sensorX == 0)) {
                        if (!gbPenUpGot && (gPenUpPtNo == 2)) {
                            gbPenUpGot = true;
                            szEposType = "Pen Up";
                            // 按前两点外推抬笔点
                            gMUpX = (gx2 * 2) - gx1;
                            gMUpY = (gy2 * 2) - gy1;
                            // Extrapolation goes through hundredths: gx1 10.0 and gx2 10.5 give
                            // 11.0, which is 1100, whole 11, fraction 0.
                            int m = (int) (gMUpX * 100);
                            gAbsXM = m / 100;

                            gAbsfx = m % 100 * 128 / 100;

                            int n = (int) (gMUpY * 100);
                            gAbsYM = n / 100;

                            gAbsfy = n % 100 * 128 / 100;
                            bValidate = true;
                        } else {
                            gPenUpPtNo++;
                            bValidate = false;
                        }
                    } else {
                        bValidate = false;
                    }
                } else {
                    bValidate = true;
                }

                break;
            }
            default:
                bValidate = false;
                break;
        }
        BLELogUtil.d("PenData", "-------bValidate-------" + bValidate + "=====Force=====" + sensorX + ",bOID4=========" + bOID4);
        // Valid packets update either the move history (gx1, gx2) or the up point gx3, then pack
        // the record. The time is split into seconds and milliseconds, so 1234567 becomes 1234 and
        // 567.
        if (bValidate) {
            switch (szEposType) {
                case "Pen Down":
                    gx1 = gAbsXM + ((float) gAbsfx / 128);
                    gy1 = gAbsYM + ((float) gAbsfy / 128);
                    gx2 = gx1;
                    gy2 = gy1;
                    break;
                case "Pen Move":
                    gx1 = gx2;
                    gy1 = gy2;
                    gx2 = gAbsXM + ((float) gAbsfx / 128);
                    gy2 = gAbsYM + ((float) gAbsfy / 128);
                    break;
                case "Pen Up":
                    BLELogUtil.d("PenData", "pen up is " + gAbsXM + ", " + gAbsfx + ", " + gAbsYM + ", " + gAbsfy);
                    // An up at position 0,0 keeps the previous gx3.
                    if (gAbsXM != 0 || gAbsYM != 0) {
                        gx3 = gAbsXM + ((float) gAbsfx / 128);
                        gy3 = gAbsYM + ((float) gAbsfy / 128);
                    }
                    break;
            }

            int time = (int) (systemTime % 1000);
            long sysTime = systemTime / 1000;
            int sidBid = gSID * 1024 + gBID;
            g_CompressData[0] = pByte;
            g_CompressData[1] = (byte) (sidBid / 256);
            g_CompressData[2] = (byte) gOID;
            g_CompressData[3] = (byte) (sidBid % 256);
            g_CompressData[4] = (byte) gPID;
            g_CompressData[5] = (byte) (gAbsXM % 256);
            g_CompressData[6] = (byte) (gAbsXM / 256);
            g_CompressData[7] = (byte) gAbsfx;
            g_CompressData[8] = (byte) (gAbsYM % 256);
            g_CompressData[9] = (byte) (gAbsYM / 256);
            g_CompressData[10] = (byte) gAbsfy;
            // In this record the force comes from sensorX and the angle bytes from sensorY.
            g_CompressData[11] = (byte) (sensorX % 256);
            g_CompressData[12] = (byte) (sensorX / 256);
            g_CompressData[13] = (byte) (sysTime % 256);
            g_CompressData[14] = (byte) ((sysTime / 256) % 256);
            g_CompressData[15] = (byte) ((sysTime / 256) / 256 % 256);
            g_CompressData[16] = (byte) ((sysTime / 256 / 256) / 256);
            g_CompressData[17] = (byte) (time % 256);
            g_CompressData[18] = (byte) (time / 256);
            g_CompressData[19] = (byte) (sensorY % 256);
            g_CompressData[20] = (byte) (sensorY / 256);
            BLELogUtil.d("PenData", "pen up is " + gAbsXM + ", " + gAbsfx + ", " + gAbsYM + ", " + gAbsfy);
            penStrokeDot(g_CompressData, isRepeat, bOID4);
        }
    }

    /**
     * Decodes one packet like split, then filters the stroke. The first points are buffered in
     * gFirstDots until the three- or four-point checks have flagged fly points. Later moves are
     * tested against the gSPtX/gSPtY window and may be dropped, replaced or held. Surviving
     * records go through penStrokeDot, with isEraser passed on as the online flag. Decoded fields
     * persist between calls, so packets must arrive in order.
     */
    public synchronized void splitFiltration(byte[] xByteData, Boolean isEraser) {
        // Makes sendDot defer the first dots and route them through sendCountPointDot.
        isSplitFiltration = true;
        int i;
        byte tmpi;
        int type;
        String Status_tmp = "";
        byte Counter_tmp = 0;
        short force_tmp = 0, angle_tmp = 0;
        boolean bValidate = false;
        Dot FinalDot = new Dot();
        long timetmp;
        tmpi = xByteData[0];
        switch (tmpi & 0xff) {
            case 0xFE:
                type = xByteData[1] & 0x0f;
                if (type == 0x01) {
                    // absolute position packet
                    color = (xByteData[1] & 0xf0) >> 4;
                    if ((xByteData[2] & 0xf0) == 0x60) {
                        bOID4 = false;
                        gAbsX = ((xByteData[4] & 0x3f) << 8) + (xByteData[5] & 0xff);
                        gAbsfx = (xByteData[6] & 0xfe) >> 1;
                        gAbsY = ((xByteData[8] & 0xff) << 6) + ((xByteData[9] & 0xfc) >> 2);
                        gAbsfy = (xByteData[9] & 0x03) << 5;
                        gAbsXM = gAbsX;
                        gAbsYM = gAbsY;
                    } else if ((xByteData[2] & 0xf0) == 0x40) {
                        bOID4 = false;
                        bValidate = true;
                    } else if ((xByteData[2] & 0xf0) == 0x80) {
                        bOID4 = true;
                        bValidate = true;
                    } else if ((xByteData[2] & 0xf0) == 0xa0) {
                        bOID4 = true;
                        gxSID = (xByteData[3] & 0x40) >> 6;
                        gySID = xByteData[6] & 0x01;
                        gxOID = (xByteData[3] & 0x3c) >> 2;
                        gyOID = (xByteData[7] & 0xf0) >> 4;
                        gSID = gxSID + 2 * gySID;
                        gOID = gxOID + 16 * gyOID;
                        BLELogUtil.d("PenData", "split: gxSID=" + gxSID + ",gySID=" + gySID);
                        BLELogUtil.d("PenData", "split: gxOID=" + gxOID + ",gyOID=" + gyOID);
                        BLELogUtil.d("PenData", "split: gSID=" + gSID + ",gOID=" + gOID);
                        // bit layout of book / page / position depends on section and owner
                        switch (gSID) {
                            case 0:
                            case 1:
                            case 2:
                                if (gSID == 1 && gOID >= 200) {
                                    gxBID = ((xByteData[3] & 0x03) << 1) + ((xByteData[4] & 0x80) >> 7);
                                    gyBID = (xByteData[7] & 0x0E) >> 1;
                                    gxPID = (xByteData[4] & 0x78) >> 3;
                                    gyPID = ((xByteData[7] & 0x01) << 3) + ((xByteData[8] & 0xE0) >> 5);

                                    gBID = gxBID + 8 * gyBID;
                                    gPID = gxPID + 16 * gyPID;
                                    gAbsX = ((xByteData[4] & 0x07) << 8) + (xByteData[5] & 0xff);
                                    gAbsY = ((xByteData[8] & 0x1f) << 6) + ((xByteData[9] & 0xfc) >> 2);
                                } else if (gSID == 2 && gOID >= 200) {
                                    gxBID = xByteData[3] & 0x03;
                                    gyBID = (xByteData[7] & 0x0C) >> 2;
                                    gxPID = (xByteData[4] & 0xf0) >> 4;
                                    gyPID = ((xByteData[7] & 0x03) << 2) + ((xByteData[8] & 0xC0) >> 6);

                                    gBID = gxBID + 4 * gyBID;
                                    gPID = gxPID + 16 * gyPID;
                                    gAbsX = ((xByteData[4] & 0x0f) << 8) + (xByteData[5] & 0xff);
                                    gAbsY = ((xByteData[8] & 0x3f) << 6) + ((xByteData[9] & 0xfc) >> 2);
                                } else {
                                    gxBID = ((xByteData[3] & 0x03) << 3) + ((xByteData[4] & 0xE0) >> 5);
                                    gyBID = ((xByteData[7] & 0x0f) << 1) + ((xByteData[8] & 0x80) >> 7);
                                    gxPID = (xByteData[4] & 0x1e) >> 1;
                                    gyPID = (xByteData[8] & 0x78) >> 3;

                                    gBID = gxBID + 32 * gyBID;
                                    gPID = gxPID + 16 * gyPID;
                                    gAbsX = ((xByteData[4] & 0x01) << 8) + (xByteData[5] & 0xff);
                                    gAbsY = ((xByteData[8] & 0x07) << 6) + ((xByteData[9] & 0xfc) >> 2);
                                }
                                break;
                            case 3:
                                gxBID = xByteData[3] & 0x03;
                                gyBID = (xByteData[7] & 0x0C) >> 2;
                                gxPID = (xByteData[4] & 0xF0) >> 4;
                                gyPID = ((xByteData[7] & 0x03) << 2) + ((xByteData[8] & 0xC0) >> 6);

                                gBID = gxBID + 4 * gyBID;
                                gPID = gxPID + 16 * gyPID;
                                gAbsX = ((xByteData[4] & 0x0f) << 8) + (xByteData[5] & 0xff);
                                gAbsY = ((xByteData[8] & 0x3f) << 6) + ((xByteData[9] & 0xfc) >> 2);
                                break;
                            default:
                                break;
                        }
                        gAbsfx = (xByteData[6] & 0xfe) >> 1;
                        gAbsfy = (xByteData[9] & 0x03) << 5;
                        gAbsXM = gAbsX;
                        gAbsYM = gAbsY;
                        gbAbsXYSet = false;
                    } else {
                        bValidate = true;
                    }
                } else if (type == 0x02) {
                    // pen down with timestamp
                    gAbsfy = gAbsfy + ((xByteData[2] & 0xf8) >> 3);
                    angle_tmp = (short) (((xByteData[2] & 0x07) << 6) + ((xByteData[3] & 0xfc) >> 2));
                    force_tmp = (short) (((xByteData[3] & 0x03) << 8) + (xByteData[4] & 0xff));
                    Counter_tmp = xByteData[5];
                    gPreStatus = "Pen Down";
                    bValidate = true;
                    gbPenUpGot = false;
                    gPenUpPtNo = 0;
                    systemTime = (xByteData[6] & 0xff) + (((xByteData[7] << 8) & 0xff00) + ((xByteData[8] << 16) & 0xff0000) + ((xByteData[9] << 24) & 0xff000000));
                    systemTime = systemTime * 1000;
                    Status_tmp = "Pen Down";
                    systemTime = systemTime + firstTRCdiffTime;
                    // Only a down less than one second behind the last relative packet is pushed
                    // to 8 ms after it.
                    if (systemTime <= lastUpTime && (lastUpTime - systemTime) < 1000) {
                        systemTime = lastUpTime + 8;
                    }
                }
                break;
            case 0xFC:
                // relative packet, byte 1 holds the time delta
                timetmp = (byte) (xByteData[1] & 0xff);
                systemTime = systemTime + timetmp;
                lastUpTime = systemTime;
                if ((xByteData[2] & 0xf0) == 0x60) {
                    bOID4 = false;
                    if ((xByteData[2] & 0x04) == 4) {
                        gAbsXM = gAbsX + ((xByteData[2] & 0x03) << 6) + ((xByteData[3] & 0xfc) >> 2);
                    } else if ((xByteData[2] & 0x04) == 0) {
                        gAbsXM = gAbsX - (((xByteData[2] & 0x03) << 6) + ((xByteData[3] & 0xfc) >> 2));
                    }

                    gAbsfx = ((xByteData[3] & 0x03) << 5) + ((xByteData[4] & 0xf8) >> 3);
                    if ((xByteData[4] & 0x04) == 4) {
                        gAbsYM = gAbsY + ((xByteData[4] & 0x03) << 6) + ((xByteData[5] & 0xfc) >> 2);
                    } else if ((xByteData[4] & 0x04) == 0) {
                        gAbsYM = gAbsY - (((xByteData[4] & 0x03) << 6) + ((xByteData[5] & 0xfc) >> 2));
                    }

                    gAbsfy = ((xByteData[5] & 0x03) << 5) + ((xByteData[6] & 0xf8) >> 3);
                    angle_tmp = (short) (((xByteData[6] & 0x07) << 6) + ((xByteData[7] & 0xfc) >> 2));
                    force_tmp = (short) (((xByteData[7] & 0x03) << 8) + (xByteData[8] & 0xff));
                    Counter_tmp = xByteData[9];
                    // A pressed point also becomes the fallback position. The first zero-force
                    // point is the up and sets gPenUpPtNo to 3; later ones emit nothing.
                    if (force_tmp != 0) {
                        gPreCX = gAbsXM;
                        gPreCY = gAbsYM;
                        gPreCfx = gAbsfx;
                        gPreCfy = gAbsfy;
                        Status_tmp = "Pen Move";
                        bValidate = true;
                    } else if (!gbPenUpGot) {
                        gbPenUpGot = true;
                        gPenUpPtNo = 3;
                        Status_tmp = "Pen Up";
                        bValidate = true;
                    }
                } else if ((xByteData[2] & 0xf0) == 0x70) {
                    bOID4 = false;
                    Counter_tmp = xByteData[9];
                    angle_tmp = (short) (((xByteData[6] & 0x07) << 6) + ((xByteData[7] & 0xfc) >> 2));
                    force_tmp = (short) (((xByteData[7] & 0x03) << 8) + (xByteData[8] & 0xff));
                    // 0x70: pressed points are ignored, and the first zero-force one becomes the
                    // up, extrapolated as 2*gx2 - gx1.
                    if (force_tmp > 0) {
                        bValidate = false;
                    } else if (force_tmp == 0) {
                        Status_tmp = "Pen Up 000";
                        if (!gbPenUpGot) {
                            gbPenUpGot = true;
                            gPenUpPtNo = 3;
                            Status_tmp = "Pen Up";
                            bValidate = true;
                            // extrapolate the up point from the last two points
                            gMUpX = gx2 * 2 - gx1;
                            gMUpY = gy2 * 2 - gy1;
                            gAbsXM = (int) (gMUpX * 100) / 100;
                            gAbsfx = ((int) (gMUpX * 100) % 100) * 128 / 100;
                            gAbsYM = (int) (gMUpY * 100) / 100;
                            gAbsfy = ((int) (gMUpY * 100) % 100) * 128 / 100;
                        }
                    }
                } else if ((xByteData[2] & 0xf0) == 0x40) {
                    bOID4 = false;
                    bValidate = true;
                } else if ((xByteData[2] & 0xf0) == 0x80) {
                    bOID4 = true;
                    bValidate = true;
                } else if ((xByteData[2] & 0xf0) == 0xa0) {
                    bOID4 = true;
                    if ((xByteData[2] & 0x04) == 4) {
                        gAbsXM = gAbsX + ((xByteData[2] & 0x03) << 6) + ((xByteData[3] & 0xfc) >> 2);
                    } else if ((xByteData[2] & 0x04) == 0) {
                        gAbsXM = gAbsX - (((xByteData[2] & 0x03) << 6) + ((xByteData[3] & 0xfc) >> 2));
                    }
                    gAbsfx = ((xByteData[3] & 0x03) << 5) + ((xByteData[4] & 0xf8) >> 3);
                    if ((xByteData[4] & 0x04) == 4) {
                        gAbsYM = gAbsY + ((xByteData[4] & 0x03) << 6) + ((xByteData[5] & 0xfc) >> 2);
                    } else if ((xByteData[4] & 0x04) == 0) {
                        gAbsYM = gAbsY - (((xByteData[4] & 0x03) << 6) + ((xByteData[5] & 0xfc) >> 2));
                    }
                    gAbsfy = ((xByteData[5] & 0x03) << 5) + ((xByteData[6] & 0xf8) >> 3);
                    angle_tmp = (short) (((xByteData[6] & 0x07) << 6) + ((xByteData[7] & 0xfc) >> 2));
                    force_tmp = (short) (((xByteData[7] & 0x03) << 8) + (xByteData[8] & 0xff));
                    Counter_tmp = xByteData[9];
                    // The first relative 0xA0 packet after an absolute one records the anchor.
                    if (!gbAbsXYSet) {
                        gPreAbsX = gAbsX;
                        gPreAbsY = gAbsY;
                        gbAbsXYSet = true;
                    }
                    // A pressed point after an up, with no down in between, is dropped.
                    if (gPreStatus == "Pen Up" && force_tmp > 0) {
                        BLELogUtil.e("算法过滤", "算法排除点当前被排除的地点过滤掉 Counter = " + (Counter_tmp & 0xff));
                        return;
                    }
                    // Points are only valid while a down is open (gbDownGot).
                    bValidate = gbDownGot;
                    if (force_tmp == 0) {
                        // A negative position falls back to the last pressed position.
                        if (gAbsXM < 0 || gAbsYM < 0) {
                            gAbsXM = gPreCX;
                            gAbsYM = gPreCY;
                            gAbsfx = gPreCfx;
                            gAbsfy = gPreCfy;
                        }
                        gbPenUpGot = true;
                        gPenUpPtNo++;
                        // the first two zero-force points are still sent as moves
                        if (gPenUpPtNo == 1 || gPenUpPtNo == 2) {
                            Status_tmp = "Pen Move";
                            // Force 1 marks these as the stroke's closing moves; the third
                            // zero-force point becomes the up.
                            force_tmp = 1;
                        } else {
                            Status_tmp = "Pen Up";
                        }
                    } else {
                        if (gAbsXM < 0 || gAbsYM < 0) {
                            gAbsXM = gPreCX;
                            gAbsYM = gPreCY;
                            gAbsfx = gPreCfx;
                            gAbsfy = gPreCfy;
                        }
                        gPreCX = gAbsXM;
                        gPreCY = gAbsYM;
                        gPreCfx = gAbsfx;
                        gPreCfy = gAbsfy;
                        Status_tmp = "Pen Move";
                    }
                } else if ((xByteData[2] & 0xf0) == 0xb0 || (xByteData[2] & 0xf0) == 0xe0) {
                    // 0xB0 and 0xE0: each zero-force point becomes an up at the last move position
                    // gx2, and pressed points are ignored.
                    bOID4 = true;
                    angle_tmp = (short) (((xByteData[6] & 0x07) << 6) + ((xByteData[7] & 0xfc) >> 2));
                    force_tmp = (short) (((xByteData[7] & 0x03) << 8) + (xByteData[8] & 0xff));
                    Counter_tmp = xByteData[9];
                    if (force_tmp > 0) {
                        bValidate = false;
                    } else if (force_tmp == 0) {
                        gbPenUpGot = true;
                        gPenUpPtNo++;
                        Status_tmp = "Pen Up";
                        bValidate = true;
                        gMUpX = gx2;
                        gMUpY = gy2;
                        gAbsXM = (int) (gMUpX * 100) / 100;
                        gAbsfx = ((int) (gMUpX * 100) % 100) * 128 / 100;
                        gAbsYM = (int) (gMUpY * 100) / 100;
                        gAbsfy = ((int) (gMUpY * 100) % 100) * 128 / 100;
                    }
                } else {
                    bValidate = true;
                }
                break;
        }
        BLELogUtil.d("PenData", "-------bValidate-------" + bValidate + "=====Force=====" + ((int) force_tmp) + ",bOID4=========" + bOID4);
        if (bValidate) {

            FinalDot.Counter = Counter_tmp & 0xff;
            FinalDot.SectionID = gSID;
            FinalDot.OwnerID = gOID;
            FinalDot.BookID = gBID;
            FinalDot.PageID = gPID;

            FinalDot.x = gAbsXM;
            FinalDot.fx = (gAbsfx * 100) / 128;
            FinalDot.y = gAbsYM;
            FinalDot.fy = (gAbsfy * 100) / 128;
            FinalDot.force = force_tmp;
            FinalDot.angle = angle_tmp;
            switch (Status_tmp) {
                case "Pen Down":
                    gPtPos = 0;
                    gMPrevCounter = -1;
                    gMCurCounter = Counter_tmp & 0xff;
                    gMCounter = Counter_tmp & 0xff;

                    // If the previous stroke had a down but no up, and the new anchor is less than
                    // 127 from the recorded one, the last record in g_CompressData is resent to
                    // close that stroke. It goes out with zero force and the next counter,
                    // wrapping from past 246 to 0.
                    if (gbDownGot && !gbUpGot && Math.abs(gAbsX - gPreAbsX) < 127 && Math.abs(gAbsY - gPreAbsY) < 127) {

                        // the previous stroke got no up point: resend its last point with zero force
                        g_CompressData[11] = 0;
                        g_CompressData[12] = 0;
                        g_CompressData[0] = (byte) (g_CompressData[0] + 1);
                        if ((g_CompressData[0] & 0xff) > 246) {
                            g_CompressData[0] = 0;
                        }
                        penStrokeDot(g_CompressData, isEraser, bOID4);
                    }
                    // Starts the first-point buffer with this down, keeping the fraction in 1/128,
                    // and starts the gSPtX/gSPtY window with one entry.
                    gFirstDotsCnt = 0;
                    gFirstDotsCheckState = 0;
                    gbFirstDotsUp = false;
                    for (i = 0; i < 5; i++) {
                        gbFirstDotsFly[i] = false;
                    }
                    gFirstDots[0].Counter = Counter_tmp & 0xff;
                    BLELogUtil.e("进来的Down数据", "当前计算出来的是 " + gFirstDots[0].Counter);
                    gFirstDots[0].x = gAbsXM;
                    gFirstDots[0].fx = gAbsfx;
                    gFirstDots[0].y = gAbsYM;
                    gFirstDots[0].fy = gAbsfy;
                    gFirstDots[0].force = force_tmp;

                    gFirstDots[0].angle = angle_tmp;
                    gFirstDots[0].timelong = systemTime;
                    gFirstDotsCnt++;
                    gbDownGot = true;
                    gbUpGot = false;
                    gx1 = gFirstDots[0].x + (float) gFirstDots[0].fx / 128;
                    gx2 = gx1;
                    gy1 = gFirstDots[0].y + (float) gFirstDots[0].fy / 128;
                    gy2 = gy1;
                    lastDownX = gx2;
                    lastDownY = gy2;
                    gSPtCnt = 1;
                    gbPt3Remain = false;
                    gSPtX[0] = gx2;
                    gSPtY[0] = gy2;
                    gPreStatus = "Pen Down";
                    isNeedFiveCheck = false;
                    break;
                case "Pen Move":
                    // For a move, gx1/gx2 shift, the step length sets gThresholdAngle, any pending
                    // five-point check is settled, and the point joins the window.
                    gx1 = gx2;
                    gy1 = gy2;
                    gx2 = gAbsXM + gAbsfx / 128f;
                    gy2 = gAbsYM + gAbsfy / 128f;

                    double Dist = Math.sqrt(((gx2 - gx1) * (gx2 - gx1) + (gy2 - gy1) * (gy2 - gy1)));
                    gPtPos++;
                    gMCounter = Counter_tmp & 0xff;
                    gMPrevCounter = gMCurCounter;
                    gMCurCounter = Counter_tmp & 0xff;
                    // Counters wrap at 247 (0..246), so a step from 245 to 1 is 1 + 247 - 245 = 3;
                    // the value is then replaced by 1.
                    if ((Counter_tmp & 0xff) > gMPrevCounter) {
                        gMCounterDiff = (Counter_tmp & 0xff) - gMPrevCounter;
                    } else {
                        gMCounterDiff = (Counter_tmp & 0xff) + (255 - 8) - gMPrevCounter;
                    }
                    gMCounterDiff = 1;
                    if (Dist == 0) {
                        Dist = 0.000001;
                    }
                    if (Dist > 3.2) {
                        gThresholdAngle = 60;
                    } else if (Dist > 1.6) {
                        gThresholdAngle = 45;
                    } else {
                        gThresholdAngle = 30;
                    }
                    // Pending five-point check: if this step is longer than the distance from
                    // window entry 1 to here, points 2 and 3 are flagged and the window keeps 0
                    // and 1. Otherwise 0 and 1 are flagged and entries 2 and 3 move to the front.
                    if (isNeedFiveCheck) {
                        isNeedFiveCheck = false;
                        double SecondLineDist = Math.sqrt(((gx2 - gSPtX[1]) * (gx2 - gSPtX[1]) + (gy2 - gSPtY[1]) * (gy2 - gSPtY[1])));
                        if (Dist > SecondLineDist) {
                            gbFirstDotsFly[2] = true;
                            gbFirstDotsFly[3] = true;
                            gSPtCnt = 3;
                            gx1 = gSPtX[0];
                            gy1 = gSPtY[0];
                            gx2 = gSPtX[1];
                            gy2 = gSPtY[1];
                        } else {
                            gbFirstDotsFly[0] = true;
                            gbFirstDotsFly[1] = true;
                            gSPtX[0] = gSPtX[2];
                            gSPtY[0] = gSPtY[2];
                            gSPtX[1] = gSPtX[3];
                            gSPtY[1] = gSPtY[3];
                            gSPtCnt = 3;
                            gx1 = gSPtX[0];
                            gy1 = gSPtY[0];
                            gx2 = gSPtX[1];
                            gy2 = gSPtY[1];
                        }
                    }
                    // gSPtCnt must be 3 or less here so that this write stays inside the
                    // four-entry window.
                    gSPtCnt++;
                    gSPtX[gSPtCnt - 1] = gx2;
                    gSPtY[gSPtCnt - 1] = gy2;
                    // The first two moves are only buffered and nothing is sent. The third move
                    // makes four points and triggers the four-point check. Its own slot is flagged
                    // because it is sent below as the current record. A deferred five-point check
                    // returns without sending.
                    if (gPtPos <= 3) {
                        gFirstDots[gPtPos].Counter = Counter_tmp & 0xff;
                        gFirstDots[gPtPos].x = gAbsXM;
                        gFirstDots[gPtPos].fx = gAbsfx;
                        gFirstDots[gPtPos].y = gAbsYM;
                        gFirstDots[gPtPos].fy = gAbsfy;
                        gFirstDots[gPtPos].force = force_tmp;
                        gFirstDots[gPtPos].angle = angle_tmp;
                        gFirstDots[gPtPos].timelong = systemTime;

                        gFirstDotsCnt++;

                        if (gFirstDotsCnt == 4) {
                            gbFirstDotsUp = false;
                            gFirstDotsCheckState = 1;
                            CheckFirstPtValidate_SplitData_4P();
                            gbFirstDotsFly[3] = true;
                            if (isNeedFiveCheck) {
                                BLELogUtil.e("算法过滤", "算法排除点当前被排除的地点过滤掉 Counter = " + (Counter_tmp & 0xff));
                                return;
                            }
                        } else {
                            BLELogUtil.e("算法过滤", gFirstDotsCnt + " = gFirstDotsCnt != 4 / 当前被排除的 / Counter  = " + (Counter_tmp & 0xff));
                            return;
                        }
                    }
                    // Window tests: PrevDist is the first step, LastDist the second and LastSpeed
                    // the span from entry 0 to 2. With TimeDuring 1, SpeedNewAD is the second step
                    // over the first, so 0.6 over 0.2 gives 3.
                    gAngleDiff[0] = AngleUtil.AngleDifferent(AngleUtil.PointsAngle(gSPtX[0], gSPtY[0], gSPtX[1], gSPtY[1]), AngleUtil.PointsAngle(gSPtX[1], gSPtY[1], gSPtX[2], gSPtY[2]));
                    double PrevDist = Math.sqrt(((gSPtX[1] - gSPtX[0]) * (gSPtX[1] - gSPtX[0]) + (gSPtY[1] - gSPtY[0]) * (gSPtY[1] - gSPtY[0])));
                    if (PrevDist == 0) {
                        PrevDist = 0.000001;
                    }
                    double LastDist = Math.sqrt(((gSPtX[2] - gSPtX[1]) * (gSPtX[2] - gSPtX[1]) + (gSPtY[2] - gSPtY[1]) * (gSPtY[2] - gSPtY[1])));
                    double LastSpeed = Math.sqrt(((gSPtX[2] - gSPtX[0]) * (gSPtX[2] - gSPtX[0]) + (gSPtY[2] - gSPtY[0]) * (gSPtY[2] - gSPtY[0])));
                    double TimeDuring = gMCounterDiff;
                    double SpeedNew = LastDist / TimeDuring;
                    if (SpeedNew == 0) {
                        SpeedNew = 0.000001;
                    }
                    double SpeedNewAD = SpeedNew / PrevDist;
                    // The tests run once the window holds four entries, or from the third move on
                    // when the span exceeds 1.4 or the step ratio exceeds 1.4 with a span over
                    // 0.4. Otherwise a three-entry window just drops its oldest entry and the
                    // point is sent.
                    if ((gSPtCnt > 2 && gPtPos >= 3 && LastSpeed > 1.4) || (gSPtCnt > 2 && gPtPos >= 3 && SpeedNewAD > 1.4 && LastSpeed > 0.4) || gSPtCnt == 4) {
                        // Three entries: a very large step ratio, a reversal with a large ratio,
                        // or a ratio over 20 with a first step over 0.1 drops entry 0, and this
                        // point is not sent.
                        if (gSPtCnt == 3) {
                            if ((SpeedNewAD > 60 && PrevDist > 0.000001 && gAngleDiff[0] >= 20) || (SpeedNewAD > 2000000 && PrevDist >= 0.000001)) {
                                gx1 = gSPtX[0];
                                gy1 = gSPtY[0];
                                gx2 = gSPtX[1];
                                gy2 = gSPtY[1];
                                gSPtX[0] = gSPtX[1];
                                gSPtY[0] = gSPtY[1];
                                gSPtX[1] = gSPtX[2];
                                gSPtY[1] = gSPtY[2];
                                gSPtCnt = 2;
                            } else if ((SpeedNewAD > 15 && PrevDist > 0.1 && gAngleDiff[0] >= 150) || (SpeedNewAD > 30 && PrevDist > 0.05 && gAngleDiff[0] >= 150)) {
                                gx1 = gSPtX[0];
                                gy1 = gSPtY[0];
                                gx2 = gSPtX[1];
                                gy2 = gSPtY[1];
                                gSPtX[0] = gSPtX[1];
                                gSPtY[0] = gSPtY[1];
                                gSPtX[1] = gSPtX[2];
                                gSPtY[1] = gSPtY[2];
                                gSPtCnt = 2;
                            } else if ((SpeedNewAD > 20 && PrevDist > 0.1) || (SpeedNewAD > 40 && PrevDist > 0.05)) {
                                gx1 = gSPtX[0];
                                gy1 = gSPtY[0];
                                gx2 = gSPtX[1];
                                gy2 = gSPtY[1];
                                gSPtX[0] = gSPtX[1];
                                gSPtY[0] = gSPtY[1];
                                gSPtX[1] = gSPtX[2];
                                gSPtY[1] = gSPtY[2];
                                gSPtCnt = 2;
                            } else if (gAngleDiff[0] < gThresholdAngle) {
                                if (!(SpeedNewAD < gThresholdTimes) && !(SpeedNew < gThresholdDist)) {
                                    // replace the third point by extrapolating the first two
                                    gSPtCnt = 2;
                                    gSPtX[2] = gSPtX[1] * 2 - gSPtX[0];
                                    gSPtY[2] = gSPtY[1] * 2 - gSPtY[0];
                                    if (gSPtX[2] < 0 || gSPtY[2] < 0) {
                                        gSPtX[2] = gSPtX[1];
                                        gSPtY[2] = gSPtY[1];
                                    }
                                    gSPtX[0] = gSPtX[1];
                                    gSPtY[0] = gSPtY[1];
                                    gSPtX[1] = gSPtX[2];
                                    gSPtY[1] = gSPtY[2];
                                    gx2 = gSPtX[1];
                                    gy2 = gSPtY[1];
                                } else if (SpeedNewAD > gThresholdTimes * 2 && PrevDist > 0.3) {
                                    gSPtCnt = 2;
                                    gSPtX[2] = gSPtX[1] * 2 - gSPtX[0];
                                    gSPtY[2] = gSPtY[1] * 2 - gSPtY[0];
                                    if (gSPtX[2] < 0 || gSPtY[2] < 0) {
                                        gSPtX[2] = gSPtX[1];
                                        gSPtY[2] = gSPtY[1];
                                    }
                                    gSPtX[0] = gSPtX[1];
                                    gSPtY[0] = gSPtY[1];
                                    gSPtX[1] = gSPtX[2];
                                    gSPtY[1] = gSPtY[2];
                                    gx2 = gSPtX[1];
                                    gy2 = gSPtY[1];
                                } else if ((SpeedNewAD <= gThresholdTimes && SpeedNewAD >= 3 && PrevDist > 0.5) || SpeedNewAD > gThresholdTimes + 2) {
                                    // hold the point back, it is sent with the next one
                                    gPt3Counter = Counter_tmp;
                                    gPt3X = gAbsXM;
                                    gPt3fx = gAbsfx;
                                    gPt3Y = gAbsYM;
                                    gPt3fy = gAbsfy;
                                    gPt3Force = force_tmp;
                                    gPt3Angle = angle_tmp;
                                    gPt3TimeLong = systemTime;
                                } else {
                                    gSPtX[0] = gSPtX[1];
                                    gSPtY[0] = gSPtY[1];
                                    gSPtX[1] = gSPtX[2];
                                    gSPtY[1] = gSPtY[2];
                                    gSPtCnt = 2;
                                    break;
                                }
                            } else if ((!(SpeedNewAD * TimeDuring < gThresholdTimes) && !(SpeedNew < gThresholdDist)) || SpeedNew == 0.000001) {
                                gSPtCnt = 2;
                            } else {
                                gPt3Counter = Counter_tmp;
                                gPt3X = gAbsXM;
                                gPt3fx = gAbsfx;
                                gPt3Y = gAbsYM;
                                gPt3fy = gAbsfy;
                                gPt3Force = force_tmp;
                                gPt3Angle = angle_tmp;
                                gPt3TimeLong = systemTime;
                            }
                        } else if (gSPtCnt == 4) {
                            double FirstLineDist = Math.sqrt(((gSPtX[1] - gSPtX[0]) * (gSPtX[1] - gSPtX[0]) + (gSPtY[1] - gSPtY[0]) * (gSPtY[1] - gSPtY[0])));
                            if (FirstLineDist == 0) {
                                FirstLineDist = 0.000001;
                            }
                            gAngleDiff[1] = AngleUtil.AngleDifferent(AngleUtil.PointsAngle(gSPtX[1], gSPtY[1], gSPtX[2], gSPtY[2]), AngleUtil.PointsAngle(gSPtX[2], gSPtY[2], gSPtX[3], gSPtY[3]));
                            double SecondLineDist = Math.sqrt(((gSPtX[2] - gSPtX[1]) * (gSPtX[2] - gSPtX[1]) + (gSPtY[2] - gSPtY[1]) * (gSPtY[2] - gSPtY[1])));
                            if (SecondLineDist == 0) {
                                SecondLineDist = 0.000001;
                            }
                            double ThirdLineDist = Math.sqrt(((gSPtX[3] - gSPtX[2]) * (gSPtX[3] - gSPtX[2]) + (gSPtY[3] - gSPtY[2]) * (gSPtY[3] - gSPtY[2])));
                            double ThirdLineSpeed = ThirdLineDist / TimeDuring;
                            if (ThirdLineSpeed == 0) {
                                ThirdLineSpeed = 0.000001;
                            }
                            double tempSpeed = ThirdLineSpeed / SecondLineDist;
                            // A long middle step followed by no movement keeps three entries and
                            // drops this point.
                            if (SecondLineDist / FirstLineDist > 4 && SecondLineDist > 0.5 && ThirdLineSpeed == 0.000001) {
                                gSPtCnt = 3;
                            } else if ((tempSpeed > 60 && SecondLineDist > 0.000001 && gAngleDiff[1] >= 20) || (tempSpeed > 2000000 && SecondLineDist >= 0.000001)
                                    || (tempSpeed > 12 && SecondLineDist >= 0.1 && gAngleDiff[1] >= 56)) {
                                // Long jumps are dropped and recorded in gLongFlyState.
                                gSPtCnt = 3;
                                gLongFlyState = 1;
                            } else {
                                gLongFlyState = 0;
                                if ((tempSpeed > 15 && SecondLineDist > 0.1 && gAngleDiff[1] >= 150) || (tempSpeed > 30 && SecondLineDist > 0.05 && gAngleDiff[1] >= 150)) {
                                    gSPtCnt = 3;
                                } else if ((tempSpeed > 20 && SecondLineDist > 0.1) || (tempSpeed > 40 && SecondLineDist > 0.05)) {
                                    gSPtCnt = 3;
                                } else if (gAngleDiff[1] >= gThresholdAngle) {
                                    double weightedSpeed = tempSpeed * TimeDuring;
                                    if (!(weightedSpeed < gThresholdTimes) && !(ThirdLineSpeed < gThresholdDist)) {
                                        gSPtCnt = 3;
                                    } else if (weightedSpeed > 3 && ThirdLineSpeed > 1.5) {
                                        gSPtCnt = 3;
                                    } else if (weightedSpeed > gThresholdTimes * 2 && SecondLineDist > 0.1) {
                                        gSPtCnt = 3;
                                    } else {
                                        gbPt3Remain = false;
                                        gSPtX[2] = gSPtX[1] * 2 - gSPtX[0];
                                        gSPtY[2] = gSPtY[1] * 2 - gSPtY[0];
                                        if (gSPtX[2] < 0 || gSPtY[2] < 0) {
                                            gSPtX[2] = gSPtX[1];
                                            gSPtY[2] = gSPtY[1];
                                        }
                                        gSPtX[0] = gSPtX[2];
                                        gSPtY[0] = gSPtY[2];
                                        gSPtX[1] = gSPtX[3];
                                        gSPtY[1] = gSPtY[3];
                                        gSPtCnt = 2;
                                        break;
                                    }
                                } else if (tempSpeed < gThresholdTimes || ThirdLineSpeed < gThresholdDist) {
                                    gSPtX[0] = gSPtX[2];
                                    gSPtY[0] = gSPtY[2];
                                    gSPtX[1] = gSPtX[3];
                                    gSPtY[1] = gSPtY[3];
                                    gbPt3Remain = true;
                                    gSPtCnt = 2;
                                    break;
                                } else {
                                    gSPtCnt = 3;
                                }
                            }
                        } else {
                            // Any other count sends the point unchanged.
                            break;
                        }
                        BLELogUtil.e("算法最终过滤", "算法排除点当前被排除的地点过滤掉 Counter = " + (Counter_tmp & 0xff));
                        return;
                    }
                    // Trims the window back to two entries before the next move.
                    if (gSPtCnt == 3) {
                        gSPtX[0] = gSPtX[1];
                        gSPtY[0] = gSPtY[1];
                        gSPtX[1] = gSPtX[2];
                        gSPtY[1] = gSPtY[2];
                        gSPtCnt = 2;
                    }
                    break;
                case "Pen Up":
                    // Up: the stroke closes, and its position within the stroke decides the
                    // handling.
                    gbDownGot = false;
                    gPtPos++;
                    // An up right after the down flushes the buffered down and then sends the up.
                    if (gPtPos == 1) {
                        gbUpGot = true;
                        gFirstDotsCheckState = 1;
                        gbFirstDotsFly[2] = true;
                        gbFirstDotsFly[3] = true;
                    } else if (gPtPos <= 3) {
                        gbUpGot = true;
                        gFirstDots[gPtPos].Counter = Counter_tmp & 0xff;
                        gFirstDots[gPtPos].x = gAbsXM;
                        gFirstDots[gPtPos].fx = gAbsfx;
                        gFirstDots[gPtPos].y = gAbsYM;
                        gFirstDots[gPtPos].fy = gAbsfy;
                        gFirstDots[gPtPos].force = force_tmp;
                        gFirstDots[gPtPos].angle = angle_tmp;
                        gFirstDots[gPtPos].timelong = systemTime;
                        gFirstDotsCheckState = 1;
                        gbFirstDotsUp = true;
                        gFirstDotsCnt++;
                        if (gFirstDotsCnt == 3) {
                            CheckFirstPtValidate_SplitData();
                        } else if (gFirstDotsCnt == 4) {
                            CheckFirstPtValidate_SplitData_4P();
                        }
                        gbFirstDotsFly[3] = true;
                    } else {
                        // Later ups may be moved: by the same five-point settle as a move, by a
                        // check against a four-entry window when the step exceeds 1.5, and by the
                        // extrapolation and pull-back rules below.
                        gbUpGot = true;
                        gUCounter = Counter_tmp & 0xff;
                        gx3 = gAbsXM + gAbsfx / 128f;
                        gy3 = gAbsYM + gAbsfy / 128f;
                        double UpDist = Math.sqrt(((gx3 - gx2) * (gx3 - gx2) + (gy3 - gy2) * (gy3 - gy2)));
                        if (isNeedFiveCheck) {
                            isNeedFiveCheck = false;
                            double SecondLineDist = Math.sqrt(((gx2 - gSPtX[1]) * (gx2 - gSPtX[1]) + (gy2 - gSPtY[1]) * (gy2 - gSPtY[1])));
                            if (UpDist > SecondLineDist) {
                                gbFirstDotsFly[2] = true;
                                gbFirstDotsFly[3] = true;
                                gSPtCnt = 3;
                                gx1 = gSPtX[0];
                                gy1 = gSPtY[0];
                                gx2 = gSPtX[1];
                                gy2 = gSPtY[1];
                            } else {
                                gbFirstDotsFly[0] = true;
                                gbFirstDotsFly[1] = true;
                                gSPtX[0] = gSPtX[2];
                                gSPtY[0] = gSPtY[2];
                                gSPtX[1] = gSPtX[3];
                                gSPtY[1] = gSPtY[3];
                                gSPtCnt = 3;
                                gx1 = gSPtX[0];
                                gy1 = gSPtY[0];
                                gx2 = gSPtX[1];
                                gy2 = gSPtY[1];
                            }
                        }
                        // A large turn at entry 2 makes the window keep entry 1 and the up.
                        // Otherwise it keeps entry 2 and the up and sets gbPt3Remain so the held
                        // point is sent first.
                        if (gSPtCnt == 3 && UpDist > 1.5) {
                            gSPtX[3] = gx3;
                            gSPtY[3] = gy3;
                            gAngleDiff[1] = AngleUtil.AngleDifferent(AngleUtil.PointsAngle(gSPtX[1], gSPtY[1], gSPtX[2], gSPtY[2]), AngleUtil.PointsAngle(gSPtX[2], gSPtY[2], gSPtX[3], gSPtY[3]));

                            if (gAngleDiff[1] >= gThresholdAngle) {
                                gx1 = gSPtX[0];
                                gy1 = gSPtY[0];
                                gx2 = gSPtX[1];
                                gy2 = gSPtY[1];
                                gbPt3Remain = false;
                                gSPtX[0] = gSPtX[1];
                                gSPtY[0] = gSPtY[1];
                                gSPtX[1] = gSPtX[3];
                                gSPtY[1] = gSPtY[3];
                            } else {
                                gSPtX[0] = gSPtX[2];
                                gSPtY[0] = gSPtY[2];
                                gSPtX[1] = gSPtX[3];
                                gSPtY[1] = gSPtY[3];
                                gbPt3Remain = true;
                            }
                        }
                        if (gLongFlyState == 1 || (gSPtCnt == 3 && !gbPt3Remain)) gLongFlyState = 0;
                        int angleGR = AngleUtil.AngleDifferent(AngleUtil.PointsAngle(gx1, gy1, gx2, gy2), AngleUtil.PointsAngle(gx1, gy1, gx3, gy3));

                        double lstDist = Math.sqrt(((gx2 - gx1) * (gx2 - gx1) + (gy2 - gy1) * (gy2 - gy1)));
                        if (lstDist == 0) lstDist = 0.000001;
                        double lstSpeed = Math.sqrt(((gx3 - gx2) * (gx3 - gx2) + (gy3 - gy2) * (gy3 - gy2)));
                        if (lstSpeed == 0) lstSpeed = 0.000001;
                        double lstSpeedRatio = lstSpeed / 1 / lstDist;
                        // No movement at all puts the up on window entry 1.
                        if (lstDist == 0.000001 && lstSpeed == 0.000001) {
                            gMUpX = gSPtX[1];
                            gMUpY = gSPtY[1];
                            gAbsXM = (int) (gMUpX * 100) / 100;
                            gAbsfx = ((int) (gMUpX * 100) % 100) * 128 / 100;
                            gAbsYM = (int) (gMUpY * 100) / 100;
                            gAbsfy = ((int) (gMUpY * 100) % 100) * 128 / 100;
                        }
                        // A final step much longer than the previous one, and mostly straight, is
                        // replaced by the extrapolation 2*gx2 - gx1, or gx2 when negative. Moves
                        // at 10.0 and 10.2 with an up at 14.2 give steps 0.2 and 4, ratio 20, so
                        // the up becomes 10.4.
                        if ((lstSpeedRatio > 15 && angleGR < 30 && lstDist > 0.1 && lstSpeed > 1.5) || (lstSpeedRatio > 6 && angleGR < gThresholdAngle && lstSpeed > 3) || (lstSpeedRatio > 15 && lstDist > 0.1 && lstSpeed > 3) || ((lstSpeedRatio > 100 && lstDist > 0.01 && lstDist < 0.1 && lstSpeed > 3))) {
                            gMUpX = gx2 * 2 - gx1 * 1;
                            gMUpY = gy2 * 2 - gy1 * 1;
                            if (gMUpX < 0 || gMUpY < 0) {
                                gMUpX = gx2;
                                gMUpY = gy2;
                            }
                            gAbsXM = (int) (gMUpX * 100) / 100;
                            gAbsfx = ((int) (gMUpX * 100) % 100) * 128 / 100;
                            gAbsYM = (int) (gMUpY * 100) / 100;
                            gAbsfy = ((int) (gMUpY * 100) % 100) * 128 / 100;
                        }
                        // A sharp turn (65 or more) with a step over 1.5 puts the up on the last
                        // move.
                        if (angleGR >= gThresholdUpAngle && lstSpeed > 1.5) {
                            gMUpX = gx2;
                            gMUpY = gy2;
                            gAbsXM = (int) (gMUpX * 100) / 100;
                            gAbsfx = ((int) (gMUpX * 100) % 100) * 128 / 100;
                            gAbsYM = (int) (gMUpY * 100) / 100;
                            gAbsfy = ((int) (gMUpY * 100) % 100) * 128 / 100;
                        }
                        if (isNeedFiveCheck) {
                            isNeedFiveCheck = false;
                            double SecondLineDist = Math.sqrt(((gx2 - gSPtX[1]) * (gx2 - gSPtX[1]) + (gy2 - gSPtY[1]) * (gy2 - gSPtY[1])));
                            if (UpDist > SecondLineDist) {
                                gbFirstDotsFly[2] = true;
                                gbFirstDotsFly[3] = true;
                                gSPtCnt = 3;
                                gx1 = gSPtX[0];
                                gy1 = gSPtY[0];
                                gx2 = gSPtX[1];
                                gy2 = gSPtY[1];
                            } else {
                                gbFirstDotsFly[0] = true;
                                gbFirstDotsFly[1] = true;
                                gSPtX[0] = gSPtX[2];
                                gSPtY[0] = gSPtY[2];
                                gSPtX[1] = gSPtX[3];
                                gSPtY[1] = gSPtY[3];
                                gSPtCnt = 3;
                                gx1 = gSPtX[0];
                                gy1 = gSPtY[0];
                                gx2 = gSPtX[1];
                                gy2 = gSPtY[1];
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // State 0 means the first points are still buffered, so nothing is sent.
            if (gFirstDotsCheckState == 0) {
                return;
            }
            // State 1: buffered first points not flagged as fly are rebuilt into records (the
            // fraction is already in 1/128) and sent in order, then the state becomes 2.
            if (gFirstDotsCheckState == 1) {
                // send the buffered first points that were not marked as flying
                for (i = 0; i < gFirstDotsCnt; i++) {
                    if (!gbFirstDotsFly[i]) {
                        timetmp = gFirstDots[i].timelong % 1000;
                        int time_tmp = (int) timetmp;
                        timetmp = gFirstDots[i].timelong / 1000;
                        int yid_tmp = gSID * 1024 + gBID;
                        g_CompressData[0] = (byte) gFirstDots[i].Counter;
                        g_CompressData[1] = (byte) (yid_tmp / 256);
                        g_CompressData[2] = (byte) gOID;
                        g_CompressData[3] = (byte) (yid_tmp % 256);
                        g_CompressData[4] = (byte) gPID;
                        g_CompressData[5] = (byte) (gFirstDots[i].x % 256);
                        g_CompressData[6] = (byte) (gFirstDots[i].x / 256);
                        g_CompressData[7] = (byte) (gFirstDots[i].fx);
                        g_CompressData[8] = (byte) (gFirstDots[i].y % 256);
                        g_CompressData[9] = (byte) (gFirstDots[i].y / 256);
                        g_CompressData[10] = (byte) (gFirstDots[i].fy);
                        g_CompressData[11] = (byte) (gFirstDots[i].force % 256);
                        g_CompressData[12] = (byte) (gFirstDots[i].force / 256);
                        g_CompressData[13] = (byte) (timetmp % 256);
                        g_CompressData[14] = (byte) ((timetmp / 256) % 256);
                        g_CompressData[15] = (byte) (((timetmp / 256) / 256) % 256);
                        g_CompressData[16] = (byte) (((timetmp / 256) / 256) / 256);
                        g_CompressData[17] = (byte) (time_tmp % 256);
                        g_CompressData[18] = (byte) (time_tmp / 256);
                        g_CompressData[19] = (byte) (gFirstDots[i].angle % 256);
                        g_CompressData[20] = (byte) (gFirstDots[i].angle / 256);

                        gPreStatus = Status_tmp;
                        penStrokeDot(g_CompressData, isEraser, bOID4);
                    }
                }
                gFirstDotsCheckState = 2;
            }
            // A held point goes out before the current one, typed as a move.
            if (gbPt3Remain) {
                timetmp = gPt3TimeLong % 1000;
                int time_tmp = (int) timetmp;
                timetmp = gPt3TimeLong / 1000;
                int yid_tmp = gSID * 1024 + gBID;
                g_CompressData[0] = gPt3Counter;
                g_CompressData[1] = (byte) (yid_tmp / 256);
                g_CompressData[2] = (byte) gOID;
                g_CompressData[3] = (byte) (yid_tmp % 256);
                g_CompressData[4] = (byte) gPID;
                g_CompressData[5] = (byte) (gPt3X % 256);
                g_CompressData[6] = (byte) (gPt3X / 256);
                g_CompressData[7] = (byte) (gPt3fx);
                g_CompressData[8] = (byte) (gPt3Y % 256);
                g_CompressData[9] = (byte) (gPt3Y / 256);
                g_CompressData[10] = (byte) (gPt3fy);
                g_CompressData[11] = (byte) (gPt3Force % 256);
                g_CompressData[12] = (byte) (gPt3Force / 256);
                g_CompressData[13] = (byte) (timetmp % 256);
                g_CompressData[14] = (byte) ((timetmp / 256) % 256);
                g_CompressData[15] = (byte) (((timetmp / 256) / 256) % 256);
                g_CompressData[16] = (byte) (((timetmp / 256) / 256) / 256);
                g_CompressData[17] = (byte) (time_tmp % 256);
                g_CompressData[18] = (byte) (time_tmp / 256);
                g_CompressData[19] = (byte) (gPt3Angle % 256);
                g_CompressData[20] = (byte) (gPt3Angle / 256);

                gPreStatus = "Pen Move";
                penStrokeDot(g_CompressData, isEraser, bOID4);
                gbPt3Remain = false;

            }

            // Finally the current point is packed and sent, and gPreStatus records its status.
            timetmp = systemTime % 1000;
            int time_tmp = (int) timetmp;
            timetmp = systemTime / 1000;
            int yid_tmp = gSID * 1024 + gBID;
            g_CompressData[0] = Counter_tmp;
            g_CompressData[1] = (byte) (yid_tmp / 256);
            g_CompressData[2] = (byte) gOID;
            g_CompressData[3] = (byte) (yid_tmp % 256);
            g_CompressData[4] = (byte) gPID;
            g_CompressData[5] = (byte) (gAbsXM % 256);
            g_CompressData[6] = (byte) (gAbsXM / 256);
            g_CompressData[7] = (byte) (gAbsfx);
            g_CompressData[8] = (byte) (gAbsYM % 256);
            g_CompressData[9] = (byte) (gAbsYM / 256);
            g_CompressData[10] = (byte) (gAbsfy);
            g_CompressData[11] = (byte) (force_tmp % 256);
            g_CompressData[12] = (byte) (force_tmp / 256);
            g_CompressData[13] = (byte) (timetmp % 256);
            g_CompressData[14] = (byte) ((timetmp / 256) % 256);
            g_CompressData[15] = (byte) (((timetmp / 256) / 256) % 256);
            g_CompressData[16] = (byte) (((timetmp / 256) / 256) / 256);
            g_CompressData[17] = (byte) (time_tmp % 256);
            g_CompressData[18] = (byte) (time_tmp / 256);
            g_CompressData[19] = (byte) (angle_tmp % 256);
            g_CompressData[20] = (byte) (angle_tmp / 256);
            gPreStatus = Status_tmp;
            penStrokeDot(g_CompressData, isEraser, bOID4);
        }
    }

    /**
     * Native route: remembers the online flag for the callback, updates the pen type settings,
     * then hands the whole packet to NdkUtil, whose decoded dots come back through sendNdkDot.
     */
    public void splitNdk(byte[] bytes, boolean currentIsOnline) {
        this.currentIsOnline = currentIsOnline;
        setNdkPenType();
        NdkUtil.INSTANCE.SendSrcData(bytes, bytes.length);
    }
}
