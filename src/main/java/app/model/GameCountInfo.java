/*
 * A model type that declares nothing, so its instances hold no data.
 */
package app.model;

public class GameCountInfo {
}
