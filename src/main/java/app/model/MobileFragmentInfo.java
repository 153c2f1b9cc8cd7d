/*
 * Four public int fields and no behaviour. Java sets each one to zero until it is assigned.
 */
package app.model;

public class MobileFragmentInfo {
    public int todayLeftNumber;
    public int remainNumber;
    public int timeSlot;
    public int mobileFragment;
}
