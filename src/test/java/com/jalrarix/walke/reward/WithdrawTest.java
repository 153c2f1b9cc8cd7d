/*
 * Takes a fresh account with 5000 coins through the withdraw screen. It waits out the last seconds
 * of the new-user countdown and checks that the 1,000,000-coin item is refused by the client. It
 * then checks that the 3,000-coin 0.3 item first opens a dialog, and that it goes through once the
 * video flag is set on both sides.
 */
package com.jalrarix.walke.reward;

import static org.junit.Assert.*;

import android.view.View;

import com.daily.walker.R;
import com.jalrarix.walke.view.activity.WithDrawActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads2.UserInfoStore;
import app.model.UserInfo;
import app.util2.SharedPrefs;
import backend.BackendServer;
import testutil.Idle;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends RewardTestBase {

    @Test
    public void newUserCountdownThenWithdrawPointThree() {
        // The balance is set on both the server's account and the locally saved UserInfo, so
        // client and server agree on 5000 coins.
        BackendServer.User user = server.user(login());
        user.coins = 5000;
        UserInfo me = UserInfoStore.getUserInfo(ctx);
        me.gold = 5000;
        UserInfoStore.saveUserInfo(ctx, me);
        // registered 9:55 ago: five seconds of the new-user wait are left
        SharedPrefs.INSTANCE.putString(ctx, "today_register_time",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() - 595_000)));
        WithDrawActivity a = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        View button = a.findViewById(R.id.tv_withdraw_button);
        Idle.until(() -> text(a, R.id.tv_countdown_button).matches("00:0\\d"));
        Idle.until(() -> button.getVisibility() == View.VISIBLE);

        assertEquals("0.3", text(a.findViewById(R.id.item1), R.id.tv_money));
        tap(a.findViewById(R.id.item2));
        assertEquals("1,000,000", text(a, R.id.tv_need_gold));
        tap(button);
        assertEquals("所需金币不足", ShadowToast.getTextOfLatestToast());

        tap(a.findViewById(R.id.item1));
        assertEquals("3,000", text(a, R.id.tv_need_gold));
        tap(button);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // no video watched yet

        me.adUnlocked = 1;
        UserInfoStore.saveUserInfo(ctx, me);
        // The server refuses a 3,000-coin withdraw unless its own record has adUnlocked 1, so the
        // flag is set there too.
        user.adUnlocked = 1;
        tap(button);
        // 5000 − 3000 coins spent on the 0.3 item leaves 2000.
        Idle.until(() -> text(a, R.id.tv_withdraw_gold).equals("2000"));
        assertEquals(1, user.vip);
        assertEquals("100.0", text(a.findViewById(R.id.item1), R.id.tv_money));
    }
}
