/*
 * Wraps one call that claims a red packet point. The caller's map is passed through unchanged, and
 * the result, a DoublePointDetail, arrives on the Android main thread after subscribing on the io
 * scheduler.
 */
package app.reward.api;

import android.content.Context;

import app.model.DoublePointDetail;
import app.net.ApiResponse;
import app.network.RetrofitFactory;
import app.network.api.RedPacketService;

import java.util.HashMap;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The single service instance is created in the constructor and reused by every call.
 */
public final class RedPacketApi {

    public RedPacketService service;

    public RedPacketApi(Context context){
        service = new RetrofitFactory(context).create(RedPacketService.class);
    }

    public final Observable<ApiResponse<DoublePointDetail>>  receiveRedPacketPoint(HashMap<String,String> map){
        Observable<ApiResponse<DoublePointDetail>> observable=service.receiveRedPacketPoint(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}
