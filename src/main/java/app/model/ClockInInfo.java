/*
 * Public fields only, with no behaviour. point is a long and the other four are ints.
 */
package app.model;

public class ClockInInfo {
    public int access;
    public int currentClockInType;
    public int isOvertime;
    public long point;
    public int timeSlot;
}
