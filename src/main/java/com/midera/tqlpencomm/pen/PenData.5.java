package com.midera.tqlpencomm.pen;

import com.midera.tqlpencomm.bean.Dot;
import com.midera.tqlpencomm.listener.ReceiveDotCallBack;
import com.midera.tqlpencomm.listener.TQLPenSignal;
import com.midera.tqlpencomm.util.BLELogUtil;
import com.midera.tqlpencomm.util.NdkUtil;

public class PenData {
    private boolean IsOpenOriginal;
    private boolean currentIsOnline;
    private TQLPenSignal penSignal;
    private boolean isDrawStoke;
    private boolean bOID4;
    public boolean bIsInvalid;
    private int color;
    private boolean isSplitFiltration;
    private Dot[] gLastDot;

    /**
     * 计算三点之间的夹角
     *
     * @return 返回角度
     */
    public double getAngleByThreeP() {
        // Returns the angle between directions AB and BC in degrees, 0..180. 0 means straight on,
        // and (0,0),(1,0),(1,1) gives 90. Coincident points give NaN, as does rounding that pushes
        // cosValue past ±1. gLastDot needs at least three entries.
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
        // Same computation on the given dots; any coincident pair gives NaN.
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
        // Uses ab_x/ab_y, not the split integer and fraction coordinates.
        float fx = aDot.ab_x - bDot.ab_x;
        float fy = aDot.ab_y - bDot.ab_y;
        return Math.sqrt(fx * fx + fy * fy);
    }



    /**
     * NDK回调
     */
    public void sendNdkDot(int SectionID, int OwnerID, int BookID, int PageID, int x, int fracx, int y, int fracy, int Counter, int angle, int type, float ab_x, float ab_y, int force, int timelong) {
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
        // Types other than 0, 1 and 2 leave dot.type unassigned here.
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




    private int sendPageSize;

    private static ReceiveDotCallBack mReceiveDotCallBack;

    private static ReceiveDotCallBack mOriginalReceiveDotCallBack;

    public void setDrawStoke(boolean drawStoke) {
        this.isDrawStoke = drawStoke;
    }

    public void setNdkCallBack() {
        // The field is static, so registering from another PenData replaces this callback. The
        // callback keeps a reference to this instance.
        mOriginalReceiveDotCallBack = new ReceiveDotCallBack() {
            @Override
            public void ReceiveDotCallBack(int SectionID, int OwnerID, int BookID, int PageID, int x, int fracx, int y, int fracy, int Counter, int angle, int type, float ab_x, float ab_y, int force, int timelong) {
                sendNdkDot(SectionID, OwnerID, BookID, PageID, x, fracx, y, fracy, Counter, angle, type, ab_x, ab_y, force, timelong);
            }
        };
        NdkUtil.INSTANCE.InitReceiveSrcDotCallBack(mOriginalReceiveDotCallBack);
    }

    private int sendPenTypeInt;
    private boolean sendPenOffset;

    public void setNdkPenType() {
        changePen();
        // The native side only hears of the pen type when changePen reports a change.
        if (isChange) {
            NdkUtil.INSTANCE.SendPenType(sendPenTypeInt, !sendPenOffset, sendPageSize);
        }
        if (mReceiveDotCallBack == null) {
            setNdkCallBack();
        }
    }

    private boolean isChange;

    public void setOpenOriginal(boolean openOriginal) {
        IsOpenOriginal = openOriginal;
    }


    public void setPensignal(TQLPenSignal penSignal) {
        this.penSignal = penSignal;
    }


    private long systemTime;
    private int gAbsXM, gAbsYM, gAbsX, gAbsY, gAbsfx, gAbsfy;
    private int gxSID, gySID, gOID, gSID;
    private int gxOID, gyOID;
    private int gxBID, gyBID, gxPID, gyPID, gBID, gPID;
    private byte[] g_CompressData;
    private boolean gbPenUpGot;
    private long firstTRCdiffTime;
    private int gPenUpPtNo;
    private float gMUpX, gMUpY, gx1, gy1, gx2, gy2, gx3, gy3;

    private long lastUpTime;

    /**
     * 解析一包笔数据，组装成压缩点数据后交给 penStrokeDot
     */
    public synchronized void split(byte[] barray, boolean isRepeat) {
        isSplitFiltration = false;
        boolean bValidate = false;
        String szEposType = "";
        int head = barray[0] & 0xFF;
        byte pByte = 0;
        short sensorX = 0;
        short sensorY = 0;
        switch (head) {
            case 0xFE: {
                int packetType = barray[1] & 0x0F;
                switch (packetType) {
                    case 0x01: {
                        // The colour is the high nibble of the header byte, 0..15.
                        color = (barray[1] & 0xF0) >> 4;

                        BLELogUtil.d("PenData", "lpDcata[1]=" + barray[1] + ",color=" + color);
                        int dataType = barray[2] & 0xF0;
                        if (dataType == 0x60) {
                            bOID4 = false;
                            // Absolute base position: X and Y have 14 bits each (0..16383) and
                            // fractions in 128ths.
                            gAbsX = ((barray[4] & 0x3F) << 8) + (barray[5] & 0xFF);
                            gAbsfx = (barray[6] & 0xFE) >> 1;
                            gAbsY = ((barray[8] & 0xFF) << 6) + ((barray[9] & 0xFC) >> 2);
                            // Only the top two bits of the Y fraction; the 0x02 packet adds the
                            // rest.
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
                            bOID4 = true;
                            // Bit 3 of barray[2] sets bIsInvalid. Only 0xA0 packets update it;
                            // otherwise it keeps its last value.
                            if ((barray[2] & 8) == 8) {
                                bIsInvalid = true;
                            } else {
                                bIsInvalid = false;
                            }

                            gxSID = (barray[3] & 0x40) >> 6;
                            gySID = barray[6] & 0x01;
                            gxOID = (barray[3] & 0x3C) >> 2;
                            gyOID = (barray[7] & 0xF0) >> 4;
                            // gOID spans 0..255 and gSID spans 0..3. Together they decide how the
                            // remaining bits split between book, page and position.
                            gOID = gxOID + gyOID * 16;
                            gSID = gxSID + gySID * 2;
                            if (gSID == 0 || gSID == 1 || gSID == 2) {

                                // Book 0..63, page 0..255, X and Y 11 bits each (0..2047).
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
                        // Completes the 7-bit Y fraction. The 0x01 packet put the top two bits in
                        // gAbsfy and this adds the low five, so a 0x01 packet must come first.
                        // Example: top bits 0b10 give 64, these bits 0b00011 add 3, giving 67/128,
                        // about 0.52.
                        gAbsfy += (barray[2] & 0xF8) >> 3;
                        sensorY = (short) (((barray[2] & 0x07) << 6) + ((barray[3] & 0xFC) >> 2));
                        sensorX = (short) (((barray[3] & 0x03) << 8) + (barray[4] & 0xFF));

                        pByte = barray[5];

                        // A pen-down starts a new stroke, so lift tracking is reset.
                        gbPenUpGot = false;
                        gPenUpPtNo = 0;

                        // Four bytes, little-endian, then scaled by 1000 and offset by
                        // firstTRCdiffTime. The split into a whole part and a remainder when
                        // packing relies on this scaling.
                        systemTime = (barray[6] & 0xFF) + ((barray[7] << 8) & 0xFF00) + ((barray[8] << 16) & 0xFF0000)
                                + ((barray[9] << 24) & 0xFF000000);
                        systemTime = systemTime * 1000 + firstTRCdiffTime;
                        // Keeps timestamps strictly increasing: a pen-down that does not come
                        // after the last move is placed 8 units after it.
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
            case 0xFC: {
                // 时间增量按有符号字节累加
                byte shift = (byte) (barray[1] & 0xFF);
                // The delta ranges from -128 to 127. Each move stores its time in lastUpTime so
                // the next pen-down can be kept after it.
                systemTime += shift;
                lastUpTime = systemTime;
                int dataType = barray[2] & 0xF0;
                if (dataType == 0x60) {
                    bOID4 = false;
                    bValidate = true;
                    // Bit 2 of barray[2] is the sign and the next 8 bits are the magnitude
                    // (0..255). The offset applies to gAbsX from the last 0x01 packet and is not
                    // chained from the previous move. Base 1000 with magnitude 5 gives 1005, or
                    // 995 with the bit clear.
                    if ((barray[2] & 0x04) == 0x04) {
                        gAbsXM = gAbsX + ((barray[2] & 0x03) << 6) + ((barray[3] & 0xFC) >> 2);
                    } else if ((barray[2] & 0x04) == 0x00) {
                        gAbsXM = gAbsX - (((barray[2] & 0x03) << 6) + ((barray[3] & 0xFC) >> 2));
                    }

                    // Here the fraction arrives whole: 7 bits, 0..127.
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
                    // Zero force means the pen is lifted. Only the first such packet after a
                    // pen-down is tagged Pen Up. Later ones are still packed and sent but leave
                    // gx/gy untouched.
                    if (sensorX != 0) {
                        szEposType = "Pen Move";
                    } else if (!gbPenUpGot) {
                        gbPenUpGot = true;
                        szEposType = "Pen Up";
                    }
                } else if (dataType == 0x70) {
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
                    // Every zero-force 0xA0 point is counted and tagged Pen Up. The count feeds
                    // the extrapolation in 0xB0 packets.
                    if (sensorX == 0) {
                        gbPenUpGot = true;
                        gPenUpPtNo++;
                        szEposType = "Pen Up";
                    } else {
                        szEposType = "Pen Move";
                    }
                    bValidate = true;
                } else if (dataType == 0xB0) {
                    bOID4 = true;
                    pByte = barray[9];
                    sensorY = (short) (((barray[6] & 0x07) << 6) + ((barray[7] & 0xFC) >> 2));
                    sensorX = (short) (((barray[7] & 0x03) << 8) + (barray[8] & 0xFF));
                    BLELogUtil.d("PenData", "-------2222 bValidate-------false=====Force=====" + sensorX
                            + ",gbPenUpGot=========" + gbPenUpGot);
                    if ((sensorX <= 0) && (sensorX == 0)) {
                        // A lift point is made up only once per stroke: when no lift has been
                        // reported yet and exactly two zero-force points have been counted. Other
                        // zero-force packets are counted and dropped.
                        if (!gbPenUpGot && (gPenUpPtNo == 2)) {
                            gbPenUpGot = true;
                            szEposType = "Pen Up";
                            // 按前两点外推抬笔点
                            gMUpX = (gx2 * 2) - gx1;
                            gMUpY = (gy2 * 2) - gy1;
                            int m = (int) (gMUpX * 100);
                            gAbsXM = m / 100;

                            // The remainder in hundredths becomes 128ths. gMUpX = 14.25 gives m =
                            // 1425, gAbsXM = 14 and gAbsfx = 25 * 128 / 100 = 32, which is 0.25.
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
        if (bValidate) {
            switch (szEposType) {
                case "Pen Down":
                    // gx2 equals gx1 here, so the first move's previous point is the pen-down
                    // point.
                    gx1 = gAbsXM + ((float) gAbsfx / 128);
                    gy1 = gAbsYM + ((float) gAbsfy / 128);
                    gx2 = gx1;
                    gy2 = gy1;
                    break;
                case "Pen Move":
                    // gx1/gx2 keep the last two points, which are used to extrapolate a missing
                    // lift point.
                    gx1 = gx2;
                    gy1 = gy2;
                    gx2 = gAbsXM + ((float) gAbsfx / 128);
                    gy2 = gAbsYM + ((float) gAbsfy / 128);
                    break;
                case "Pen Up":
                    BLELogUtil.d("PenData", "pen up is " + gAbsXM + ", " + gAbsfx + ", " + gAbsYM + ", " + gAbsfy);
                    // A lift reported at 0,0 keeps the previous gx3/gy3.
                    if (gAbsXM != 0 || gAbsYM != 0) {
                        gx3 = gAbsXM + ((float) gAbsfx / 128);
                        gy3 = gAbsYM + ((float) gAbsfy / 128);
                    }
                    break;
            }

            int time = (int) (systemTime % 1000);
            long sysTime = systemTime / 1000;
            // The section sits above 1024 and the book below it. gBID is at most 1023, so the two
            // never overlap. gSID 2 with gBID 5 gives 2053, sent as bytes 8 and 5.
            int sidBid = gSID * 1024 + gBID;
            // This is a 21-byte record with indices 0..20, so g_CompressData needs at least 21
            // bytes. The same array is refilled on every call. Multi-byte fields are
            // little-endian: X = 1005 is sent as 237, 3.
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
            g_CompressData[11] = (byte) (sensorX % 256);
            g_CompressData[12] = (byte) (sensorX / 256);
            // The whole part takes four bytes and the remainder, 0..999, takes two.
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
}
