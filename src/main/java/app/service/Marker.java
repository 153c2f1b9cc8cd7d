/*
 * Declares an empty class with no fields or methods.
 */
package app.service;

public class Marker {
}
