/*
 * Wraps one point-info call. Its parameter map holds Integer values, unlike the string maps most
 * of the other wrappers use, and the call subscribes on the io scheduler and delivers on the
 * Android main thread.
 */
package app.reward.api;

import android.content.Context;

import app.model.MoneyPointInfo;
import app.net.ApiResponse;
import app.network.RetrofitFactory;
import app.network.api.PointInfoService;

import java.util.HashMap;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public final class PointInfoApi {
    public PointInfoService service;

    public PointInfoApi(Context context){
        service= new RetrofitFactory(context).create(PointInfoService.class);
    }

    public final Observable<ApiResponse<MoneyPointInfo>> pointInfo(HashMap<String,Integer> map){
        // The caller's map is forwarded unchanged, and the result is typed as MoneyPointInfo.
        Observable<ApiResponse<MoneyPointInfo>> observable= service.getPointInfo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}
