/*
 * Obtains a guest account from the server and stores it locally. register and login both send a
 * fresh random UUID as deviceId to the tourist-registration call. On a response with code "200"
 * and data, both store the token and user info in UserInfoStore and the step number through
 * SpHelper. register then resets two stored flags and calls onSuccess on the main thread, ignoring
 * failures. login instead records today's date and time and reports the result through
 * LoginListener.
 */
package app.ads2;

import android.content.Context;
import android.text.TextUtils;

import app.device.DeviceInfo;
import app.model.UserInfo;
import app.net.ApiResponse;
import app.reward.api.LoginApi;
import app.step.SpHelper;
import app.util2.SharedPrefs;

import java.util.HashMap;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import rx.android.schedulers.AndroidSchedulers;

public final class LoginRepository {
    public LoginApi apiClient;
    /**
     * Preference keys under which login records the date and the time of its last successful call.
     */
    public String registerKey;
    public String registerTimeKey;

    public interface LoginListener {
        void onFailure();

        void onSuccess();
    }

    public LoginRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.apiClient = new LoginApi(context);
        this.registerKey = "today_register";
        this.registerTimeKey = "today_register_time";
    }

    /**
     * Checks the token inside the stored user info rather than UserInfoStore.getToken, so user
     * info saved without a token counts as logged out.
     */
    public final boolean isLoggedIn(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return !TextUtils.isEmpty(UserInfoStore.instance.getUserInfo(context).token);
    }

    public final void register(final Context context, final Function0<Unit> onSuccess) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        HashMap<String, String> hashMap = new HashMap<>();
        // Each call sends a different deviceId, and nothing here keeps it.
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
        hashMap.put("deviceId", uuid);
        // Results are moved to the main thread before handleRegisterResponse runs. Errors go to
        // ignoreError, so on failure onSuccess is simply never called.
        this.apiClient.doRegisterTourist(hashMap).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            handleRegisterResponse(context, onSuccess, response);
        }, LoginRepository::ignoreError);
    }

    public final void login(final Context context, final LoginListener loginListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(loginListener, "loginListener");
        HashMap<String, String> hashMap = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
        hashMap.put("deviceId", uuid);
        // Unlike register, there is no observeOn here, so the listener runs on whatever thread the
        // observable emits on. A network error reaches onFailure through handleLoginError.
        this.apiClient.doRegisterTourist(hashMap).subscribe(response -> {
            handleLoginResponse(context, this, loginListener, response);
        }, error -> {
            handleLoginError(loginListener, error);
        });
    }

    public static final void handleLoginError(LoginListener loginListener, Throwable error) {
        Intrinsics.checkNotNullParameter(loginListener, "$loginListener");
        loginListener.onFailure();
    }


    public static final void handleLoginResponse(Context context, LoginRepository loginRepository, LoginListener loginListener, ApiResponse apiResponse) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(loginRepository, "this$0");
        Intrinsics.checkNotNullParameter(loginListener, "$loginListener");
        // Succeeds only with non-null data and code "200". Any other response calls onFailure.
        if ((apiResponse == null ? null : (UserInfo) apiResponse.data) != null && Intrinsics.areEqual(apiResponse.code, "200")) {
            UserInfoStore userInfoStore = UserInfoStore.instance;
            String token = ((UserInfo) apiResponse.data).token;
            Intrinsics.checkNotNullExpressionValue(token, "it.data.token");
            // Stores the token, then the user info, then the step count, then the register date
            // and time; onSuccess is called only after all of them.
            userInfoStore.saveToken(context, token);

            UserInfo userInfo = (UserInfo) apiResponse.data;
            Intrinsics.checkNotNullExpressionValue(userInfo, "it.data");
            userInfoStore.saveUserInfo(context, userInfo);

            SpHelper.saveStepNumber(context, ((UserInfo) apiResponse.data).stepNumber);

            SharedPrefs.INSTANCE.putString(context, loginRepository.registerKey, DeviceInfo.INSTANCE.getTodayDate());
            SharedPrefs.INSTANCE.putString(context, loginRepository.registerTimeKey, DeviceInfo.INSTANCE.getCurrentTime());
            loginListener.onSuccess();
        } else {
            loginListener.onFailure();
        }
    }

    public static final void ignoreError(Throwable error) {
    }


    /**
     * Persists the new account, then resets the red packet close flag to 0 and the sign-in last
     * date to "" before calling onSuccess. An answer without data or code "200" is not stored.
     */
    public static final void handleRegisterResponse(Context context, Function0<Unit> onSuccess, ApiResponse apiResponse) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(onSuccess, "$onSuccess");
        if (apiResponse == null || apiResponse.data == null || !Intrinsics.areEqual(apiResponse.code, "200")) {
            return;
        }
        UserInfoStore userInfoStore = UserInfoStore.instance;
        String token = ((UserInfo) apiResponse.data).token;
        Intrinsics.checkNotNullExpressionValue(token, "it.data.token");
        userInfoStore.saveToken(context, token);

        UserInfo userInfo = (UserInfo) apiResponse.data;
        Intrinsics.checkNotNullExpressionValue(userInfo, "it.data");
        userInfoStore.saveUserInfo(context, userInfo);

        SpHelper.saveStepNumber(context, ((UserInfo) apiResponse.data).stepNumber);
        SharedPrefs.INSTANCE.putInt(context, "redPacket" + ':' + "close", 0);
        SharedPrefs.INSTANCE.putString(context, "sign" + ':' + "lastDate", "");
        // Runs last, after every write above, so code in onSuccess already sees the new token and
        // user through UserInfoStore's static fields.
        onSuccess.invoke();
    }



}
