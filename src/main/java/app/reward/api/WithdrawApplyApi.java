package app.reward.api;

import android.content.Context;

import app.model.DoublePointDetail;
import app.net.ApiResponse;
import app.network.RetrofitFactory;
import app.network.api.WithdrawService;

import java.util.HashMap;

import r.b;
import r.q.a;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Wraps WithdrawService, separate from WithdrawApi, which uses PointService.
 */
public final class WithdrawApplyApi {

    public WithdrawService service;
    public WithdrawApplyApi(Context context){
        service= new RetrofitFactory(context).create(WithdrawService.class);
    }

    /**
     * The caller's map goes through unchanged.
     */
    public final b<ApiResponse<DoublePointDetail>>  applyWithdraw(HashMap<String,String>map){
        b<ApiResponse<DoublePointDetail>> observable=service.applyWithdraw(map)
                .p(a.b()).e(AndroidSchedulers.mainThread());
        return observable;
    }
}
