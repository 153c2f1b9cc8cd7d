/*
 * Exercises five small widgets and base classes under Robolectric: a swipe-driven pager, a text
 * view with an outlined overlay, a window-visibility reporter, the keep-activity manager, and a
 * service base whose lifecycle callbacks forward to overridable hooks. Each test builds its
 * subject directly on the test Application, drives it with synthetic input or lifecycle calls, and
 * checks what it reports. The settle and drag helpers give the pager one complete gesture, running
 * its scroller animation to the end between steps.
 */
package com.jallenia.widgets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import com.daily.walker.R;
import com.jallenia.keep.KeepActivity;
import com.jallenia.weight.StrokeTextView;
import com.syrifen.sdk.third.report.lockscreen.view.PagerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.service.BaseService;
import app.service.BinderHolder;
import keep.activity.KeepManager;
import quaveFen.VisibilityView;
import visibility.VisibilityListener;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Robolectric's application for the running test; every view and component in these tests is
     * built on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Advances the main looper's clock by one second so posted work and any scroll animation
     * complete, then calls computeScroll so the view copies the scroller's final offset into
     * scrollX.
     */
    private static void settle(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.computeScroll();
    }

    /**
     * Sends one horizontal gesture at y 10: down at x 0, a single move to toX, then up at toX, 10
     * ms apart. Settling after the move lets the pager follow the drag before the up decides
     * whether it was a swipe.
     */
    private static void drag(PagerLayout p, float toX) {
        long t = SystemClock.uptimeMillis();
        p.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 10, 0));
        p.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 10, 0));
        settle(p);
        p.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 10, 0));
        settle(p);
    }

    @Test
    public void pagerLayoutSwipesPastAFifthSnapsBackShortOfItAndIgnoresDragsWhileLocked() {
        PagerLayout p = new PagerLayout(app);
        // An exact 1000-pixel width makes the thresholds below easy to check: a fifth of it is
        // 200.
        int spec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        p.measure(spec, spec);
        // A one-element array lets the lambda count callbacks, since it cannot assign to a local
        // int.
        int[] swiped = {0};
        p.setOnCallback(() -> swiped[0]++);
        drag(p, 300); // content follows at half speed: 150 < 1000 / 5
        assertEquals(0, swiped[0]);
        assertEquals(0, p.getScrollX());
        drag(p, 600); // 300 >= 200
        assertEquals(1, swiped[0]);
        // After scrollToEnd, a further 600-pixel drag neither fires the callback nor moves scrollX
        // away from 1000.
        p.scrollToEnd();
        drag(p, 600);
        assertEquals(1, swiped[0]);
        assertEquals(1000, p.getScrollX());
    }

    @Test
    public void strokeTextViewTakesItsStrokeColourFromXml() {
        StrokeTextView v = new StrokeTextView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.stroke_color, "#FF0000").addAttribute(android.R.attr.text, "12").build());
        // Measuring lets the view fill its overlay text from the given attributes before the
        // checks.
        v.measure(0, 0);
        // The stroke_color value "#FF0000" becomes opaque red on the overlay, which draws with a
        // STROKE paint and copies the android:text value.
        assertEquals(0xFFFF0000, v.overlayText.getCurrentTextColor());
        assertEquals(Paint.Style.STROKE, v.overlayText.getPaint().getStyle());
        assertEquals("12", v.overlayText.getText().toString());
    }

    @Test
    public void visibilityViewReportsVisibleAndHidden() {
        List<String> seen = new ArrayList<>();
        VisibilityView v = new VisibilityView(app, new VisibilityListener() {
            public void onViewVisible(View view) { seen.add("visible"); }
            public void onViewHidden(View view) { seen.add("hidden"); }
        });
        // Dispatching window visibility straight to the view triggers both listener calls without
        // attaching it to a window; the list must hold exactly one entry per change, in order.
        v.dispatchWindowVisibilityChanged(View.VISIBLE);
        v.dispatchWindowVisibilityChanged(View.GONE);
        assertEquals(List.of("visible", "hidden"), seen);
    }

    @Test
    public void keepManagerStartsKeepActivityAndFinishesTheOneThatRegistered() {
        // getInstance returns a shared manager, so whatever the first finishKeepActivity leaves
        // behind is what the second call sees.
        KeepManager m = KeepManager.getInstance();
        m.startKeepActivity(app);
        // Robolectric records the start instead of launching; building the activity from that same
        // intent lets it register with the manager when created.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(KeepActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<KeepActivity> c = Robolectric.buildActivity(KeepActivity.class, started).create();
        m.finishKeepActivity(app);
        assertTrue(c.get().isFinishing());
        // A second finish, with the registered activity already finishing, must not throw.
        m.finishKeepActivity(app);
    }

    /**
     * Overrides the three hooks so the test can check that BaseService's onBind, onStartCommand
     * and onUnbind pass their arguments through and return the hooks' results; each hook logs its
     * intent's action.
     */
    public static class Svc extends BaseService {
        final IBinder binder = new Binder();
        final List<String> hooks = new ArrayList<>();

        @Override public IBinder onBindSafe(Intent intent) { return binder; }
        @Override public int onStartCommandSafe(Intent i, int f, int id) { hooks.add("start " + i.getAction()); return START_NOT_STICKY; }
        @Override public boolean onUnbindSafe(Intent i) { hooks.add("unbind " + i.getAction()); return true; }
    }

    /**
     * The smallest BinderHolder: every createBinder call makes a fresh Binder.
     */
    public static class Holder extends BinderHolder {
        @Override public IBinder createBinder() { return new Binder(); }
    }

    @Test
    public void baseServiceRoutesBindStartAndUnbindThroughTheSafeHooks() {
        Svc s = new Svc();
        Intent i = new Intent("go");
        assertSame(s.binder, s.onBind(i));
        assertEquals(BaseService.START_NOT_STICKY, s.onStartCommand(i, 0, 1));
        assertTrue(s.onUnbind(i));
        assertEquals(List.of("start go", "unbind go"), s.hooks);
        // A BaseService with no overridden hook answers a bind with null.
        assertNull(new BaseService().onBind(i));
        // Two separately built holders must compare equal and hash alike, as the HashSet lookup
        // checks.
        assertEquals(new Holder(), new Holder());
        assertTrue(new HashSet<>(List.of(new Holder())).contains(new Holder()));
    }
}
