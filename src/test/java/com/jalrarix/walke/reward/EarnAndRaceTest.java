package com.jalrarix.walke.reward;

import static org.junit.Assert.*;

import android.view.View;

import com.daily.walker.R;
import com.jalrarix.walke.view.activity.MainActivity;
import com.jalrarix.walke.view.activity.RaceRuleActivity;
import com.jalrarix.walke.view.fragment.EarnFragment;
import com.jalrarix.walke.view.fragment.SportTaskItemClickListener;

import kotlin.jvm.internal.Ref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.SignInInfo;
import backend.BackendServer;
import testutil.Idle;

@RunWith(RobolectricTestRunner.class)
public class EarnAndRaceTest extends RewardTestBase {

    private static SignInInfo.SportsClockIn task(int status, int completeNumber) {
        SignInInfo.SportsClockIn t = new SignInInfo.SportsClockIn();
        t.type = 1;
        t.status = status;
        t.completeNumber = completeNumber;
        t.total = 10;
        return t;
    }

    @Test
    public void tasksStartAndClaimByTypeDoneOnesIgnored() {
        clockAt(12, 0, 0);
        BackendServer.User user = server.user(login());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EarnFragment earn = new EarnFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, earn).commitNow();
        Ref.ObjectRef<String> start = new Ref.ObjectRef<>(), receive = new Ref.ObjectRef<>();
        start.element = server.url() + "point/startSport";
        receive.element = server.url() + "point/receiveSportPoint";
        View tapped = earn.requireView();

        SignInInfo.SportsClockIn walk = task(0, 0);
        new SportTaskItemClickListener(walk, earn, start, receive).invoke(tapped);
        Idle.until(() -> walk.status == 1);

        clockAt(12, 11, 0); // ten minutes walked: the task can be claimed
        SignInInfo.SportsClockIn claimable = task(2, 0);
        new SportTaskItemClickListener(claimable, earn, start, receive).invoke(tapped);
        Idle.until(() -> claimable.status == 3);
        long coins = user.coins;
        assertTrue(coins > 0);

        SignInInfo.SportsClockIn done = task(2, 10);
        new SportTaskItemClickListener(done, earn, start, receive).invoke(tapped);
        long later = System.currentTimeMillis() + 300;
        Idle.until(() -> System.currentTimeMillis() > later);
        assertEquals(2, done.status);
        assertEquals(coins, user.coins);
    }

    @Test
    public void raceRulesShowAndBackCloses() {
        RaceRuleActivity a = Robolectric.buildActivity(RaceRuleActivity.class).setup().get();
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }
}
