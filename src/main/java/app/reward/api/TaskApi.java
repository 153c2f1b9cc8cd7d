/*
 * Posts to a caller-chosen URL through TuiaPointService's postToUrl, the same service class
 * EarnGoldApi uses. The response is typed as DoublePointDetail and subscribes on io, delivering on
 * the Android main thread.
 */
package app.reward.api;

import android.content.Context;

import app.model.DoublePointDetail;
import app.net.ApiResponse;
import app.network.RetrofitFactory;
import app.network.api.TuiaPointService;

import java.util.HashMap;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public final class TaskApi {
    public TuiaPointService service;

    public TaskApi(Context context){
        service=new RetrofitFactory(context).create(TuiaPointService.class);
    }

    public final Observable<ApiResponse<DoublePointDetail>> completeTask(String url, HashMap<String ,String>params){
        // The url and params are forwarded unchanged, so the caller decides the endpoint.
        Observable<ApiResponse<DoublePointDetail>>  observable=service.postToUrl(url,params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}
