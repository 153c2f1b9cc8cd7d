/*
 * Wraps a view's click listener so rapid repeat clicks are dropped. Static fields are shared by
 * every wrapped view and hold only the last clicked view's hashCode and the time of the last
 * accepted click.
 */
package app.util2;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ClickUtils {
    public static final ClickUtils INSTANCE = new ClickUtils();
    public static int lastClickId;
    public static long lastClickTime;
    public static long clickInterval = 1000L;

    public static void setSafeClickListener(final View view, final Function1<? super View, Unit> clickAction) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(clickAction, "clickAction");
        view.setOnClickListener(v -> performClick(view, clickAction, v));
    }

    public static final void performClick(View view, Function1<? super View, Unit> clickAction, View clicked) {
        Intrinsics.checkNotNullParameter(view, "$this_clickDelay");
        Intrinsics.checkNotNullParameter(clickAction, "$clickAction");
        // A click on a different view always runs at once. For example, view A at 0 ms runs; A
        // again at 600 ms is dropped, since 600 is not over 1000; A at 1200 ms runs; and a tap on
        // view B then runs immediately.
        if (view.hashCode() != lastClickId) {
            lastClickId = view.hashCode();
            lastClickTime = System.currentTimeMillis();
            Intrinsics.checkNotNullExpressionValue(clicked, "it");
            clickAction.invoke(clicked);
            return;
        }
        // lastClickTime moves only when a click runs, so dropped taps don't extend the wait.
        if (System.currentTimeMillis() - lastClickTime > clickInterval) {
            lastClickTime = System.currentTimeMillis();
            Intrinsics.checkNotNullExpressionValue(clicked, "it");
            clickAction.invoke(clicked);
        }
    }

    /**
     * These instance accessors read and write the same static fields, so a change made through
     * INSTANCE affects every view.
     */
    public final int getLastClickId() {
        return lastClickId;
    }

    public final long getLastClickTime() {
        return lastClickTime;
    }

    public final long getClickInterval() {
        return clickInterval;
    }

    public final void setLastClickId(int lastClickId) {
        ClickUtils.lastClickId = lastClickId;
    }

    public final void setLastClickTime(long lastClickTime) {
        ClickUtils.lastClickTime = lastClickTime;
    }
}
