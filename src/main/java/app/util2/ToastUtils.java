/*
 * Shows a toast through app.util.ToastUtils, passing null text as an empty string.
 */
package app.util2;

import android.content.Context;

public final class ToastUtils {
    public static final void showToast(Context context, String text) {
        app.util.ToastUtils.show(context, text == null ? "" : text, false);
    }
}
