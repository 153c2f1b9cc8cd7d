/*
 * Wraps one service call that claims the daily step point. It packs the caller's step string into
 * a one-entry map and returns an Observable that subscribes on the io scheduler and delivers on
 * the Android main thread.
 */
package app.reward.api;

import android.content.Context;

import app.model.DoublePointDetail;
import app.net.ApiResponse;
import app.network.RetrofitFactory;
import app.network.api.StepPointService;

import java.util.HashMap;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public final class DailyStepApi {
    public StepPointService service;

    public DailyStepApi(Context context){
        service = new RetrofitFactory(context).create( StepPointService.class);
    }

    public final Observable<ApiResponse<DoublePointDetail>> receiveDailyStepPoint(String stepData){
        // A new map is built on each call. A null stepData is stored as a null value, because
        // HashMap accepts null values.
        HashMap<String,String> par= new HashMap<String,String>();
        par.put("stepData",stepData);
        Observable<ApiResponse<DoublePointDetail>> observable=service.receiveDailyStepPoint(par)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}
