package ad.sdk.model;

/**
 * One ad request a loader hands to the ad engine; the engine's request type and count go with it.
 */
public class AdRequest {
}
