/*
 * A model type with no fields at all, so its instances carry no data.
 */
package app.model;

public class ContinuityInfo {
}
