/*
 * Smooths a stream of pen dots one at a time and returns the dots that are ready to draw. CheckDot
 * is the single entry point. It keeps the current stroke in srcDots and fixes stroke boundaries
 * from the dot types. Once five dots are held, each new non-pen-up dot sends the window to judge;
 * at pen-up it goes to judgeend for longer strokes or judgeless for strokes of five or fewer.
 * Those three measure gaps and angles with dis and angle, then pull stray dots beside a neighbour
 * through firstDotMod, middleDotMod and lastDotMod, which change the Dot objects in place. Output
 * is collected in the shared effectDots list, which is cleared at the start of every call.
 */
package com.midera.tqlpencomm.filter;

import com.midera.tqlpencomm.bean.Dot;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds state between calls, so dots must arrive in the order they were written: each result
 * depends on the dots kept from earlier calls. The thresholds below are public fields and can be
 * changed between calls.
 */
public class Check {
    /**
     * Dots of the current stroke. judge never shortens it, so it grows by one for each non-pen-up
     * dot until a pen-up or a new pen-down clears it; while the stroke runs, only its last five
     * entries are read.
     */
    private List<Dot> srcDots = new ArrayList<Dot>();
    /**
     * Output of the latest CheckDot call. The same list object is returned each time and cleared
     * on the next call, so a caller that keeps the list sees it change.
     */
    private List<Dot> effectDots = new ArrayList<Dot>();

    public Check() {
    }

    /**
     * Gap in position units (whole x plus fx/128) above which two neighbours count as far apart;
     * many tests use 2*DISTANCE, which is 8 with the default.
     */
    public int DISTANCE = 4;   //两个dot的距离阈值
    /**
     * Angle in degrees, read only by the five-dot case of judgeless, in a single test on angle2.
     */
    public int ANGLE = 140;   //角度阈值
    /**
     * Small-gap threshold in position units. Tests scale it, for example 0.2*mindis = 0.1, to tell
     * near-duplicate dots from real movement.
     */
    public float mindis = 0.5f;

    /**
     * Exact field-by-field comparison of page address, position, fraction, angle, counter, force,
     * time and type; a difference in any one field makes the dots unequal. CheckDot uses it to
     * drop a repeated dot.
     */
    private boolean Equals(Dot dot1, Dot dot2) {
        if (dot1.SectionID != dot2.SectionID) {
            return false;
        }
        if (dot1.OwnerID != dot2.OwnerID)
            return false;
        if (dot1.BookID != dot2.BookID)
            return false;
        if (dot1.PageID != dot2.PageID)
            return false;
        if (dot1.x != dot2.x)
            return false;
        if (dot1.fx != dot2.fx)
            return false;
        if (dot1.y != dot2.y)
            return false;
        if (dot1.fy != dot2.fy)
            return false;
        if (dot1.angle != dot2.angle)
            return false;
        if (dot1.Counter != dot2.Counter)
            return false;
        if (dot1.force != dot2.force)
            return false;
        if (dot1.timelong != dot2.timelong)
            return false;
        if (dot1.type != dot2.type)
            return false;

        return true;
    }

    /**
     * 计算2个dot的距离
     * @param dot1
     * @param dot2
     * @return 距离
     */
    private float dis(Dot dot1, Dot dot2) {   //计算2个dot的距离
        // Each axis combines the whole part with a fraction counted in 1/128 steps: x=3, fx=64
        // gives 3.5. Every geometry helper in this class uses the same scale.
        float x1 = dot1.x + dot1.fx/128.0f;
        float y1 = dot1.y + dot1.fy/128.0f;
        float x2 = dot2.x + dot2.fx/ 128.0f;
        float y2 = dot2.y + dot2.fy/ 128.0f;
        // Plain Euclidean length: dots at (0,0) and (3,4) give 5.0.
        return (float) Math.sqrt(Math.pow((x1 - x2), 2) + Math.pow((y1 - y2), 2));
    }


    /**
     * 计算2个dot连线的直线和另外一条直线(用另外两个dot连线形成)的交点的x坐标
     */
    private float computeCrossingDotX(Dot dot1, Dot dot2, Dot dot3, Dot dot4) {
        float x1 = dot1.x + dot1.fx/128.0f;
        float y1 = dot1.y + dot1.fy/128.0f;

        float x2 = dot2.x + dot2.fx/128.0f;
        float y2 = dot2.y + dot2.fy/128.0f;

        float x3 = dot3.x + dot3.fx/128.0f;
        float y3 = dot3.y + dot3.fy/128.0f;

        float x4 = dot4.x + dot4.fx/128.0f;
        float y4 = dot4.y + dot4.fy/128.0f;

        // Intersection of the line through dot1 and dot2 with the line through dot3 and dot4.
        // Example: (0,0)-(2,2) against (0,2)-(2,0) gives -8 over a denominator of -8, so Px = 1.
        // Parallel lines make the denominator zero, and the float result is then infinite or NaN.
        float Px = ((x2 - x1) * (x3 - x4) * (y3 - y1) - x3 * (x2 - x1) * (y3 - y4) + x1 * (y2 - y1) * (x3 - x4)) / ((y2 - y1) * (x3 - x4) - (x2 - x1) * (y3 - y4));

        return Px;
    }



    /**
     * 计算2个dot连线的直线和另外一条直线(用另外两个dot连线形成)的交点的y坐标
     */

    private float computeCrossingDotY(Dot dot1, Dot dot2, Dot dot3, Dot dot4) {
        float x1 = dot1.x + dot1.fx/128.0f;
        float y1 = dot1.y + dot1.fy/128.0f;

        float x2 = dot2.x + dot2.fx/128.0f;
        float y2 = dot2.y + dot2.fy/128.0f;

        float x3 = dot3.x + dot3.fx/128.0f;
        float y3 = dot3.y + dot3.fy/128.0f;

        float x4 = dot4.x + dot4.fx/128.0f;
        float y4 = dot4.y + dot4.fy/128.0f;

        // The same intersection solved for y, with the roles of x and y swapped; the example above
        // gives 8 / 8 = 1, so the crossing is (1,1).
        float Py = ((x3 - x1) * ((y2 - y1) * (y3 - y4)) - y3 * (y2 - y1) * (x3 - x4) + y1 * (x2 - x1) * (y3 - y4)) / ((x2 - x1) * (y3 - y4) - (y2 - y1) * (x3 - x4));
        return Py;
    }

    /**
     * 3个dot的角度
     * @param dot1
     * @param dot2
     * @param dot3
     * @return 以dot2为顶点的夹角(度)
     */
    private float angle(Dot dot1, Dot dot2, Dot dot3) {   //计算3个dot的夹角
        float m1 = dis(dot1, dot2);
        float m2 = dis(dot1, dot3);
        float m3 = dis(dot2, dot3);

        // Law of cosines, with m1 and m3 as the sides meeting at dot2 and m2 as the side opposite
        // it. Dots at (0,0), (1,0), (1,1) give m1=1, m3=1, m2≈1.414 and cosine 0, so 90 degrees.
        // If dot2 coincides with a neighbour the quotient is 0/0 and the result is NaN. Rounding
        // on collinear dots can also push the cosine just past 1 or -1, which gives NaN too. Every
        // later comparison against NaN is false.
        float angle = (float) Math.acos((m1 * m1 + m3 * m3 - m2 * m2) / (2 * m1 * m3));
        // Converts radians to degrees with pi taken as 3.1415, so a straight run reads about
        // 180.005 rather than 180.
        angle = 180 * angle / 3.1415f;
        return angle;

    }

    /**
     * 两个dot的直线的斜率
     * @param dot1
     * @param dot2
     * @return 斜率
     */
    private float slope(Dot dot1, Dot dot2) {   //计算2个dot的直线的斜率
        float x1 = dot1.x + dot1.fx/128.0f;
        float y1 = dot1.y + dot1.fy/128.0f;

        float x2 = dot2.x + dot2.fx/128.0f;
        float y2 = dot2.y + dot2.fy/128.0f;

        // The 0.001 added to the run keeps a vertical pair from dividing by zero: x1 == x2 with y1
        // - y2 = 2 gives k = 2000.
        float k = (y1 - y2) / (x1 - x2 + 0.001f);
        return k;
    }

    /**
     * 把第一个dot移到第二个dot的位置(各减0.01)
     * @param dot1
     * @param dot2
     * @param dot3
     * @return 修改后的第一个dot
     */
    private Dot firstDotMod(Dot dot1, Dot dot2, Dot dot3) {
        float x2 = dot2.x + dot2.fx/128.0f;
        float y2 = dot2.y + dot2.fy/128.0f;

        // Only dot2's position is read; dot1's old position and dot3 play no part. The 0.01 step
        // puts dot1 just before dot2 on both axes, so the two do not share a position.
        float x = x2 -0.01f;
        float y = y2 -0.01f;
        dot1.x = (int) x;
        // Splitting back into parts truncates to whole 1/128 steps: dot2 at 10.5 gives 10.49,
        // stored as x=10, fx=62, which is about 10.484. The cast truncates toward zero, so a
        // negative coordinate keeps a negative fraction: -1.25 becomes x=-1, fx=-32.
        dot1.fx = (int) ((x - dot1.x) * 128);

        dot1.y = (int) y;
        dot1.fy = (int) ((y - dot1.y) * 128);

        return dot1;
    }

    /**
     * 根据第一个点和最后一个点的坐标修改中间点
     * @param first  看做第一个点
     * @param datum  看做中间点
     * @param last   看做最后一个点
     * @return 修改后的中间点
     */
    private Dot middleDotMod(Dot first, Dot datum, Dot last) {

        // Takes the midpoint of first and a point built from last's whole coordinates plus first's
        // fraction; last.fx and last.fy are not read. Example: first at 2.5 (x=2, fx=64) and
        // last.x=6 give an end point of 6.5 and m=4.5, stored as x=4, fx=64.
        float x1 = first.x ;
        float fx1 = first.fx /128.0f;

        float y1 = first.y ;
        float fy1 = first.fy /128.0f;

        float x = last.x + fx1;
        float y = last.y + fy1;

        float m = (x1+fx1+x) / 2;
        float n = (y1+fy1+y) / 2;

        datum.x = (int) m;
        datum.fx = (int) ((m-datum.x)*128);
        datum.y = (int) n;
        datum.fy = (int) ((n-datum.y)*128);
        return datum;
    }

    /**
     *  把第三个dot移到第二个dot的位置(各加0.01)
     * @param dot1
     * @param dot2
     * @param dot3
     * @return 修改后的第三个dot
     */
    private Dot lastDotMod(Dot dot1, Dot dot2, Dot dot3) {
        float x2 = dot2.x + dot2.fx/128.0f;
        float y2 = dot2.y + dot2.fy/128.0f;

        // Mirror of firstDotMod: dot3 lands just past dot2, so 10.5 becomes 10.51, stored as x=10,
        // fx=65 (about 10.508). dot1 is not read.
        float x = x2+0.01f;
        float y = y2+0.01f;
        dot3.x = (int) x;
        dot3.fx = (int) ((x - dot3.x) * 128);

        dot3.y = (int) y;
        dot3.fy = (int) ((y-dot3.y) * 128);

        return dot3;
    }


    /**
     * 处理dot个数大于等于5个dot的
     * @param effectDots
     * @param srcDots
     * @return effectDots
     */
    private List<Dot> judge(List<Dot> effectDots, List<Dot> srcDots) {
        // Works on the last five dots of srcDots as dot1..dot5 in stroke order, with d1..d4 the
        // gaps between neighbours and angle1..angle3 the angles at dot2, dot3 and dot4. Each
        // return path emits dot3, which sits two places behind the newest dot, so dot4 and dot5
        // are there to judge it by. CheckDot calls this only once five or more dots are held.
        int la = srcDots.size(); // 计算出当前存放dot的数量
        Dot dot3 = srcDots.get(la - 3);   //得到倒数第3个dot
        Dot dot2 = srcDots.get(la - 4);   //得到倒数第4个dot
        Dot dot1 = srcDots.get(la - 5);   //得到倒数第5个dot
        Dot dot4 = srcDots.get(la - 2);   //得到倒数第2个dot
        Dot dot5 = srcDots.get(la - 1);   //得到倒数第1个dot
        float d1 = dis(dot1, dot2);  //(dot1,dot2)
        float d2 = dis(dot2, dot3);//(dot2,dot3)
        float d3 = dis(dot3, dot4);//(dot3,dot4)
        float d4 = dis(dot4, dot5);//(dot4,dot5)
        float angle1 = angle(dot1, dot2, dot3);   //三个点的角度
        float angle2 = angle(dot2, dot3, dot4);
        float angle3 = angle(dot3, dot4, dot5);

        float k1 = slope(dot1, dot2);
        float k2 = slope(dot2, dot3);
        float k3 = slope(dot3, dot4);
        float k4 = slope(dot4, dot5);
        // True only on the first call of a stroke, since srcDots grows by one per call. dot1 and
        // dot2 have not been emitted yet, so this block can still move them toward their
        // successors before they go out.
        if (la == 5) {   //就判断最后5个点
            if (dot1.PageID != dot2.PageID && dot2.PageID == dot3.PageID)  //第1个点和第2个点的pageid不相同，但是第2个点和第3个点的pageid相同   那么第1个点的pageid等于第3个点的pageid
                dot1.PageID = dot3.PageID;
            if (dot1.PageID != dot2.PageID && dot1.PageID == dot3.PageID)   //第1个点和第2个点的pageid不相同，但是第1个点和第3个点的pageid相同   那么第2个点的pageid等于第1个点的pageid
                dot2.PageID = dot1.PageID;
            // These tests handle a first dot that lands far off. A gap over 2*DISTANCE on one side
            // together with a sharp angle at dot2 marks dot1 or dot2 as stray, and it is pulled
            // beside its successor.
            if (d1 > 2 * DISTANCE && d2 > 2 * DISTANCE) //两个距离都大于2倍DISTANCE   第2点的值修改成第3点的值
                dot2 = firstDotMod(dot2, dot3, dot4);
            if (d1 > 2 * DISTANCE && d2 < 2 * DISTANCE && (angle1 < 120 || d1 > 10 * d2))
                dot1 = firstDotMod(dot1, dot2, dot3);
            if (d1 > DISTANCE) {
                if (d2 > 2 * DISTANCE && angle1 < 60)
                    dot2 = firstDotMod(dot2, dot3, dot4);
                else if (d3 > DISTANCE
                        && (angle(dot1, dot2, dot4) < 60 || angle(dot1, dot3, dot4) < 60)) {
                    // Both dot3 and dot2 are placed from dot4's position minus 0.01 on each axis,
                    // so they end up at the same spot.
                    dot3 = firstDotMod(dot3, dot4, dot5);
                    dot2 = firstDotMod(dot2, dot4, dot5);
                }
            } else if (d2 > 2 * DISTANCE && d3 < 2 * DISTANCE
                    && (angle1 < 120 || (d2 > 5 * d1 && d2 > 5 * d3))) {
                // dot2 moves first, so dot1 is then placed against dot2's new position rather than
                // its old one.
                dot2 = firstDotMod(dot2, dot3, dot4);
                dot1 = firstDotMod(dot1, dot2, dot3);
            }
            if (d1 > DISTANCE && d2 > DISTANCE && angle1 < 120 && angle(dot1, dot3, dot4) > 150)
                dot2 = firstDotMod(dot2, dot3, dot4);
            if (d1 > 2 && d2 > 2 && dis(dot1, dot3) < 0.1 && angle1 < 30)
                dot2 = firstDotMod(dot2, dot3, dot4);
            if (d1 > mindis && d2 > mindis && d3 > mindis && angle3 < 150 && angle(dot1, dot2, dot4) < 60 && angle(dot1, dot3, dot4) < 60 && angle(dot1, dot2, dot5) < 60 && angle(dot1, dot3, dot5) < 60) {
                // Order matters here: dot3 goes beside dot4 first, and dot2 is then placed beside
                // the moved dot3.
                dot3 = firstDotMod(dot3, dot4, dot5);     //调整  第3个点
                dot2 = firstDotMod(dot2, dot3, dot4);     //调整  第2个点
            }
            // Both first gaps are short but not negligible (d1 between 0.4 and DISTANCE, d2
            // between 0.2 and DISTANCE). The angle tests inside single out a kink at dot2 that the
            // dots after it do not follow.
            if (d1 > 0.4 && d1 < DISTANCE && d2 > 0.2 && d2 < DISTANCE) {
                if (angle1 < 135 && angle1 > 90 && angle2 < 150 && angle(dot1, dot3, dot4) > 150 && angle3 < 150)
                    dot2 = firstDotMod(dot2, dot3, dot4);
                if (angle1 > 30 && angle1 < 90 && angle(dot1, dot3, dot4) > 150 && angle2 < 120)
                    dot2 = firstDotMod(dot2, dot3, dot4);
                if (d1 < 1 && d2 < 1 && angle1 > 30 && angle1 < 60)
                    dot2 = firstDotMod(dot2, dot3, dot4);
                if (angle1 < 30 && dis(dot1, dot3) < 1 && angle(dot1, dot3, dot4) < 120 && angle2 < 150)
                    dot2 = firstDotMod(dot2, dot3, dot4);
            }
            if (((d1 > 10 * d2 && d2 > 0.015) || (angle1 < 120 && (d1 > 4 * d2 || angle2 > 150))) && d1 > 0.05 && d2 > 0.05)
                dot1 = firstDotMod(dot1, dot2, dot3);
            if (d1 > 0.2 * mindis && d2 > 0.5 * mindis && d1 < 1 && d2 < 1 && d3 < 1 && angle1 < 90 && angle2 > 150 && angle(dot1, dot3, dot4) < 120) {
                dot1 = firstDotMod(dot1, dot2, dot3);      //调节 第1个点
            }
            // The helpers change dots in place and return the same object. So each insert of a dot
            // next to itself, followed by a removal, leaves srcDots with the same size and order:
            // [a,b,c,d,e] becomes [a,a,b,c,d,e] and then [a,b,c,d,e] again.
            srcDots.add(la - 5, dot1);   //位置可以动，但是数量不变
            srcDots.remove(la - 4);
            srcDots.add(la - 4, dot2);
            srcDots.remove(la - 3);
            // dot1 and dot2 are emitted here, once per stroke, ahead of the dot3 that every path
            // below adds.
            effectDots.add(dot1);
            effectDots.add(dot2);
        }
        // Page IDs are evened out across the window. Where three neighbours agree, the outliers
        // take their page; the first rule instead gives dot3 the page of dot1. These changes also
        // reach dot1 and dot2, which earlier calls have already handed to the caller as the same
        // objects.
        if (dot2.PageID == dot4.PageID && dot3.PageID != dot2.PageID && dot3.PageID != dot4.PageID)
            dot3.PageID = dot1.PageID;        //判断特殊情况
        if (dot2.PageID == dot3.PageID && dot3.PageID == dot4.PageID)
            if (dot1.PageID != dot3.PageID || dot5.PageID != dot3.PageID) {
                dot1.PageID = dot3.PageID;
                dot5.PageID = dot3.PageID;
            }
        if (dot1.PageID == dot3.PageID && dot3.PageID == dot2.PageID)
            if (dot5.PageID != dot3.PageID || dot4.PageID != dot3.PageID) {
                dot4.PageID = dot3.PageID;
                dot5.PageID = dot3.PageID;
            }
        if (dot3.PageID == dot4.PageID && dot4.PageID == dot5.PageID)
            if (dot2.PageID != dot3.PageID || dot1.PageID != dot3.PageID) {
                dot2.PageID = dot3.PageID;
                dot1.PageID = dot3.PageID;
            }
        // dot3 sits more than 2 from both neighbours while dot2 and dot4 lie within 0.5 of each
        // other: a spike out and back. dot3 is pulled to just past dot2. Example: dot2 (10,10),
        // dot3 (14,10), dot4 (10.2,10) give d2=4, d3=3.8 and dis(dot2,dot4)=0.2.
        if (((d2 > 2.0) && (d3 > 2.0)) && (dis(dot2, dot4) < 0.5)) {
            dot3 = lastDotMod(dot1, dot2, dot3);
            srcDots.add(la - 3, dot3);
            srcDots.remove(la - 2);
            effectDots.add(dot3);
            return effectDots;
        }
        // Skipped when dot3 and dot4 form a close pair (under 1 apart) with gaps over 2*DISTANCE
        // on both sides. That case falls through to the end of the method, where both dots are
        // pulled back.
        if (!((d2 > DISTANCE * 2) && (d3 < 1) && (d4 > DISTANCE * 2))) {
            // Two long gaps meeting at an angle under 30 degrees at dot3 mark a spike, so dot3 is
            // pulled beside dot2.
            if ((d2 > DISTANCE) && (d3 > DISTANCE) && (angle2 < 30.0)) {
                dot3 = lastDotMod(dot1, dot2, dot3);
                srcDots.add(la - 3, dot3);
                srcDots.remove(la - 2);
                effectDots.add(dot3);
                return effectDots;
            }
            // Three near-straight angles mean dot3 lies on a smooth run, so it is emitted
            // unchanged. The add and remove pair leaves the list as it was, since dot3 is already
            // in place.
            if ((angle1 > 160.0) && (angle2 > 160.0) && (angle3 > 160.0)) {
                srcDots.add(la - 3, dot3);
                srcDots.remove(la - 2);
                effectDots.add(dot3);
                return effectDots;
            }
            // Each alternative describes a shape accepted as real pen movement, judged from the
            // wider angle dot1-dot3-dot5 as well as the local ones. If any alternative holds, dot3
            // is emitted as it is.
            if (((d1 < 0.016) && (d2 > 120.0) && (d3 < DISTANCE * 2) && (d3 < d4 * 10) && (d2 < DISTANCE * 2)) ||
                    (angle(dot1, dot3, dot5) < 90.0 && angle2 > 120.0) ||
                    (angle(dot1, dot3, dot5) < 60.0 && angle2 > 90.0) ||
                    (angle(dot1, dot3, dot5) < 60.0 && angle1 > 150.0 && angle3 > 150.0) ||
                    (angle2 > angle(dot1, dot3, dot4) && angle2 > angle(dot2, dot3, dot5) && (angle(dot1, dot3, dot5) < 90.0)) ||
                    (angle1 > 150.0 & angle(dot1, dot3, dot5) > 150.0 & angle3 < 90.0) ||
                    (angle2 > 160.0 && (angle1 > 150.0 || angle3 > 150.0))) {
                srcDots.add(la - 3, dot3);
                srcDots.remove(la - 2);
                effectDots.add(dot3);
                return effectDots;
            }
            // two close dots and an isolated dots
            if ((d1 > 0.016) && ((d2 < DISTANCE) && (d3 < DISTANCE))) {
                // The gaps on both sides of dot3 must be large enough to measure before the angle
                // tests below mean anything. That is, both over 0.1 with the default mindis, or
                // one over 1 and the other over 0.02.
                if (((d2 > 0.2 * mindis) && (d3 > 0.2 * mindis)) ||
                        ((d2 > 1) && (d3 > 0.02)) ||
                        ((d3 > 1) && (d2 > 0.02))) {
                    // A sharp angle at dot3, a straight angle at a neighbour and a sharp turn over
                    // the wider span together are taken as a genuine corner, and dot3 is kept.
                    if ((angle2 < 30.0) && (angle1 > 150.0 || angle3 > 150.0) && (angle(dot1, dot2, dot5) < 60.0 ||
                            angle(dot1, dot4, dot5) < 60.0)) {
                        srcDots.add(la - 3, dot3);
                        srcDots.remove(la - 2);
                        effectDots.add(dot3);
                        return effectDots;
                    }
                    // A sharp angle at dot3 that its neighbours do not share, or a 30-60 degree
                    // angle where the wider spans run straight, marks dot3 as off the line, so it
                    // is pulled beside dot2.
                    if (((angle2 < 30.0) && ((angle1 < 120.0) || (angle3 < 120.0))) ||
                            ((angle3 > angle2) && (angle2 > 30.0) && (angle2 < 60.0) &&
                                    ((angle1 < 120.0) || (angle3 < 120.0) || ((angle1 < 150.0) && (angle3 < 150.0) &&
                                            ((angle(dot1, dot2, dot4) > 135.0) || (angle(dot1, dot2, dot5) > 135.0) || ((angle(dot1, dot4, dot5) > 135.0)) || ((angle(dot2, dot4, dot5)) > 135.0)))))) {
                        dot3 = lastDotMod(dot1, dot2, dot3);
                        srcDots.add(la - 3, dot3);
                        srcDots.remove(la - 2);
                        effectDots.add(dot3);
                        return effectDots;
                    }
                    // Entered only when dot4 is not itself a sharp corner and dot3's angle is the
                    // smaller of a pair. The first test keeps a corner. The long test lists shapes
                    // where the wider spans run straight but dot3 bends, and each of those pulls
                    // dot3 beside dot2.
                    if ((angle3 > 75.0) && ((angle2 < angle3) || (angle2 < angle1))) {
                        if (angle2 > 90.0 && angle2 < 120.0 && (angle1 > 150. || angle3 > 150.0) && (angle(dot1, dot2, dot5) < 90.0 || angle(dot2, dot4, dot5) < 90.0)) {
                            srcDots.add(la - 3, dot3);
                            srcDots.remove(la - 2);
                            effectDots.add(dot3);
                            return effectDots;
                        }
                        if ((angle2 > 90.0) && (angle2 < 120.0) && ((angle1 < 150.0) || (angle3 < 150.0)) &&
                                ((angle(dot1, dot2, dot4) > 150.0) || (angle(dot1, dot2, dot5) > 150.0) ||
                                        (angle(dot1, dot4, dot5) > 150.0) || (angle(dot2, dot4, dot5) > 150.0)) ||
                                ((angle2 > 120.0) && (angle2 < 150.0) && (angle1 < 150.0) && (angle3 < 150.0) &&
                                        (angle(dot1, dot2, dot4) > 150.0) && (angle(dot2, dot4, dot5) > 150.)
                                        && (angle(dot1, dot2, dot5) > 150.) && (angle(dot1, dot4, dot5) > 150.)) ||
                                ((angle2 > 60.0) && (angle2 < 120.0) && (angle3 > 90.0) && ((angle1 < 150) || (angle3 < 150)) &&
                                        ((angle(dot1, dot2, dot4) > 150.0) || (angle(dot1, dot2, dot5) > 150.0) ||
                                                (angle(dot1, dot4, dot5) > 150.0) || (angle(dot2, dot4, dot5) > 150.0))) ||
                                ((angle2 < 120.0) && (angle2 > 60.0) && (angle1 > 150.0) && (angle3 > 150.0) &&
                                        ((angle(dot1, dot2, dot4) > 160.0) || (angle(dot2, dot4, dot5) > 160.0))) ||
                                ((angle2 < 90.0) && (angle1 > 150.0 || angle3 > 150.0) &&
                                        ((angle(dot1, dot2, dot4) > 120.0) || (angle(dot2, dot4, dot5) > 120.0))) ||
                                ((angle2 < 150.0) && (angle1 > 150.0) && (angle3 > 150.0) && (angle(dot1, dot2, dot4) > 160.0)
                                        && (angle(dot1, dot2, dot5) > 160.0) && (angle(dot1, dot4, dot5) > 160.0) && (angle(dot2, dot4, dot5) > 160.0)) ||
                                ((angle2 < 150.0) && (angle1 > 150.0 || angle3 > 150.0) &&
                                        (angle(dot1, dot2, dot4) > 150.0) && (angle(dot1, dot2, dot5) > 150.0) &&
                                        (angle(dot1, dot4, dot5) > 150.0) && (angle(dot2, dot4, dot5) > 150.0)) ||
                                ((angle2 > 150.0) && (angle2 < 160.0) && (angle1 > 160.0) && (angle3 > 150.0) &&
                                        ((angle(dot1, dot2, dot4) > 160.0) && (angle(dot1, dot2, dot5) > 160.0) ||
                                                (angle(dot1, dot4, dot5) > 160.0) && (angle(dot2, dot4, dot5) > 160.0))) ||
                                ((angle2 < 150.0) && (angle(dot1, dot2, dot4) > 170.0) || (angle(dot2, dot4, dot5) > 170.0)) ||
                                ((d2 > 0.5) && (d3 > 0.5) && (angle2 > 120.0) && (angle2 < 160.0) && ((angle1 < 150.0) || (angle3 < 150.0)) &&
                                        ((angle(dot1, dot2, dot4) > 160.0) && (angle(dot1, dot2, dot5) > 160.0) ||
                                                (angle(dot1, dot4, dot5) > 160.0) && (angle(dot2, dot4, dot5) > 160.0)))
                        ) {
                            dot3 = lastDotMod(dot1, dot2, dot3);
                            srcDots.add(la - 3, dot3);
                            srcDots.remove(la - 2);
                            effectDots.add(dot3);
                            return effectDots;
                        }
                    }
                }
            }
            // Both gaps at dot3 exceed DISTANCE and meet near a right angle. Any wider span
            // reading straight marks dot3 as a detour, so it is pulled beside dot2.
            if (((d2 > DISTANCE) && (d3 > DISTANCE)) && ((angle2 > 60.0) && (angle2 < 120.0))
                    && (angle(dot1, dot2, dot4) > 150.0 || angle(dot1, dot2, dot5) < 150.0 || angle(dot1, dot4, dot5) > 150.0 || angle(dot2, dot4, dot5) > 150.0)) {
                dot3 = lastDotMod(dot1, dot2, dot3);
                srcDots.add(la - 3, dot3);
                srcDots.remove(la - 2);
                effectDots.add(dot3);
                return effectDots;
            }
            if ((d2 > DISTANCE) && (d3 > DISTANCE) && (angle2 < 60.0) && (d1 < 1.) && (d2 < 1.)) {
                dot3 = lastDotMod(dot1, dot2, dot3);
                srcDots.add(la - 3, dot3);
                srcDots.remove(la - 2);
                effectDots.add(dot3);
                return effectDots;
            }
            if (!(((d2 > DISTANCE) && (d2 < 1.0)) && ((d3 > DISTANCE)) && (angle(dot1, dot2, dot5) > 120.0))) {
                if (((d2 > DISTANCE) || (d3 > DISTANCE)) && (angle2 < 90.0) && ((angle(dot1, dot2, dot4) > 150.0) || (angle(dot1, dot2, dot5) < 150.0) || (angle(dot1, dot4, dot5) > 150.0) || angle(dot2, dot4, dot5) > 150.0)) {
                    dot3 = lastDotMod(dot1, dot2, dot3);
                    srcDots.add(la - 3, dot3);
                    srcDots.remove(la - 2);
                    effectDots.add(dot3);
                    return effectDots;
                }
                // The default outcome: dot3 goes out unchanged. The exception is when the turns at
                // dot3 and dot4, seen from dot2 to dot5, are both under 30 degrees; that sends
                // control to the double pull below.
                if (!((angle(dot2, dot3, dot5) < 30.) && (angle(dot2, dot4, dot5) < 30.0))) {
                    effectDots.add(dot3);
                    return effectDots;     //dot saved is the change from last third one in srcDots
                }
            }
        }

        // Pulls dot3 just past dot2, then dot4 just past the moved dot3, so the pair ends next to
        // dot2. Only dot3 is emitted now; the moved dot4 stays in srcDots and is judged as dot3 on
        // the next call.
        dot3 = lastDotMod(dot1, dot2, dot3);
        dot4 = lastDotMod(dot2, dot3, dot4);
        srcDots.add(la - 3, dot3);
        srcDots.remove(la - 2);
        srcDots.add(la - 2, dot4);
        srcDots.remove(la - 1);
        effectDots.add(dot3);
        return effectDots;     //dot saved is the change from last third one in srcDots
    }

    /**
     * 笔画结束(抬笔)时处理最后几个dot
     * @param effectDots
     * @param srcDots
     * @return effectDots
     */
    private List<Dot> judgeend(List<Dot> effectDots,
                               List<Dot> srcDots) {
        // Runs once per stroke at pen-up when more than five dots are held. By then judge has
        // emitted everything up to dot2, so this method adjusts and emits the last three: dot3,
        // dot4 and dot5.
        int la = srcDots.size();
        Dot dot3 = srcDots.get(la - 3);
        Dot dot2 = srcDots.get(la - 4);
        Dot dot1 = srcDots.get(la - 5);
        Dot dot4 = srcDots.get(la - 2);
        Dot dot5 = srcDots.get(la - 1);

        float d1 = dis(dot1, dot2);
        float d2 = dis(dot2, dot3);
        float d3 = dis(dot3, dot4);
        float d4 = dis(dot4, dot5);

        float angle1 = angle(dot1, dot2, dot3);
        float angle2 = angle(dot2, dot3, dot4);
        float angle3 = angle(dot3, dot4, dot5);

        float slope1 = slope(dot1, dot2);
        float slope2 = slope(dot2, dot3);
        float slope3 = slope(dot3, dot4);
        float slope4 = slope(dot4, dot5);

        // Unless dot2 and dot4 agree and dot3 matches one of them, dot3 takes dot1's page. Then
        // dot4, and after it dot5, are set to dot2's page where they differ.
        if (!((dot2.PageID == dot4.PageID) && ((dot3.PageID == dot2.PageID) || (dot3.PageID == dot4.PageID)))) {
            dot3.PageID = dot1.PageID;
            if (dot2.PageID != dot4.PageID) {
                dot4.PageID = dot2.PageID;
                if (dot2.PageID != dot5.PageID) {
                    dot5.PageID = dot2.PageID;
                }

            }

        }
        // A straight tail is emitted without change: all three angles over 160, or angles 1 and 2
        // over 160 with the last gap tiny but nonzero.
        if ((angle1 > 160.0) && (angle2 > 160.0) && ((angle3 > 160.0) || ((d3 < 0.1) && (d3 > 0.001)))) {
            List<Dot> dotslist = new ArrayList<Dot>();
            for (int i = 0; i < 3; i++) {
                dotslist.add(srcDots.get(la - 3 + i));
            }
            // removeAll drops entries using the list's equality test on Dot, and dot3, dot4 and
            // dot5 are then appended again. CheckDot clears srcDots right after this call.
            srcDots.removeAll(dotslist);
            srcDots.add(dot3);
            srcDots.add(dot4);
            srcDots.add(dot5);
            effectDots.add(dot3);
            effectDots.add(dot4);
            effectDots.add(dot5);
            return effectDots;
        }
        // A jump from dot3 to dot4 that is over ten times the gaps on either side (for example
        // d2=0.2, d3=3, d4=0.05) is treated as two strokes: dot3 ends the first and dot4 starts
        // the second.
        if ((d3 > 2) && (d4 < 0.1) && (d3 > d2 * 10) && (d3 > d4 * 10) && (angle2 < 150.0)) {
            dot3.type = Dot.DotType.PEN_UP;
            dot4.type = Dot.DotType.PEN_DOWN;
        }
        // The same split happens when either earlier angle is sharp, d3 is over ten times d2, and
        // dot4 and dot5 nearly coincide.
        if (((angle2 < 90) || (angle1 < 90)) && (d3 > d2 * 10) && (d4 < 0.01)) {
            dot3.type = Dot.DotType.PEN_UP;
            dot4.type = Dot.DotType.PEN_DOWN;
        }
        // Branches on which of d2 and d3 are short. Each combination has its own repair, and later
        // tests see positions that earlier ones moved.
        if (d2 < DISTANCE) {
            if (d3 < DISTANCE) {
                if ((d2 > mindis * 0.2) && (d3 > mindis * 0.2) && (angle2 < 150.0) &&
                        ((angle(dot1, dot2, dot4) > 120.0) || (angle(dot2, dot4, dot5) > 120.0)) &&
                        ((angle1 < 150.0) || (angle3 < 150.)) && (angle3 > 90.0)
                        ) {
                    dot3 = lastDotMod(dot1, dot2, dot3);
                }
                // With d2..d4 all short and none tiny, each sub-test checks one of dot3, dot4 or
                // dot5 against wider spans that run straight. A bend those spans do not share
                // pulls the dot beside its predecessor.
                if ((d4 < DISTANCE) && (d2 > 0.2 * mindis) && (d3 > 0.2 * mindis)) {
                    if ((angle3 > 90.0)) {
                        if ((angle2 > 120.0) && (angle2 < 135.0) && (angle(dot1, dot2, dot4) > 150.0) && (angle(dot1, dot2, dot5) > 150.0)
                                && (angle(dot1, dot4, dot5) > 150.0) && (angle(dot2, dot4, dot5) > 150.)) {
                            dot3 = lastDotMod(dot1, dot2, dot3);
                        }
                        if ((angle2 > 90.0) && (angle2 < 120.0) && (((angle(dot1, dot2, dot4) > 150.0) && (angle(dot1, dot2, dot5) > 150.0)) || ((angle(dot1, dot4, dot5) > 150.0) && (angle(dot2, dot4, dot5) > 150.0)))) {
                            dot3 = lastDotMod(dot1, dot2, dot3);
                        }
                        if ((angle2 > 30.0) && (angle2 < 90.0) && ((angle(dot1, dot2, dot4) > 150.0) && (angle(dot1, dot2, dot5) > 150.0)
                                || ((angle(dot1, dot4, dot5) > 150.0) && (angle(dot2, dot4, dot5) > 150.)))) {
                            dot3 = lastDotMod(dot1, dot2, dot3);
                        }
                        if ((angle2 < 30.0) && ((angle(dot1, dot2, dot4) > 150.0) || (angle(dot1, dot2, dot5) > 150.0)
                                || (angle(dot1, dot4, dot5) > 150.0) || (angle(dot2, dot4, dot5) > 150.))) {
                            dot3 = lastDotMod(dot1, dot2, dot3);
                        }
                    }
                    if ((angle3 > 120.0) && (angle3 < 135.0) && (angle2 < 150.0) && (angle1 > 150.0) && (angle(dot1, dot2, dot5) > 150.0) && (angle(dot2, dot3, dot5) > 150.0) && (angle(dot1, dot3, dot5) > 150.0)) {
                        dot4 = lastDotMod(dot2, dot3, dot4);
                    }
                    if ((angle3 > 90.0) && (angle3 < 120) && (angle2 < 150.0) && ((angle(dot2, dot3, dot5) > 150.0) || (angle(dot1, dot3, dot5) > 150.0) ||
                            (angle(dot2, dot5, dot3) > 150.0) || (angle(dot5, dot2, dot3) > 150.0) || (angle(dot3, dot2, dot5) > 150.0) || (angle(dot3, dot5, dot2) > 150.0))) {
                        dot4 = lastDotMod(dot2, dot3, dot4);
                    }
                    if ((angle3 > 30.0) && (angle3 < 90.0) && (angle2 < 150.0) && ((angle(dot1, dot2, dot3) > 120.0) || (angle(dot1, dot3, dot5) > 150.0) || (angle(dot2, dot5, dot3) > 150.0) || (angle(dot5, dot2, dot3) > 150.0) || (angle(dot3, dot2, dot5) > 150.0) || (angle(dot3, dot5, dot2) > 150.0))) {
                        dot4 = lastDotMod(dot2, dot3, dot4);
                    }
                    if ((angle3 < 30.0) && (dis(dot3, dot5) < 1) && angle2 < 150.0) {
                        dot4 = lastDotMod(dot2, dot3, dot4);
                    }
                    // After a jump over ten times d3, a moderate angle at dot4 means dot5 is
                    // pulled back beside dot4.
                    if (((d4 > 10 * d3) && (angle3 < 150.0)) && (angle3 > 120.0)) {
                        dot5 = lastDotMod(dot3, dot4, dot5);
                    }
                    if (( d3 > 3*d2) && (angle(dot3,dot4,dot5)<120.0f)&&(angle(dot2,dot3,dot4)>150.0f)
                        &&((angle(dot1,dot2,dot4) > 150.0f)||(angle(dot1,dot3,dot4)>150.0f))
                            ){
                        dot5 = lastDotMod(dot3,dot4,dot5);
                    }

                }
                // A last gap far longer than the one before it marks dot5 as a stray jump, so it
                // is pulled beside dot4. For example, d3=0.3 and d4=10 is over 30 times.
                if ((d4 > DISTANCE) && ((((d4 > d3 * 20) || ((angle3 < 150.0) && (d4 > 5 * d3))) && (angle2 > 120.0))
                        || (d4 > 30 * d3)
                        || ((d1 < 1) && (d2 < 1) && (d3 < 1) && (d4 > 8) && (angle3 < 140.0))
                        || ((d4 > 20) && (d3 < 2) && (angle3 < 120.0)))) {
                    dot5 = lastDotMod(dot3, dot4, dot5);
                }
            } else if (d4 < DISTANCE) {
                // d2 short, d3 long, d4 short: no dots are moved across the long gap. With a bend
                // at dot2, dot2 is marked as a pen-up with zero force. dot2 was emitted in an
                // earlier call, so the change reaches the caller only through that same object.
                if (angle1 < 150.0) {
                    dot2.force = 0;
                    dot2.type = Dot.DotType.PEN_UP;
                }
            } else {
                // d3 and d4 both long after a short d2. A sharp bend at dot4 with a straight wider
                // span moves dot4 by middleDotMod. A moderate bend pulls dot5 back, and a very
                // sharp one under 30 pulls dot4 beside dot3.
                if ((angle3 < 120.0) && ((angle(dot2, dot3, dot5) > 120.0) || (angle(dot5, dot2, dot3) > 120.0)
                        || (angle(dot2, dot5, dot3) > 120.0))) {
                    dot4 = middleDotMod(dot3, dot4, dot5);
                }
                if ((angle3 < 150.0) && (angle3 > 80.0)) {
                    dot5 = lastDotMod(dot3, dot4, dot5);
                }
                if (angle3 < 30.0) {
                    dot4 = lastDotMod(dot2, dot3, dot4);
                }
            }
        } else if (!(d3 < DISTANCE)) {
            // d2 and d3 both long. A sharp angle at dot3 moves it by middleDotMod between dot2 and
            // dot5. If d4 is long as well, dot5 is also pulled beside dot4 unless dot2, dot4 and
            // dot5 run straight.
            if (d4 < DISTANCE) {
                if (angle2 < 80.0) {
                    dot3 = middleDotMod(dot2, dot3, dot5);
                }
            } else {
                if (angle2 < 80.0) {
                    dot3 = middleDotMod(dot2, dot3, dot5);
                }
                if (angle(dot2, dot4, dot5) < 150.0) {
                    dot5 = lastDotMod(dot3, dot4, dot5);
                }
            }
        } else {
            // d2 long, d3 short: with a bend at dot2, dot2 ends the stroke with zero force and
            // dot3 starts a new one.
            if (angle1 < 150.0) {
                dot2.force = 0;
                dot2.type = Dot.DotType.PEN_UP;
                dot3.type = Dot.DotType.PEN_DOWN;
            }
            // Then the tail: a long d4 pulls dot5 beside dot4; otherwise a bend under 120 at dot4
            // pulls dot4 beside dot3.
            if (!(d4 < DISTANCE)) {
                dot5 = lastDotMod(dot3, dot4, dot5);
            } else if (angle3 < 120.0) {
                dot4 = lastDotMod(dot2, dot3, dot4);
            }
        }
        // The same replace-and-emit step as the straight case above: the last three dots go out in
        // order.
        List<Dot> dotslist = new ArrayList<Dot>();
        for (int i = 0; i < 3; i++) {
            dotslist.add(srcDots.get(la - 3 + i));
        }
        srcDots.removeAll(dotslist);
        srcDots.add(dot3);
        srcDots.add(dot4);
        srcDots.add(dot5);
        effectDots.add(dot3);
        effectDots.add(dot4);
        effectDots.add(dot5);
        return effectDots;
    }

    /**
     * src的个数不超过5个的
     * @param effectDots
     * @param srcDots
     * @return effectDots
     */
    private List<Dot> judgeless(List<Dot> effectDots,
                                List<Dot> srcDots) {

        // Short strokes are settled whole at pen-up. Each size from 1 to 5 has its own rules, and
        // every dot in the window is emitted once. CheckDot never calls this with an empty list.
        if (srcDots.size() == 1) {
            Dot dot1 = srcDots.get(0);
            effectDots.add(dot1);
            return effectDots;
        } else if (srcDots.size() == 2) {
            Dot dot1 = srcDots.get(0);
            Dot dot2 = srcDots.get(1);
            float d1 = dis(srcDots.get(0), srcDots.get(1));

            if (d1 > 4.0f) {  // 两个dot距离大于4时  把第二个dot移到第一个dot旁边
                // dot2 is placed one 1/128 step past dot1 on each axis: dot1 at x=5, fx=10 gives
                // dot2 x=5, fx=11.
                dot2.x = dot1.x;
                dot2.fx = dot1.fx + 1;

                dot2.y = dot1.y;
                dot2.fy = dot1.fy + 1;
            }

            srcDots.clear();
            srcDots.add(dot1);
            srcDots.add(dot2);
            effectDots.add(dot1);
            effectDots.add(dot2);
            return effectDots;
        } else if (srcDots.size() == 3) {//如果是3个点，运用角度和距离  调整个别的点离平滑曲线的距离
            Dot dot1 = srcDots.get(0);
            Dot dot2 = srcDots.get(1);
            Dot dot3 = srcDots.get(2);

            float d1 = dis(dot1, dot2);
            float d2 = dis(dot2, dot3);
            slope(dot1, dot2);
            slope(dot2, dot3);

            float angle2 = angle(dot1, dot2, dot3);
            // With three dots the long side decides. A long first gap with a sharp angle pulls
            // dot1 toward dot2, or, when both gaps are long, moves dot2 by middleDotMod. A long
            // second gap pulls dot3 beside dot2.
            if (d1 > DISTANCE) {
                if (d2 < DISTANCE) {  //查是否有连线的丢失  如果有就根据两边的角度恢复
                    if (angle2 < 120 && d1 > 5 * d2)
                        dot1 = firstDotMod(dot1, dot2, dot3);
                } else if (angle2 < 30 || angle2 < 120 && Math.abs(d1 - d2) < 1)
                    dot2 = middleDotMod(dot1, dot2, dot3);
            } else if (d2 > DISTANCE) {
                if (angle2 < 150 && d2 > 5 * d1 || d1 < 1 && d2 > 10 * d1)
                    dot3 = lastDotMod(dot1, dot2, dot3);
            } else {
                if (angle2 < 120 && d1 > 10 * d2)
                    dot1 = firstDotMod(dot1, dot2, dot3);
                if (angle2 < 120 && d2 > 10 * d1)
                    dot3 = lastDotMod(dot1, dot2, dot3);
            }
            // Uses the gaps measured at the start. A side under 1 next to a side over five times
            // longer, with an angle under 90, pulls in the dot at the end of the short side.
            if (d1 > 5 * d2 && angle2 < 90.0 && d2 < 1)
                dot3 = lastDotMod(dot1, dot2, dot3);
            if (d2 > 5 * d1 && angle2 < 90.0 && d1 < 1)
                dot1 = firstDotMod(dot1, dot2, dot3);
            srcDots.clear();
            srcDots.add(dot1);
            srcDots.add(dot2);
            srcDots.add(dot3);
            effectDots.add(dot1);
            effectDots.add(dot2);
            effectDots.add(dot3);
            return effectDots;

        } else if (srcDots.size() == 4) {
            Dot dot1 = srcDots.get(0);
            Dot dot2 = srcDots.get(1);
            Dot dot3 = srcDots.get(2);
            Dot dot4 = srcDots.get(3);
            float d1 = dis(dot1, dot2);
            float d2 = dis(dot2, dot3);
            float d3 = dis(dot3, dot4);
            float angle1 = angle(dot1, dot2, dot3);
            float angle2 = angle(dot2, dot3, dot4);
            // Four dots, sorted by which of d1, d2 and d3 exceed DISTANCE. A long middle gap
            // between short ones ends the stroke at dot2 instead of moving dots. Long outer gaps
            // pull the end dot, or move an inner dot by middleDotMod.
            if (d1 < DISTANCE) {
                if (!(d2 > DISTANCE)) {
                    if (d3 > DISTANCE && angle2 < 150) {
                        dot4 = lastDotMod(dot2, dot3, dot4);
                    }
                } else if (d3 < DISTANCE) {
                    if ((angle1 < 150) || ((d2 > 10 * d1) && (d2 > 10 * d3))) {
                        dot2.force = 0;
                        dot2.type = Dot.DotType.PEN_UP;
                    }
                } else if (angle2 < 80) {
                    dot3 = middleDotMod(dot2, dot3, dot4);
                }
            } else if (d2 < DISTANCE) {
                if (d3 < DISTANCE && angle1 < 150) {
                    dot1 = firstDotMod(dot1, dot2, dot3);
                }
            } else if (d3 < DISTANCE) {
                if (angle1 < 120.0) {
                    dot2 = middleDotMod(dot1, dot2, dot3);
                }

            } else {
                if (angle1 < 120) {
                    dot2 = middleDotMod(dot1, dot2, dot3);
                }
                if (angle2 < 120) {
                    dot3 = middleDotMod(dot2, dot3, dot4);
                }
            }
            // angle1 and angle2 still hold the values measured before any moves. A bend at dot2
            // followed by a straight run through dot3 pulls dot1 beside dot2.
            if (angle1 < 120.0f && (angle(dot1, dot3, dot4) < 120.0f || d1 < 1) && (angle2 > 150))
            {
                dot1 = firstDotMod(dot1, dot2, dot3);
            }

            if (d1 < 1 && d2 < 1 && d3 < 1 && angle1 > 150 && angle2 < 90) {
                dot4 = lastDotMod(dot2, dot3, dot4);
            }

            srcDots.clear();
            srcDots.add(dot1);
            srcDots.add(dot2);
            srcDots.add(dot3);
            srcDots.add(dot4);
            effectDots.add(dot1);
            effectDots.add(dot2);
            effectDots.add(dot3);
            effectDots.add(dot4);
            return effectDots;
        } else if (srcDots.size() == 5) {

            Dot dot1 = srcDots.get(0);
            Dot dot2 = srcDots.get(1);
            Dot dot3 = srcDots.get(2);
            Dot dot4 = srcDots.get(3);
            Dot dot5 = srcDots.get(4);
            float d1 = dis(dot1, dot2);
            float d2 = dis(dot2, dot3);
            float d3 = dis(dot3, dot4);
            float d4 = dis(dot4, dot5);
            float angle1 = angle(dot1, dot2, dot3);
            float angle2 = angle(dot2, dot3, dot4);
            float angle3 = angle(dot3, dot4, dot5);
            float slope1 = slope(dot1, dot2);
            float slope2 = slope(dot2, dot3);
            float slope3 = slope(dot3, dot4);
            float slope4 = slope(dot4, dot5);
            // Five dots all within 0.5 of their neighbours are too close to judge, so they go out
            // unchanged.
            if (d1 < 0.5 && d2 < 0.5 && d3 < 0.5 && d4 < 0.5) {
                srcDots.clear();
                srcDots.add(dot1);
                srcDots.add(dot2);
                srcDots.add(dot3);
                srcDots.add(dot4);
                srcDots.add(dot5);
                effectDots.add(dot1);
                effectDots.add(dot2);
                effectDots.add(dot3);
                effectDots.add(dot4);
                effectDots.add(dot5);
                return effectDots;
            }
            // Nested on which of d1..d4 exceed DISTANCE, and each leaf applies its own pulls.
            // angle1..angle3 hold the values measured at the start, while fresh angle calls see
            // positions already moved.
            if (d1 < DISTANCE) {
                if (d2 < DISTANCE) {
                    if (d3 < DISTANCE) {
                        if (d4 < DISTANCE) {
                            if (angle1 < 120) {
                                if (angle(dot1, dot3, dot4) > 120)
                                    dot2 = firstDotMod(dot2, dot3, dot4);
                                if (angle2 > ANGLE && angle(dot1, dot2, dot3) < 120)
                                    dot1 = firstDotMod(dot1, dot2, dot3);
                            }
                            if (angle3 < 120 && (angle(dot2, dot3, dot5) > 150 || angle1 < 150)) {
                                dot4 = lastDotMod(dot2, dot3, dot4);
                            }
                            if (angle2 < 60) {
                                dot3 = middleDotMod(dot2, dot3, dot4);
                            }
                            if ((angle2 < 120 && angle(dot1, dot2, dot4) > 150 && angle(dot1, dot2, dot5) > 150) ||
                                    angle(dot1, dot4, dot5) > 150 && angle(dot2, dot4, dot5) > 150) {
                                dot3 = lastDotMod(dot1, dot2, dot3);
                            }
                        } else {
                            if (angle3 < 150)
                                dot5 = lastDotMod(dot3, dot4, dot5);
                            if (angle1 < 120)
                                dot2 = firstDotMod(dot2, dot3, dot4);
                            if (angle2 < 120) {
                                // dot3 is replaced by the crossing of the line through dot1 and
                                // dot2 with the line through dot4 and dot5, split into whole and
                                // 1/128 parts. A crossing at 1.5 gives x=1, fx=64.
                                float crossX = computeCrossingDotX(dot1, dot2, dot4, dot5);
                                float crossY = computeCrossingDotY(dot1, dot2, dot4, dot5);
                                dot3.y = (int) crossY;
                                dot3.fy = (int) ((crossY - dot3.y) * 128);
                                dot3.x = (int) crossX;
                                dot3.fx = (int) ((crossX - dot3.x) * 128);
                            }
                        }


                    } else {
                        if (d4 > DISTANCE) {
                            if (angle3 < 80)
                                dot4 = middleDotMod(dot3, dot4, dot5);
                            if (angle1 < 120) {
                                dot2 = firstDotMod(dot2, dot3, dot4);
                            }
                        }
                    }

                } else if (!(d3 < DISTANCE)) {
                    if (d4 < DISTANCE) {
                        if (angle2 < 80) {
                            dot3 = middleDotMod(dot2, dot3, dot4);
                        }
                    } else {
                        if (angle2 < 80) {
                            float crossX = computeCrossingDotX(dot1, dot2, dot4, dot5);
                            float crossY = computeCrossingDotY(dot1, dot2, dot4, dot5);
                            dot3.y = (int) crossY;
                            dot3.fy = (int) ((crossY - dot3.y) * 128);
                            dot3.x = (int) crossX;
                            dot3.fx = (int) ((crossX - dot3.x) * 128);
                        }
                        if (angle(dot3, dot4, dot5) < 150)
                            dot5 = lastDotMod(dot3, dot4, dot5);

                    }

                } else if (d4 > DISTANCE) {
                    if (angle3 < 150)
                        dot5 = lastDotMod(dot3, dot4, dot5);
                } else if (angle3 < 120) {
                    dot4 = lastDotMod(dot2, dot3, dot4);
                }
            } else {

                if (d2 < DISTANCE) {

                    if (angle1 < 150 && angle2 > 150 || d1 > 10 * d2) {
                        dot1 = firstDotMod(dot1, dot2, dot3);
                    }
                    if (d3 < DISTANCE) {
                        if (d4 < DISTANCE) {
                            if (angle2 < 120) {
                                float crossX = computeCrossingDotX(dot1, dot2, dot4, dot5);
                                float crossY = computeCrossingDotY(dot1, dot2, dot4, dot5);
                                dot3.y = (int) crossY;
                                dot3.fy = (int) ((crossY - dot3.y) * 128);
                                dot3.x = (int) crossX;
                                dot3.fx = (int) ((crossX - dot3.x) * 128);
                            }

                            if (angle3 < 120) {
                                dot4 = lastDotMod(dot2, dot3, dot4);
                            }
                        } else {
                            if (angle3 < 150)
                                dot5 = lastDotMod(dot3, dot4, dot5);
                        }

                    } else {
                        if (d4 > DISTANCE) {
                            if (angle3 < 80)
                                dot4 = middleDotMod(dot3, dot4, dot5);

                        }

                    }

                } else if (d3 < DISTANCE) {
                    if (angle1 < 80)
                        dot2 = middleDotMod(dot1, dot2, dot3);
                    if (d4 < DISTANCE) {
                        if (angle3 < 120)
                            dot4 = lastDotMod(dot2, dot3, dot4);
                    } else {
                        if (angle3 < 150)
                            dot5 = lastDotMod(dot3, dot4, dot5);
                    }

                }
                if (d1 > DISTANCE && d2 > DISTANCE && d3 > DISTANCE && d4 > DISTANCE) {
                    if ((angle1 < 150 || d1 > 4 * d2) && angle2 > 150 && angle3 > 150) {
                        dot1 = firstDotMod(dot1, dot2, dot3);
                    }
                    if (angle1 > 150 && angle2 > 150 && angle3 < 120) {
                        dot5 = lastDotMod(dot3, dot4, dot5);
                    }
                    if (angle(dot1, dot2, dot4) > 150 && angle2 < 60 && angle(dot2, dot4, dot5) > 150) {
                        dot3 = middleDotMod(dot2, dot3, dot4);

                    }

                }

            }

            // A second pass over the same five objects. The helpers return their argument, so
            // dot6..dot10 are dot1..dot5, and d5..d8 re-measure the positions the first pass left.
            if (srcDots.size() == 5) {
                Dot dot6 = srcDots.get(0);
                Dot dot7 = srcDots.get(1);
                Dot dot8 = srcDots.get(2);
                Dot dot9 = srcDots.get(3);
                Dot dot10 = srcDots.get(4);
                float d5 = dis(dot6, dot7);
                float d6 = dis(dot7, dot8);
                float d7 = dis(dot8, dot9);
                float d8 = dis(dot9, dot10);
                float angle7 = angle(dot1, dot2, dot3);
                float angle8 = angle(dot2, dot3, dot4);
                float angle9 = angle(dot3, dot4, dot5);
                if ((d6 > DISTANCE) && (d7 > DISTANCE) && (angle8 < 120)) {
                    // dot8 is dot3, so this pulls dot3 just past dot2 when both gaps around it are
                    // long and it forms a bend.
                    dot3 = lastDotMod(dot6, dot7, dot8);
                }
                if ((d6 > DISTANCE) && (d8 > DISTANCE) && ((angle8 < 120) || (angle9 < 120))) {
                    dot3 = lastDotMod(dot6, dot7, dot8);
                    dot4 = lastDotMod(dot7, dot8, dot9);

                }
                if ((d5 > DISTANCE) && (d7 > DISTANCE) && ((angle(dot6, dot7, dot9) < 60) || (angle(dot6, dot8, dot9) < 60))) {
                    // dot3 goes beside dot4 first, then dot2 beside the moved dot3. This happens
                    // when a long first gap leads into a sharp turn over the wider span.
                    dot3 = firstDotMod(dot3, dot4, dot5);
                    dot2 = firstDotMod(dot2, dot3, dot4);
                }

            }

            // Rebuild the window and emit all five dots in order.
            srcDots.clear();
            srcDots.add(dot1);
            srcDots.add(dot2);
            srcDots.add(dot3);
            srcDots.add(dot4);
            srcDots.add(dot5);
            effectDots.add(dot1);
            effectDots.add(dot2);
            effectDots.add(dot3);
            effectDots.add(dot4);
            effectDots.add(dot5);

            return effectDots;
        }
        return effectDots;
    }


    /**
     * Feeds one dot in and returns the dots that are settled so far, possibly none. A pen-down
     * after a move, or a second pen-down, closes the old stroke. A pen-up runs the end-of-stroke
     * rules and empties the window. Any other dot is queued and, from the fifth dot on, triggers
     * judge.
     */
    public List<Dot> CheckDot(Dot src) {
        // The output list is reused, so anything from the previous call is dropped here.
        effectDots.clear();
        int num = srcDots.size();
        Dot dot ;
        if (num == 0) {   //如果是第一次放进来的dot   就放到下次计算用的dot列表里面   然后返回空的列表
            srcDots.add(src);
            return effectDots;
        }
        dot = srcDots.get(num-1);
        // A move that follows a pen-up is relabelled as a pen-down so that it starts a stroke.
        if (dot.type == Dot.DotType.PEN_UP && src.type == Dot.DotType.PEN_MOVE) {
            src.type = Dot.DotType.PEN_DOWN;
        }
        // Two pen-downs in a row, with a nonzero Counter on the first: the first becomes a one-dot
        // stroke, marked pen-up with its Counter raised by one and emitted, and src opens a fresh
        // window. A Counter of 0 skips this branch, and the new pen-down is queued like any other
        // dot.
        if (dot.type == Dot.DotType.PEN_DOWN && src.type == Dot.DotType.PEN_DOWN && dot.Counter != 0) {
            dot.type = Dot.DotType.PEN_UP;
            dot.Counter += 1;
            srcDots.add(dot);        //tail
            effectDots.add(dot);
            srcDots.clear();
            srcDots.add(src);        //new start
            return effectDots;
        } else if (dot.type == Dot.DotType.PEN_MOVE && src.type == Dot.DotType.PEN_DOWN) {
            // A pen-down arriving while a stroke is moving: the last held dot is relabelled as the
            // old stroke's pen-up, its Counter is raised by one, and src opens the new window.
            dot.type = Dot.DotType.PEN_UP;
            dot.Counter += 1;
            // The old stroke's dots that judge has not emitted yet (all of a window under five,
            // else the one before dot) come out ahead of its tail.
            effectDots.addAll(srcDots.subList(srcDots.size() < 5 ? 0 : srcDots.size() - 2, srcDots.size() - 1));
            srcDots.add(dot);
            effectDots.add(dot);
            srcDots.clear();
            srcDots.add(src);
            return effectDots;
        } else if (Equals(dot, src))//ignore same dot
        {
            // An exact repeat of the last held dot is dropped with no output.
            return effectDots;
        }
        // Pen-up ends the stroke: the pen-up dot joins the window and the whole remainder is
        // settled at once.
        if (src.type == Dot.DotType.PEN_UP) {                         //  末尾dot
            if (!Equals(srcDots.get(srcDots.size() - 1), src)) //ignore two same dots
            {
                srcDots.add(src);
            }
            // Five or fewer dots means judge never ran, so judgeless settles them all. Longer
            // strokes have only their last three dots left, which judgeend handles.
            if (srcDots.size() <= 5)
                effectDots = judgeless(effectDots, srcDots);

            else
                effectDots = judgeend(effectDots, srcDots);

            // The window is emptied, so the next dot meets the num == 0 case and starts a new
            // stroke.
            srcDots.clear();
        } else {
            srcDots.add(src);
            // From the fifth dot on, each new dot lets judge settle the dot two places behind it.
            if (srcDots.size() >= 5) {
                effectDots = judge(effectDots, srcDots);
            }
        }

        return effectDots;
    }
}
