/*
 * Robolectric tests of the lucky wheel fragment, hosted in a MainActivity. The draw test reads the
 * chosen cell from its visible iv_luck mark and checks that the server credited PRIZE[cell] to
 * coins or to phone fragments. The other test covers the toasts for an exchange with no fragments
 * and for a draw with none left.
 */
package com.jalrarix.walke.reward;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.daily.walker.R;
import com.jalrarix.walke.view.activity.MainActivity;
import com.jalrarix.walke.view.fragment.LuckFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import testutil.Idle;

@RunWith(RobolectricTestRunner.class)
public class LuckTest extends RewardTestBase {
    /**
     * CELLS and PRIZE are parallel. Even indexes pay coins and odd ones pay fragments, so cell 2
     * gives 2000 coins and cell 5 gives 5 fragments.
     */
    private static final int[] CELLS = {R.id.rl_item0, R.id.rl_item1, R.id.rl_item2, R.id.rl_item3,
            R.id.rl_item4, R.id.rl_item5, R.id.rl_item6, R.id.rl_item7};
    private static final int[] PRIZE = {1000, 1, 2000, 2, 3000, 5, 4000, 10};

    /** The wheel as MainActivity hosts it (it casts its activity). */
    private static LuckFragment hosted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LuckFragment luck = new LuckFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, luck).commitNow();
        return luck;
    }

    @Test
    public void wheelDrawsWithItsDialogAndCounts() {
        BackendServer.User user = server.user(login());
        LuckFragment luck = hosted();
        View v = luck.requireView();
        tap(v.findViewById(R.id.iv_rule));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Marking the page visible triggers its load, which reports three draws and a fragment
        // progress of 0/100.
        luck.setUserVisibleHint(true);
        Idle.until(() -> text(v, R.id.tv_surplus_des).equals("剩余3次"));
        assertEquals("0/100", text(v, R.id.tv_progress));
        for (int left = 2; left >= 1; left--) {
            long coins = user.coins;
            int fragments = user.mobileFragment;
            // The latest dialog is remembered so the wait can recognise the reward dialog as a new
            // one.
            Dialog before = ShadowDialog.getLatestDialog();
            tap(v.findViewById(R.id.rl_item8));
            Idle.until(() -> {
                // Each poll advances the main looper by 100 ms, moving the spin animation toward
                // its end.
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100)); // the wheel spins for 2 s
                return ShadowDialog.getLatestDialog() != before;
            });
            int cell = 0;
            while (v.findViewById(CELLS[cell]).findViewById(R.id.iv_luck).getVisibility() != View.VISIBLE) cell++;
            if (cell % 2 == 1) assertEquals(fragments + PRIZE[cell], user.mobileFragment);
            else assertEquals(coins + PRIZE[cell], user.coins);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_reward_button).performClick();
            String shown = "剩余" + left + "次";
            Idle.until(() -> text(v, R.id.tv_surplus_des).equals(shown));
            // The progress label shows the user's fragment count out of 100.
            assertEquals(user.mobileFragment + "/100", text(v, R.id.tv_progress));
        }
    }

    @Test
    public void wrongTapsOnlyToast() {
        // Ten draws already recorded on the server leave none for this user.
        server.user(login()).draws = 10;
        LuckFragment luck = hosted();
        View v = luck.requireView();
        // With no fragments, the exchange button only toasts.
        v.findViewById(R.id.tv_duihuan).performClick();
        assertEquals("碎片不足", ShadowToast.getTextOfLatestToast());
        // shown from the start, the page gets no visibility hint and loads on its own resume
        Idle.until(() -> text(v, R.id.tv_surplus_des).equals("次数已用完"));
        tap(v.findViewById(R.id.rl_item8));
        assertEquals("次数已用完", ShadowToast.getTextOfLatestToast());
    }
}
