/*
 * Wraps two calls of TuiaPointService: one reads earn info with a map from the caller, and one
 * queries a game count with an empty map. Both return Observables that subscribe on the io
 * scheduler and deliver on the Android main thread.
 */
package app.reward.api;

import android.content.Context;

import app.model.GameCountInfo;
import app.model.SignInInfo;
import app.net.ApiResponse;
import app.network.RetrofitFactory;
import app.network.api.TuiaPointService;

import java.util.HashMap;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public final class EarnGoldApi {

    public TuiaPointService service;

    public EarnGoldApi(Context context){
        service=new RetrofitFactory(context).create(TuiaPointService.class);
    }

    public final Observable<ApiResponse<SignInInfo>> getEarnGoldInfo(HashMap<String,String> params) {
        // The caller's params go to getEarnPointInfo unchanged, and the result is typed as
        // SignInInfo.
        Observable<ApiResponse<SignInInfo>> observable = service.getEarnPointInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;

    }

    public final Observable<ApiResponse<GameCountInfo>> getTuiaGameNumber(){
        // A new empty map means no parameters are sent, so callers cannot add any here.
        Observable<ApiResponse<GameCountInfo>> observable = service.queryTuiaGameNumber(new HashMap<String,String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}
