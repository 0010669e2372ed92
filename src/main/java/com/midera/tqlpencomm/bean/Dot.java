package com.midera.tqlpencomm.bean;

import com.midera.tqlpencomm.pen.PenData;

/**
 * One pen sample. x/y are whole code units, fx/fy the fraction in hundredths (PenData converts the
 * pen's 1/128 steps), ab_x/ab_y the joined absolute position once PenData has filled it in.
 */
public class Dot {

    public enum DotType {
        PEN_DOWN,
        PEN_MOVE,
        PEN_UP
    }

    public int Counter;
    public int SectionID;
    public int OwnerID;
    public int BookID;
    public int PageID;
    public long timelong;
    public int x;
    public int y;
    public int fx;
    public int fy;
    public int force;
    public int angle;
    public DotType type;
    public float ab_x;
    public float ab_y;

    public Dot() {
    }

    public Dot(int Counter, int SectionID, int OwnerID, int BookID, int PageID, long timelong,
               int x, int y, int fx, int fy, int force, int angle, DotType type) {
        this.Counter = Counter;
        this.SectionID = SectionID;
        this.OwnerID = OwnerID;
        this.BookID = BookID;
        this.PageID = PageID;
        this.timelong = timelong;
        this.x = x;
        this.y = y;
        this.fx = fx;
        this.fy = fy;
        this.force = force;
        this.angle = angle;
        this.type = type;
    }

    /**
     * A whole code unit joined with its hundredths, as PenData.joiningTogether: 12 and 50 give 12.5.
     */
    public static float toAbsolute(int x, int f) {
        return PenData.joiningTogether(x, f);
    }

    /**
     * The type as its enum name ("PEN_DOWN", "PEN_MOVE", "PEN_UP"), or "" while no type is set.
     */
    public String getTypeStr() {
        return type == null ? "" : type.name();
    }

    @Override
    public String toString() {
        return "Dot{" +
                "Counter=" + Counter +
                ", SectionID=" + SectionID +
                ", OwnerID=" + OwnerID +
                ", BookID=" + BookID +
                ", PageID=" + PageID +
                ", timelong=" + timelong +
                ", x=" + x +
                ", y=" + y +
                ", fx=" + fx +
                ", fy=" + fy +
                ", force=" + force +
                ", angle=" + angle +
                ", type=" + type +
                ", ab_x=" + ab_x +
                ", ab_y=" + ab_y +
                '}';
    }
}
