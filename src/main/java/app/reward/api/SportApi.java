package app.reward.api;

import android.content.Context;

import app.net.ApiResponse;
import app.network.RetrofitFactory;
import app.network.api.DynamicUrlService;

import java.util.HashMap;

import r.b;
import r.q.a;
import rx.android.schedulers.AndroidSchedulers;

public final class SportApi {
    public DynamicUrlService service;

    public SportApi(Context context){
        service= new RetrofitFactory(context).create(DynamicUrlService.class);
    }

    /**
     * Both url and params go to DynamicUrlService as given. Nothing here checks or builds the url.
     */
    public final b<ApiResponse<String>> startSport(String url, HashMap<String ,String>params){
        b<ApiResponse<String>>  observable= service.startSport(url,params).p(a.b()).e(AndroidSchedulers.mainThread());
        return observable;
    }
}
