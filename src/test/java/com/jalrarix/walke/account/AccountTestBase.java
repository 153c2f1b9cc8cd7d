/*
 * Gives the account tests common setup: each test starts the shared BackendServer, clears the
 * session and subscribes itself to the default EventBus, so every posted event lands in posted
 * until stop unsubscribes it. Helpers register a tourist the way the splash does and wait for it
 * to be saved, click views past the click throttle, and read texts, the latest toast and the next
 * started activity.
 */
package com.jalrarix.walke.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.ads2.LoginRepository;
import app.ads2.UserInfoStore;
import app.util2.ClickUtils;
import app.util2.SessionUtils;
import backend.BackendServer;
import kotlin.Unit;
import testutil.Idle;

/** Shared steps of the account tests: the stand-in server, a tourist as the splash makes one, clicks, events. */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountTestBase {
    protected Application app;
    protected BackendServer server;
    /**
     * Filled by onEvent in posting order; JUnit makes a new instance per test method, so it starts
     * empty each time.
     */
    protected final List<Object> posted = new ArrayList<>();

    @Before
    public void start() {
        server = BackendServer.startShared();
        SessionUtils.clearSession();
        app = RuntimeEnvironment.getApplication();
        // Needs the @Subscribe method below; unregistering in stop keeps the bus from holding this
        // object into later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Object event) {
        posted.add(event);
    }

    /** Registers a new tourist through LoginRepository and returns its token. */
    protected String tourist() {
        boolean[] saved = {false}; // an answer left over from an earlier test must not count
        new LoginRepository(app).register(app, () -> {
            saved[0] = true;
            // Returning Unit.INSTANCE satisfies the Kotlin function type the callback takes.
            return Unit.INSTANCE;
        });
        Idle.until(() -> saved[0]);
        return UserInfoStore.getToken(app);
    }

    /** Clicks a view; the click throttle is cleared so a second click on one view counts too. */
    protected static void click(Activity activity, int id) {
        ClickUtils.lastClickId = 0;
        activity.findViewById(id).performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected Intent next() {
        // Removes and returns the oldest intent the application started, or null if there is none.
        return shadowOf(app).getNextStartedActivity();
    }

    protected static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }
}
