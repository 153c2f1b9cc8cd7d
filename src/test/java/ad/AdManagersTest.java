/*
 * Exercises the static ad managers: AdManager.init and its event reports, the
 * InterstitialAdManager load guards and FIFO caches, and AdReleaser clearing the holders in
 * NativeAdCache and OneWayRewardHolder. State lives in statics and singletons, so tests reset it
 * explicitly. The After hook zeroes the inventory counters and the config flag, and the init test
 * clears AdManager.initialized first.
 */
package ad;

import static org.junit.Assert.*;

import android.app.Activity;

import com.bytedance.msdk.api.Inventory;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.tencent.qqpim.discovery.AdDisplayModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ad.sdk.AdActionCallback;
import ad.sdk.AdManager;
import adengine.AdEventReporter;
import adengine.AdSdk;
import app.ads2.AdReleaser;
import app.ads2.InterstitialAdManager;
import app.ads2.NativeAdCache;
import app.ads2.OneWayRewardHolder;
import mobi.oneway.export.Ad.OWRewardedAd;

/** The ad managers: the engine's AdManager, the GroMore caches and their releaser. */
@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void emptyInventory() {
        Inventory.interstitial = Inventory.reward = 0;
        TTMediationAdSdk.configLoaded = false;
    }

    @Test
    public void adManagerInitsOnceAndReportsEachEvent() {
        AdActionCallback first = new AdActionCallback() {
            public void openAppDetailPage(ad.sdk.model.NativeAdItem i, AdDisplayModel m) { }
            public void openH5(String link) { }
        };
        // Resets the one-time guard so this test's first init takes effect; the second init, with
        // a null callback and share type 2, must change nothing.
        AdManager.initialized = false;
        AdManager.init(activity, first, 1);
        AdManager.init(activity, null, 2);
        assertEquals(1, AdSdk.getInstance().shareType);
        assertSame(first, AdSdk.getInstance().requestListener.actionCallback);

        AdDisplayModel m = new AdDisplayModel();
        m.d = "k";
        // Each report is recorded as key:code, so the expected list maps closed to 8, clicked to
        // 6, left app to 7 and detail shown to 5.
        AdEventReporter.events.clear();
        AdManager.reportClosed(m);
        AdManager.reportClicked(m);
        AdManager.reportLeftApp(m);
        AdManager.reportDetailShown(m);
        assertEquals(Arrays.asList("k:8", "k:6", "k:7", "k:5"), AdEventReporter.events);
    }

    @Test
    public void loadsAreSkippedWhileAdsAreOff() {
        // Stock and a loaded config would let loads proceed, so counters still at 1 show that both
        // loads were skipped before they touched the inventory.
        Inventory.interstitial = Inventory.reward = 1;
        TTMediationAdSdk.configLoaded = true;
        InterstitialAdManager.loadInterstitial(activity);
        InterstitialAdManager.loadReward(activity);
        assertEquals(1, Inventory.interstitial);
        assertEquals(1, Inventory.reward);
    }

    @Test
    public void cachesHandOutFirstInFirstOutAndIgnoreNull() {
        InterstitialAdManager m = InterstitialAdManager.INSTANCE;
        TTInterstitialAd i1 = new TTInterstitialAd(activity, "i"), i2 = new TTInterstitialAd(activity, "i");
        TTRewardAd r1 = new TTRewardAd(activity, "r"), r2 = new TTRewardAd(activity, "r");
        m.addInterstitialAd(i1);
        // Null adds are dropped rather than queued, so the poll after i1 yields i2, and an empty
        // cache yields null.
        m.addInterstitialAd(null);
        m.addInterstitialAd(i2);
        m.addRewardAd(r1);
        m.addRewardAd(null);
        m.addRewardAd(r2);
        assertSame(i1, m.pollInterstitialAd());
        assertSame(i2, m.pollInterstitialAd());
        assertNull(m.pollInterstitialAd());
        assertSame(r1, m.pollRewardAd());
        assertSame(r2, m.pollRewardAd());
        assertNull(m.pollRewardAd());
    }

    @Test
    public void releaserDestroysEachCachedAdOnceAndClearsIt() {
        // Holds one counter per holder; each anonymous subclass bumps its own slot, so a count
        // above 1 would mean a second destroy.
        int[] destroyed = new int[3];
        NativeAdCache.getInstance().setNativeAd(new TTNativeExpressAd() {
            public void destroy() { destroyed[0]++; }
        });
        NativeAdCache.getInstance().setExpressView(new NativeExpressADView() {
            public void destroy() { destroyed[1]++; }
        });
        OneWayRewardHolder.getInstance().setRewardedAd(new OWRewardedAd() {
            public void destory() { destroyed[2]++; }
        });
        AdReleaser.getInstance().releaseAds();
        // The second release finds every reference already cleared and destroys nothing, so each
        // count stays at 1.
        AdReleaser.getInstance().releaseAds();
        assertArrayEquals(new int[]{1, 1, 1}, destroyed);
        assertNull(NativeAdCache.getInstance().getNativeAd());
        assertNull(NativeAdCache.getInstance().getExpressView());
        assertNull(OneWayRewardHolder.getInstance().getRewardedAd());
    }
}
