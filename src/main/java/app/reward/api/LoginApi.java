/*
 * Wraps the login service's calls: binding, mobile login, sending a code and registering a
 * tourist. Each passes the caller's map through unchanged. The first three deliver on the Android
 * main thread after subscribing on the io scheduler, while the tourist call sets only the io
 * scheduler.
 */
package app.reward.api;

import android.content.Context;

import app.model.UserInfo;
import app.net.ApiResponse;
import app.network.RetrofitFactory;
import app.network.api.LoginService;

import java.util.HashMap;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public final class LoginApi {

    public LoginService service;

    public LoginApi(Context context){
        service= new RetrofitFactory(context).create(LoginService.class);
    }

    public final Observable<ApiResponse<UserInfo>> doBindWechat(HashMap<String,String> map){
        // The result is a UserInfo, as with phoneLogin and doRegisterTourist.
        Observable<ApiResponse<UserInfo>> observable = service.bindWechat(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    public final Observable<ApiResponse<UserInfo>> phoneLogin(HashMap<String,String> map){
        // This forwards to mobileLogin; the caller's map must carry every field the service
        // expects.
        Observable<ApiResponse<UserInfo>> observable = service.mobileLogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    public final Observable<ApiResponse<String>> sendMobileCode(HashMap<String,String> map){
        // The response payload is typed as a plain String, not a model object.
        Observable<ApiResponse<String>> observable = service.sendMobileCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;

    }

    /**
     * Only subscribeOn(Schedulers.io()) is chained here. Unlike the other login calls there is no
     * AndroidSchedulers.mainThread() step, so callers handle threading for the result.
     */
    public final Observable<ApiResponse<UserInfo>> doRegisterTourist(HashMap<String,String> par){
        Observable<ApiResponse<UserInfo>> observable = service.registerTourist(par)
                .subscribeOn(Schedulers.io());
        return observable;
    }
}
