/*
 * Hands the work to ScreenUtil.setParams. This class keeps no state of its own.
 */
package app.lib.screen;

import android.app.Activity;

import app.display.ScreenUtil;

/** Records the screen's size and density once a screen is showing. */
public final class ScreenHelper {
    public static void init(Activity activity) {
        ScreenUtil.setParams();
    }
}
