/*
 * Three public string slots with no fixed meaning here. Each user of the class decides what goes
 * where.
 */
package app.model;

public class StringHolder {
    public String first;
    public String second;
    public String third;
}
