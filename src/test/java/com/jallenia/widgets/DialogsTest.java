/*
 * Checks small UI helpers under Robolectric: DialogLayoutEnum lookups, the LoadingDialogHelper
 * toggle, StartSignPolicyAction's agreement dialog, ClickUtils throttling, PermissionHelper and
 * TimeChangeManager. Dialogs are found through ShadowDialog and clicked through their view ids.
 * Permission grants go through the application's shadow, and broadcasts only arrive after the main
 * looper is idled.
 */
package com.jallenia.widgets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;


import com.airbnb.lottie.LottieCompositionFactory;
import com.daily.walker.R;
import com.jallenia.base.BaseActivity;
import com.jallenia.enums.DialogLayoutEnum;
import com.jallenia.presenter.MainFragmentPresenter;
import com.jallenia.presenter.StartSignPolicyAction;
import com.jalrarix.walke.view.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.ads2.TimeChangeManager;
import app.config.PermissionHelper;
import app.util2.ClickUtils;
import app.util2.LoadingDialogHelper;
import app.util2.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each test gets a fresh instance, so calls starts empty in every test.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void dialogLayoutEnumGivesTheDailyLayoutsAndLoadingDialogToggles() {
        assertEquals(R.layout.dialog_yinsi_daily, (int) DialogLayoutEnum.getAgreementDialog("com.daily.walker"));
        assertEquals(R.layout.dialog_withdraw_notice_app, (int) DialogLayoutEnum.getWithdrawDialog(app.getPackageName()));
        assertEquals(0, (int) DialogLayoutEnum.getLuckRuleDialog("com.unknown")); // boxed 0 as written
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // A second showDialog while one is showing dismisses it and returns null instead of
        // opening another.
        Dialog d = LoadingDialogHelper.INSTANCE.showDialog(a, "loading");
        assertTrue(d.isShowing());
        assertNull(LoadingDialogHelper.INSTANCE.showDialog(a, "loading"));
        assertFalse(d.isShowing());
        // The loading animation asset must exist and parse.
        assertNotNull(LottieCompositionFactory.fromAssetSync(app, "loading1.json").getValue());
    }

    @Test
    public void startSignPolicyActionAsksOnlyUntilAgreedAndRefusalClosesTheScreen() {
        BaseActivity a = Robolectric.buildActivity(BaseActivity.class).setup().get();
        StartSignPolicyAction action = new StartSignPolicyAction(new MainFragmentPresenter(a, new MainFragment()), a);
        // An empty stored value counts as not agreed, so invoke shows the dialog, and tapping
        // agree stores "agree".
        SharedPrefs.INSTANCE.putString(app, "policy:agree", "");
        action.invoke();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        assertEquals("agree", SharedPrefs.INSTANCE.getString(app, "policy:agree"));
        int shown = ShadowDialog.getShownDialogs().size();
        // Once agreed, invoke shows no further dialog, so the shown count stays the same.
        action.invoke();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        SharedPrefs.INSTANCE.putString(app, "policy:agree", "");
        action.invoke();
        // Tapping disagree finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void clickUtilsDropsASecondQuickClickOnTheSameViewOnly() {
        View a = new View(app), b = new View(app);
        ClickUtils.setSafeClickListener(a, v -> { calls.add("a"); return null; });
        ClickUtils.setSafeClickListener(b, v -> { calls.add("b"); return null; });
        // The second quick click on a is dropped, but b's first click passes, so the throttle is
        // tracked per view.
        a.performClick();
        a.performClick();
        b.performClick();
        assertEquals(List.of("a", "b"), calls);
    }

    @Test
    public void permissionHelperReportsDeniedPermissionsOrAnEmptyArray() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.ACTIVITY_RECOGNITION};
        // CAMERA is already granted, so only ACTIVITY_RECOGNITION is requested.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        List<String[]> results = new ArrayList<>();
        PermissionHelper.INSTANCE.requestPermissions(a, asked, denied -> { results.add(denied); return null; });
        String[] requested = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, requested);
        // Feeding back request code 1111222 with -1 (denied) makes the helper call back with the
        // denied names.
        PermissionHelper.INSTANCE.onRequestPermissionsResult(1111222, requested, new int[]{-1});
        shadowOf(app).grantPermissions(asked);
        // With everything granted, the callback runs at once with an empty array and no request.
        PermissionHelper.INSTANCE.requestPermissions(a, asked, denied -> { results.add(denied); return null; });
        assertArrayEquals(requested, results.get(0));
        assertEquals(0, results.get(1).length);
    }

    @Test
    public void timeChangeReceiverTurnsBroadcastsIntoListenerCalls() {
        // The receiver is registered before the listener is added; DATE_CHANGED reaches
        // onDateChanged and TIME_TICK reaches onTimeChanged, in send order.
        TimeChangeManager.registerTimeReceiver(app);
        TimeChangeManager.addListener(new TimeChangeManager.TimeChangeListener() {
            public void onDateChanged() { calls.add("date"); }
            public void onTimeChanged() { calls.add("time"); }
        });
        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("date", "time"), calls);
    }
}
