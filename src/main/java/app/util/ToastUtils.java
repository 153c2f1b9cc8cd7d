/*
 * Toasts need a looper thread, so calls from other threads are posted to the main looper rather
 * than run in place.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Shows a toast on the main thread, from whatever thread calls it. */
public final class ToastUtils {
    public static void show(Context context, String text, boolean longDuration) {
        Runnable show = () -> Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        // Already on the main thread: shown at once, with no post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
