package app.reward.api;

import android.content.Context;

import app.model.DoublePointDetail;
import app.model.DoublePointTimer;
import app.net.ApiResponse;
import app.network.RetrofitFactory;
import app.network.api.DoubleSignService;

import java.util.HashMap;

import r.b;
import r.q.a;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Wraps DoubleSignService. changeDoublePoint and doubleInfo send a new empty map on each call.
 */
public final class DoublePointApi {

    public DoubleSignService service;

    public DoublePointApi(Context context){
        service = new RetrofitFactory(context).create(DoubleSignService.class);
    }

    public final b<ApiResponse<DoublePointTimer>> changeDoublePoint(){
        b<ApiResponse<DoublePointTimer>> observable= service.changeDoublePoint(new HashMap<>())
                .p(a.b())
                .e(AndroidSchedulers.mainThread());
        return observable;
    }

    public final b<ApiResponse<DoublePointTimer>> doubleInfo(){
        b<ApiResponse<DoublePointTimer>> observable= service.doubleInfo(new HashMap<>())
                .p(a.b())
                .e(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * The secret is sent under the key doublePointSecret. HashMap accepts null, so a null secret
     * is still put in the map.
     */
    public final b<ApiResponse<DoublePointDetail>>  receiveDoublePoint(String doublePointSecret){
        HashMap<String,String> par= new HashMap<String,String>();
        par.put("doublePointSecret",doublePointSecret);
        b<ApiResponse<DoublePointDetail>> observable= service.receiveDoublePoint(par)
                .p(a.b())
                .e(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * Uses the same map and key as receiveDoublePoint; only the service method differs.
     */
    public final b<ApiResponse<DoublePointDetail>> receiveDoubleSignPoint(String doublePointSecret){
        HashMap<String,String> par= new HashMap<String,String>();
        par.put("doublePointSecret",doublePointSecret);
        b<ApiResponse<DoublePointDetail>>  observable= service.receiveDoubleSignPoint(par)
                .p(a.b())
                .e(AndroidSchedulers.mainThread());
        return observable;
    }
}
