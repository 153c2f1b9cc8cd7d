/*
 * Wraps the clock-in service: one call checks clock-in state and one claims the clock-in point.
 * Both pass the caller's map through unchanged and return Observables that subscribe on the io
 * scheduler and deliver on the Android main thread. Both share the single service built in the
 * constructor.
 */
package app.reward.api;

import android.content.Context;

import app.model.ClockInInfo;
import app.model.DoublePointDetail;
import app.net.ApiResponse;
import app.network.RetrofitFactory;
import app.network.api.ClockInService;

import java.util.HashMap;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public final class ClockInApi {
    public ClockInService service;

    public ClockInApi(Context context){
        service = new RetrofitFactory(context).create(ClockInService.class);
    }

    public final Observable<ApiResponse<ClockInInfo>> checkClockIn(HashMap<String, String> map){
        // The map is forwarded as is, so the caller must supply every parameter the service needs.
        Observable<ApiResponse<ClockInInfo>> observable =service.checkClockIn(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    public final Observable<ApiResponse<DoublePointDetail>> receiveClockInPoint(HashMap<String, String> map){
        // The result is typed as DoublePointDetail, unlike checkClockIn's ClockInInfo.
        Observable<ApiResponse<DoublePointDetail>> observable= service.receiveClockInPoint(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}
