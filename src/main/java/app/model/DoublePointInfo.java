/*
 * A model class with no fields or methods, so an instance holds no data.
 */
package app.model;

public class DoublePointInfo {
}
