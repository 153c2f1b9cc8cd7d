/*
 * One public int value, zero until it is assigned.
 */
package app.model;

public class ValueInfo {
    public int value;
}
