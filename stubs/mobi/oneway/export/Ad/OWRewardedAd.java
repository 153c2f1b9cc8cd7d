// Stand-in for the OneWay SDK's (mobi.oneway) OWRewardedAd (destory, sic, only).
package mobi.oneway.export.Ad;

public class OWRewardedAd {
    public void destory() {
    }
}
