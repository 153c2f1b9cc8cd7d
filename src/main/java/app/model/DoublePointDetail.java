/*
 * Public fields only. money is a string, so it is kept as given rather than parsed into a number.
 */
package app.model;

/** The answer of the coin-crediting endpoints: the new coin total and cash balance. */
public class DoublePointDetail {
    public long point;
    public String money;
    public int vip;
}
