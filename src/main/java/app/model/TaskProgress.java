/*
 * Public fields only: one boolean and two ints, false or zero until they are set.
 */
package app.model;

public class TaskProgress {
    public boolean todayComplete;
    public int timeSlot;
    public int remainNumber;
}
