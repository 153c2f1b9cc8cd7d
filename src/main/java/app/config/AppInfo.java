/*
 * Reads the app's version name and install channel and keeps them in static fields. logAppVersion
 * fills those fields, so it must run before any code reads AppInfo.versionName at class
 * initialization, such as InterstitialAdManager's showAdKey.
 */
package app.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import app.channel.ChannelUtil;

public class AppInfo {

    public static String channelId = "";
    public static String versionName = "";

    public static String getVersionName(Context context){
        String versionName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the package lookup fails, the exception is swallowed and the version stays "".
            versionName = info.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    public static String getChannelId(Context context){
        String channelId = ChannelUtil.getChannel(context);
        if (channelId == null || channelId.isEmpty()){
            // When no channel is found, the channel falls back to "001".
            channelId = "001";
        }
        return  channelId;
    }


    public static void logAppVersion(Context context){
        String versionName = getVersionName(context) + " || config 1.0";
        Log.d("APP_VERSION", versionName);

        AppInfo.versionName = getVersionName(context);
        AppInfo.channelId = getChannelId(context);
    }



}
