package com.midera.tqlpencomm.pen;

import app.pen.agent.PenCommAgent;
import app.pen.agent.PenConfig;

import com.midera.tqlpencomm.bean.Dot;
import com.midera.tqlpencomm.util.BLELogUtil;
import java.util.ArrayList;
import java.util.List;

public class PenData {


    private static PenData mPenData;
    private int sendPenTypeInt;//每次协议交互
    private int sendPageSize;//发送给笔的数据
    private boolean sendPenOffset;//发送给笔的数据
    private int gXYDataFormat;//点坐标信息
    private Dot gLastDot[];//最近三个点
    private Dot lastDot;//最近上一个点
    private Dot oldLastDot;//最近上上一个点
    private int downDotIndex;//down点位置
    private boolean isChange = false;//pentype是否改变
    private int CountDot = 0;//判断笔的点数
    private double gFlyDist; //两点间距离阈值

    public static double migrationDou = 0.1;
    private List<Dot> migrationDotMigration;
    private long lastLong;//记录时间
    private boolean isMoveCumulative = false;//move点是否重复
    private boolean isDrawStoke = false;//抬笔中断

    private List<Double> moveDotQueueDits;//move移动点距离收集
    private List<Dot> migrationDotQueue2;//move点收集

    /**
     * Appends a zero only to one-character strings: "5" becomes "50"; other lengths return
     * unchanged.
     */
    public static String addZero2(String s) {
        String result = s;
        if (result.length() == 1) {
            result = result + "0";
        }
        return result;
    }

    /**
     * Each call changes at most one setting and returns, so repeated calls step toward the target
     * state one change at a time; isChange reports whether this call changed anything.
     */
    private void changePen() {
        isChange = true;
        // First call only sets defaults of 0x82, page size 12 and offset off.
        if (sendPenTypeInt == 0) {
            sendPenTypeInt = 0x82;
            sendPageSize = 12;
            sendPenOffset = false;
        } else {
            isChange = false;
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
                // Exact double comparison: only an algorithm value of exactly 2.031 selects 0x10,
                // any other value selects 0x0C.
                if (sendPageSize != (PenConfig.getAlgorithmValue() == 2.031 ? 0x10 : 0x0C)) {
                    sendPageSize = (PenConfig.getAlgorithmValue() == 2.031 ? 0x10 : 0x0C);
                    isChange = true;
                    return;
                }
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

    public static PenData getInstance(PenCommAgent mBLE) {
        if (mPenData == null) {
            // A string literal is interned, so every call locks on the same object.
            synchronized ("PenData") {
                if (mPenData == null) {
                    mPenData = new PenData(mBLE);
                }
            }
        }
        return mPenData;
    }

    private double getMoveDotQueueDits() {
        double allDis = 0;
        // Sums the last five distances, so the list must hold at least five entries; the only
        // caller checks for more than 13.
        for (int m = moveDotQueueDits.size() - 1; m >= moveDotQueueDits.size() - 5; m--) {
            allDis += moveDotQueueDits.get(m);
        }
        return allDis;
    }

    /**
     * Joins an integer part with hundredths, so x 12 and f 50 give 12.5.
     */
    public static float joiningTogether(int x, int f) {
        float result = f;
        float mi = x;
        result = (float) (result / 100.0);
        mi += result;
        return mi;
    }


    /**
     * A PEN_MOVE here relies on a prior PEN_DOWN having created the list and on oldLastDot being
     * set.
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
            // Moves with force above 1 go on only after travelling more than migrationDou from
            // oldLastDot; force-1 moves and up dots always go on.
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
        if ((PenUtils.penDotType != 18 &&
                PenUtils.penDotType != 19 &&
                PenUtils.penDotType != 51) || !PenUtils.is8ClockAlgorithm) {
            threePointCenter(dot, isLet);
        } else {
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
                    // Slides the three-dot window by one, so output trails input by one dot until
                    // PEN_UP flushes what is left.
                    migrationDotQueue2.remove(0);
                }
            } else if (dot.type == Dot.DotType.PEN_UP) {
                // Flushes the queued dots in order before the up dot, so no smoothed dot is lost
                // at the end of a stroke.
                if (migrationDotQueue2 != null && migrationDotQueue2.size() > 0) {
                    for (Dot dot1 : migrationDotQueue2) {
                        threePointCenter2(dot1, isLet);
                    }
                }
                threePointCenter2(dot, isLet);
            }
        }
    }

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
        // Scales a fraction byte from 128ths to hundredths, so 64 becomes 50.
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
        second = ((buff[13] & 0x000000ff) + ((buff[14] & 0x000000ff) << 8) + ((buff[15] & 0x000000ff) << 16) + ((buff[16] & 0x000000ff) << 24));
        //  millisecond
        int millisecond;
        millisecond = ((buff[17] & 0x000000ff) + ((buff[18] & 0x000000ff) << 8));

        // Widened to long before multiplying, so large second counts do not overflow int.
        dot.timelong = (long) second * 1000 + millisecond;

        // Masking after the shift drops sign extension from the signed byte.
        r = (buff[19] & 0x000000ff) | (buff[20] << 8 & 0x0000ff00);
        dot.angle = r;


        if (dot.PageID < 0 || dot.BookID < 0) {
            BLELogUtil.e("算法最终过滤", "算法排除点当前被排除的地点过滤掉");
            return;
        }

        if (gXYDataFormat == 0 || gXYDataFormat == 2) {
            int g210_x2, g210_y2;
            int PageAddr, PageID, BookID;
            // Pages are laid out 74 per row in cells 221 by 217; BookID 0 and PageID 75 give
            // address 75, row 1, column 1, adding 221 to x and 217 to y.
            PageAddr = dot.BookID * 256 + dot.PageID;
            g210_y2 = (int) (PageAddr / 74);
            g210_x2 = (PageAddr % 74);
            dot.x += g210_x2 * 221;
            dot.y += g210_y2 * 217;
            dot.BookID = 0;
            dot.PageID = 0;
            if (gXYDataFormat == 2) {
                // Format 2 splits the combined plane again into cells 315 by 309, 52 per row,
                // giving fresh BookID and PageID.
                PageID = (dot.y / 309) * 52 + (dot.x / 315);
                BookID = PageID / 256;
                PageID = PageID % 256;

                dot.x = dot.x % 315;
                dot.y = dot.y % 309;
                dot.BookID = BookID;
                dot.PageID = PageID;
            }
        }

        dot.force = PenUtils.outputForce(PenUtils.mPenSensitivity, dot.force);

        lastLong = dot.timelong;

        // r still holds the angle value here.
        sendCorrectDot(isOpenOffline, dot, r);
    }

    /**
     * PEN_MOVE点优化逻辑
     *
     * @param dot 一个点的完整信息
     */
    private void optimizationMoveDot(Dot dot, boolean isLet) {

        // Third dot of a stroke: relies on gLastDot[0] and gLastDot[1] already holding the first
        // two dots.
        if ((downDotIndex + 2) == CountDot) {
            //计算坐标前三个点，3个点内二次过滤
            gLastDot[2] = dot;
            double resultDist1 = Math.sqrt((gLastDot[1].ab_x - gLastDot[0].ab_x) * (gLastDot[1].ab_x - gLastDot[0].ab_x) +
                    (gLastDot[1].ab_y - gLastDot[0].ab_y) * (gLastDot[1].ab_y - gLastDot[0].ab_y));

            double resultDist2 = Math.sqrt((gLastDot[2].ab_x - gLastDot[1].ab_x) * (gLastDot[2].ab_x - gLastDot[1].ab_x) +
                    (gLastDot[2].ab_y - gLastDot[1].ab_y) * (gLastDot[2].ab_y - gLastDot[1].ab_y));

            BLELogUtil.i("前面三个点", "最终 数据" + dot.Counter + " / dist12 = " + resultDist1 + " / dist23 = " + resultDist2 + " / getAngleByThreeP() = " + getAngleByThreeP());
            // Both gaps go into the list so it holds every consecutive distance of the stroke.
            moveDotQueueDits.add(resultDist1);
            moveDotQueueDits.add(resultDist2);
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
            moveDotQueueDits.add(dist23);

            double getAngleByThreeP = getAngleByThreeP();
            BLELogUtil.i("PenData", "第四点开始  数据" + dot.Counter + " / dist12 = " + dist12 + " / dist23 = " + dist23 + " / isMoveCumulative = " + isMoveCumulative);

            // In mode 1 a force-1 dot after little recent movement is pinned to the previous
            // position, keeping the stroke end from jumping.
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
                    // A force-1 previous dot with a sharp turn and a segment at least twice the
                    // previous one is pinned as well.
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

            // The dot after a rejected jump is accepted without the distance checks.
            if (isMoveCumulative) {
                isMoveCumulative = false;
            } else {
                // A jump over five times the fly distance is dropped without being emitted.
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
                    // The counter wraps after 246, so 246 to 1 and 245 to 0 are the wrapped forms
                    // of a gap of two.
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
            return;
        }
        setMoveDot(dot, isLet);
    }

}
