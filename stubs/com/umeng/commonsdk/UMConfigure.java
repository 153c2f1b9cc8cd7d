// Stand-in for the Umeng analytics SDK's UMConfigure (com.umeng.commonsdk): keeps the pre-init settings in memory.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static String appKey;
    public static String channel;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }
}
