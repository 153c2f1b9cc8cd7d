package app.reward.api;

import android.content.Context;

import app.model.DoublePointInfo;
import app.net.ApiResponse;
import app.network.RetrofitFactory;
import app.network.api.RandomPointService;

import java.util.HashMap;

import r.b;
import r.q.a;
import rx.android.schedulers.AndroidSchedulers;

public final class RandomPointApi {
    public RandomPointService service;

    public RandomPointApi(Context context){
        service=new RetrofitFactory(context).create(RandomPointService.class);
    }

    /**
     * point is sent as a string under the key point. Nothing here parses or range-checks it, so
     * any value reaches the service.
     */
    public final b<ApiResponse<DoublePointInfo>> receiveRandomPoint(String point) {
        HashMap<String,String> par= new HashMap<String, String>();
        par.put("point", point);
        b<ApiResponse<DoublePointInfo>> subscribe = service.receiveRandomPoint(par)
                .p(a.b())
                .e(AndroidSchedulers.mainThread());
        return subscribe;

    }
}
