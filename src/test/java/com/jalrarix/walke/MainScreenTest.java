/*
 * Checks MainActivity's tab bar and pager, its two-press back exit and its live step display.
 * Tests build the activity with setup and read its views by id; a tab counts as highlighted only
 * when both its icon and its label are selected. The last test hands the activity a real
 * StepService binder so the shown count follows the stored daily total.
 */
package com.jalrarix.walke;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ads2.UserInfoStore;
import app.config.AppInfo;
import app.step.SpHelper;
import backend.BackendServer;
import com.daily.walker.R;
import com.jallenia.enums.ChannelEnum;
import com.jalrarix.walke.step.service.StepService;
import com.jalrarix.walke.view.activity.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @Before
    public void fresh() {
        // Same reset as the launch tests: the cached token and user info are cleared before each
        // test.
        BackendServer.startShared();
        UserInfoStore.token = null;
        UserInfoStore.userInfo = null;
    }

    private static boolean highlighted(LinearLayout tabs, int i) {
        View tab = tabs.getChildAt(i);
        // Both views must be selected; either one alone does not count as highlighted.
        return tab.findViewById(R.id.iv_tab).isSelected() && tab.findViewById(R.id.tv_des).isSelected();
    }

    @Test
    public void tabsSwitchByClickAndSwipe() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabs = main.findViewById(R.id.ll_tab_host);
        ViewPager pager = main.findViewById(R.id.vp_fragments);
        assertEquals(2, tabs.getChildCount());
        assertEquals("走路", ((TextView) tabs.getChildAt(0).findViewById(R.id.tv_des)).getText().toString());
        assertTrue(highlighted(tabs, 0));
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(highlighted(tabs, 1));
        assertFalse(highlighted(tabs, 0));
        // Swiping the pager must move the highlight just as clicking a tab does.
        pager.setCurrentItem(0, true);
        assertTrue(highlighted(tabs, 0));
        assertFalse(highlighted(tabs, 1));
        tabs.getChildAt(1).performClick();
        main.showEarnTab(); // this build's list holds neither the earn nor the luck page
        main.showLuckTab();
        // Both calls leave the pager where it was, on item 1.
        assertEquals(1, pager.getCurrentItem());
        main.showWalkTab();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(highlighted(tabs, 0));
    }

    @Test
    public void huaweiChannelWithAdsOffKeepsItsTwoTabs() {
        // Saves the static channel id and restores it in finally, since other tests read the same
        // field.
        String channel = AppInfo.channelId;
        AppInfo.channelId = ChannelEnum.huawei.getCode();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(2, ((LinearLayout) main.findViewById(R.id.ll_tab_host)).getChildCount());
        } finally {
            AppInfo.channelId = channel;
        }
    }

    @Test
    public void backOnceHintsBackTwiceExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press only shows the hint toast; no looper time passes before the second
        // press, which finishes the activity.
        main.onBackPressed();
        assertEquals("再次返回退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void walkTabFollowsTheStepService() {
        Intent bind = new Intent(app, StepService.class);
        StepService service = Robolectric.buildService(StepService.class, bind).create().get();
        // Robolectric then answers any bindService for StepService with this service's binder, so
        // the activity talks to the instance built here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepService.class), service.onBind(bind));
        // Stored before the activity starts, so its first text already shows 12.
        SpHelper.setStepCount(app, 12);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView steps = main.findViewById(R.id.tv_today_steps);
        assertEquals("今日步数12步", steps.getText().toString());
        SpHelper.setStepCount(app, 57);
        // One second of looper time lets the activity pick up the new stored count of 57.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("今日步数57步", steps.getText().toString());
    }
}
