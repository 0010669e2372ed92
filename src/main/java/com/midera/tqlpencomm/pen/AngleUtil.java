/*
 * Converts pen tilt angles in degrees into coordinate offsets and measures angles between points.
 * Most offset methods add PenUtils.ANGLEOFFSET, convert to radians and scale a pen length by cos
 * for x or negated sin for y, dividing by a per-unit distance; the overloads taking an int offset
 * use that offset instead. angleCheckX and angleCheckY adjust a Dot's fractional parts fx and fy
 * in place, carrying into x and y. Both write the shared static LastAngle on PEN_DOWN and
 * angleCheckY reads it, so a stroke's pen-down dot must pass through before the dots that follow
 * it.
 */
package com.midera.tqlpencomm.pen;

import com.midera.tqlpencomm.bean.Dot;

public class AngleUtil {
    /**
     * Angle of the latest PEN_DOWN dot seen by either check method; static, so shared by all
     * callers and strokes.
     */
    private static int LastAngle;

    /**
     * 判断两个角度之间的差距(0--180)
     * @param angle1
     * @param angle2
     * @return
     */
    public static int AngleDifferent(int angle1, int angle2) {
        // Folds the raw difference into 0..180, e.g. 350 and 10 give 340, which becomes 20.
        int angle = Math.abs(angle1 - angle2);
        angle = angle > 180 ? (360 - angle) : angle;
        return angle;
    }

    /**
     * Returns the plain absolute difference with no folding, so 350 and 10 give 340.
     */
    public static float AngleDifferentNew(float angle1, float angle2) {
        float angle = Math.abs(angle1 - angle2);
        return angle;
    }

    //计算偏移量(相对中心点)
    public static double AngleToOffsetX(int angle) {
        double pi = 3.141592653589793D;     //计算X距离用的这个
        angle += PenUtils.ANGLEOFFSET;
        // Java % keeps the sign, so a negative sum stays negative; cos and sin are periodic, so
        // the result is unaffected.
        angle = angle % 360;
        double td = (double)angle * pi / 180.0D;
        // Horizontal projection of PENLEN_DISTANCE, converted to coordinate units by
        // XDIST_PERUNIT.
        return PenUtils.PENLEN_DISTANCE * Math.cos(td) / PenUtils.XDIST_PERUNIT;
    }

    /**
     * 偏移量x
     * @param angle
     * @param offset
     * @return
     */
    public static double AngleToOffsetX(int angle,int offset) {
        double pi = 3.141592653589793D;     //计算X距离用的这个
        // Uses the caller's offset instead of ANGLEOFFSET and skips the modulo, which the periodic
        // cos tolerates.
        double td = (double)(angle + offset) * pi / 180.0D;
        return PenUtils.PENLEN_DISTANCE * Math.cos(td) / PenUtils.XDIST_PERUNIT;
    }

    /**
     * x角度圆点
     * @param angle
     * @param length
     * @return
     */
    public static double AngleToOffsetX(int angle,double length) {
        double pi = 3.141592653589793D;     //计算X距离用的这个
        angle += PenUtils.ANGLEOFFSET;
        angle = angle % 360;
        double td = (double)angle * pi / 180.0D;
        // Same as the one-argument form but projects the caller's length instead of
        // PENLEN_DISTANCE.
        return length * Math.cos(td) / PenUtils.XDIST_PERUNIT;
    }

    /**
     * 角度圆点
     * @param angle
     * @return
     */
    public static double AngleToOffsetNewX(int angle){
        double pi = 3.141592653589793D;     //计算X距离用的这个
        angle += PenUtils.ANGLEOFFSET;
        angle = angle % 360;
        double td = (double)angle * pi / 180.0D;
        // Projects PENLEN_DISTANCEX rather than PENLEN_DISTANCE.
        return PenUtils.PENLEN_DISTANCEX * Math.cos(td) / PenUtils.XDIST_PERUNIT;
    }

    /**
     * 角度原点y
     * @param angle
     * @return
     */
    public static double AngleToOffsetY(int angle) {
        double pi = 3.141592653589793D;
        angle += PenUtils.ANGLEOFFSET;
        angle = angle % 360;
        double td = (double)angle * pi / 180.0D;

        // Sine is negated, so an angle whose sine is positive, such as 90, yields a negative y
        // offset.
        return -1.0D * PenUtils.PENLEN_DISTANCE * Math.sin(td) / PenUtils.YDIST_PERUNIT;
    }

    /**
     * 偏移量y
     * @param angle
     * @param offset
     * @return
     */
    public static double AngleToOffsetY(int angle,int offset) {
        double pi = 3.141592653589793D;
        double td = (double)(angle + offset) * pi / 180.0D;
        return -1.0D * PenUtils.PENLEN_DISTANCE * Math.sin(td) / PenUtils.YDIST_PERUNIT;
    }

    /**
     * y角度圆点
     * @param angle
     * @param length
     * @return
     */
    public static double AngleToOffsetY(int angle,double length) {
        double pi = 3.141592653589793D;
        angle += PenUtils.ANGLEOFFSET;
        angle = angle % 360;
        double td = (double)angle * pi / 180.0D;
        return -1.0D * length * Math.sin(td) / PenUtils.YDIST_PERUNIT;
    }

    /**
     * 角度圆点y
     * @param angle
     * @return
     */
    public static double AngleToOffsetNewY(int angle){
        double pi = 3.141592653589793D;
        angle += PenUtils.ANGLEOFFSET;
        angle = angle % 360;
        double td = (double)angle * pi / 180.0D;
        // Projects PENLEN_DISTANCEY rather than PENLEN_DISTANCE.
        return -1.0D * PenUtils.PENLEN_DISTANCEY * Math.sin(td) / PenUtils.YDIST_PERUNIT;
    }

    //计算两个点之间的角度
    public static int PointsAngle(float targetX, float targetY, float referX, float referY) {
        // atan2 measures from target to reference in -pi..pi; the int cast truncates toward zero,
        // so 45.9 degrees becomes 45.
        double angle = Math.atan2((double)(referY - targetY), (double)(referX - targetX));
        return (int)(angle / 3.141592653589793D * 180.0D);
    }

    //计算两个点之间的夹角
    public static float PointsAngleNew(float targetX, float targetY, float referX, float referY) {
        float xx = referX - targetX;
        float yy = referY - targetY;
        // A zero x difference is replaced so the slope stays finite; a vertical pair then gives
        // close to 90.
        if (xx == 0.0f) {
            xx = 0.001f;
        }
        float angle = yy / xx;
        double yx = Math.atan2(yy, xx);
        // atan of the slope lies in -90..90 and abs folds it into 0..90, so direction is lost:
        // from (0,0), both (1,1) and (-1,1) give 45.
        return Math.abs((float)(Math.atan(angle) / 3.141592653589793D * 180.0D));
    }

    /**
     * 计算X方向的角度与偏移
     * @param dt
     * @return
     */
    public static Dot angleCheckX(Dot dt) {   //负责检查角度是否匹配X坐标
        if (dt.type == Dot.DotType.PEN_DOWN) {
            LastAngle = dt.angle;
        }

        // OffsetX is zero, so fx keeps its value and only an fx already out of range is carried.
        int OffsetX = 0;

        // For angles 91..270 a negative fx borrows from x, e.g. x 5, fx -3 becomes x 4, fx 97;
        // other angles carry an fx above 100, and exactly 100 is left as is.
        if ((dt.angle > 90) && (dt.angle <= 270)) {
            OffsetX=0;
            dt.fx = dt.fx + OffsetX;
            if (dt.fx < 0) {
                dt.x--;
                dt.fx = (dt.fx + 100);
            } else {
                return dt;
            }
        } else {
            dt.fx += OffsetX;
            if (dt.fx > 100) {
                dt.x += 1;
                dt.fx = (dt.fx - 100);
            } else {
                return dt;
            }
        }
        return dt;
    }

    /**
     * 计算y方向的偏移
     * @param dt
     * @return
     */
    public static Dot angleCheckY(Dot dt){
        if(dt.type == Dot.DotType.PEN_DOWN){
            LastAngle = dt.angle;
        }
        // Later dots take the stored pen-down angle, overwriting dt.angle in place.
        if (LastAngle != dt.angle) {
            dt.angle = LastAngle;
        }

        if ((dt.angle >= 0) && (dt.angle < 90)) {

            // An angle of 0 becomes 1, which still truncates to a shift of 0 (1/15*13.33 is about
            // 0.89).
            if (dt.angle == 0){
                dt.angle = 1;
            }
            // Angles 0..89 lower fy by angle/15*13.33, truncated: at 45 that is 39, so fy 20
            // becomes -19, then y drops by one and fy becomes 81.
            dt.fy -= (int) (((float) dt.angle / 15.0F) * 13.333333F);
            if (dt.fy < 0) {
                dt.y -= 1;
                dt.fy += 100;
            } else {
                return dt;
            }
        } else if ((dt.angle >= 90) && (dt.angle < 180)) {
            // Mirrors the previous band using 180 minus the angle, so 135 also shifts by 39.
            dt.fy -= (int) (((180 - dt.angle) / 15.0F) * 13.333333F);
            if (dt.fy < 0) {
                dt.y -= 1;
                dt.fy += 100;
            } else {
                return dt;
            }
        } else if ((dt.angle >= 180) && (dt.angle < 270)) {
            // Angles 180..269 raise fy by (270-angle)/15*5, e.g. 200 adds 23; a result above 100
            // carries into y.
            dt.fy = (dt.fy + (int) (((270 - dt.angle) / 15.0F) * 5.0F));
            if (dt.fy > 100) {
                dt.y += 1;
                dt.fy -= 100;
            } else {
                return dt;
            }
        } else {
            // Remaining angles, such as 270..359, add (360-angle)/15*5, e.g. 300 adds 20.
            dt.fy = (dt.fy + (int) (((360 - dt.angle) / 15.0F) * 5.0F));
            if (dt.fy > 100) {
                dt.y += 1;
                dt.fy -= 100;
            } else {
                return dt;
            }
        }
        return dt;
    }

    public static double getAngle(float k, float A, float k1, float B, float k2, float C) {
        // a and b are the sides meeting at (k1,B) and c the opposite side, so the result is the
        // angle at that middle point, found through Heron's area.
        double a = Math.sqrt(Math.pow(k - k1, 2) + Math.pow(A - B, 2)); //根据两点坐标，算出两点距离
        double b = Math.sqrt(Math.pow(k2 - k1, 2) + Math.pow(C - B, 2));
        double c = Math.sqrt(Math.pow(k - k2, 2) + Math.pow(A - C, 2));
        double p = (a + b + c) / 2;// 半周长
        double S = Math.sqrt((p - a) * p * (p - b) * (p - c));// 海伦公式求面积
        double sin_B = S * 2 / (a * b);// sinB=2S/(a*b)
        // asin never exceeds 90 degrees, so an obtuse angle returns its supplement, e.g. 120
        // yields 60; a zero-length side leaves the division undefined.
        double B_jing = Math.asin(sin_B);
        return Math.round(B_jing * 180 / 3.14);
    }


    public static double getAngleAMB(double x1, double y1, double x2, double y2) {
        // Dot product over the lengths gives the cosine; acos yields 0..180, e.g. (1,0) and (0,1)
        // give 90, and a zero vector gives NaN.
        double cost = (x1 * x2 + y1 * y2) / (Math.sqrt(x1 * x1 + y1 * y1) * Math.sqrt(x2 * x2 + y2 * y2));
        double db = Math.acos(cost) * 180 / Math.PI;
        return db;
    }

    public static double GetAngleAMB(double x, double y, double m, double n, double a, double b) {
        double result = 0;
        // Vectors run from (m,n) to (x,y) and to (a,b), so the result is the angle at (m,n) in
        // 0..180, e.g. (1,0), (0,0), (0,1) gives 90.
        double a1 = x - m;
        double b1 = y - n;
        double a2 = a - m;
        double b2 = b - n;
        double c1 = a1 * a2 + b1 * b2;
        double c2 = Math.sqrt(a1 * a1 + b1 * b1);
        double c3 = Math.sqrt(a2 * a2 + b2 * b2);
        result = Math.acos(c1 / (c2 * c3)) * 180 / Math.PI;
        return result;
    }
}
