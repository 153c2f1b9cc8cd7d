/*
 * Each test gets a fresh tourist on a shared backend. freshUser clears UserInfoStore's cached
 * token and user, then login registers through LoginRepository and returns the new token. clockAt
 * pins the server clock to an hour of today, and realClock restores the real clock after every
 * test. tap clears ClickUtils' last-click id so back-to-back taps in a test are not dropped.
 */
package com.jalrarix.walke.reward;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import app.ads2.LoginRepository;
import app.ads2.UserInfoStore;
import app.util2.ClickUtils;
import backend.BackendServer;
import kotlin.Unit;
import testutil.Idle;

/** A fresh tourist on the backend stand-in for each test; the server's clock is set where a rule needs an hour. */
abstract class RewardTestBase {
    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The server is shared across tests, so data on it persists, which is why each test registers
     * a new tourist instead of reusing a user.
     */
    final BackendServer server = BackendServer.startShared();

    @Before
    public void freshUser() {
        // Clearing the static cache keeps a token or user from an earlier test from being read in
        // this one.
        UserInfoStore.token = null;
        UserInfoStore.userInfo = null;
    }

    @After
    public void realClock() {
        // Restored after every test, so a pinned hour cannot affect the next one.
        server.clock = Clock.systemDefaultZone();
    }

    String login() {
        boolean[] saved = {false}; // an answer left over from an earlier test must not count
        new LoginRepository(ctx).register(ctx, () -> {
            saved[0] = true;
            return Unit.INSTANCE;
        });
        Idle.until(() -> saved[0]);
        return UserInfoStore.getToken(ctx);
    }

    void clockAt(int hour, int minute, int second) {
        ZoneId zone = ZoneId.systemDefault();
        // Today's date at the given time in the system zone, so clockAt(7, 0, 0) fixes the server
        // at 07:00 today.
        server.clock = Clock.fixed(LocalDate.now().atTime(hour, minute, second).atZone(zone).toInstant(), zone);
    }

    /** A tap as a user makes it: ClickUtils lets one view through once a second, and users are slower than tests. */
    static void tap(View v) {
        ClickUtils.lastClickId = 0;
        v.performClick();
    }

    /**
     * Casts the found view to TextView; an id that names another view type throws
     * ClassCastException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
