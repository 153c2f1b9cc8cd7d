/*
 * Posts a caller-chosen URL and parameter map through a dynamic-URL service. The String-typed
 * response subscribes on the io scheduler and is delivered on the Android main thread.
 */
package app.reward.api;

import android.content.Context;

import app.net.ApiResponse;
import app.network.RetrofitFactory;
import app.network.api.DynamicUrlService;

import java.util.HashMap;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public final class SportApi {
    public DynamicUrlService service;

    public SportApi(Context context){
        service= new RetrofitFactory(context).create(DynamicUrlService.class);
    }

    public final Observable<ApiResponse<String>> startSport(String url, HashMap<String ,String>params){
        // Both url and params come from the caller unchanged; this class fixes no endpoint.
        Observable<ApiResponse<String>>  observable= service.postToUrl(url,params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}
