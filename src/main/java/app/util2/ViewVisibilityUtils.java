/*
 * Shows or hides views, detaches a view from its parent, and holds a touch listener that consumes
 * every event.
 */
package app.util2;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import kotlin.jvm.internal.Intrinsics;

public final class ViewVisibilityUtils {
    public static final ViewVisibilityUtils INSTANCE = new ViewVisibilityUtils();
    /**
     * Returning true marks each touch as handled, so a view given this listener keeps touches from
     * reaching views beneath it.
     */
    private static final View.OnTouchListener consumeTouch = new View.OnTouchListener() {
        @Override
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            return consumeTouchEvent(view, motionEvent);
        }
    };

    public static void show(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.setVisibility(View.VISIBLE);
    }

    public final void hide(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // GONE also frees the view's layout space, unlike INVISIBLE.
        view.setVisibility(View.GONE);
    }

    public static final boolean consumeTouchEvent(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * 将 View 从其父布局中移除。
     */
    public static void removeFromParent(View touchCollector) {
        // A null view, or one whose parent is null or not a ViewGroup, is left as it is.
        if (touchCollector != null) {
            ViewParent parent = touchCollector.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(touchCollector);
            }
        }

    }
}
