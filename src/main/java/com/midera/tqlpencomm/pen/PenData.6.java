package com.midera.tqlpencomm.pen;

import com.midera.tqlpencomm.bean.Dot;
import com.midera.tqlpencomm.util.BLELogUtil;
import com.midera.tqlpencomm.util.NdkUtil;

/**
 * Pen data processing, pen information
 */
public class PenData {

    private int color;
    private boolean currentIsOnline;
    private int[] gAngleDiff;
    private int gThresholdAngle;
    private int gFirstDotsCnt = 0;
    private int gPreCX, gPreCY, gPreCfx, gPreCfy;
    private int gAbsX, gAbsY, gAbsfx, gAbsfy;
    private int gPreAbsX, gPreAbsY;
    private String gPreStatus;
    private float gx1, gx2, gx3, gy1, gy2, gy3;
    private float gMUpX, gMUpY;
    private int gSPtCnt = 0;
    /**
     * Window of up to four recent float points used by the spike test.
     */
    private float[] gSPtX;
    private float[] gSPtY;
    private int gPtPos;
    private int gMCounter, gMPrevCounter;
    private boolean gbDownGot;  //pen down
    private boolean gbUpGot;    //pen up
    private int gUCounter;    //Counter(Pen Up)
    private int gMCurCounter;
    private int gMCounterDiff;

    /**
     * A point held back by the spike test, sent only when gbPt3Remain is set.
     */
    private byte gPt3Counter;
    private int gPt3X, gPt3Y;
    private int gPt3fx, gPt3fy;
    private int gPt3Force;
    private int gPt3Angle;
    private long gPt3TimeLong;
    private boolean gbPt3Remain;

    private int gThresholdTimes;
    private int gThresholdDist;

    private int gSID, gxSID, gySID;    //Section ID
    private int gOID, gxOID, gyOID, gBID, gxBID, gyBID, gPID, gxPID, gyPID;
    /**
     * Output buffer of at least 21 bytes, reused for every dot sent.
     */
    private byte[] g_CompressData;

    private int gAbsXM, gAbsYM;
    private boolean bOID4;
    private int gLongFlyState;
    /**
     * The first four points of the current stroke, in raw units, for the first-point checks.
     */
    private Dot[] gFirstDots;
    private boolean[] gbFirstDotsFly;
    private int gFirstDotsCheckState;
    private boolean gbFirstDotsUp;

    private int gThresholdUpAngle;
    private boolean isNeedFiveCheck;
    private boolean gbAbsXYSet;
    private long systemTime;
    private long firstTRCdiffTime;
    private long lastUpTime;

    private boolean gbPenUpGot;
    private int gPenUpPtNo;


    private float lastDownX;
    private float lastDownY;

    /**
     * Turns one raw pen packet into at most a few output dots, each passed to penStrokeDot. The
     * first byte picks the packet kind: 0xFE is absolute or pen-down, 0xFC is relative. Any other
     * first byte sends nothing. Every branch reads up to index 9, so xByteData needs at least 10
     * bytes. State carries over from call to call, so packets must be fed in arrival order. It is
     * synchronized because concurrent calls would mix up that state.
     */
    public synchronized void splitFiltration(byte[] xByteData, Boolean isEraser) {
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
                        // Only the top two bits of the 7-bit fy fraction come from this packet.
                        // The pen-down packet supplies the rest.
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
                        // Section is 0..3 and owner is 0..255. Example: gxOID 5 and gyOID 12 give
                        // owner 197.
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
                                // The field widths depend on section and owner. Section 1 with
                                // owner 200 and up gives book 0..63 and 11-bit x and y. Section 2
                                // with owner 200 and up, like section 3, gives book 0..15 and
                                // 12-bit x and y. Every other case gives book 0..1023 and 9-bit x
                                // and y. Page is 0..255 in all cases.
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
                        // Makes the next 0xa0 relative packet record this base into gPreAbsX/Y.
                        gbAbsXYSet = false;
                    } else {
                        // Status stays empty, so no stroke case runs. A dot is still sent with the
                        // stored position once the first-point check is done.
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
                    // Four bytes, little-endian, scaled by 1000 so the output can split the value
                    // into /1000 and %1000 parts.
                    systemTime = (xByteData[6] & 0xff) + (((xByteData[7] << 8) & 0xff00) + ((xByteData[8] << 16) & 0xff0000) + ((xByteData[9] << 24) & 0xff000000));
                    systemTime = systemTime * 1000;
                    Status_tmp = "Pen Down";
                    systemTime = systemTime + firstTRCdiffTime;
                    // Keeps stroke times increasing. A down time at or before the last relative
                    // packet, by less than 1000, is moved to 8 after it. Example: last 10500, down
                    // 10000 gives 10508.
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
                        // Offsets are applied to the fixed absolute base, not to the previous
                        // point. Each is 8 bits, 0..255, with bit 2 of the same byte as the sign.
                        // Example: base 300, offset 20, sign set gives 320; sign clear gives 280.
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
                    // The last pressed position is kept as the fallback for relative results that
                    // come out negative. With zero force, only the first such packet is sent, as
                    // Pen Up. Later ones are dropped until a pen-down clears gbPenUpGot.
                    if (force_tmp != 0) {
                        gPreCX = gAbsXM;
                        gPreCY = gAbsYM;
                        gPreCfx = gAbsfx;
                        gPreCfy = gAbsfy;
                        Status_tmp = "Pen Move";
                        bValidate = true;
                    } else if (!gbPenUpGot) {
                        gbPenUpGot = true;
                        // Setting this to 3 makes any later zero-force 0xa0 packet go straight to
                        // Pen Up instead of the two extra moves.
                        gPenUpPtNo = 3;
                        Status_tmp = "Pen Up";
                        bValidate = true;
                    }
                } else if ((xByteData[2] & 0xf0) == 0x70) {
                    bOID4 = false;
                    Counter_tmp = xByteData[9];
                    angle_tmp = (short) (((xByteData[6] & 0x07) << 6) + ((xByteData[7] & 0xfc) >> 2));
                    force_tmp = (short) (((xByteData[7] & 0x03) << 8) + (xByteData[8] & 0xff));
                    if (force_tmp > 0) {
                        // This format carries no position, so pressed points are dropped. Only the
                        // first zero-force point is sent, as an up point.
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
                            // Splits a float coordinate into an integer part and a 1/128 fraction
                            // via hundredths. Example: 12.5 gives x 12 and fraction 50*128/100 =
                            // 64.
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
                    if (!gbAbsXYSet) {
                        gPreAbsX = gAbsX;
                        gPreAbsY = gAbsY;
                        gbAbsXYSet = true;
                    }
                    // Drops pressed points that come after an up was sent, until a pen-down packet
                    // sets the status back.
                    if (gPreStatus == "Pen Up" && force_tmp > 0) {
                        BLELogUtil.e("算法过滤", "算法排除点当前被排除的地点过滤掉 Counter = " + (Counter_tmp & 0xff));
                        return;
                    }
                    // Points are only kept while a stroke is open: Pen Down sets gbDownGot and Pen
                    // Up clears it.
                    bValidate = gbDownGot;
                    if (force_tmp == 0) {
                        // A negative offset result is replaced by the last pressed position.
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
                            // Force is set to 1 so these points carry pressure. The third
                            // zero-force point becomes the up point.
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
                    // Every zero-force packet here sends an up point at the last kept position,
                    // because there is no gbPenUpGot guard.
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
            // Converts the 1/128 fraction into hundredths. Example: 64 becomes 50.
            FinalDot.fx = (gAbsfx * 100) / 128;
            FinalDot.y = gAbsYM;
            FinalDot.fy = (gAbsfy * 100) / 128;
            FinalDot.force = force_tmp;
            FinalDot.angle = angle_tmp;
            // An empty status or "Pen Up 000" matches no case and falls to default.
            switch (Status_tmp) {
                case "Pen Down":
                    gPtPos = 0;
                    gMPrevCounter = -1;
                    gMCurCounter = Counter_tmp & 0xff;
                    gMCounter = Counter_tmp & 0xff;

                    // Only applies when the new absolute base lies within 127 units of the
                    // previous one on both axes. gPreAbsX/Y hold the base recorded at the first
                    // 0xa0 packet after the previous absolute packet.
                    if (gbDownGot && !gbUpGot && Math.abs(gAbsX - gPreAbsX) < 127 && Math.abs(gAbsY - gPreAbsY) < 127) {

                        // the previous stroke got no up point: resend its last point with zero force
                        g_CompressData[11] = 0;
                        g_CompressData[12] = 0;
                        // The counter byte cycles through 0..246. Example: 246 becomes 247, which
                        // wraps to 0.
                        g_CompressData[0] = (byte) (g_CompressData[0] + 1);
                        if ((g_CompressData[0] & 0xff) > 246) {
                            g_CompressData[0] = 0;
                        }
                        penStrokeDot(g_CompressData, isEraser, bOID4);
                    }
                    gFirstDotsCnt = 0;
                    gFirstDotsCheckState = 0;
                    gbFirstDotsUp = false;
                    for (i = 0; i < 5; i++) {
                        gbFirstDotsFly[i] = false;
                    }
                    // The first point of a stroke is only buffered, not sent: the check state 0
                    // makes the method return below. Fractions are kept in raw 1/128 units.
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
                    // Float position is integer plus fraction/128. Example: x 12, fx 64 gives
                    // 12.5.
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
                    gx1 = gx2;
                    gy1 = gy2;
                    gx2 = gAbsXM + gAbsfx / 128f;
                    gy2 = gAbsYM + gAbsfy / 128f;

                    double Dist = Math.sqrt(((gx2 - gx1) * (gx2 - gx1) + (gy2 - gy1) * (gy2 - gy1)));
                    gPtPos++;
                    gMCounter = Counter_tmp & 0xff;
                    gMPrevCounter = gMCurCounter;
                    gMCurCounter = Counter_tmp & 0xff;
                    if ((Counter_tmp & 0xff) > gMPrevCounter) {
                        gMCounterDiff = (Counter_tmp & 0xff) - gMPrevCounter;
                    } else {
                        gMCounterDiff = (Counter_tmp & 0xff) + (255 - 8) - gMPrevCounter;
                    }
                    gMCounterDiff = 1;
                    if (Dist == 0) {
                        Dist = 0.000001;
                    }
                    // Longer steps allow a larger turn before a point counts as a spike.
                    if (Dist > 3.2) {
                        gThresholdAngle = 60;
                    } else if (Dist > 1.6) {
                        gThresholdAngle = 45;
                    } else {
                        gThresholdAngle = 30;
                    }
                    // When the four-point check left the choice open, the fifth point decides it.
                    // If the new step is longer than the distance from window point 1, points 2
                    // and 3 are marked flying and the window goes back to points 0 and 1.
                    // Otherwise points 0 and 1 are marked flying and the window starts at points 2
                    // and 3.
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
                    gSPtCnt++;
                    gSPtX[gSPtCnt - 1] = gx2;
                    gSPtY[gSPtCnt - 1] = gy2;
                    // The first four points of a stroke are buffered. The method returns without
                    // sending until the fourth has arrived.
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
                            // Point 3 is the current point. It is sent by the normal path at the
                            // end, so it is kept out of the buffered send.
                            gbFirstDotsFly[3] = true;
                            // The check needs one more point to decide, so this point waits.
                            if (isNeedFiveCheck) {
                                BLELogUtil.e("算法过滤", "算法排除点当前被排除的地点过滤掉 Counter = " + (Counter_tmp & 0xff));
                                return;
                            }
                        } else {
                            BLELogUtil.e("算法过滤", gFirstDotsCnt + " = gFirstDotsCnt != 4 / 当前被排除的 / Counter  = " + (Counter_tmp & 0xff));
                            return;
                        }
                    }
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
                    // Ratio of the newest step to the step before it. Example: 10 after 0.5 gives
                    // 20.
                    double SpeedNewAD = SpeedNew / PrevDist;
                    // The spike test runs only from the fourth point on, and only after a large
                    // jump or a sharp speed-up, or whenever the window holds four points.
                    if ((gSPtCnt > 2 && gPtPos >= 3 && LastSpeed > 1.4) || (gSPtCnt > 2 && gPtPos >= 3 && SpeedNewAD > 1.4 && LastSpeed > 0.4) || gSPtCnt == 4) {
                        if (gSPtCnt == 3) {
                            // In these three rules the current point is not sent. It stays in the
                            // window as point 1 so the next point can confirm it, and gx1/gx2 go
                            // back to the earlier pair.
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
                                // A fast step with a small turn is replaced by straight-line
                                // extrapolation, clamped to point 1 if negative, and not sent.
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
                                    // break leaves the switch, so the point is sent. The paths
                                    // that reach the return below are not.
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
                            // A long middle segment followed by no movement drops the current
                            // point.
                            if (SecondLineDist / FirstLineDist > 4 && SecondLineDist > 0.5 && ThirdLineSpeed == 0.000001) {
                                gSPtCnt = 3;
                            } else if ((tempSpeed > 60 && SecondLineDist > 0.000001 && gAngleDiff[1] >= 20) || (tempSpeed > 2000000 && SecondLineDist >= 0.000001)
                                    || (tempSpeed > 12 && SecondLineDist >= 0.1 && gAngleDiff[1] >= 56)) {
                                // Spike rules: the current point is dropped and gLongFlyState is
                                // raised.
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
                                        // Point 2 is replaced by extrapolation, any held point is
                                        // discarded, and the current point is sent.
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
                                    // The window keeps points 2 and 3, and both the held point and
                                    // the current point are sent.
                                    gbPt3Remain = true;
                                    gSPtCnt = 2;
                                    break;
                                } else {
                                    gSPtCnt = 3;
                                }
                            }
                        } else {
                            break;
                        }
                        // Every path of the spike test that gets here drops the current point.
                        BLELogUtil.e("算法最终过滤", "算法排除点当前被排除的地点过滤掉 Counter = " + (Counter_tmp & 0xff));
                        return;
                    }
                    // Outside the spike test, the window slides to keep the last two points.
                    if (gSPtCnt == 3) {
                        gSPtX[0] = gSPtX[1];
                        gSPtY[0] = gSPtY[1];
                        gSPtX[1] = gSPtX[2];
                        gSPtY[1] = gSPtY[2];
                        gSPtCnt = 2;
                    }
                    break;
                case "Pen Up":
                    // From here, 0xa0 points are not validated until the next pen-down.
                    gbDownGot = false;
                    gPtPos++;
                    // Up right after down: only the buffered down point is sent, then the up
                    // point.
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
                        // Three buffered points use the three-point check, four use the four-point
                        // check.
                        if (gFirstDotsCnt == 3) {
                            CheckFirstPtValidate_SplitData();
                        } else if (gFirstDotsCnt == 4) {
                            CheckFirstPtValidate_SplitData_4P();
                        }
                        gbFirstDotsFly[3] = true;
                    } else {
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
                        // A long final step is tested as a turn at window point 2, with the up
                        // point as point 3.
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
                        // Turn between the last step and the line from gx1 to the up point.
                        int angleGR = AngleUtil.AngleDifferent(AngleUtil.PointsAngle(gx1, gy1, gx2, gy2), AngleUtil.PointsAngle(gx1, gy1, gx3, gy3));

                        double lstDist = Math.sqrt(((gx2 - gx1) * (gx2 - gx1) + (gy2 - gy1) * (gy2 - gy1)));
                        if (lstDist == 0) lstDist = 0.000001;
                        double lstSpeed = Math.sqrt(((gx3 - gx2) * (gx3 - gx2) + (gy3 - gy2) * (gy3 - gy2)));
                        if (lstSpeed == 0) lstSpeed = 0.000001;
                        double lstSpeedRatio = lstSpeed / 1 / lstDist;
                        // No movement at all: the up point snaps to window point 1.
                        if (lstDist == 0.000001 && lstSpeed == 0.000001) {
                            gMUpX = gSPtX[1];
                            gMUpY = gSPtY[1];
                            gAbsXM = (int) (gMUpX * 100) / 100;
                            gAbsfx = ((int) (gMUpX * 100) % 100) * 128 / 100;
                            gAbsYM = (int) (gMUpY * 100) / 100;
                            gAbsfy = ((int) (gMUpY * 100) % 100) * 128 / 100;
                        }
                        // A fast jump roughly in line moves the up point by extrapolating the last
                        // two points, clamped to gx2 if negative.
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
                        // Runs after the rule above, so on a sharp fast turn the up point ends at
                        // the last kept point.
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
            // State 0 means the first points are still being gathered, so nothing is sent yet.
            if (gFirstDotsCheckState == 0) {
                return;
            }
            // The buffered points are sent once, then state 2 stops a repeat.
            if (gFirstDotsCheckState == 1) {
                // send the buffered first points that were not marked as flying
                for (i = 0; i < gFirstDotsCnt; i++) {
                    if (!gbFirstDotsFly[i]) {
                        timetmp = gFirstDots[i].timelong % 1000;
                        int time_tmp = (int) timetmp;
                        timetmp = gFirstDots[i].timelong / 1000;
                        // With book at most 1023 and section at most 3, this fits in 12 bits, max
                        // 4095. Example: section 2, book 5 gives 2053, so byte 1 is 8 and byte 3
                        // is 5.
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
            // The held point goes out before the current one to keep the dots in order.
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

            // The 21-byte output layout is: 0 counter, 1 and 3 the high and low byte of
            // section*1024+book, 2 owner, 4 page. Then 5-6 x, 7 fx, 8-9 y, 10 fy, 11-12 force,
            // 13-16 the time divided by 1000, 17-18 the remainder, 19-20 angle. Multi-byte fields
            // are low byte first, and fractions stay in 1/128 units. Example: time 123456789 gives
            // 123456 in bytes 13-16 and 789 in bytes 17-18.
            timetmp = systemTime % 1000;
            int time_tmp = (int) timetmp;
            timetmp = systemTime / 1000;
            int yid_tmp = gSID * 1024 + gBID;
            // The array keeps this last packet after the call. A later pen-down with no up in
            // between resends it with the force bytes zeroed.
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
     * Set by every splitFiltration call.
     */
    private boolean isSplitFiltration;

    /**
     * Stores the online flag before handing the whole array to the native library. This path does
     * not use the Java filter above.
     */
    public void splitNdk(byte[] bytes, boolean currentIsOnline) {
        this.currentIsOnline = currentIsOnline;
        setNdkPenType();
        NdkUtil.INSTANCE.SendSrcData(bytes, bytes.length);
    }


}
