/*
 * Robolectric tests of the scratch-card screen. Scratching is simulated with raw touch events on
 * GuaView, the number of selected cells picks the prize, and the reward dialog, the card count,
 * the countdown, the video offer and the end-of-day message are followed as the server user's
 * cards and videos are changed. The server clock is pinned so the countdown after the cards run
 * out can be stepped past.
 */
package com.jalrarix.walke.reward;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.msdk.api.Inventory;
import com.daily.walker.R;
import com.jalrarix.walke.view.activity.GuaGuaActivity;
import com.jalrarix.walke.view.weight.GuaView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import testutil.Idle;

@RunWith(RobolectricTestRunner.class)
public class GuaGuaTest extends RewardTestBase {
    /**
     * The six prize cells; the count of selected ones after a scratch gives the prize tier, so
     * three selected means prizes[2], which is 600.
     */
    private static final int[] CELLS = {R.id.rl_item_1, R.id.rl_item_2, R.id.rl_item_3, R.id.rl_item_4, R.id.rl_item_5, R.id.rl_item_6};

    /**
     * Dispatches one event at (at, at), with the down time equal to the event time.
     */
    private static void touch(View v, int action, float at) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at, at, 0));
    }

    @Test
    public void cardsScratchThenCountdownVideoAndDoneForToday() {
        clockAt(12, 0, 0);
        String token = login();
        BackendServer.User user = server.user(token);
        user.cards = 2;
        ActivityController<GuaGuaActivity> screen = Robolectric.buildActivity(GuaGuaActivity.class).setup();
        GuaGuaActivity a = screen.get();
        Idle.until(() -> text(a, R.id.tv_num).endsWith("2"));
        // Because both lifecycle callbacks load, an early check could see the first answer
        // overwritten by the second.
        long settled = System.currentTimeMillis() + 500; // onCreate and onResume both load: let the second answer land
        Idle.until(() -> System.currentTimeMillis() > settled);
        int[] prizes = {100, 300, 600, 1000, 2000};
        int[] tiers = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5};
        for (int i = 0; i < 5; i++) assertEquals(String.valueOf(prizes[i]), text(a, tiers[i]));

        long coins = 0;
        // Two cards are scratched; left is the count expected after each one's reward is claimed,
        // so 1 and then 0.
        for (int left = 1; left >= 0; left--) {
            GuaView card = a.findViewById(R.id.guagua_view);
            assertEquals(60f, card.scratchPaint.getStrokeWidth(), 0f); // set up again after each reset
            touch(card, MotionEvent.ACTION_DOWN, 10);
            // A drag from (10,10) to (80,80) with the 60 px stroke clears enough of the card for
            // it to turn invisible.
            touch(card, MotionEvent.ACTION_MOVE, 80);
            touch(card, MotionEvent.ACTION_UP, 80);
            Idle.until(() -> card.getVisibility() == View.INVISIBLE);
            int fish = 0;
            for (int id : CELLS) if (a.findViewById(id).isSelected()) fish++;
            // The running total must match the server user's coins after each card, for example
            // 300 + 600 = 900 when three and then four cells are selected.
            coins += prizes[fish - 1];
            assertEquals(coins, user.coins);
            // The reward dialog appears after a delay, so the main looper is advanced 700 ms
            // before it is looked up.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(700));
            Dialog reward = ShadowDialog.getLatestDialog();
            assertTrue(reward.isShowing());
            reward.findViewById(R.id.tv_reward_button).performClick();
            String cardsLeft = String.valueOf(left);
            Idle.until(() -> text(a, R.id.tv_num).endsWith(cardsLeft));
        }
        // With no cards left, the countdown to the next card shows 4 or 5 minutes.
        Idle.until(() -> text(a, R.id.tv_count_down).matches("0[45]:\\d\\d后可刮卡"));

        // One second past the five minutes after 12:00, the resumed screen offers the video for
        // three cards instead.
        clockAt(12, 5, 1);
        screen.pause().resume();
        Idle.until(() -> text(a, R.id.tv_count_down).equals("看视频得3张刮刮卡"));
        // Sets Inventory.reward to 1 so the video ad played by the touch grants its reward, and
        // the card count becomes 3.
        Inventory.reward = 1;
        touch(a.findViewById(R.id.rl_count_down), MotionEvent.ACTION_DOWN, 10);
        Idle.until(() -> text(a, R.id.tv_num).endsWith("3"));

        // The server now reports no cards and three videos used, which the screen turns into the
        // done-for-today message.
        user.cards = 0;
        user.videos = 3;
        screen.pause().resume().pause().resume(); // the first resume after a video skips its reload
        Idle.until(() -> text(a, R.id.tv_count_down).equals("明天再来刮卡吧！"));
        touch(a.findViewById(R.id.rl_count_down), MotionEvent.ACTION_DOWN, 10);
        assertEquals("明天再来刮卡吧！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void earlyScratchAndUnsizedCardDrawNothingAndRuleDialogOpensAndCloses() {
        login();
        GuaGuaActivity a = Robolectric.buildActivity(GuaGuaActivity.class).setup().get();
        View card = a.findViewById(R.id.guagua_view);
        touch(card, MotionEvent.ACTION_DOWN, 10); // the cards' progress has not arrived yet
        touch(card, MotionEvent.ACTION_MOVE, 80);
        touch(card, MotionEvent.ACTION_UP, 80);
        assertEquals(View.VISIBLE, card.getVisibility());
        // A GuaView measured with zero specs and drawn onto a bare Canvas must not throw.
        GuaView unsized = new GuaView(a);
        unsized.measure(0, 0);
        unsized.draw(new Canvas());
        tap(a.findViewById(R.id.im_rule));
        Dialog rule = ShadowDialog.getLatestDialog();
        assertTrue(rule.isShowing());
        tap(rule.findViewById(R.id.tv_button));
        assertFalse(rule.isShowing());
    }
}
