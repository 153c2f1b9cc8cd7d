package app.reward.api;

import android.content.Context;

import app.model.DoublePointDetail;
import app.net.ApiResponse;
import app.network.RetrofitFactory;
import app.network.api.SignService;

import java.util.HashMap;

import r.b;
import r.q.a;
import rx.android.schedulers.AndroidSchedulers;

public final class SignApi {
    public SignService service;

    public SignApi(Context context){
        service = new RetrofitFactory(context).create(SignService.class);
    }

    /**
     * Takes no input. A fresh empty map is sent on each call, and the chain is returned
     * unsubscribed.
     */
    public final b<ApiResponse<DoublePointDetail>> doSign(){
        b<ApiResponse<DoublePointDetail>> observable = service.doSign(new HashMap<>())
                .p(a.b())
                .e(AndroidSchedulers.mainThread());
        return observable;
    }

}
