/*
 * Robolectric tests of the walk tab inside a MainActivity: the start-double control and the
 * countdown it runs, the end of the countdown switching the mode off, and the BD native ad slot
 * filled from BDAdvanceNativeRenderAd's inventory or hidden when the inventory is empty. walkTab
 * builds a new MainActivity each time and finds the MainFragment it created, keeping the activity
 * in main for view lookups.
 */
package com.jalrarix.walke.reward;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.daily.walker.R;
import com.dorvanor.sdk.BDAdvanceNativeRenderAd;
import com.dorvanor.sdk.BDAdvanceNativeRenderItem;
import com.jalrarix.walke.view.activity.MainActivity;
import com.jalrarix.walke.view.fragment.MainFragment;

import java.time.Duration;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ad.BdAndTuiaTest;
import app.ads2.UserInfoStore;
import app.model.UserInfo;
import app.model.ValueInfo;
import app.util2.SharedPrefs;
import testutil.Idle;

/** The walk tab in a MainActivity: its double-gold control and countdown, and its BD ad slot. */
@RunWith(RobolectricTestRunner.class)
public class WalkTabTest extends RewardTestBase {
    /**
     * Replaced on each walkTab call, so lookups through main always reach the latest activity.
     */
    private MainActivity main;

    /**
     * MainActivity adds the walk tab itself, so the tab is found among its fragments; the test
     * fails if there is none.
     */
    private MainFragment walkTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) return (MainFragment) f;
        }
        throw new AssertionError("no walk tab");
    }

    private static String countdown(MainFragment walk) {
        return walk.getCountdownText().getText().toString();
    }

    @Test
    public void startControlRunsTheServersCountdown() {
        login();
        MainFragment walk = walkTab();
        tap(main.findViewById(R.id.tv_start_double));
        // The countdown starts at 29:59, and a later 29:58 shows it is ticking rather than fixed.
        Idle.until(() -> "29:59".equals(countdown(walk)));
        assertEquals(View.GONE, walk.getStartDoubleText().getVisibility());
        Idle.until(() -> "29:58".equals(countdown(walk)));
    }

    @Test
    public void endedCountdownTurnsTheModeOffSoANewTapStartsAgain() {
        login();
        UserInfo user = UserInfoStore.getUserInfo(ctx);
        user.startDoublePoint = 1; // as a start from the My tab leaves it
        UserInfoStore.saveUserInfo(ctx, user);
        MainFragment walk = walkTab();
        // A ValueInfo with value 1 starts a countdown that is already over, so the tab reaches
        // 00:00 at once.
        ValueInfo started = new ValueInfo();
        started.value = 1;
        EventBus.getDefault().post(started);
        Idle.until(() -> "00:00".equals(countdown(walk)));
        Idle.until(() -> walk.getStartDoubleText().getVisibility() == View.VISIBLE);
        // When the countdown ends, its text is cleared and the start control is shown again.
        assertEquals("", countdown(walk));
        // Checks the persisted JSON under userInfoKey, so the cleared startDoublePoint must have
        // been saved, not just cached.
        assertTrue(SharedPrefs.INSTANCE.getString(ctx, UserInfoStore.userInfoKey).contains("\"startDoublePoint\":0"));

        tap(walk.getStartDoubleText());
        Idle.until(() -> "29:59".equals(countdown(walk)));
    }

    @Test
    public void adSlotTakesTheBdItemOrHides() {
        // Stocks one BD render item built from a PNG image for the slot to take.
        BDAdvanceNativeRenderAd.inventory.add(new BDAdvanceNativeRenderItem(Arrays.asList(BdAndTuiaTest.PNG)));
        walkTab();
        View slot = main.findViewById(R.id.fl_ad_content);
        // Advances the main looper 300 ms so the ad load can run before the wait.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        Idle.until(() -> slot.getVisibility() == View.VISIBLE);
        assertNotNull(slot.getBackground());
        // The slot consumed the stocked item, leaving the inventory empty.
        assertTrue(BDAdvanceNativeRenderAd.inventory.isEmpty());

        walkTab(); // nothing in stock: the slot hides and its retries leave the app running
        View empty = main.findViewById(R.id.fl_ad_content);
        // Three seconds on the main looper let the empty slot's retries run before the checks.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, empty.getVisibility());
        assertFalse(main.isFinishing());
    }
}
