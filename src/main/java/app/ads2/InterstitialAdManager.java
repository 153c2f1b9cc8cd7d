/*
 * Keeps process-wide queues of mediation interstitial and reward ads, and loads one new ad when a
 * queue is empty. loadInterstitial and loadReward wait for the mediation config, retrying every
 * second, then start a preload. The callback for that load, InterstitialLoadCallback or
 * RewardLoadCallback, appends the ad to its queue, and pollInterstitialAd and pollRewardAd take
 * ads out in arrival order. All state is static, so every caller shares the same queues, times and
 * counts. Loading is gated by isAdEnabled, which as written returns false.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.jallenia.enums.ApplicationEnum;

import app.config.AppInfo;
import app.util2.AdRequests;
import app.util2.SharedPrefs;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAdManager {
    public static TTNativeAd nativeAd;
    /**
     * Built once in the static block from AppInfo.versionName, so the show count is kept per app
     * version. If AppInfo.logAppVersion has not run before this class initializes, the key is just
     * "isshowad".
     */
    public static final String showAdKey;
    public static final InterstitialAdManager INSTANCE = new InterstitialAdManager();
    public static ArrayList<TTRewardAd> rewardAds = new ArrayList<>();
    public static ArrayList<TTInterstitialAd> interstitialAds = new ArrayList<>();
    /**
     * These timestamps and the two counters are only stored and read here, so their units come
     * from the callers of the setters.
     */
    public static long lastShowTime;
    public static long lastLoadTime;
    public static int rewardCount;
    public static int interstitialCount;


    public final ArrayList<TTInterstitialAd> getInterstitialAds() {
        return interstitialAds;
    }

    public final long getLastLoadTime() {
        return lastLoadTime;
    }

    public final long getLastShowTime() {
        return lastShowTime;
    }

    public final int getRewardCount() {
        return rewardCount;
    }

    public final int getInterstitialCount() {
        return interstitialCount;
    }

    public final TTNativeAd getNativeAd() {
        return nativeAd;
    }

    public final ArrayList<TTRewardAd> getRewardAds() {
        return rewardAds;
    }

    // Takes the first cached interstitial ad and keeps the rest
    public final TTInterstitialAd pollInterstitialAd() {
        if (interstitialAds.size() == 0) {
            return null;
        }
        TTInterstitialAd firstAd = interstitialAds.get(0);
        Intrinsics.checkNotNullExpressionValue(firstAd, "insertAdList[0]");
        // Copies every element after index 0 into a new list and swaps it in. For example, [a, b,
        // c] returns a and leaves [b, c], while a list fetched earlier from getInterstitialAds
        // still holds a.
        ArrayList arrayList = new ArrayList();
        int size = interstitialAds.size() - 1;
        if (size >= 0) {
            int i = 0;
            while (true) {
                if (i != 0) {
                    arrayList.add(interstitialAds.get(i));
                }
                if (i == size) {
                    break;
                }
                i++;
            }
        }
        interstitialAds = arrayList;
        return firstAd;
    }

    // Takes the first cached reward ad and keeps the rest
    public final TTRewardAd pollRewardAd() {
        if (rewardAds.size() == 0) {
            return null;
        }
        TTRewardAd firstAd = rewardAds.get(0);
        Intrinsics.checkNotNullExpressionValue(firstAd, "videoAdList[0]");
        // Same copy-and-swap as pollInterstitialAd: for example, [x, y] returns x and leaves [y].
        ArrayList arrayList = new ArrayList();
        int size = rewardAds.size() - 1;
        if (size >= 0) {
            int i = 0;
            while (true) {
                if (i != 0) {
                    arrayList.add(rewardAds.get(i));
                }
                if (i == size) {
                    break;
                }
                i++;
            }
        }
        rewardAds = arrayList;
        return firstAd;
    }

    public static final void loadInterstitial(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (!isAdEnabled(activity)) {
            return;
        }
        // Until the mediation config has loaded, the call reposts itself on the main looper after
        // 1000 ms, and it does so again on each attempt until the config is ready.
        if (!TTMediationAdSdk.configLoadSuccess()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    InterstitialAdManager.retryLoadInterstitial(activity);
                }
            }, 1000L);
        } else if (interstitialAds.size() > 0) {
        } else {
            // Reached only when the queue is empty. The ad unit id is looked up from the package
            // name and the request asks for a preload, and the callback adds this ad to the queue
            // only if the load succeeds.
            TTInterstitialAd tTInterstitialAd = new TTInterstitialAd(activity, ApplicationEnum.getInsertAdId(activity.getPackageName()));
            tTInterstitialAd.loadAd(AdRequests.buildRequest(activity, TTAdLoadType.PRELOAD.ordinal()), new InterstitialLoadCallback(tTInterstitialAd));
        }
    }

    /**
     * Target of the delayed retry; it re-runs every check in loadInterstitial, starting with
     * isAdEnabled.
     */
    public static final void retryLoadInterstitial(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        INSTANCE.loadInterstitial(activity);
    }

    /**
     * Same flow as loadInterstitial, but for the reward queue, the video ad id and
     * RewardLoadCallback.
     */
    public static final void loadReward(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (!isAdEnabled(activity)) {
            return;
        }
        if (!TTMediationAdSdk.configLoadSuccess()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    InterstitialAdManager.retryLoadReward(activity);
                }
            }, 1000L);
        } else if (rewardAds.size() > 0) {
        } else {
            TTRewardAd tTRewardAd = new TTRewardAd(activity, ApplicationEnum.getVideoAdId(activity.getPackageName()));
            tTRewardAd.loadRewardAd(AdRequests.buildRequest(activity, TTAdLoadType.PRELOAD.ordinal()), new RewardLoadCallback(tTRewardAd));
        }
    }

    public static final void retryLoadReward(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        INSTANCE.loadReward(activity);
    }

    /**
     * A null ad is ignored, so this path adds no null entries to the queue.
     */
    public final void addInterstitialAd(TTInterstitialAd tTInterstitialAd) {
        if (tTInterstitialAd != null) {
            interstitialAds.add(tTInterstitialAd);
        }
    }

    public final void addRewardAd(TTRewardAd tTRewardAd) {
        if (tTRewardAd != null) {
            rewardAds.add(tTRewardAd);
        }
    }

    /**
     * Writes i to shared preferences under the versioned showAdKey.
     */
    public static final void saveAdShowCount(Context context, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPrefs.INSTANCE.putInt(context, showAdKey, i);
    }

    public final void setLastLoadTime(long j) {
        lastLoadTime = j;
    }

    public final void setLastShowTime(long j) {
        lastShowTime = j;
    }

    public final void setRewardCount(int i) {
        rewardCount = i;
    }

    public final void setInterstitialCount(int i) {
        interstitialCount = i;
    }

    public final void setNativeAd(TTNativeAd tTNativeAds) {
        nativeAd = tTNativeAds;
    }

    /**
     * Returns false for every context, so both load methods return before touching the SDK.
     */
    public static final boolean isAdEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return false;
    }
    static {
        showAdKey = "isshowad" + AppInfo.versionName;
    }
}
