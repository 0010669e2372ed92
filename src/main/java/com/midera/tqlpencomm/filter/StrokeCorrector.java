/*
 * Removes stray "fly" dots, ones that jump far from their neighbours, from a live stream of pen
 * dots. correct_point converts each dot to absolute coordinates. It appends the dot to the newest
 * stroke in cache_strokes, which holds at most three strokes, and to cache_points, a sliding
 * window over the current stroke. When the window holds three dots, detect_fly_point tests their
 * distances and turning angle against max_limit_dist, which is rescaled from the average dot
 * spacing of recent strokes at pen-down; an outlier is removed, otherwise the oldest dot is
 * emitted. A pen-up flushes the window, and a pen-down on an unclosed stroke first closes it with
 * a synthetic pen-up.
 */
package com.midera.tqlpencomm.filter;

import android.util.Log;

import com.midera.tqlpencomm.bean.Dot;
import com.midera.tqlpencomm.util.BLELogUtil;

import java.util.ArrayList;
import java.util.List;

public class StrokeCorrector {
    public static final String version = "StrokeCorrector v0.6 2017/09/01 12:08";
    private static final Dot.DotType ActionDown = Dot.DotType.PEN_DOWN;
    private static final Dot.DotType ActionMove = Dot.DotType.PEN_MOVE;
    private static final Dot.DotType ActionUp = Dot.DotType.PEN_UP;

    /**
     * Number of strokes kept in cache_strokes; a pen-down that finds this many cached refreshes
     * the spacing and drops the oldest.
     */
    private static final int reference_strokes_num = 3;
    /**
     * Window size at which detect_fly_point runs; after each check the window is cut back to two
     * dots or flushed.
     */
    private static final int cache_points_num = 3;
    /**
     * With the floor spacing of 5.0 this gives the default limit of 50.
     */
    private static final double times_dist = 10.0;    // n times to default_dist
    private static final double max_limit_angle = 0.6981317007977318;  // 40 degrees

    private String TAG = "ocr";
    /**
     * These counters only feed the log line written on every 100th call in postProcess.
     */
    private int call_times = 0;
    private int in_points = 0;
    private int out_points = 0;

    private double avg_point_dist = 5.0;  // 默认5.0， 随着笔画输入，动态计算平均点距
    /**
     * Changed only together with avg_point_dist in correct_point; detect_fly_point derives half,
     * four-times and eight-times thresholds from it.
     */
    private double max_limit_dist = times_dist * avg_point_dist;  // 默认点距的倍数，如果大于这个阀值就认为异常

    private List<Dot> cache_points = new ArrayList<Dot>();  // 当前笔画的点缓存
    /**
     * Inner lists keep dots even after they are emitted; removals in correct_point assume the
     * window's dots are the last entries of the newest stroke.
     */
    private List<List<Dot>> cache_strokes = new ArrayList<List<Dot>>();  // 最近的若干笔画，用于计算平均点距

    /**
     * Direction of the vector from p2 to p1 in radians, within atan2's range of -π to π;
     * normalize_angle moves it to [0, 2π).
     */
    private static double angle_of_points(final Dot p1, final Dot p2) {
        return Math.atan2((p1.ab_y - p2.ab_y), (p1.ab_x - p2.ab_x));
    }

    /**
     * Pools every consecutive step rather than averaging per stroke, so one-dot strokes add
     * nothing; with no steps it returns 0.0. Example: steps of 4 and 6 in one stroke plus 8 in
     * another give 18 / 3 = 6.0.
     */
    private static double average_sample_dist(final List<List<Dot>> strokes) {
        int points_num = 0;
        double points_dist_total = 0.0;
        for (int stroke_id = 0; stroke_id < strokes.size(); stroke_id++) {
            final List<Dot> stroke = strokes.get(stroke_id);
            for (int point_id = 1; point_id < stroke.size(); point_id++) {
                points_dist_total += dist_of_points(stroke.get(point_id - 1), stroke.get(point_id));
                points_num++;
            }
        }
        return points_num > 0 ? (points_dist_total / points_num) : 0.0;
    }

    /**
     * Builds a separate Dot from the listed constructor fields, so later type or force changes on
     * the cached dot do not reach a returned copy.
     */
    private static Dot cloneDot(Dot src) {
        Dot dst = new Dot(src.Counter, src.SectionID, src.OwnerID, src.BookID, src.PageID, src.timelong,
                src.x, src.y, src.fx, src.fy, src.force, src.angle, src.type);
        return dst;
    }

    /**
     * Rules are tried in order and the first match returns; several blocks below only log and fall
     * through.
     */
    private int detect_fly_point(Dot p0, Dot p1, Dot p2) {
        // 检测3个点中的异常点
        // 如果找到异常点，返回该点的ID（0、1、2），否则返回-1
        double dist_01 = dist_of_points(p0, p1);
        double dist_02 = dist_of_points(p0, p2);
        double dist_12 = dist_of_points(p1, p2);

        // Angles 01 and 12 both point backwards along the path, from p1 to p0 and from p2 to p1,
        // so their circular difference is the turn at p1; angle_02 is only logged.
        double angle_01 = normalize_angle(angle_of_points(p0, p1));
        double angle_02 = normalize_angle(angle_of_points(p0, p2));
        double angle_12 = normalize_angle(angle_of_points(p1, p2));

        BLELogUtil.i("Te", "detect_fly_point [value] dist_01:" + dist_01
                + ", dist_02:" + dist_02 + ", dist_12:" + dist_12);
        BLELogUtil.i("Te", "detect_fly_point [value] angle_01:" + angle_01
                + ", angle_02:" + angle_02 + ", angle_12:" + angle_12);

        // With the default limit of 50 these are 25, 200 and 400.
        double near_dist = max_limit_dist / 2;
        double longlong_dist = max_limit_dist * 4;
        double very_longlong_dist = longlong_dist * 2;
        BLELogUtil.i("TEST", "detect_fly_point [value] max_limit_dist:" + max_limit_dist
                + ", near_dist:" + near_dist + ", longlong_dist:" + longlong_dist
                + ", very_longlong_dist:" + very_longlong_dist);

        // Example at limit 50: down (0,100), then (0,0), (10,0): the turn is π/2 > 0.698, dist_01
        // = 100 > 50, dist_12 = 10 < 25, dist_02 ≈ 100.5 > 50, so 0 is returned.
        if (p0.type == ActionDown) {
            // Down点：如果夹角过大，且 0 和 1 距离比较大，但 dist_12 没问题，则 0 点是异常
            if (is_invalidate_angle(angle_01, angle_12, max_limit_angle)
                    && ((dist_01 > max_limit_dist && dist_12 < near_dist && dist_02 > max_limit_dist)
                    || (dist_01 > longlong_dist && dist_12 < max_limit_dist && dist_02 > longlong_dist))) {
                BLELogUtil.i("TEST3", "1111111111");
                BLELogUtil.i("TEST2", "detect_fly_point [0]" + ", (" + p0.ab_x + "," + p0.ab_y + "),(" + p1.ab_x
                        + "," + p1.ab_y + "),(" + p2.ab_x + "," + p2.ab_y + ")");
                return 0;
            }
        }

        // Logging only; nothing is returned and the checks continue.
        if((p0.type == ActionDown && (dist_01 < 4 && dist_12 > 4 && dist_02 > 10)) || (p0.type == ActionDown && dist_12 > max_limit_dist && dist_02 > max_limit_dist)){
            BLELogUtil.i("TEST3", "22222222222");
            BLELogUtil.i("TEST2", "detect_fly_point [0]111111" + ", (" + p0.ab_x + "," + p0.ab_y + "),(" + p1.ab_x
                    + "," + p1.ab_y + "),(" + p2.ab_x + "," + p2.ab_y + ")");
            BLELogUtil.i("TEST2", "detect_fly_point [2]111122" + ", (" + dist_01 + "),(" + dist_12 + "),(" + dist_02 + ")" +p2.Counter);
        }

        // 1 点与 0、2 点距离都大，但 dist_02 小，则 1 点是异常 , 这个规则可能误判
        if ((p1.type == ActionMove && (is_invalidate_angle(angle_01, angle_12, max_limit_angle)
                && (dist_01 > max_limit_dist && dist_12 > max_limit_dist && dist_02 < near_dist)))
                || (dist_01 > longlong_dist && dist_12 > longlong_dist && dist_02 < max_limit_dist)
                || (dist_01 > very_longlong_dist && dist_02 > very_longlong_dist && dist_12 < near_dist)) {
            // Only the first alternative checks p1's type and the angle; the other two match on
            // distances alone, e.g. dist_01 = dist_12 = 250 with dist_02 = 30 at limit 50.
            Log.i("TEST3", "3333333333");
            Log.i("TEST2", "detect_fly_point [1]" + ", (" + p0.ab_x + "," + p0.ab_y + "),(" + p1.ab_x + ","
                    + p1.ab_y + "),(" + p2.ab_x + "," + p2.ab_y + ")");
            return 1;
        }


        // Logging only.
        if(p2.type == ActionMove && dist_02 > max_limit_dist && cache_strokes.size() >= reference_strokes_num ){
            Log.i("TEST3", "5555555555");
            Log.i("TEST2", "detect_fly_point [2]111111" + ", (" + p0.ab_x + "," + p0.ab_y + "),(" + p1.ab_x
                    + "," + p1.ab_y + "),(" + p2.ab_x + "," + p2.ab_y + ")");
        }


        // No angle is checked here. Example at limit 50: down (0,0), move (100,0), move (105,0) is
        // a straight line with no turn, fails every earlier rule, and returns 2 because dist_02 =
        // 105.
        if(p0.type == ActionDown && p2.type == ActionMove && (dist_02 > max_limit_dist)){
            Log.i("TEST3", "6666666666");
            Log.i("TEST2", " new ==========detect_fly_point [2]111111" + ", (" + p0.ab_x + "," + p0.ab_y + "),(" + p1.ab_x
                    + "," + p1.ab_y + "),(" + p2.ab_x + "," + p2.ab_y + ")");
            return 2;
        }

        // Logging only.
        if(p2.type == ActionUp && dist_01 < 4 && dist_12 > 4 && dist_02 > 10){
            Log.i("TEST3", "77777777777");
            Log.i("TEST2", "detect_fly_point [2]111111" + ", (" + p0.ab_x + "," + p0.ab_y + "),(" + p1.ab_x
                    + "," + p1.ab_y + "),(" + p2.ab_x + "," + p2.ab_y + ")");
            Log.i("TEST2", "detect_fly_point [2]111122" + ", (" + dist_01 + "),(" + dist_12 + "),(" + dist_02 + ")" +p2.Counter);
        }

        // 0点是Move点，且夹角大，dist_01和dist_02大而dist_12小，则 0 点是异常
        if (p0.type == ActionMove && is_invalidate_angle(angle_01, angle_12, max_limit_angle)
                && dist_01 > max_limit_dist && dist_12 < max_limit_dist / 2 && dist_02 > max_limit_dist) {
            // Mid-stroke counterpart of the pen-down rule, using the tighter near bound for
            // dist_12.
            Log.i("TEST3", "88888888888");
            Log.i("TEST2", "find three points all over is pen_move------(dist_01 = " + dist_01 + ") > 50, (dist_12 = "
                    + dist_12 + ") >25, (dist_02 = " + dist_02 + ") > 50");
            return 0;
        }

        // On -1 correct_point emits the oldest dot, or all three on a pen-up.
        return -1;
    }

    private static double dist_of_points(final Dot p1, final Dot p2) {
        double dx = p1.ab_x - p2.ab_x;
        double dy = p1.ab_y - p2.ab_y;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Takes the shorter way round the circle: angles 0.1 and 6.2 differ by about 0.18, not 6.1,
     * which stays under the 0.698 limit.
     */
    private static boolean is_invalidate_angle(final double angle1, final double angle2, final double max_limit_angle) {
        double diff = Math.abs(angle1 - angle2);
        return Math.min(diff, Math.PI * 2 - diff) > max_limit_angle;
    }

    /**
     * Both inputs to is_invalidate_angle then share one range; the wraparound itself is handled
     * there.
     */
    private static double normalize_angle(double angle) {
        return (angle < 0) ? (angle + Math.PI * 2) : angle;
    }

    /**
     * Every return in correct_point passes through here, so out_points counts all emitted dots,
     * synthetic pen-ups included.
     */
    private List<Dot> postProcess(final List<Dot> result) {
        // 注意：这里应该clone一份，而不能直接返回result
        final List<Dot> result2 = new ArrayList<>();
        for (Dot rp : result) {
            Dot cp = cloneDot(rp);
            result2.add(cp);
        }

        out_points += result.size();
        call_times++;
        // The gap between the two totals reflects dropped dots, dots still cached and synthetic
        // pen-ups.
        if (call_times % 100 == 0) {
            BLELogUtil.i(TAG, "detect_fly_point" + ", in_points:" + in_points + ", out_points:" + out_points);
        }
        return result2;
    }

    /**
     * Writes into the caller's dot, so the same object is cached and later emitted as a clone.
     */
    private Dot preProcess(Dot input_point) {
        in_points += 1;
        // 转换为绝对值坐标
        input_point.ab_x = Dot.toAbsolute(input_point.x, input_point.fx);
        input_point.ab_y = Dot.toAbsolute(input_point.y, input_point.fy);
        return input_point;
    }

    /**
     * Cached dots are discarded, not emitted; avg_point_dist and max_limit_dist keep their last
     * values.
     */
    public void clearCache() {
        cache_points.clear();
        cache_strokes.clear();
    }

    /**
     * Returns the dots that are now final, in order: often none while the window fills, and up to
     * three on a flush.
     */
    public List<Dot> correct_point(Dot input_point) {
        input_point = preProcess(input_point);
        Log.i("ocr", "correct_point" + ",max_limit_dist:" + max_limit_dist
                + ", ab_x:" + input_point.ab_x + ", ab_y:" + input_point.ab_y);
        List<Dot> result = new ArrayList<Dot>();

        // 在此判断是否是新笔画开始
        if (input_point.type == ActionDown) {
            // Down时如果cache_points里面已经有内容，说明出现点未抬起的情况，此时需要
            // 将前一个笔画强制收尾，并结束cache_point,与此同时要根据前前笔画创建新cache_points.
            if (cache_points.size() > 0 && cache_points.get(cache_points.size() - 1).type != Dot.DotType.PEN_UP) {
                // The window's last dot is not a pen-up, so the previous stroke never closed; a
                // clone of that dot becomes its pen-up, and the whole window is emitted without
                // checks.
                Log.i("TEST", "add pen_up-------------");
                // 需要根据最后一个点创建一个抬笔点,放入cache_point中
                Dot dot_last = cache_points.get(cache_points.size() - 1);
                Dot dot_add = cloneDot(dot_last);
                dot_add.type = Dot.DotType.PEN_UP;
                Log.i("TEST", "增加一个PenUP，并且flush111---Counter = " + dot_add.Counter + "----force = " + dot_add.force);
                cache_points.add(dot_add);
                // Relies on the newest cached stroke being the open one the window belongs to.
                this.cache_strokes.get(this.cache_strokes.size() - 1).add(dot_add);
                result.addAll(cache_points);
                // cache_points已经结束，清空。新建笔画，保存新的DOWN事件
                cache_points.clear();
                // Keeps cache_strokes at three or fewer; unlike the normal pen-down path, this
                // path skips the spacing update.
                if (this.cache_strokes.size() >= reference_strokes_num) {
                    this.cache_strokes.remove(0);
                }
                List<Dot> new_stroke = new ArrayList<>();
                new_stroke.add(input_point);
                cache_strokes.add(new_stroke);
                Log.i("TEST", "增加一个PenUP，并且flush222------Counter = " + input_point.Counter + "---force = " + input_point.force);
                // cache_points增加一个点之后需要返回, 记得返回之前先经过postProcess处理一下.
                cache_points.add(input_point);
                // Returns early so the new pen-down starts a one-dot window without reaching the
                // checks below.
                return postProcess(result);
            }
            if (this.cache_strokes.size() >= reference_strokes_num){
                Log.i("TEST", "密集点阵-------------");
                // 已经存在新笔画，表明前一个笔画无误，从中计算平均点距
                // 刷新点距更新一次附近然后依次去掉最前面的一个笔画，确保始终保持一定个数的笔画
                avg_point_dist = Math.max(5.0, average_sample_dist(cache_strokes));
                max_limit_dist = times_dist * avg_point_dist;
                this.cache_strokes.remove(0);
            }
            // 新笔画开始
            List<Dot> new_stroke = new ArrayList<>();
            new_stroke.add(input_point);
            cache_strokes.add(new_stroke);
        } else {
            // A non-down dot joins the newest stroke; with none cached, e.g. after clearCache, it
            // starts one.
            if (!cache_strokes.isEmpty()){
                Log.i("TEST", "cache_strokes.!!!isEmpty()-------------");
                cache_strokes.get(cache_strokes.size() - 1).add(input_point);
            }else {
                Log.i("TEST", "cache_strokes.isEmpty()-------------");
                List<Dot> new_stroke = new ArrayList<>();
                new_stroke.add(input_point);
                cache_strokes.add(new_stroke);
            }
        }

        Log.i("TEST", "normal add point---Counter = " + input_point.Counter + "----force = " + input_point.force);
        cache_points.add(input_point);

            // A pen-up alone in the window arrives after a flush or removal and has no dots left
            // to close; it is dropped from the window and its stroke, and nothing is emitted.
            if (cache_points.size() == 1) {
                Dot head_point = cache_points.get(0);
                if (head_point.type == ActionUp) {
                    Log.i("TEST", "detect_fly_point [rm 1]" + ", (head_point.Conuter = " + head_point.Counter + "----" +
                            head_point.ab_x + "," + head_point.ab_y + ")" );
                    cache_points.clear();
                    //--将对应笔画中的末尾元素删除--
                    if (!cache_strokes.isEmpty()){
                        List<Dot> last_stroke = this.cache_strokes.get(this.cache_strokes.size() - 1);
                        last_stroke.remove(last_stroke.size() - 1);
                    }
                    return postProcess(result);
                }
            }

        // Example at limit 50: down (0,0) and up (60,0) are dropped together with their stroke;
        // within the limit the pair falls through to the pen-up flush.
        if (cache_points.size() == 2) {
            Dot head_point = cache_points.get(0);
            Dot point_up = cache_points.get(1);
            //如果头是down，尾部是up,而且距离大于阈值，则删除整个笔画
            if (head_point.type == ActionDown && point_up.type == ActionUp) {
                if(dist_of_points(head_point, point_up) > max_limit_dist){
                    cache_points.clear();
                    this.cache_strokes.remove(this.cache_strokes.size() - 1);
                    Log.i("TEST", "detect_fly_point [rm 2]" + ", (head_point.Conuter = " + head_point.Counter + "----" +
                            head_point.ab_x + "," + head_point.ab_y + "),(" + point_up.ab_x + "," + point_up.ab_y + ")" );
                    return postProcess(result);
                }
            }
        }

        // 只有3个点的，说明后面已经没有后继了，检测前面是否可备份输出保证 cache 在 2-3 之间
        if (cache_points.size() == cache_points_num) {
            Dot ref_point1 = cache_points.get(0);
            Dot ref_point2 = cache_points.get(1);
            Dot ref_point3 = cache_points.get(2);
            // Every outcome from here either removes one dot, emits the oldest or flushes, so at
            // most two dots stay cached.
            int point_id = detect_fly_point(ref_point1, ref_point2, ref_point3);
            if (point_id != -1) {
                // A three-dot stroke of down, move and up that has any outlier is discarded from
                // both the window and cache_strokes.
                if(ref_point1.type == ActionDown && ref_point2.type == ActionMove && ref_point3.type == ActionUp){
                    cache_points.clear();
                    this.cache_strokes.remove(this.cache_strokes.size() - 1);
                    Log.i("TEST", "detect_fly_point [rm 3]" + ", (head_point.Conuter = " + ref_point1.Counter + "----" +
                            ref_point1.ab_x + "," + ref_point1.ab_y + "),(" + ref_point2.ab_x + "," + ref_point2.ab_y + "),(" +
                            ref_point3.ab_x + "," + ref_point3.ab_y + ")");
                    return postProcess(result);
                }
                // Handing the pen-down or pen-up role to the neighbour keeps the stroke's start
                // and end markers after the outlier goes; a promoted pen-up also gets force 0.
                if (cache_points.get(point_id).type == ActionDown && point_id < 3){
                    Log.i("TEST", "如果删除的是Down点，则置下一个点作为Down点---" + cache_points.get(point_id + 1));
                    cache_points.get(point_id + 1).type = Dot.DotType.PEN_DOWN;
                }else if (cache_points.get(point_id).type == ActionUp && point_id > 1){
                    Log.i("TEST", "如果删除的是Up点，则置上一个点作为Up点---" + cache_points.get(point_id - 1));
                    cache_points.get(point_id - 1).type = ActionUp;
                    cache_points.get(point_id - 1).force = 0;
                }
                //--将对应笔画中的异常点删除--
                List<Dot> last_stroke = this.cache_strokes.get(this.cache_strokes.size() - 1);
                // The window is the last three entries of the newest stroke, so dot k sits at size
                // - (3 - k); k = 0 removes index size - 3.
                last_stroke.remove(last_stroke.size() - (3 - point_id));

                cache_points.remove(point_id);
            }
            // 其他的正常点+抬笔三点，ID = 0的点认为录入成功了。
            if (point_id == -1 && input_point.type != ActionUp) {
                // With no outlier and the stroke still open, the oldest dot is final, so output
                // trails input by two dots.
                if (this.cache_points.size() > 0)
                    result.add(this.cache_points.get(0));
                Log.i("TEST", "无异常点且非强制刷新，则缓存最前点作为输出---" + result + "---result.size = " + result.size());
                this.cache_points.remove(0);
                return postProcess(result);
            }
        }

        // 如果到达结尾点，一次性flush，不需要检测异常点了，同时要结束cache_points
        if (input_point.type == ActionUp) {
            // The two or three dots left go out together, ending with a pen-up, and the next
            // stroke starts from an empty window.
            result.addAll(cache_points);
            Log.i("TEST", "强制刷新缓存---" + result + "---result.size = " + result.size());
            cache_points.clear();
            return postProcess(result);
        }
        // Reached while the window is still filling, or after an outlier left two dots; nothing is
        // final yet.
        return postProcess(result);
    }
}
