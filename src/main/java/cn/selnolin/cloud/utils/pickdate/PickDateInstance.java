package cn.selnolin.cloud.utils.pickdate;

/**
 * Receives the date picked on the calendar.
 */
public interface PickDateInstance {
    void setDateString(String date);
}
