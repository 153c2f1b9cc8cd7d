/*
 * Converts pixels to dp with the system display density, adding 0.5 before truncating to round:
 * 101 px at density 2 gives 51.
 */
package app.util2;

import android.content.res.Resources;

public final class DensityUtils {
    public static final DensityUtils INSTANCE = new DensityUtils();

    public final int pxToDp(float value) {
        return (int) ((value / Resources.getSystem().getDisplayMetrics().density) + 0.5f);
    }
}
