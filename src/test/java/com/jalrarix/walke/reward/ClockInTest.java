/*
 * Robolectric test of ClockInActivity against a server clock pinned to a fixed hour. It checks the
 * morning clock-in reward and the countdown that replaces it, that a repeated tap produces no
 * response, and that a 21:00 clock gives the night layout. shown builds the activity and waits for
 * its root to become visible after the data arrives.
 */
package com.jalrarix.walke.reward;

import static org.junit.Assert.*;

import android.view.View;

import com.jalrarix.walke.R;
import com.jalrarix.walke.view.activity.ClockInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import testutil.Idle;

@RunWith(RobolectricTestRunner.class)
public class ClockInTest extends RewardTestBase {

    private static ClockInActivity shown() {
        ClockInActivity a = Robolectric.buildActivity(ClockInActivity.class).setup().get();
        // The root stays hidden until the loaded data is applied, so the test waits for it rather
        // than reading the labels right after setup.
        Idle.until(() -> a.findViewById(R.id.rl_root).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void morningClockInTurnsIntoCountdownNightShowsNightView() {
        // The server clock is pinned to 07:00 so the morning clock-in window applies.
        clockAt(7, 0, 0);
        BackendServer.User user = server.user(login());
        ClockInActivity morning = shown();
        assertEquals("早起打卡", text(morning, R.id.tv_title));
        assertEquals("打卡+300金币", text(morning, R.id.tv_button_des));
        tap(morning.findViewById(R.id.rl_button));
        Idle.until(() -> text(morning, R.id.tv_button_des).startsWith("距离早睡打卡"));
        // The regex pins only the hour range (12 or 13) and allows any minutes and seconds.
        assertTrue(text(morning, R.id.tv_button_des).matches("距离早睡打卡 1[23]:\\d\\d:\\d\\d"));
        assertEquals(300, user.coins);
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());

        tap(morning.findViewById(R.id.rl_button)); // claimed already: the tap sends nothing
        ShadowToast.reset();
        // Lets 300 ms of real time pass, so a response to the second tap would have arrived and
        // toasted before the null check.
        long later = System.currentTimeMillis() + 300;
        Idle.until(() -> System.currentTimeMillis() > later);
        assertNull(ShadowToast.getTextOfLatestToast());

        // A new activity is built after moving the clock to 21:00, because the earlier one keeps
        // its morning state.
        clockAt(21, 0, 0);
        ClockInActivity night = shown();
        assertEquals("早睡打卡", text(night, R.id.tv_title));
        assertEquals("早睡打卡 20:00-23:00", text(night, R.id.tv_clockin_time));
    }
}
