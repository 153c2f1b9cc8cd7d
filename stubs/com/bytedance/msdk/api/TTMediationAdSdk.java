// Stand-in for GroMore's (com.bytedance.msdk) TTMediationAdSdk: the mediation config is a flag held in memory.
package com.bytedance.msdk.api;

public final class TTMediationAdSdk {
    /** Set once the mediation config is there; nothing in the app fetches one, so it starts unset. */
    public static boolean configLoaded;

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    /** Calls back at once when the config is already there, as the SDK does. */
    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        // Unlike GroMore, a callback registered before the config is there is never called.
        if (configLoaded) callback.configLoad();
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
    }
}
