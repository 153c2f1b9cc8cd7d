package app.reward.api;

import android.content.Context;

import app.model.GameCountInfo;
import app.model.SignInInfo;
import app.net.ApiResponse;
import app.network.RetrofitFactory;
import app.network.api.TuiaPointService;

import java.util.HashMap;

import r.b;
import r.q.a;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Wraps TuiaPointService, the same service type TaskApi uses, but each instance builds its own
 * through a new RetrofitFactory.
 */
public final class EarnGoldApi {

    public TuiaPointService service;

    public EarnGoldApi(Context context){
        service=new RetrofitFactory(context).create(TuiaPointService.class);
    }

    public final b<ApiResponse<SignInInfo>> getEarnGoldInfo(HashMap<String,String> params) {
        b<ApiResponse<SignInInfo>> observable = service.getEarnGoldInfo(params)
                .p(a.b())
                .e(AndroidSchedulers.mainThread());
        return observable;

    }

    /**
     * Takes no parameters, so an empty map is sent.
     */
    public final b<ApiResponse<GameCountInfo>> getTuiaGameNumber(){
        b<ApiResponse<GameCountInfo>> observable = service.getTuiaGameNumber(new HashMap<String,String>())
                .p(a.b())
                .e(AndroidSchedulers.mainThread());
        return observable;
    }
}
