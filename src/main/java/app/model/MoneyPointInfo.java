/*
 * A model class with no fields, so an instance carries nothing.
 */
package app.model;

public class MoneyPointInfo {
}
