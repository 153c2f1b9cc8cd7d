/*
 * Wraps two point-service calls. One sends an empty map and returns an AccessInfo, and the other
 * sends the caller's map and returns an Integer payload. Both subscribe on the io scheduler and
 * deliver on the Android main thread.
 */
package app.reward.api;

import android.content.Context;

import app.model.AccessInfo;
import app.net.ApiResponse;
import app.network.RetrofitFactory;
import app.network.api.PointService;

import java.util.HashMap;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public final class WithdrawApi {
    public PointService service;
    public WithdrawApi(Context context) {
        service = new RetrofitFactory(context).create(PointService.class);
    }

    public final Observable<ApiResponse<AccessInfo>> accessOtherWithdraw() {
        // An empty map is sent, so this call carries no parameters from here.
        Observable<ApiResponse<AccessInfo>> observable = service.accessOtherWithdraw(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    public final Observable<ApiResponse<Integer>> checkActivateWeather(HashMap<String, String> map) {
        // The payload is a bare Integer, and the caller's map is passed as is.
        Observable<ApiResponse<Integer>> observable = service.checkActivateWeather(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}
