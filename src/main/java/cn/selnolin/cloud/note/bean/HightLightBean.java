package cn.selnolin.cloud.note.bean;

/**
 * One corner of a search-hit highlight, in view coordinates.
 */
public class HightLightBean {
    private float x;
    private float y;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
