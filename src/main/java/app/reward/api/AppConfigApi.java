package app.reward.api;

import android.content.Context;

import app.network.RetrofitFactory;
import app.network.api.ConfigService;

import com.jallenia.biz.bean.AppConfig;

import java.util.HashMap;

import app.net.ApiResponse;
import rx.Observable;
import rx.schedulers.Schedulers;

public final class AppConfigApi {
    public ConfigService service;

    public AppConfigApi(Context context){
        service= new RetrofitFactory(context).create(ConfigService.class);
    }

    /**
     * Only subscribeOn(Schedulers.io()) is chained here. Unlike the other wrappers there is no
     * AndroidSchedulers.mainThread() step, so callers handle threading.
     */
    public final Observable<ApiResponse<AppConfig>> getAppConfig(){
        Observable<ApiResponse<AppConfig>> observable= service.getAppConfig(new HashMap<>()).subscribeOn(Schedulers.io());
        return observable;
    }
}
