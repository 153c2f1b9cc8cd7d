/*
 * Maps the running package to its per-app settings and builds derived values from them: page links
 * from the base URL, and ad IDs and other keys from appClient. Every static getter looks the
 * package up through of, so all of them agree on the fallback constant.
 */
package com.jallenia.enums;

/**
 * Per-package settings, keyed by package name like DialogLayoutEnum. The base URL is a setting:
 * the system property walker.baseUrl when set, else the constant's own value.
 */
public enum ApplicationEnum {

    app("com.jallenia.walker", "https://api-cdn.example/", "walker", "每日走路", "wx00000000walker"),
    daily("com.daily.walker", "https://api-cdn.example/", "daily", "每日走路", "wx000000000daily");

    public final String packageName;
    public final String baseUrl;
    public final String appClient;
    public final String appName;
    public final String wechatAppId;

    ApplicationEnum(String packageName, String baseUrl, String appClient, String appName, String wechatAppId) {
        this.packageName = packageName;
        this.baseUrl = baseUrl;
        this.appClient = appClient;
        this.appName = appName;
        this.wechatAppId = wechatAppId;
    }

    /** The constant for the package; an unknown package gets daily, the running app's. */
    private static ApplicationEnum of(String packageName) {
        // A linear scan over the constants compares package names exactly; any difference in case
        // or whitespace misses and falls to daily.
        for (ApplicationEnum value : values()) {
            if (value.getPackageName().equals(packageName)) {
                return value;
            }
        }
        return daily;
    }

    public static String getBaseUrl(String packageName) {
        // A set system property replaces the base URL for every package alike.
        return System.getProperty("walker.baseUrl", of(packageName).baseUrl);
    }

    public static String getAppClient(String packageName) {
        return of(packageName).appClient;
    }

    public static String getAppName(String packageName) {
        return of(packageName).appName;
    }

    public static String getWechatAppId(String packageName) {
        return of(packageName).wechatAppId;
    }

    public static String getPrivacyAgreeUrl(String packageName) {
        // The page paths have no leading slash, so baseUrl must end with one to form a valid link.
        return of(packageName).baseUrl + "h5/privacy.html";
    }

    public static String getServiceTermUrl(String packageName) {
        return of(packageName).baseUrl + "h5/terms.html";
    }

    public static String getShareUrl(String packageName) {
        // The share link also names the app by its appClient, for example app=walker for the
        // walker package.
        return of(packageName).baseUrl + "h5/share.html?app=" + of(packageName).appClient;
    }

    public static String getSplashAdId(String packageName) {
        // Ad IDs and the getUmengKey value are appClient plus a suffix: the com.jallenia.walker
        // package gets walker_splash here.
        return of(packageName).appClient + "_splash";
    }

    public static String getInsertAdId(String packageName) {
        return of(packageName).appClient + "_interstitial";
    }

    public static String getVideoAdId(String packageName) {
        return of(packageName).appClient + "_reward";
    }

    public static String getUmengKey(String packageName) {
        return of(packageName).appClient + "_umeng";
    }

    public String getPackageName() {
        return packageName;
    }
}
