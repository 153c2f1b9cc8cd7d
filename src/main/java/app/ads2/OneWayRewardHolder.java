/*
 * Process-wide slot for a single OWRewardedAd, reached through companion, getInstance or Holder,
 * which all return the same object. The setter replaces the held ad without destroying it, and
 * AdReleaser.releaseAds destroys the held ad and clears the slot.
 */
package app.ads2;

import mobi.oneway.export.Ad.OWRewardedAd;


public final class OneWayRewardHolder {
    public static final Companion companion = new Companion();
    public static final OneWayRewardHolder instance = Holder.INSTANCE.getInstance();
    /**
     * Null means no rewarded ad is held; AdReleaser checks for this before destroying.
     */
    public OWRewardedAd rewardedAd;

    public static final OneWayRewardHolder getInstance() {
        return instance;
    }

    public final OWRewardedAd getRewardedAd() {
        return rewardedAd;
    }

    public final void setRewardedAd(OWRewardedAd oWRewardedAd) {
        rewardedAd = oWRewardedAd;
    }

    public static final class Holder {
        public static final Holder INSTANCE = new Holder();
        public static final OneWayRewardHolder instance = new OneWayRewardHolder();

        public final OneWayRewardHolder getInstance() {
            return instance;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public final OneWayRewardHolder getInstance() {
            return OneWayRewardHolder.getInstance();
        }
    }
}
