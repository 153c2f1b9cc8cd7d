/*
 * Wraps one call that claims a random point. It sends the caller's string under the key point and
 * returns an Observable that subscribes on the io scheduler and delivers on the Android main
 * thread.
 */
package app.reward.api;

import android.content.Context;

import app.model.DoublePointInfo;
import app.net.ApiResponse;
import app.network.RetrofitFactory;
import app.network.api.RandomPointService;

import java.util.HashMap;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public final class RandomPointApi {
    public RandomPointService service;

    public RandomPointApi(Context context){
        service=new RetrofitFactory(context).create(RandomPointService.class);
    }

    public final Observable<ApiResponse<DoublePointInfo>> receiveRandomPoint(String point) {
        // A new one-entry map is made per call. The result type is DoublePointInfo, not the
        // DoublePointDetail used by the other claim calls.
        HashMap<String,String> par= new HashMap<String, String>();
        par.put("point", point);
        Observable<ApiResponse<DoublePointInfo>> observable = service.receiveRandomPoint(par)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;

    }
}
