/*
 * Public fields only. point is a long, money a string, and the rest are ints.
 */
package app.model;

public class TimeSlotReward {
    public int index;
    public int timeSlot;
    public int mobileFragment;
    public int receivePoint;
    public long point;
    public String money;
    public int receiveMobileFragment;
}
