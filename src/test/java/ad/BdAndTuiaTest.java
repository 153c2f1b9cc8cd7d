/*
 * Tests the BD SDK glue in BDAdUtil, BaiduSplashAdapter and GlideImageLoader against SDK classes
 * stocked through static fields, plus TuiaRequestUtil against a local HTTP server. Several answers
 * arrive later, on the main looper or another thread, so tests advance the looper with idleFor and
 * poll with Idle.until. heard is synchronized because callbacks may be added from more than one
 * thread. The Tuia test redirects requests by setting the walker.tuiaHost system property and
 * clears it when done.
 */
package ad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvanor.sdk.BDAdvanceFloatIconAd;
import com.dorvanor.sdk.BDAdvanceNativeRenderAd;
import com.dorvanor.sdk.BDAdvanceNativeRenderItem;
import com.dorvanor.sdk.BDAdvanceSplashAd;
import com.dorvanor.sdk.image.GlideImageLoader;
import com.dorvanor.sdk.image.ImageLoader;
import com.dorvanor.sdk.manager.BDManager;
import com.dorvanor.sdk.model.SplashAdConfig;
import com.dorvanor.sdk.report.EventTracker;
import com.dorvanor.sdk.splash.BaiduSplashAdapter;
import com.jallenia.util.BDAdUtil;
import com.jallenia.util.TuiaRequestUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.model.AdActivityInfo;
import kotlin.Unit;
import testutil.Idle;

/** The BD SDK glue (express ad, float icon, splash adapter, image loader) and the Tuia ad request. */
@RunWith(RobolectricTestRunner.class)
public class BdAndTuiaTest {
    /**
     * Inline image as a data URI: loads that use it succeed, while the missing file path used
     * elsewhere makes image loading fail.
     */
    public static final String PNG = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final List<String> heard = Collections.synchronizedList(new ArrayList<>());
    final BDAdUtil.LoadListener listener = new BDAdUtil.LoadListener() {
        public void success() { heard.add("success"); }
        public void onLoadFailed() { heard.add("failed"); }
        public void onAdClicked() { heard.add("clicked"); }
    };

    @Test
    public void expressAdReportsFailureSuccessAndClick() {
        FrameLayout box = new FrameLayout(activity);
        BDAdUtil.INSTANCE.loadExpressAd("slot", activity, box, listener);
        assertTrue(heard.isEmpty()); // the SDK answers later, on the main thread
        // Advancing the clock by 300 ms delivers the delayed answer; with the render inventory
        // empty, that answer is a failure that also hides box.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, box.getVisibility());
        // One item with a loadable image gives success, sets box's background, and wires box's
        // click to onAdClicked.
        BDAdvanceNativeRenderAd.inventory.add(new BDAdvanceNativeRenderItem(Arrays.asList(PNG)));
        BDAdUtil.INSTANCE.loadExpressAd("slot", activity, box, listener);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        Idle.until(() -> heard.size() == 2);
        box.performClick();
        assertEquals(Arrays.asList("failed", "success", "clicked"), heard);
        assertNotNull(box.getBackground());
        assertEquals(View.VISIBLE, box.getVisibility()); // shown again after the earlier failure hid it
        // An item whose image cannot be loaded is reported as a load failure, the fourth entry in
        // heard.
        BDAdvanceNativeRenderAd.inventory.add(new BDAdvanceNativeRenderItem(Arrays.asList("file:///no/such.png")));
        BDAdUtil.INSTANCE.loadExpressAd("slot", activity, box, listener);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        Idle.until(() -> heard.size() == 4);
        assertEquals("failed", heard.get(3));
    }

    @Test
    public void floatIconStartsTheSdkAndShowsOrHidesTheContainer() {
        FrameLayout box = new FrameLayout(activity);
        // No idling is needed: with no float icon in stock, the first call starts the SDK, reports
        // failed at once and hides box.
        BDAdUtil.INSTANCE.loadFloatIconAd("slot", activity, box, listener);
        assertTrue(BDManager.getStance().issInit());
        assertEquals(View.GONE, box.getVisibility());
        // With one icon in stock, the second call shows box and adds a child whose click reaches
        // onAdClicked.
        BDAdvanceFloatIconAd.inventory = 1;
        BDAdUtil.INSTANCE.loadFloatIconAd("slot", activity, box, listener);
        assertEquals(View.VISIBLE, box.getVisibility());
        box.getChildAt(0).performClick();
        assertEquals(Arrays.asList("failed", "success", "clicked"), heard);
    }

    @Test
    public void baiduSplashAdapterReportsEventsAndForwards() {
        SplashAdConfig config = new SplashAdConfig();
        BDAdvanceSplashAd splash = new BDAdvanceSplashAd("ad1", 1080, 1920);
        FrameLayout box = new FrameLayout(activity);
        // The adapter drives the given splash object and reports each lifecycle step to
        // EventTracker, which is cleared first so only these steps are checked.
        BaiduSplashAdapter adapter = new BaiduSplashAdapter(activity, splash, config, box, new TextView(activity));
        EventTracker.getInstance().events.clear();
        // Loading shows the splash and adds one child to box; closing hides it; the error destroys
        // it.
        adapter.onAdLoaded();
        assertTrue(splash.shown);
        assertEquals(1, box.getChildCount());
        adapter.onAdClick();
        adapter.onAdClose();
        assertFalse(splash.shown);
        adapter.onError(1, "boom");
        assertEquals(1, splash.clicks);
        assertTrue(splash.destroyed);
        // Four calls give five events, each prefixed with the splash id ad1, and the error event
        // also carries its message.
        assertEquals(Arrays.asList("ad1:1100", "ad1:1103", "ad1:1101", "ad1:1104", "ad1:1102:boom"), EventTracker.getInstance().events);
    }

    @Test
    public void glideImageLoaderCallsBackOnceOnSuccessOrFailure() {
        ImageLoader.LoadCallback cb = new ImageLoader.LoadCallback() {
            public void onSuccess() { heard.add("success"); }
            public void onFailed() { heard.add("failed"); }
        };
        ImageView view = new ImageView(activity);
        GlideImageLoader loader = new GlideImageLoader();
        // Two chained loads share one callback, yet only one success is heard. The failing load
        // needs setCallback again to be heard, and the last load, with a null context and no new
        // callback, adds nothing.
        loader.setCallback(cb).load(activity, PNG, view).load(activity, PNG, view);
        Idle.until(() -> view.getDrawable() != null);
        loader.setCallback(cb).load(activity, "file:///no/such.png", view);
        Idle.until(() -> heard.size() == 2);
        loader.load(null, PNG, view);
        assertEquals(Arrays.asList("success", "failed"), heard);
    }

    @Test
    public void tuiaParsesServedAdElseNull() throws Exception {
        // Shared with the handler thread: each loop round sets the body before its request, and an
        // empty body is answered with status 500 and no content.
        String[] body = {""};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/index/serving", ex -> {
            byte[] b = body[0].getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(b.length == 0 ? 500 : 200, b.length == 0 ? -1 : b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        List<AdActivityInfo> got = Collections.synchronizedList(new ArrayList<>());
        try {
            System.setProperty("walker.tuiaHost", "http://127.0.0.1:" + server.getAddress().getPort());
            // Four bodies: a code "0" answer parsed into an AdActivityInfo, a code "1" answer,
            // malformed JSON, and the 500 case. All but the first yield null.
            for (String s : new String[]{"{\"code\":\"0\",\"data\":{\"activityUrl\":\"http://a\",\"imageUrl\":\"http://i\",\"sckId\":7,"
                    + "\"reportClickUrl\":\"http://c\",\"reportExposureUrl\":\"http://e\"}}", "{\"code\":\"1\",\"data\":{}}", "{bad", ""}) {
                body[0] = s;
                int n = got.size();
                TuiaRequestUtil.INSTANCE.requestAd("key", "slot", info -> { got.add(info); return Unit.INSTANCE; });
                // Waiting for this answer before the next round keeps body[0] from changing under
                // a request still in flight.
                Idle.until(() -> got.size() > n);
            }
        } finally {
            server.stop(0);
        }
        // A fifth request after the server stops cannot connect, and it also yields null.
        TuiaRequestUtil.INSTANCE.requestAd("key", "slot", info -> { got.add(info); return Unit.INSTANCE; });
        Idle.until(() -> got.size() == 5);
        System.clearProperty("walker.tuiaHost");
        AdActivityInfo ad = got.get(0);
        // The sckId 7 in the JSON arrives as the long 7L.
        assertEquals(Arrays.asList("http://a", "http://i", 7L, "http://c", "http://e"),
                Arrays.asList(ad.activityUrl, ad.imageUrl, ad.sckId, ad.reportClickUrl, ad.reportExposureUrl));
        assertEquals(Arrays.asList(null, null, null, null), got.subList(1, 5));
    }
}
