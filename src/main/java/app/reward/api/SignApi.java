/*
 * Wraps one sign call, which sends an empty map and returns a DoublePointDetail Observable that
 * subscribes on the io scheduler and delivers on the Android main thread.
 */
package app.reward.api;

import android.content.Context;

import app.model.DoublePointDetail;
import app.net.ApiResponse;
import app.network.RetrofitFactory;
import app.network.api.SignService;

import java.util.HashMap;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public final class SignApi {
    public SignService service;

    public SignApi(Context context){
        service = new RetrofitFactory(context).create(SignService.class);
    }

    public final Observable<ApiResponse<DoublePointDetail>> doSign(){
        // The map is always empty, so no parameters are sent from here.
        Observable<ApiResponse<DoublePointDetail>> observable = service.doSign(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

}
