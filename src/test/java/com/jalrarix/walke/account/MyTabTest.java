/*
 * Robolectric tests of the My tab fragment, hosted in a bare BaseActivity, covering the logged-out
 * and logged-in views, the invite-code copy, row navigation, the WeChat share banner and starting
 * double-gold mode through MyFragmentPresenter. showTab stores the activity controller in host so
 * a test can later pause and resume the screen. storeUser writes only to UserInfoStore, so the tab
 * shows that user only once it is resumed or built after the write. The inherited helpers such as
 * text, click, toast, next, target and tourist come from AccountTestBase.
 */
package com.jalrarix.walke.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;

import com.daily.walker.R;
import com.jallenia.base.BaseActivity;
import com.jallenia.enums.ApplicationEnum;
import com.jallenia.presenter.MyFragmentPresenter;
import com.jalrarix.walke.view.fragment.MyFragment;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.ads2.UserInfoStore;
import app.model.UserInfo;
import app.model.ValueInfo;
import app.net.AppConfig2;
import app.util2.SessionUtils;
import kotlin.Unit;
import testutil.Idle;

public class MyTabTest extends AccountTestBase {
    /**
     * Set by showTab and used to drive lifecycle steps, such as pause and resume, on the same
     * activity after the tab is shown.
     */
    private ActivityController<BaseActivity> host;

    private BaseActivity showTab() {
        host = Robolectric.buildActivity(BaseActivity.class).setup();
        // commitNow attaches the fragment synchronously, so its views can be looked up through the
        // activity as soon as showTab returns.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MyFragment()).commitNow();
        return host.get();
    }

    /**
     * Saves a logged-in user and token to the store without touching any screen already shown; the
     * tab reads them on its next resume or when it is built.
     */
    private void storeUser() {
        UserInfo user = new UserInfo();
        user.loginState = 1;
        user.nickname = "小明";
        user.inviteCode = "AB12CD";
        // Rendered with digit grouping, so 1234567 must appear as "1,234,567".
        user.totalIncome = 1234567;
        user.joinNum = 3;
        UserInfoStore.saveUserInfo(app, user);
        UserInfoStore.instance.saveToken(app, "t-stored");
    }

    @Test
    public void showsLoggedOutThenLoggedInUser() {
        BaseActivity a = showTab();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_not_login).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_login).getVisibility());
        storeUser();
        // The resume makes the already drawn tab re-read the stored user; without it the
        // logged-out layout stays visible.
        host.pause().resume();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_login).getVisibility());
        assertEquals("小明", text(a, R.id.tv_user_name));
        assertEquals("邀请码：AB12CD", text(a, R.id.tv_invite_code));
        assertEquals("1,234,567", text(a, R.id.tv_before_total_income));
        assertEquals("3", text(a, R.id.tv_before_join_num));
    }

    @Test
    public void copyPutsInviteCodeOnClipboard() {
        // The user is stored before the tab is built, so the tab draws in the logged-in state and
        // has a code to copy.
        storeUser();
        BaseActivity a = showTab();
        click(a, R.id.tv_copy);
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("AB12CD", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
    }

    @Test
    public void rowsOpenTheirScreens() {
        BaseActivity a = showTab();
        // rows and screens are parallel arrays: clicking rows[i] must start an activity whose
        // class name ends with screens[i]. Each pass takes the next started intent, so one row's
        // intent cannot be checked against another row's screen.
        int[] rows = {R.id.tv_login, R.id.iv_setting, R.id.ll_login, R.id.rl_fankui, R.id.ll_withdraw};
        String[] screens = {"ChooseLoginActivity", "SettingActivity", "PersonalActivity", "FeedBackActivity",
                "WithDrawActivity"};
        for (int i = 0; i < rows.length; i++) {
            click(a, rows[i]);
            assertTrue(target(shadowOf(a).getNextStartedActivity()).endsWith(screens[i]));
        }
    }

    @Test
    public void bannerSharesAppLinkToWeChat() throws Exception {
        // WeChat "installed" with its release signature, so the SDK hands the message over.
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // The installed package carries the same signature string the SDK compares against, read
        // from its private field by reflection.
        wx.signatures = new Signature[] {new Signature((String) sig.get(null))};
        shadowOf(app.getPackageManager()).installPackage(wx);
        click(showTab(), R.id.iv_banner);
        // The share leaves as an intent to the WeChat package; the link, title and description are
        // checked in its extras.
        Intent sent = next();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals(ApplicationEnum.getShareUrl(app.getPackageName()),
                sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("每天走几步就能挣钱，健康收益两不误", sent.getStringExtra("_wxobject_title"));
        assertTrue(sent.getStringExtra("_wxobject_description").contains(ApplicationEnum.getAppName(app.getPackageName())));
    }

    @Test
    public void doubleModeFailsOfflineThenStartsOnceThenRefuses() {
        tourist();
        BaseActivity a = showTab();
        boolean[] failed = {false};
        // The current base URL is kept so the finally block can restore it. A local port where the
        // request fails makes the presenter take its failure path.
        String base = System.getProperty("walker.baseUrl");
        System.setProperty("walker.baseUrl", "http://127.0.0.1:9/");
        try {
            // The success callback is a no-op; the failure callback raises the flag that
            // Idle.until polls for.
            new MyFragmentPresenter(app).startDoubleMode(a, s -> Unit.INSTANCE, () -> { failed[0] = true; return Unit.INSTANCE; });
            Idle.until(() -> failed[0]);
        } finally {
            System.setProperty("walker.baseUrl", base);
        }
        assertEquals(AppConfig2.networkErrorMessage, toast());
        // This time the switch starts the mode against the real backend; the test waits until the
        // stored user shows startDoublePoint 1.
        a.findViewById(R.id.switch_button).performClick();
        Idle.until(() -> UserInfoStore.getUserInfo(app).startDoublePoint == 1);
        // The first ValueInfo among the posted events must carry 1800.
        assertEquals(1800, ((ValueInfo) posted.stream().filter(e -> e instanceof ValueInfo).findFirst().get()).value);
        SessionUtils.clearSession();
        assertEquals(1, UserInfoStore.getUserInfo(app).startDoublePoint); // saved, not only cached
        // calls[0] records the success callback and calls[1] the failure callback. With the mode
        // already on, only the failure one may run, together with the already-on toast.
        boolean[] calls = new boolean[2];
        new MyFragmentPresenter(app).startDoubleMode(a, s -> { calls[0] = true; return Unit.INSTANCE; },
                () -> { calls[1] = true; return Unit.INSTANCE; });
        assertFalse(calls[0]);
        assertTrue(calls[1]);
        assertEquals("双倍金币模式已开启，赶紧赚金币吧~", toast());
    }
}
