package app.reward.api;

import android.content.Context;

import app.reward.data.model.UserInfo;
import app.net.ApiResponse;
import app.network.RetrofitFactory;
import app.network.api.LoginService;

import java.util.HashMap;

import r.b;
import r.q.a;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Wraps LoginService. Maps are passed through unchanged.
 */
public final class LoginApi {

    public LoginService service;

    public LoginApi(Context context){
        service= new RetrofitFactory(context).create(LoginService.class);
    }

    public final b<ApiResponse<UserInfo>> doBindWechat(HashMap<String,String> map){
        b<ApiResponse<UserInfo>> observable = service.doBindWechat(map)
                .p(a.b())
                .e(AndroidSchedulers.mainThread());
        return observable;
    }

    public final b<ApiResponse<UserInfo>> phoneLogin(HashMap<String,String> map){
        b<ApiResponse<UserInfo>> observable = service.phoneLogin(map)
                .p(a.b())
                .e(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * The response body is a plain String rather than UserInfo.
     */
    public final b<ApiResponse<String>> sendMobileCode(HashMap<String,String> map){
        b<ApiResponse<String>> observable = service.sendMobileCode(map)
                .p(a.b())
                .e(AndroidSchedulers.mainThread());
        return observable;

    }

    /**
     * Only a.b() is chained here. Unlike the other login calls there is no
     * AndroidSchedulers.mainThread() step, so callers handle threading for the result.
     */
    public final b<ApiResponse<UserInfo>> doRegisterTourist(HashMap<String,String> par){
        b<ApiResponse<UserInfo>> observable = service.doRegisterTourist(par)
                .p(a.b());
        return observable;
    }
}
