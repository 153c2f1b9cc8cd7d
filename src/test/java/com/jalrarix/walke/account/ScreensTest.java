/*
 * Robolectric tests of the account screens: the personal page with its links and logout, settings
 * with logout and account cancellation, and the feedback form. Both exit paths end in
 * assertLoggedOutTo, which waits for the token to change away from the one held before, then
 * checks that the stored user is logged out and that MainActivity was started. loggedIn turns a
 * tourist into a logged-in user and returns its token, which serves as the before value.
 */
package com.jalrarix.walke.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.daily.walker.R;
import com.jallenia.enums.ApplicationEnum;
import com.jallenia.view.activity.FixedWebView;
import com.jallenia.view.activity.WebViewActivity;
import com.jalrarix.walke.view.activity.FeedBackActivity;
import com.jalrarix.walke.view.activity.PersonalActivity;
import com.jalrarix.walke.view.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ads2.UserInfoStore;
import app.model.UserInfo;
import testutil.Idle;

public class ScreensTest extends AccountTestBase {

    /** Waits for the new tourist a logout registers and for the main screen it opens. */
    private void assertLoggedOutTo(String oldToken) {
        // Logout replaces the token asynchronously, so the test polls until the stored token is no
        // longer the old one.
        Idle.until(() -> !UserInfoStore.getToken(app).equals(oldToken));
        assertEquals(0, UserInfoStore.getUserInfo(app).loginState);
        assertTrue(target(next()).endsWith("MainActivity"));
    }

    /**
     * Builds on a tourist and flips only loginState to 1, so the token stays the tourist's and can
     * be compared after logout.
     */
    private String loggedIn() {
        tourist();
        UserInfo user = UserInfoStore.getUserInfo(app);
        user.loginState = 1;
        UserInfoStore.saveUserInfo(app, user);
        return UserInfoStore.getToken(app);
    }

    @Test
    public void personalShowsUserAndOpensPages() {
        // The tourist's stored user supplies the name and invite code that the page must echo, and
        // both binding rows show the "去绑定" label.
        String token = tourist();
        UserInfo user = UserInfoStore.getUserInfo(app);
        PersonalActivity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        assertEquals(user.nickname, text(a, R.id.tv_name));
        assertEquals(user.inviteCode, text(a, R.id.tv_code));
        assertEquals("去绑定", text(a, R.id.tv_phone_status));
        assertEquals("去绑定", text(a, R.id.tv_wechat_status));

        click(a, R.id.rl_phone);
        assertTrue(target(next()).endsWith("PhoneLoginActivity"));
        click(a, R.id.rl_fuwu);
        // The service-terms row opens its page with the URL passed in the "url" extra.
        assertEquals(ApplicationEnum.getServiceTermUrl(app.getPackageName()), next().getStringExtra("url"));
        click(a, R.id.rl_yinsi);
        Intent privacy = next();
        assertEquals(WebViewActivity.class.getName(), target(privacy));
        // The privacy intent is replayed into a real WebViewActivity to check the URL its web view
        // actually loads.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, privacy).setup().get();
        FixedWebView view = web.findViewById(R.id.web_view);
        assertEquals(ApplicationEnum.getPrivacyAgreeUrl(app.getPackageName()), shadowOf(view).getLastLoadedUrl());

        click(a, R.id.tv_login_out);
        assertLoggedOutTo(token);
    }

    @Test
    public void settingsLogoutAndLogoff() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With no login, the personal row, logout and cancel controls are hidden, while cache
        // clearing still works.
        assertEquals(View.GONE, a.findViewById(R.id.rl_personal).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_login_out).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_zhuxiao).getVisibility());
        click(a, R.id.rl_clear_cache);
        assertEquals("清除成功", toast());

        String token = loggedIn();
        // A new SettingActivity is built because the screen reads the login state when it is
        // created.
        a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("1.0.0 001", text(a, R.id.tv_channel));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_zhuxiao).getVisibility());
        click(a, R.id.tv_login_out);
        assertLoggedOutTo(token);

        token = loggedIn();
        // The same activity is reused after logging in again; the cancel button only opens a
        // confirm dialog.
        click(a, R.id.tv_zhuxiao);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(token, UserInfoStore.getToken(app)); // nothing happens before the confirm
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertLoggedOutTo(token);
    }

    @Test
    public void feedbackNeedsText() {
        // An empty submit only toasts and leaves the screen open; with text entered, the submit
        // thanks the user and finishes the activity.
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        a.findViewById(R.id.rl_submit).performClick();
        assertEquals("还没有填写哦", toast());
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.et)).setText("计步不准");
        a.findViewById(R.id.rl_submit).performClick();
        assertEquals("感谢您的反馈", toast());
        assertTrue(a.isFinishing());
    }
}
