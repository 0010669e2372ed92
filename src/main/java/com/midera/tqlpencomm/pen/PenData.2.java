package com.midera.tqlpencomm.pen;

import com.midera.tqlpencomm.bean.Dot;
import com.midera.tqlpencomm.util.BLELogUtil;

public class PenData {
    private boolean isNeedFiveCheck;
    private float[] gSPtX;
    private float[] gSPtY;
    private float[] pointX123;
    private float[] pointY123;
    private int gAbsXM, gAbsYM, gAbsfx, gAbsfy;
    private int gSPtCnt;
    private float gx1, gy1, gx2, gy2, gx3, gy3;
    private int g2ndAngle;
    private Dot[] gFirstDots;
    private boolean[] gbFirstDotsFly;
    private boolean gbFirstDotsUp;
    private double gFlyDist;
    private int gThresholdUpAngle;

    /**
     * Filters the first four samples of a stroke for jump points. It reads gFirstDots[0..3], whose
     * positions are x + fx/128, and rewrites gSPtX/gSPtY, gSPtCnt and the output points gx1..gy3.
     * All these arrays need at least four entries. gFirstDots[0] may be moved in place onto the
     * line through points 1 and 2.
     */
    private void CheckFirstPtValidate_SplitData_4P() {
        int i, i1, i2;
        int nAngleA, nAngleB, nAngleC, nAngleD;//ABC连续三个点的角度

        int[] gFirstPtAngle = new int[4];
        // Flags are cleared on every call, so the result depends only on these four samples.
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
        // Coincident points would make the ratio tests below divide by zero; a tiny length turns
        // them into very large ratios instead. The same holds for the other lengths: L1 = 0-1, L2
        // = 0-2, L3 = 0-3, L4 = 1-2, L5 = 1-3, L6 = 2-3.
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
        // Only this path keeps just two samples (indices 0 and 3) and leaves gSPtCnt at 2. gx3/gy3
        // keep whatever they held before.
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
            // This path only sets isNeedFiveCheck. It leaves the sample buffer and the output
            // points unchanged, and all flags stay cleared.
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
                            // A vertical line would divide by zero, so a tiny divisor stands in
                            // and gives a very steep slope.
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
                            // The fraction is stored back in 1/128 units, truncated. For example,
                            // y0 = 12.75 gives y = 12 and fy = 96.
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
        nAngleAA = AngleUtil.PointsAngle(pointX123[0], pointY123[0], pointX123[1], pointY123[1]);
        g2ndAngle = AngleUtil.AngleDifferent(nAngleAA, AngleUtil.PointsAngle(pointX123[1], pointY123[1], pointX123[2], pointY123[2]));
        // d[0], d[1] and d[2] are the 0-1, 1-2 and 0-2 distances, the same values as L1, L4 and
        // L2.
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
        // Each alternative trades a stricter length ratio for a looser or absent turn limit. All
        // but the last need a minimum 1-2 length; the last instead needs d[1] below 0.6 and d[0]
        // above 1.5.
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
            // Reached when the turn at point 1 is outside 20..160, or points 0 to 2 share all X or
            // all Y values, or points 1 and 2 coincide. No projection is tried; point 0 is flagged
            // directly.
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

        // Tested even when point 0 is already flagged, so both flags can end up set.
        if ((d[1] / d[2] > 3.0 && d[0] / d[2] > 3.0 && g2ndAngle > 45 && d[2] > 0.08)//第1,3点距离短，第2点离得远
            || (d[1] / d[2] > 15.0 && d[0] / d[2] > 15.0 && d[2] > 0.06)
            || (d[1] / d[2] > 100.0 && d[0] / d[2] > 100.0 && d[2] > 0.03)
            || (d[0] > 1.0 && d[2] < d[1] && g2ndAngle > 150)//第1,2点距离长，第2,3点距离长，交叉了
            || (Math.max(d[1] / d[2], d[0] / d[2]) * d[2] > 3.5 && d[2] > 2.0 && g2ndAngle > 45)
            || (Math.max(d[1] / d[2], d[0] / d[2]) * d[2] > 6.0 && d[2] <= 0.03 && d[0] > 3.0 && d[1] > 3.0)) {
            //第二点是飞点
            gbFirstDotsFly[1] = true;
        }
        // A second test for a reversal over 135 at point 1. It flags point 0 when 0-1 and 1-2 each
        // exceed the next distance threshold; otherwise it flags point 1 when 0-2 is the short
        // side.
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
        if ((L4 / L1 > 3.0 && L2 / L1 > 3.0 && nAngleA > 45 && L4 > 1.500000) ||
            ((L4 / L1 > 15.0 && L2 / L1 > 15.0 && L4 > 1.500000))
        ) {
            // Point 2 is kept when the 1-2 and 2-3 lengths are similar (ratio 0.66 to 1.5) and the
            // 1-2-3 turn nAngleD is under 20, since then the long 1-2 gap is matched by 2-3.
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

        // The flag blocks run in the order 0, 1, 2 and each does its own shift, so with two flags
        // set the buffer is shifted twice. Reordering them changes which samples survive. With
        // gbFirstDotsUp, three output points gx1..gy3 are set; otherwise only gx1..gy2, taken from
        // indices 1 and 2.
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

        // With nothing flagged, the oldest sample is still dropped, so every path that reaches the
        // end leaves gSPtCnt at 3.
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
        if (gbFirstDotsUp) {
            // Uses points 1, 2 and 3 by default. A flagged point 2 switches to 0, 1, 3, and a
            // flagged point 1 switches to 0, 2, 3. Point 2 is tested first, so it wins when both
            // are flagged.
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
            // Same clamp as above, so ABC stays finite when two points coincide.
            if (BAB == 0) {
                BAB = 0.000001;//将错就错
            }
            double CBC = Math.sqrt((x3 - x2) * (x3 - x2) +
                    (y3 - y2) * (y3 - y2));
            if (CBC == 0) {
                CBC = 0.000001;//将错就错
            }
            double ABC = CBC / BAB;
            // ABC is the 2-3 length over the 1-2 length, and i1 is the angle between the 1-2 and
            // 1-3 directions. A much longer second step in nearly the same direction triggers the
            // extrapolation.
            if ((ABC > 15 && i1 < 30 && BAB > 0.100000) //夹角小于30度且第1,2点距离超过0.1
                || (ABC > 6 && i1 < 30 && CBC > 3.000000))//夹角小于30度且第2,3点距离超过3
            {
                // Reflects point 1 through point 2, which extends the segment past point 2 by its
                // own length. For example, (2, 5) and (4, 6) give (6, 7). A negative result falls
                // back to point 2 itself.
                x1 = 2 * x2 - 1 * x1;
                y1 = 2 * y2 - 1 * y1;
                if (x1 < 0 || y1 < 0) {
                    x1 = x2;
                    y1 = y2;
                }
                // Splits the coordinate into a whole part and a 1/128 fraction by way of
                // hundredths, truncating both. For example, 12.345 gives 1234, so gAbsXM is 12 and
                // gAbsfx is 34 * 128 / 100 = 43.
                gAbsXM = (int) (x1 * 100) / 100;
                gAbsfx = ((int) (x1 * 100) % 100) * 128 / 100;

                gAbsYM = (int) (y1 * 100) / 100;
                gAbsfy = ((int) (y1 * 100) % 100) * 128 / 100;
            }
            // This runs after the extrapolation, so a turn at or above gThresholdUpAngle always
            // wins and places the absolute position on the middle point x2/y2. If neither test
            // holds, gAbsXM, gAbsfx, gAbsYM and gAbsfy keep their earlier values.
            if (i1 >= gThresholdUpAngle) {
                gAbsXM = (int) (x2 * 100) / 100;
                gAbsfx = ((int) (x2 * 100) % 100) * 128 / 100;

                gAbsYM = (int) (y2 * 100) / 100;
                gAbsfy = ((int) (y2 * 100) % 100) * 128 / 100;
            }

        }
    }
}
