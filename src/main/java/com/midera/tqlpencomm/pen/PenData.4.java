package com.midera.tqlpencomm.pen;

import android.os.Looper;

import app.pen.agent.PenConfig;

import com.midera.tqlpencomm.bean.Dot;
import com.midera.tqlpencomm.listener.TQLPenSignal;
import com.midera.tqlpencomm.util.BLELogUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class PenData {
    private boolean IsOpenOriginal;
    private boolean isDrawStoke;
    /**
     * This is static, so it is shared by every PenData instance. It is true from pen-down until
     * pen-up.
     */
    public static boolean firstDot;
    private double gFlyDist; // 飞点的距离阈值
    private Dot gLastDot[];
    private double lastDistence;
    private double distence;
    private Dot lastDot, oldLastDot;
    private int downDotIndex;
    private int CountDot;
    private boolean isSplitFiltration;
    private Queue<Dot> weightRemovalQueue; //后续排重
    private double gAngleOffsetX;
    private double gAngleOffsetY;
    private int gPAngle;
    private int gCurAngle;
    private int gCurBookID;
    private int gCurPageID;
    private List<Double> moveDotQueueDits;
    private List<Dot> migrationDotQueue;// 点迁移
    private List<Dot> migrationDotQueue3;// 点迁移
    private int goxa, goxb;
    private int goya, goyb;
    private int openOriginal;
    private TQLPenSignal penSignal;

    private boolean isQueueHave;
    private List<Dot> cumulativeDot; // 积攒点

    /**
     * 排重后按笔角度修正坐标偏移，再发送
     */
    private void sendCorrectDot(Boolean isBLEDotData, Dot dot, int curAngle) {
        //判断排重
        isQueueHave = false;
        // A dot is a duplicate only if counter, integer and fractional coordinates all match one
        // of the last 10 accepted dots.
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
        // Keeps at most 10 dots for duplicate checks.
        if (weightRemovalQueue.size() >= 10) {
            weightRemovalQueue.poll();
        }
        // Removing before adding caps the list at 31 dots.
        if (cumulativeDot.size() > 30) {
            cumulativeDot.remove(0);
        }
        weightRemovalQueue.offer(dot);
        cumulativeDot.add(dot);
        // Raw mode skips angle correction and filtering. The first dot after a reset becomes
        // PEN_DOWN, and any zero-force dot ends the stroke.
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

        CountDot++;

        // 1.未落笔且点压力>0
        // 2.上一个点不为空
        // 3.上一个点压力为1
        // 4.当前点压力>10

        if ((!firstDot && dot.force > 0) ||
                (lastDot != null
                        && lastDot.force == 1
                        && dot.force > 10)) {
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
            // Hysteresis: the offset is re-aimed only when the angle is more than 45 away from the
            // applied angle and within 5 of the pending one. A single stray angle reading
            // therefore never moves the offset.
            if (AngleUtil.AngleDifferent(curAngle, gCurAngle) > 45
                    && AngleUtil.AngleDifferent(curAngle, gPAngle) < 5) // 变化大，集中
            {
                int penType = PenUtils.penDotType;
                // Operator precedence makes the "== 2 && != 2" term always false, so this branch
                // is taken only for pen types 18, 19 and 51.
                if (penType == 18 || penType == 19 || penType == 51 || penType == 2 && penType != 2 && penType != -1) {
                    gAngleOffsetX = AngleUtil.AngleToOffsetNewX(curAngle);
                    gAngleOffsetY = AngleUtil.AngleToOffsetNewY(curAngle);
                } else {
                    gAngleOffsetX = AngleUtil.AngleToOffsetX(curAngle);
                    gAngleOffsetY = AngleUtil.AngleToOffsetY(curAngle);
                }
                gCurAngle = curAngle;
            }
            // gPAngle follows the angle only while it changes by less than 10 per dot.
            if (AngleUtil.AngleDifferent(curAngle, gPAngle) < 10) // 改为集中值
            {
                // 从过度转稳定
                gPAngle = curAngle;
            }
        }

        goxa = (int) (gAngleOffsetX);
        // The offset is split into whole units and hundredths, matching x and fx. For example,
        // 2.37 gives goxa 2 and goxb 37, and -1.5 gives -1 and -50.
        goxb = (int) ((gAngleOffsetX - goxa) * 100);
        goya = (int) (gAngleOffsetY);
        goyb = (int) ((gAngleOffsetY - goya) * 100);
        //坐标的偏移
        dot.x = dot.x - (goxa);
        dot.fx = dot.fx - goxb;
        // Borrow or carry keeps fx within 0..99. For example, x 10, fx 20 minus 2.37 gives fx -17,
        // which becomes fx 83 and x 7.
        if (dot.fx < 0) {
            dot.fx = dot.fx + 100;
            dot.x = dot.x - 1;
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
        // A corrected coordinate of exactly 0 drops the dot, so clamping at 0 above also discards
        // dots pushed past the edge.
        if (dot.x == 0 || dot.y == 0) {
            //如果得到的点的x或y是0的话，那么就取消这个点
            BLELogUtil.i("排除 最终发送的数据 ", " dot.x == 0 || dot.y == 0 排除掉了!" + dot.Counter);
            return;
        }

        dot.ab_x = joiningTogether(dot.x, dot.fx);
        dot.ab_y = joiningTogether(dot.y, dot.fy);

        sendDot(dot, isBLEDotData);

    }

    private void sendCountPointDot(Dot dot, boolean isOnline) {
        // A dot with no type and zero force carries nothing to send.
        if (dot.type == null && dot.force == 0) return;

        int penDotType = PenUtils.penDotType;
        // The 8-clock path applies only to pen types 18, 19 and 51; all others use the three-point
        // smoothing.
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
                // The middle dot becomes the plain average of its neighbours before p0 passes on
                // to threePointCenter.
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
        // The list is created only at PEN_DOWN, so a PEN_MOVE must never arrive first. Each dot is
        // sent only after it has left the three-dot window.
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
                // This is the average of the two midpoints, so p1 = (p0 + 2*p1 + p2) / 4. For
                // example, x values 10, 14, 12 give 12.5.
                float sum = (p1_ab_x + p2_ab_x) / 2.0F + (p1_ab_x + p_ab_x) / 2.0F;
                float sum1 = (p1_ab_y + p2_ab_y) / 2.0F + (p1_ab_y + p_ab_y) / 2.0F;
                p1.ab_x = (sum / 2);
                p1.ab_y = (sum1 / 2);

                // The oldest dot is sent unchanged. The smoothed p1 becomes the next p0 and is
                // sent as it stands.
                sendPointDot(p, isOnline);
                migrationDotQueue.remove(0);
            }
        } else if (dot.type == Dot.DotType.PEN_UP) {

            //发下笔后堆积的点
            if (migrationDotQueue != null && migrationDotQueue.size() > 0) {
                // On pen-up, the up to two held dots are flushed in order before the up dot. The
                // list is replaced at the next pen-down.
                for (Dot p : migrationDotQueue) {
                    sendPointDot(p, isOnline);
                }
            }

            // 发抬笔点
            sendPointDot(dot, isOnline);
        }
    }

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
                    // The first dot is stored but not sent here.
                    gLastDot[0] = dot;
                    downDotIndex = CountDot;
                    firstDot = true;
                } else {
                    setDownDot(dot, isOnline);

                }
            } else {
                //firstDot = true
                if (isSplitFiltration) {
                    // With split filtration, the dot right after pen-down is only stored, and
                    // nothing is sent until CountDot reaches downDotIndex + 2.
                    if (downDotIndex + 1 == CountDot) {
                        gLastDot[1] = dot;
                        return;
                    } else if (downDotIndex + 2 > CountDot) {
                        return;
                    } else {
                        // If optimizationMoveDot throws, the dot falls through to setMoveDot so it
                        // is not lost.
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

    private void setUpDot(Dot dot, boolean isOnline) {
        // The list already holds the current dot, added in sendCorrectDot. A stroke with fewer
        // than 4 gathered dots is replayed as down plus moves before the up.
        if (cumulativeDot.size() < 4) {
            BLELogUtil.i(" 数量不够进入这里", "数量 = " + cumulativeDot.size());
            for (int i = 0; i < cumulativeDot.size(); i++) {
                if (i == 0) {
                    setDownDot(cumulativeDot.get(0), isOnline);
                } else {
                    setMoveDot(cumulativeDot.get(i), isOnline);
                }
            }
        }

        if (firstDot) {

            if (!isDrawStoke) {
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
                        // When many small moves are queued in filter mode 1, the up dot is pinned
                        // to the last move so the stroke does not end with a jump.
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
                                // For a straight finish, the up dot is pinned when its step is at
                                // least twice the previous one and the last move had pressure 1.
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
                    // This is integer division, and fx / 100 is 0 for fx from 0 to 99, so the
                    // distance is in whole units plus one.
                    int distX = dot.x + dot.fx / 100 - lastDot.x - lastDot.fx / 100;
                    int distY = dot.y + dot.fy / 100 - lastDot.y - lastDot.fy / 100;
                    int iDistM = (int) Math.max(Math.abs(distX), Math.abs(distY)) + 1;
                    int IMinDist = 5;
                    double DistMDiff = 0;

                    // lastDistence is at least 1, since setDownDot sets it to 1 and setMoveDot
                    // adds 1.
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

                        // With only one earlier dot, the up dot is pinned to it when it lies more
                        // than 0.8 away.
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

            // Closes the stroke. The up dot becomes lastDot for the next comparison.
            firstDot = false;
            dot.type = Dot.DotType.PEN_UP;
            lastDot = dot;

            if (!isDrawStoke && isSplitFiltration) {
                sendCountPointDot(dot, isOnline);
            } else {
                sendPointDot(dot, isOnline);
            }
        }
    }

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

    private void setMoveDot(Dot dot, boolean isOnline) {
        // A move on a different book or page than the pen-down is dropped without being sent.
        if (gCurPageID == dot.PageID && gCurBookID == dot.BookID) {
            gCurBookID = dot.BookID;
            gCurPageID = dot.PageID;
            dot.type = Dot.DotType.PEN_MOVE;

            int distX = dot.x + dot.fx / 100 - lastDot.x - lastDot.fx / 100;
            int distY = dot.y + dot.fy / 100 - lastDot.y - lastDot.fy / 100;
            lastDistence = (int) Math.max(Math.abs(distX), Math.abs(distY)) + 1;
            oldLastDot = lastDot;
            lastDot = dot;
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
        // Pen-up clears all per-stroke state before sending, so the next dot starts a new stroke
        // and earlier dots no longer count as duplicates.
        if (dot.type == Dot.DotType.PEN_UP) {
            CountDot = 0;
            firstDot = false;
            moveDotQueueDits.clear();
            cumulativeDot.clear();
            weightRemovalQueue.clear();
        }

        // Both values zero means the absolute position has not been filled in yet.
        if (dot.ab_x == 0 && dot.ab_y == 0) {
            float point_ab_x = joiningTogether(dot.x, dot.fx);
            float point_ab_y = joiningTogether(dot.y, dot.fy);
            dot.ab_x = point_ab_x;
            dot.ab_y = point_ab_y;
        }

        // The log records whether the dot is delivered on the main thread.
        BLELogUtil.i("PenData", (Looper.getMainLooper() == Looper.myLooper()) + " " + "/最终发送的数据 :" + dot.toString() + ",bIsOnline:" + isOnline);
        // Live dots and offline strokes go to separate callbacks.
        if (isOnline) {
            penSignal.onReceiveDot(dot);
        } else {
            penSignal.onReceiveOfflineStrokes(dot);
        }

    }

}
