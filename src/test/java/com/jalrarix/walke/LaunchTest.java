/*
 * Drives the app's start-up path with Robolectric: the splash screen's policy dialog, tourist
 * registration against the shared BackendServer, the retry dialog after a failed login, waiting
 * for the network, the ad screen shown on return from background, and the notification entry that
 * reopens the splash. Each test clears the cached token and user info first, then launches
 * SplashActivity as the home screen would and moves the main looper's clock in 100 ms steps until
 * another activity starts or a dialog appears. Preferences written through SharedPrefs beforehand
 * pick the splash's branch.
 */
package com.jalrarix.walke;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import app.ads2.InterstitialAdManager;
import app.ads2.UserInfoStore;
import app.net.AppConfig2;
import app.util2.SharedPrefs;
import backend.BackendServer;
import com.bytedance.msdk.api.Inventory;
import com.jalrarix.walke.receiver.ThirdActivity;
import com.jalrarix.walke.view.activity.FrontActivity;
import com.jalrarix.walke.view.activity.MainActivity;
import com.jalrarix.walke.view.activity.SplashActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import testutil.Idle;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The cast holds because the runner builds the manifest's application class; lastExitTime and
     * setSplashNeeded are reached through it.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @Before
    public void fresh() {
        // Starts the shared backend so every test begins with the server reachable.
        BackendServer.startShared();
        // Clearing both static caches keeps a token or user left by an earlier test from being
        // reused.
        UserInfoStore.token = null;
        UserInfoStore.userInfo = null;
    }

    private SplashActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup runs create, start and resume, so the splash has begun its work when this returns.
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /** Runs the main loop (its clock too) until the activity starts another one. */
    private static Intent nextStarted(Activity activity) {
        // One-slot array so the polling lambda can hand its result out.
        Intent[] next = new Intent[1];
        Idle.until(() -> {
            // Each check also moves the looper clock 100 ms, so delayed work posted by the splash
            // comes due while the test waits.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return (next[0] = shadowOf(activity).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    private static void assertOpensMain(Activity splash) {
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        // Opening main must also finish the splash, so going back does not return to it.
        assertTrue(splash.isFinishing());
    }

    private static Dialog dialogWith(int id) {
        Idle.until(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            // Waits for a dialog holding the given view rather than merely the latest dialog, so
            // an earlier dialog without that view does not end the wait.
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void startRegistersTouristSavesItAndOpensMain() {
        // Storing "agree" before launch means the policy dialog is not what the splash waits on.
        SharedPrefs.INSTANCE.putString(app, "policy:agree", "agree");
        assertOpensMain(launch());
        String token = UserInfoStore.getUserInfo(app).token;
        // The token the splash saved must belong to a user the server knows; the second check
        // reads it through getToken rather than the user info object.
        assertNotNull(BackendServer.startShared().user(token));
        assertNotNull(BackendServer.startShared().user(UserInfoStore.getToken(app)));
        assertTrue(SharedPrefs.INSTANCE.getString(app, UserInfoStore.userInfoKey).contains(token));
        // The show-ad counter may be written after main has opened, so poll until it reaches 1.
        Idle.until(() -> SharedPrefs.INSTANCE.getInt(app, InterstitialAdManager.showAdKey) == 1);
    }

    @Test
    public void policyAgreeIsStoredAndGoesOn() {
        SplashActivity splash = launch();
        dialogWith(com.jallenia.biz.R.id.tv_agree).findViewById(com.jallenia.biz.R.id.tv_agree).performClick();
        assertEquals("agree", SharedPrefs.INSTANCE.getString(app, "policy:agree"));
        assertOpensMain(splash);
    }

    @Test
    public void policyDisagreeClosesSplash() {
        SplashActivity splash = launch();
        dialogWith(com.jallenia.biz.R.id.tv_disagree).findViewById(com.jallenia.biz.R.id.tv_disagree).performClick();
        assertTrue(splash.isFinishing());
        assertEquals("", SharedPrefs.INSTANCE.getString(app, "policy:agree"));
    }

    @Test
    public void failedLoginShowsDialogWhoseButtonsRetry() {
        SharedPrefs.INSTANCE.putString(app, "policy:agree", "agree");
        // Pointing the base URL at local port 9 makes the login request fail, which brings up the
        // login dialog.
        System.setProperty("walker.baseUrl", "http://127.0.0.1:9/");
        SplashActivity splash = launch();
        Dialog dialog = dialogWith(com.daily.walker.R.id.tv_visit_login);
        // Tapping this button must keep the dialog open and only show the network toast.
        dialog.findViewById(com.daily.walker.R.id.tv_not_now_login).performClick();
        Idle.until(() -> "当前网络环境欠佳，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        // With the server started again, the close button retries, this time reaching main and
        // dismissing the dialog.
        BackendServer.startShared();
        dialog.findViewById(com.daily.walker.R.id.iv_close).performClick();
        assertOpensMain(splash);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void offlineSplashWaitsForNetwork() throws Exception {
        SharedPrefs.INSTANCE.putString(app, "policy:agree", "agree");
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Reports a disconnected Wi-Fi network as the active one, so the splash sees no
        // connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        SplashActivity splash = launch();
        Thread.sleep(600);
        // Two seconds of looper time pass with no activity started and a dialog still showing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Switching to a connected network is enough for the splash to go on without any tap.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertOpensMain(splash);
    }

    @Test
    public void longBackgroundStayOpensFrontActivityWhichClosesAfterItsAd() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // A short pause and resume must not open anything.
        screen.pause().resume();
        assertNull(shadowOf(app).getNextStartedActivity());
        screen.pause();
        // Moving the exit time back by one millisecond more than backgroundTimeout makes the next
        // resume count as a long stay in the background.
        app.lastExitTime -= AppConfig2.backgroundTimeout + 1;
        screen.resume();
        Intent front = shadowOf(app).getNextStartedActivity();
        assertEquals(FrontActivity.class.getName(), front.getComponent().getClassName());
        assertTrue(front.getBooleanExtra("from", false));
        // Three FrontActivity runs from the same intent: the first, with no ad set up, closes by
        // itself; with Inventory.splash at 1 the shown ad brings it to 0 before closing; with 2,
        // only one is used, leaving 1.
        Activity noFill = Robolectric.buildActivity(FrontActivity.class, front).setup().get();
        Idle.until(noFill::isFinishing);
        Inventory.splash = 1;
        Activity shown = Robolectric.buildActivity(FrontActivity.class, front).setup().get();
        Idle.until(shown::isFinishing);
        assertEquals(0, Inventory.splash);
        Inventory.splash = 2;
        ActivityController<FrontActivity> tapped = Robolectric.buildActivity(FrontActivity.class, front).setup();
        ViewGroup box = tapped.get().findViewById(com.daily.walker.R.id.fl_ad_content);
        // The ad view is added to the container asynchronously, so wait for a child before
        // clicking it.
        Idle.until(() -> box.getChildCount() > 0);
        box.getChildAt(0).performClick();
        tapped.pause().resume(); // back from the ad's landing page: no second ad
        assertEquals(1, Inventory.splash);
    }

    @Test
    public void notificationTapOpensSplashOnlyOnceMainIsDestroyed() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // While MainActivity is alive, ThirdActivity just finishes without starting anything.
        Activity third = Robolectric.buildActivity(ThirdActivity.class).setup().get();
        assertTrue(third.isFinishing());
        assertNull(shadowOf(third).getNextStartedActivity());
        // Once main is destroyed, the same entry starts the splash, as a new task, and finishes
        // itself.
        main.pause().stop().destroy();
        try {
            third = Robolectric.buildActivity(ThirdActivity.class).setup().get();
            Intent splash = shadowOf(third).getNextStartedActivity();
            assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
            assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            assertTrue(third.isFinishing());
        } finally {
            // Resets the static flag even when an assertion fails, so later tests start from the
            // default.
            MyApplication.setSplashNeeded(false);
        }
    }
}
