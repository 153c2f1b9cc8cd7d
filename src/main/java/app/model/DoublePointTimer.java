/*
 * One public int field, leftSeconds, and no behaviour of its own.
 */
package app.model;

public class DoublePointTimer {
    public int leftSeconds;
}
