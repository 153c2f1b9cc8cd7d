package app.reward.api;

import android.content.Context;

import app.model.ContinuityInfo;
import app.model.DoublePointInfo;
import app.net.ApiResponse;
import app.network.RetrofitFactory;
import app.network.api.BarrierService;

import java.util.HashMap;

import r.b;
import r.q.a;
import rx.android.schedulers.AndroidSchedulers;

public final class BarrierApi {
    public BarrierService service;

    public BarrierApi(Context context){
        service= new RetrofitFactory(context).create(BarrierService.class);
    }

    /**
     * barrier returns DoublePointInfo and barrierProgress returns ContinuityInfo. Both forward the
     * caller's map unchanged.
     */
    public final b<ApiResponse<DoublePointInfo>> barrier(HashMap<String,String> map){
        b<ApiResponse<DoublePointInfo>> observable= service.barrier(map).p(a.b()).e(AndroidSchedulers.mainThread());
        return observable;
    }

    public final b<ApiResponse<ContinuityInfo>> barrierProgress(HashMap<String,String> map){
        b<ApiResponse<ContinuityInfo>> observable= service.barrierProgress(map).p(a.b()).e(AndroidSchedulers.mainThread());
        return observable;
    }
}
