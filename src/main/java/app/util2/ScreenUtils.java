/*
 * Returns the screen width in pixels from the display metrics of the given context's resources; a
 * null context or null metrics throws from the Kotlin null checks.
 */
package app.util2;

import android.content.Context;
import android.util.DisplayMetrics;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenUtils {
    public static final ScreenUtils INSTANCE = new ScreenUtils();

    public final int getScreenWidth(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Intrinsics.checkNotNullExpressionValue(displayMetrics, "context.resources.displayMetrics");
        return displayMetrics.widthPixels;
    }
}
