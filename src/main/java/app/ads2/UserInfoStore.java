/*
 * Caches the signed-in user's info and token in static fields backed by shared preferences, with
 * the user stored as fastjson JSON. Reads fill the cache from preferences on first use, and the
 * save methods write memory and preferences together, so later reads in the same process skip
 * parsing.
 */
package app.ads2;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import app.model.UserInfo;
import app.util2.SharedPrefs;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfoStore {
    public static String userInfoKey = "user_info_bean_json";
    public static String tokenKey = "user_token";
    public static UserInfo userInfo;

    public static String token;

    public static final UserInfoStore instance = new UserInfoStore();

    public final String getUserId(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx,"ctx");
        return String.valueOf(getUserInfo(ctx).userId);
    }

    public static UserInfo getUserInfo(Context ctx) {
        String json;
        Intrinsics.checkNotNullParameter(ctx,"ctx");
        if (userInfo == null) {
            json = SharedPrefs.INSTANCE.getString(ctx, userInfoKey);
            if (!(json == null || json.length() == 0)) {
                userInfo = JSON.parseObject(json, UserInfo.class);
            }
        }
        UserInfo userInfo2 = userInfo;
        // When nothing is stored, a fresh empty UserInfo is returned on each call and not cached,
        // so changes made to it are lost.
        return userInfo2 == null ? new UserInfo() : userInfo2;
    }

    public static String getToken(Context ctx) {
        UserInfo data;
        Intrinsics.checkNotNullParameter(ctx,"ctx");


        // An empty string counts as missing. The token key is tried first, then the token inside
        // the stored user JSON, which also refreshes the cached userInfo; with neither, the result
        // is "" and never null.
        if (token == null || Intrinsics.areEqual("", token)) {
            String json = SharedPrefs.INSTANCE.getString(ctx, tokenKey);
            if (!(json == null || json.length() == 0)) {
                token = json;
            } else {
                json = SharedPrefs.INSTANCE.getString(ctx, userInfoKey);
                if (!(json == null || json.length() == 0)) {
                    userInfo = JSON.parseObject(json, UserInfo.class);

                    data = userInfo;
                    token = data == null ? null : data.token;
                }
            }
        }
        String string2 = token;
        return string2 == null ? "" : string2;
    }

    public static boolean isVip(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx,"ctx");

        // VIP status means startDoublePoint is exactly 1.
        return getUserInfo(ctx).startDoublePoint == 1;
    }

    public final void saveToken(Context ctx, String token) {
        Intrinsics.checkNotNullParameter(ctx,"ctx");
        Intrinsics.checkNotNullParameter(token,"token");
        // Memory is set before preferences, and getToken prefers this field, so the new token is
        // used even if the stored user JSON holds an older one.
        UserInfoStore.token = token;
        SharedPrefs.INSTANCE.putString(ctx, tokenKey, token);
    }

    public static void saveUserInfo(Context ctx, UserInfo userInfo) {
        Intrinsics.checkNotNullParameter(ctx,"ctx");
        Intrinsics.checkNotNullParameter(userInfo,"userInfo");
        UserInfoStore.userInfo = userInfo;
        SharedPrefs.INSTANCE.putString(ctx, userInfoKey, JSON.toJSONString(userInfo));
    }
}
