/*
 * Wraps the turntable service's two calls, drawing and reading info. Each takes a map with Integer
 * values from the caller and returns an Observable that subscribes on the io scheduler and
 * delivers on the Android main thread.
 */
package app.reward.api;

import android.content.Context;

import app.model.MobileFragmentInfo;
import app.model.TimeSlotReward;
import app.net.ApiResponse;
import app.network.RetrofitFactory;
import app.network.api.TurntableService;

import java.util.HashMap;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public final class TurntableApi {
    public TurntableService service;

    public TurntableApi(Context context){
        service= new RetrofitFactory(context).create(TurntableService.class);
    }

    public final Observable<ApiResponse<TimeSlotReward>> turntableDraw(HashMap<String,Integer> map){
        // The draw result is a TimeSlotReward; the map passes through unchanged.
        Observable<ApiResponse<TimeSlotReward>> observable= service.drawTurntable(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    public final Observable<ApiResponse<MobileFragmentInfo>> turntableInfo(HashMap<String, Integer> map){
        // The info call uses the same Integer-valued map shape as the draw but yields a
        // MobileFragmentInfo.
        Observable<ApiResponse<MobileFragmentInfo>> observable=service.getTurntableInfo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}
