/*
 * Public fields only. point is a long and money a string, the same types as in DoublePointDetail.
 */
package app.model;

public class ReceiveInfo {
    public int index;
    public int receivePoint;
    public long point;
    public String money;
}
