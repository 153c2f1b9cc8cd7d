/*
 * Returns the raw string that SharedPrefs holds under UserInfoStore.userInfoKey. Comparing two
 * snapshots with equals shows whether the profile changed in between.
 */
package app.profile;

import com.jalrarix.walke.MyApplication;

import app.ads2.UserInfoStore;
import app.util2.SharedPrefs;

/** The stored profile as one string, so a screen can tell whether it changed since it last looked. */
public final class ProfileStore {

    public static String getSnapshot() {
        return SharedPrefs.INSTANCE.getString(MyApplication.appContext, UserInfoStore.userInfoKey);
    }
}
