/*
 * Wraps four calls of one service. Two take no input and return a DoublePointTimer. The other two
 * each send a secret string under the key doublePointSecret and return a DoublePointDetail. Every
 * call subscribes on the io scheduler and delivers on the Android main thread, and all four share
 * the service built in the constructor.
 */
package app.reward.api;

import android.content.Context;

import app.model.DoublePointDetail;
import app.model.DoublePointTimer;
import app.net.ApiResponse;
import app.network.RetrofitFactory;
import app.network.api.DoubleSignService;

import java.util.HashMap;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public final class DoublePointApi {

    public DoubleSignService service;

    public DoublePointApi(Context context){
        service = new RetrofitFactory(context).create(DoubleSignService.class);
    }

    public final Observable<ApiResponse<DoublePointTimer>> changeDoublePoint(){
        // An empty map is passed, so the request carries no parameters from this method.
        Observable<ApiResponse<DoublePointTimer>> observable= service.changeDoublePoint(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    public final Observable<ApiResponse<DoublePointTimer>> doubleInfo(){
        // This has the same shape as changeDoublePoint but calls getDoubleInfo, again with an
        // empty map.
        Observable<ApiResponse<DoublePointTimer>> observable= service.getDoubleInfo(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    public final Observable<ApiResponse<DoublePointDetail>>  receiveDoublePoint(String doublePointSecret){
        // A fresh one-entry map is built per call, so earlier calls leave nothing behind.
        HashMap<String,String> par= new HashMap<String,String>();
        par.put("doublePointSecret",doublePointSecret);
        Observable<ApiResponse<DoublePointDetail>> observable= service.receiveDoublePoint(par)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    public final Observable<ApiResponse<DoublePointDetail>> receiveDoubleSignPoint(String doublePointSecret){
        // This builds the same map as receiveDoublePoint and differs only in calling
        // receiveDoubleSignPoint.
        HashMap<String,String> par= new HashMap<String,String>();
        par.put("doublePointSecret",doublePointSecret);
        Observable<ApiResponse<DoublePointDetail>>  observable= service.receiveDoubleSignPoint(par)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}
