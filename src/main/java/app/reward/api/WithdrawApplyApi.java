/*
 * Wraps one withdraw-apply call. The caller's map is forwarded unchanged, and the
 * DoublePointDetail result subscribes on the io scheduler and is delivered on the Android main
 * thread.
 */
package app.reward.api;

import android.content.Context;

import app.model.DoublePointDetail;
import app.net.ApiResponse;
import app.network.RetrofitFactory;
import app.network.api.WithdrawService;

import java.util.HashMap;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public final class WithdrawApplyApi {

    public WithdrawService service;
    /**
     * Each instance builds its own factory and service; nothing is shared between instances.
     */
    public WithdrawApplyApi(Context context){
        service= new RetrofitFactory(context).create(WithdrawService.class);
    }

    public final Observable<ApiResponse<DoublePointDetail>>  applyWithdraw(HashMap<String,String>map){
        Observable<ApiResponse<DoublePointDetail>> observable=service.applyWithdraw(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}
