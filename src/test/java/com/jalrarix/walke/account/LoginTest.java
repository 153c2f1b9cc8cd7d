/*
 * Walks the account flows: phone login with an SMS code against the shared server, and the WeChat
 * entry activity's handling of login and share answers. Phone login runs in three rounds (bad
 * number, wrong code, right code) while a profile fragment and the choose-login screen sit paused
 * behind it, so the test can see how they react on resume. The WeChat tests either hand answers
 * straight to onResp or send one through the SDK so it arrives as an intent at the package's entry
 * activity.
 */
package com.jalrarix.walke.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.daily.walker.R;
import com.jallenia.base.BaseActivity;
import com.jalrarix.walke.view.activity.ChooseLoginActivity;
import com.jalrarix.walke.view.activity.PhoneLoginActivity;
import com.jalrarix.walke.view.fragment.MyFragment;
import com.jalrarix.walke.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.ads2.UserInfoStore;
import app.model.TypedItem;
import app.model.UserInfo;
import testutil.Idle;

public class LoginTest extends AccountTestBase {
    /**
     * Toast text expected for every failed WeChat login.
     */
    private static final String WX_FAIL = "微信登录失败，请重新尝试";

    private static void type(PhoneLoginActivity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void phoneLoginWithSmsCode() {
        String touristToken = tourist();
        // A host activity with MyFragment and the choose-login screen are built, then paused, so
        // both are behind the phone screen and must react on resume to the login made meanwhile.
        ActivityController<BaseActivity> tab = Robolectric.buildActivity(BaseActivity.class).setup();
        tab.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MyFragment()).commitNow();
        ActivityController<ChooseLoginActivity> choose = Robolectric.buildActivity(ChooseLoginActivity.class).setup();
        tab.pause();
        choose.pause();
        PhoneLoginActivity a = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();

        // "123" fails the phone-number check, which answers with a toast.
        type(a, R.id.et_phone, "123");
        type(a, R.id.et_code, "111111");
        click(a, R.id.rl_login);
        assertEquals("请输入正确的手机号", toast());

        String phone = "13800000001";
        type(a, R.id.et_phone, phone);
        click(a, R.id.tv_get_code);
        // Waits until the server has issued a code and the button shows the 60-second countdown.
        Idle.until(() -> server.lastSmsCode(phone) != null && text(a, R.id.tv_get_code).equals("60S"));

        String code = server.lastSmsCode(phone);
        ShadowToast.reset();
        // Picks a six-digit code sure to differ from the real one: 222222 if the real code starts
        // with 1, otherwise 111111.
        type(a, R.id.et_code, code.startsWith("1") ? "222222" : "111111");
        click(a, R.id.rl_login);
        Idle.until(() -> "验证码错误".equals(toast())); // the server's message
        assertFalse(a.isFinishing());
        // A wrong code leaves the screen open and the tourist's token in place.
        assertEquals(touristToken, UserInfoStore.getToken(a));

        type(a, R.id.et_code, code);
        click(a, R.id.rl_login);
        Idle.until(a::isFinishing);
        // A good code replaces the tourist's token and marks the user as logged in with a bound
        // phone.
        UserInfo user = UserInfoStore.getUserInfo(a);
        assertNotEquals(touristToken, UserInfoStore.getToken(a));
        assertEquals(1, user.loginState);
        assertEquals(1, user.phoneBind);
        choose.resume();
        // On resume the choose-login screen closes itself and the profile fragment shows the login
        // area with the new nickname.
        assertTrue(choose.get().isFinishing());
        tab.resume();
        assertEquals(View.VISIBLE, tab.get().findViewById(R.id.ll_login).getVisibility());
        assertEquals(user.nickname, text(tab.get(), R.id.tv_user_name));
    }

    private WXEntryActivity wechat(Object resp) {
        WXEntryActivity a = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // Calling onResp directly skips the SDK's intent handling; the activity finishes after
        // each answer, success or failure.
        a.onResp((com.tencent.mm.opensdk.modelbase.BaseResp) resp);
        Idle.until(a::isFinishing);
        return a;
    }

    private static SendAuth.Resp auth(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        return resp;
    }

    @Test
    public void weChatCallback() {
        // An empty code fails without a successful login.
        wechat(auth("")); // no code
        assertEquals(WX_FAIL, toast());
        ShadowToast.reset();
        wechat(auth("wx-user-1")); // no token yet: the server refuses ("401")
        assertEquals(WX_FAIL, toast());

        String touristToken = tourist();
        wechat(auth("wx-user-1"));
        // With a tourist in place the same code succeeds, replacing the token and setting
        // wechatBind to 1.
        assertNotEquals(touristToken, UserInfoStore.getToken(app));
        assertEquals(1, UserInfoStore.getUserInfo(app).wechatBind);

        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        // A share answer is not a login: the activity posts it as a TypedItem carrying the command
        // type and the error code unchanged.
        shared.errCode = -2;
        wechat(shared);
        // Takes the first TypedItem posted; get() fails the test if none arrived.
        TypedItem item = (TypedItem) posted.stream().filter(e -> e instanceof TypedItem).findFirst().get();
        assertEquals(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, item.type);
        assertEquals(-2, item.errCode);
    }

    @Test
    public void weChatAnswersAtThePackagesEntry() {
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = -2;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName(); // WeChat answers at <package>.wxapi.WXEntryActivity
        args.bundle = new Bundle();
        shared.toBundle(args.bundle);
        // send starts an activity for the answer, which Robolectric records instead of launching.
        assertTrue(MMessageActV2.send(app, args));
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals("com.daily.walker.wxapi.WXEntryActivity", answer.getComponent().getClassName());
        assertEquals(WXEntryActivity.class.getName(),
                app.getPackageManager().resolveActivity(answer, 0).activityInfo.targetActivity);

        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token"); // WeChat's mark on its answers
        // Building from that intent runs the activity's own unpacking of the answer, which must
        // post the same error code that was sent.
        WXEntryActivity a = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        Idle.until(a::isFinishing);
        TypedItem item = (TypedItem) posted.stream().filter(e -> e instanceof TypedItem).findFirst().get();
        assertEquals(-2, item.errCode);
    }
}
