/*
 * Robolectric tests of the earn tab's sport tasks and of the race rules screen. luckTabPosts
 * fetches sign-in info through LuckFragmentPresenter and posts it on the EventBus wrapped in a
 * SignInHolder, and the earn tab redraws its task rows from that post. The task test moves the
 * server clock between taps to walk a task from status 0 (start) through 1 and 2 (claimable) to 3
 * (done).
 */
package com.jalrarix.walke.reward;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import com.daily.walker.R;
import com.jalrarix.walke.view.activity.MainActivity;
import com.jalrarix.walke.view.activity.RaceRuleActivity;
import com.jalrarix.walke.view.fragment.EarnFragment;
import com.jallenia.presenter.LuckFragmentPresenter;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.SignInHolder;
import app.model.SignInInfo;
import backend.BackendServer;
import testutil.Idle;

@RunWith(RobolectricTestRunner.class)
public class EarnAndRaceTest extends RewardTestBase {

    /** Loads the earn info and posts it as the luck tab does. */
    private SignInInfo luckTabPosts() {
        // A one-element array lets the callback hand the result back. The post happens before
        // got[0] is set, so the event is out by the time the wait ends.
        SignInInfo[] got = {null};
        new LuckFragmentPresenter(ctx).getSignInInfo(null, signIn -> {
            SignInHolder h = new SignInHolder();
            h.signIn = signIn;
            EventBus.getDefault().post(h);
            got[0] = signIn;
            return Unit.INSTANCE;
        });
        Idle.until(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void earnTabListsTasksThatStartClaimAndRedraw() {
        clockAt(12, 0, 0);
        BackendServer.User user = server.user(login());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EarnFragment earn = new EarnFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, earn).commitNow();
        ViewGroup list = earn.requireView().findViewById(R.id.ll_sport_tasks);
        // The rows arrive asynchronously; three are expected, and row i pays 200 * (i + 1) coins,
        // so 200, 400 and 600.
        Idle.until(() -> list.getChildCount() == 3);
        String[] titles = {"散步10分钟", "慢跑20分钟", "骑行30分钟"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], text(list.getChildAt(i), R.id.tv_task_title));
            assertEquals("+" + 200 * (i + 1) + "金币", text(list.getChildAt(i), R.id.tv_task_point));
        }

        tap(list.getChildAt(0)); // status 0: starts
        // Each poll fetches again and re-posts, so this loop both waits for the server and
        // refreshes the list.
        Idle.until(() -> luckTabPosts().sportsClockIn.get(0).status == 1);
        // The server clock moves from 12:00 to 12:11, past the walk's length, so the next fetch
        // reports status 2.
        clockAt(12, 11, 0); // ten minutes walked
        View started = list.getChildAt(0);
        assertEquals(2, luckTabPosts().sportsClockIn.get(0).status);
        // The row view is captured before the post, so a different child at index 0 proves the
        // list was rebuilt rather than updated in place.
        assertNotSame(started, list.getChildAt(0)); // redrawn from the posted list
        long coins = user.coins;
        tap(list.getChildAt(0)); // status 2: claims by its type
        Idle.until(() -> user.coins == coins + 200);

        assertEquals(3, luckTabPosts().sportsClockIn.get(0).status);
        tap(list.getChildAt(0)); // completed: nothing
        // Lets 300 ms of real time pass, so a stray claim would have reached the server before the
        // coin check.
        long later = System.currentTimeMillis() + 300;
        Idle.until(() -> System.currentTimeMillis() > later);
        assertEquals(coins + 200, user.coins);
    }

    @Test
    public void raceRulesShowAndBackCloses() {
        RaceRuleActivity a = Robolectric.buildActivity(RaceRuleActivity.class).setup().get();
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }
}
