/*
 * Reads the CHANNEL meta-data entry and resolves it to a string resource. Any failure returns null
 * instead of throwing.
 */
package app.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The channel code from the manifest meta-data "CHANNEL", declared as a string resource. */
public class ChannelUtil {
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The meta-data value is an int resource id, not the text itself, and getString turns
            // it into the channel. A missing bundle, key or resource ends in the catch below.
            return context.getString(info.metaData.getInt("CHANNEL"));
        } catch (Exception e) {
            return null;
        }
    }
}
