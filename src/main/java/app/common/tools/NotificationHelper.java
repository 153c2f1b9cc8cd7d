/*
 * Wraps NotificationManager. The constructor registers the low-importance channel on Android O and
 * later, and createNotification builds ongoing notifications bound to that channel id.
 */
package app.common.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.daily.walker.R;

/** Builds the step counter's notifications on the app's one notification channel. */
public final class NotificationHelper {
    private static final String CHANNEL_ID = "step";
    private final Context context;

    /**
     * Registering the same channel id again only updates it, so every instance may run this.
     * Before Android O there are no channels, and the builder ignores the id.
     */
    public NotificationHelper(Context context) {
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getNotificationManager().createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "计步", NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * setOngoing(true) stops the user from swiping the notification away. A null pendingIntent
     * leaves it with no tap action.
     */
    public Notification createNotification(String title, String content, PendingIntent pendingIntent) {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_step_notify)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();
    }

    public NotificationManager getNotificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
