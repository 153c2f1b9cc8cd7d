/*
 * Plain public fields: the landing and image URLs, a boxed sckId that can be null, and the two
 * report URLs.
 */
package app.model;

/** A Tuia ad as the serving engine returns it. */
public class AdActivityInfo {
    public String activityUrl;
    public String imageUrl;
    public Long sckId;
    public String reportClickUrl;
    public String reportExposureUrl;
}
