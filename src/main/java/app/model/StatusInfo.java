/*
 * A single public int status, zero until it is assigned.
 */
package app.model;

public class StatusInfo {
    public int status;
}
