/*
 * Drives the ad request classes against SDK classes whose static inventory fields the tests fill
 * directly. stock puts display models in BaseAdController.inventory by type, gdtAd queues
 * NativeUnifiedADData fills, and SplashAD and UnifiedBannerView take plain counters. Each load
 * reports through the shared NativeAdCallback into the events and loaded lists, so assertions
 * index those lists in call order. The inventories are static, so emptyInventories must clear them
 * before every test, or one test's leftovers would satisfy the next.
 */
package ad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.splash.SplashAD;
import com.tencent.ep.shanhuad.adpublic.view.ADBannerView;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tz.sdk.core.loader.BaseWorker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.sdk.AdErrorInfo;
import ad.sdk.loader.*;
import ad.sdk.model.NativeAdItem;
import adapters.channel.unified.impl.source.nativead.*;
import adcore.loader.base.impl.common.ad.BaseAdLoader;
import app.ads.splash.*;
import shanhuAD.BaseAdController;
import testutil.Idle;

/** The engine loaders, the coral adapters over them, and the splash and banner controllers. */
@RunWith(RobolectricTestRunner.class)
public class AdLoadersTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Records every callback except onAdLoaded as a string such as "error100", in arrival order.
     */
    final List<String> events = new ArrayList<>();
    /**
     * Holds one entry per onAdLoaded call, so loaded.get(i) is the i-th successful load of the
     * test.
     */
    final List<List<NativeAdItem>> loaded = new ArrayList<>();
    final NativeAdCallback cb = new NativeAdCallback() {
        public void onNativeAdReady(NativeUnifiedADData d, NativeAdItem i) { events.add("ready"); }
        public void onNativeAdClicked(NativeAdItem i) { events.add("clicked"); }
        public void onAdLoaded(List<NativeAdItem> l) { loaded.add(l); }
        public void onError(AdErrorInfo e) { events.add("error" + e.errorCode); }
        public void onAdDismissed(int reason) { events.add("dismissed" + reason); }
    };

    /**
     * Static inventories outlive a test instance, so clearing them here limits each test's stock
     * to what it adds itself.
     */
    @Before
    public void emptyInventories() {
        BaseAdController.inventory.clear();
        NativeUnifiedAD.inventory.clear();
        SplashAD.inventory = 0;
        UnifiedBannerView.inventory = 0;
    }

    /**
     * Sets the fields from the two arguments plus a fixed 1; kind also varies the two strings, so
     * kind 2 gives "key2" and "pos2".
     */
    static AdDisplayModel model(boolean gdt, int kind) {
        AdDisplayModel m = new AdDisplayModel();
        m.a = gdt; m.b = kind; m.d = "key" + kind; m.e = "pos" + kind; m.f = 1;
        return m;
    }

    /**
     * Replaces the stock for one type with a mutable copy, because loaders remove what they hand
     * out and a bare Arrays.asList list is fixed-size.
     */
    static void stock(int type, AdDisplayModel... models) {
        BaseAdController.inventory.put(type, new ArrayList<>(Arrays.asList(models)));
    }

    /**
     * Queues one fill with fixed text and returns it so tests can check that the loaded item holds
     * that exact object; the adapter test shows a click on a bound fill with appAd true reaching
     * the worker as a status change rather than as a click.
     */
    static NativeUnifiedADData gdtAd(boolean appAd) {
        NativeUnifiedADData d = new NativeUnifiedADData();
        d.title = "title"; d.desc = "desc"; d.ctaText = "go"; d.appAd = appAd;
        NativeUnifiedAD.inventory.add(d);
        return d;
    }

    @Test
    public void engineLoadersAskTheirTypeAndCount() {
        // Each request reads its own type: NativeAdRequest 4, NativeDownloadAdRequest 5,
        // NativeInterstitialAdRequest 3. Only that type is stocked in each round, and earlier
        // types have already been drained, so a correct item proves the mapping.
        NativeAdRequest[] requests = {new NativeAdRequest(), new NativeDownloadAdRequest(), new NativeInterstitialAdRequest()};
        int[] types = {4, 5, 3};
        for (int i = 0; i < 3; i++) {
            AdDisplayModel m = model(false, 0);
            stock(types[i], m);
            requests[i].load(cb, new ArrayList<>());
            assertSame(m, loaded.get(i).get(0).displayModel);
        }
        // Three models of type 9 with a count of 2 yield two items and leave one in stock, so the
        // count caps how many are taken and taken models are removed.
        stock(9, model(false, 0), model(false, 0), model(false, 0));
        new GdtNativeAdDownloadRequest(2).load(activity, cb, new ArrayList<>());
        assertEquals(2, loaded.get(3).size());
        assertEquals(1, BaseAdController.inventory.get(9).size());
    }

    @Test
    public void gdtModelsLoadThroughGdt() {
        // Card requests read type 8 and download requests read type 9. A model built with true
        // takes its fill from the NativeUnifiedAD queue, and each load here gets the fill queued
        // just before it.
        NativeUnifiedADData card = gdtAd(false);
        stock(8, model(true, 2));
        new GdtNativeAdCardRequest().load(activity, cb, new ArrayList<>());
        NativeUnifiedADData download = gdtAd(false);
        stock(9, model(true, 2));
        new GdtNativeAdDownloadRequest().load(activity, cb, new ArrayList<>());
        assertSame(card, loaded.get(0).get(0).nativeAdData);
        assertEquals("title", loaded.get(0).get(0).title);
        assertSame(download, loaded.get(1).get(0).nativeAdData);
    }

    @Test
    public void noModelOrNoGdtFillReportsError() {
        // Four loads with nothing stocked each report 100. The last load has a model but no queued
        // fill and reports 101, so the codes tell a missing model from a missing fill.
        new GdtNativeAdCardRequest().load(activity, cb, new ArrayList<>());
        new NativeAdRequest().load(cb, new ArrayList<>());
        new NativeDownloadAdRequest().load(cb, new ArrayList<>());
        new NativeInterstitialAdRequest().load(cb, new ArrayList<>());
        stock(8, model(true, 2));
        new GdtNativeAdCardRequest().load(activity, cb, new ArrayList<>());
        assertEquals(Arrays.asList("error100", "error100", "error100", "error100", "error101"), events);
    }

    @Test
    public void adaptersHandResultsAndDismissalToWorker() {
        List<String> results = new ArrayList<>();
        // Each result becomes "LoaderClass:code:ok", so one list shows which loader reported what.
        BaseWorker worker = (r, ok) -> results.add(r.loader.getClass().getSimpleName() + ":" + r.code + ":" + ok);
        BaseAdLoader<?, ?>[] loaders = {new GdtNativeAdCardLoader(activity, worker),
                new GdtNativeAdDownloadLoader(activity, worker), new NativeAdLoader(activity, worker),
                new NativeDownloadAdLoader(activity, worker), new NativeInterstitialAdLoader(activity, worker)};
        Class<?>[] sources = {GdtNativeAdCardRequest.class, GdtNativeAdDownloadRequest.class, NativeAdRequest.class,
                NativeDownloadAdRequest.class, NativeInterstitialAdRequest.class};
        // One app-ad fill and three models: types 8, 9 and 4 can succeed, while types 5 and 3 stay
        // empty. The type 9 model is built with false, so the download loader needs no fill, and
        // the single fill goes to the card loader.
        gdtAd(true);
        stock(8, model(true, 2));
        stock(9, model(false, 0));
        stock(4, model(false, 0));
        for (int i = 0; i < 5; i++) {
            // startLoad returns true even for the two loaders whose load then fails with code 100,
            // so success is read from the worker, not from the return value.
            assertTrue(loaders[i].startLoad());
            assertTrue(sources[i].isInstance(loaders[i].adSource));
        }
        assertEquals(Arrays.asList("GdtNativeAdCardLoader:0:true", "GdtNativeAdDownloadLoader:0:true",
                "NativeAdLoader:0:true", "NativeDownloadAdLoader:100:false", "NativeInterstitialAdLoader:100:false"),
                results);
        // A tap on the bound GDT app ad starts its download: the status change reaches the worker as a dismissal.
        FrameLayout adView = new FrameLayout(activity);
        ((GdtNativeAdCardRequest) loaders[0].adSource).bindItem(loaders[0].ads.get(0), new NativeAdContainer(activity), adView);
        adView.performClick();
        assertEquals("GdtNativeAdCardLoader:4:false", results.get(5));
    }

    @Test
    public void splashShowsThroughGdtOrShanhuViewElseError() {
        List<String> splash = new ArrayList<>();
        SplashAdCallback sc = new SplashAdCallback() {
            public void onADClicked() { }
            public void onADDismissed() { splash.add("dismissed"); }
            public void onADExposure() { splash.add("exposure"); }
            public void onADPresent() { splash.add("present"); }
            public void onADTick(long l) { }
            public void onError(AdErrorInfo e) { splash.add("error" + e.errorCode); }
        };
        FrameLayout gdtBox = new FrameLayout(activity), shanhuBox = new FrameLayout(activity);
        // One SplashAD fill. The first call's type 1 model is built with true, so it uses that
        // fill and puts its view in gdtBox. The second call's model is built with false and shows
        // an ADSplashView in shanhuBox. The third call finds type 1 empty and reports 100.
        SplashAD.inventory = 1;
        stock(1, model(true, 4));
        new GdtSplashLoader(activity).loadSplashAd(sc, new ad.sdk.model.AdRequest(), gdtBox, null);
        stock(1, model(false, 0));
        new GdtSplashLoader(activity).loadSplashAd(sc, new ad.sdk.model.AdRequest(), shanhuBox, null);
        new GdtSplashLoader(activity).loadSplashAd(sc, new ad.sdk.model.AdRequest(), shanhuBox, null);
        // Callbacks arrive asynchronously, so the test waits for all seven. The expected list
        // fixes their interleaving across the three calls, including the two dismissals at the
        // end.
        Idle.until(() -> splash.size() >= 7);
        assertEquals(Arrays.asList("present", "exposure", "exposure", "present", "error100", "dismissed", "dismissed"), splash);
        assertEquals(1, gdtBox.getChildCount());
        assertEquals("ADSplashView", shanhuBox.getChildAt(0).getClass().getSimpleName());
    }

    @Test
    public void bannerShowsThroughGdtOrShanhuViewElseError() {
        List<Object> banner = new ArrayList<>();
        ViewAdCallback vc = new ViewAdCallback() {
            public void onAdViewReady(View v) { banner.add(v.getClass()); }
            public void onADShow() { banner.add("show"); }
            public void onClose() { }
            public void onADClicked() { }
            public void onError(AdErrorInfo e) { banner.add("error" + e.errorCode); }
        };
        // Follows the splash case on type 6: each successful path reports show before passing its
        // view to onAdViewReady, and the empty third load reports 100.
        UnifiedBannerView.inventory = 1;
        stock(6, model(true, 5));
        new BannerAdController(activity, 0).loadAd(new ad.sdk.model.AdRequest(), vc);
        stock(6, model(false, 0));
        new BannerAdController(activity, 0).loadAd(new ad.sdk.model.AdRequest(), vc);
        new BannerAdController(activity, 0).loadAd(new ad.sdk.model.AdRequest(), vc);
        Idle.until(() -> banner.size() >= 5);
        assertEquals(Arrays.asList("show", UnifiedBannerView.class, "show", ADBannerView.class, "error100"), banner);
        banner.clear();
        // Calling release() before loadAd makes the load report 100 even with a fill and a
        // matching model in stock. Idling the main looper first lets any report posted there
        // arrive.
        BannerAdController released = new BannerAdController(activity, 0);
        released.release();
        UnifiedBannerView.inventory = 1;
        stock(6, model(true, 5));
        released.loadAd(new ad.sdk.model.AdRequest(), vc);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("error100"), banner);
    }

    @Test
    public void exposureAndClickReachTheirOwnCallbacks() {
        // The model built with false goes through NativeAdRequest. render puts its view in group,
        // and clicking that child adds "clicked" after "ready".
        stock(4, model(false, 0));
        NativeAdRequest shanhu = new NativeAdRequest();
        shanhu.load(cb, new ArrayList<>());
        FrameLayout group = new FrameLayout(activity);
        shanhu.render(group);
        group.getChildAt(0).performClick();
        gdtAd(false);
        stock(8, model(true, 2));
        GdtNativeAdCardRequest card = new GdtNativeAdCardRequest();
        card.load(activity, cb, new ArrayList<>());
        FrameLayout adView = new FrameLayout(activity);
        // The card load is the second onAdLoaded of this test, hence loaded.get(1). The main
        // looper is idled after binding so that anything bindItem posts runs before the click.
        card.bindItem(loaded.get(1).get(0), new NativeAdContainer(activity), adView);
        shadowOf(getMainLooper()).idle();
        adView.performClick();
        assertEquals(Arrays.asList("ready", "clicked", "ready", "clicked"), events);
    }
}
