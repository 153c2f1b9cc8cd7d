/*
 * Wraps the barrier service's two calls, one claiming and one reading progress. Each takes a
 * string map built by the caller and returns an Observable that subscribes on the RxJava io
 * scheduler and delivers on the Android main thread. The constructor builds the service once, and
 * both methods share it.
 */
package app.reward.api;

import android.content.Context;

import app.model.ContinuityInfo;
import app.model.DoublePointInfo;
import app.net.ApiResponse;
import app.network.RetrofitFactory;
import app.network.api.BarrierService;

import java.util.HashMap;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public final class BarrierApi {
    /**
     * The field is public, so callers can invoke the service directly, and then neither scheduler
     * is applied.
     */
    public BarrierService service;

    public BarrierApi(Context context){
        service= new RetrofitFactory(context).create(BarrierService.class);
    }

    public final Observable<ApiResponse<DoublePointInfo>> barrier(HashMap<String,String> map){
        // The schedulers take effect only when the caller subscribes to the returned Observable.
        Observable<ApiResponse<DoublePointInfo>> observable= service.claimBarrier(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    public final Observable<ApiResponse<ContinuityInfo>> barrierProgress(HashMap<String,String> map){
        Observable<ApiResponse<ContinuityInfo>> observable= service.getBarrierProgress(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}
