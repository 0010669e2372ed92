/*
 * Holds one buffered pen sample (page, book, pressure, state, coordinates and time) as plain
 * mutable fields. A caller fills it with setters and reads it back with getters; no value is
 * checked or converted.
 */
package cn.selnolin.cloud.note;

/**
 * A pen point that arrived while the page was still loading, kept until it can be drawn.
 */
public class LoadBean {
    private int page;
    private int bookId;
    private float pressure;
    private int state;
    private float x;
    private float y;
    private long time;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public float getPressure() {
        return pressure;
    }

    public void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
