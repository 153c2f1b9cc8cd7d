package app.reward.api;

import android.content.Context;

import app.network.RetrofitFactory;
import app.network.api.ConfigService;

import com.jallenia.biz.bean.AppConfig;

import java.util.HashMap;

import app.net.ApiResponse;
import r.b;
import r.q.a;

public final class AppConfigApi {
    public ConfigService service;

    public AppConfigApi(Context context){
        service= new RetrofitFactory(context).create(ConfigService.class);
    }

    /**
     * Only a.b() is chained here. Unlike the other wrappers there is no
     * AndroidSchedulers.mainThread() step, so callers handle threading.
     */
    public final b<ApiResponse<AppConfig>> getAppConfig(){
        b<ApiResponse<AppConfig>> observable= service.getAppConfig(new HashMap<>()).p(a.b());
        return observable;
    }
}
