package app.reward.api;

import android.content.Context;

import app.model.MoneyPointInfo;
import app.net.ApiResponse;
import app.network.RetrofitFactory;
import app.network.api.PointInfoService;

import java.util.HashMap;

import r.b;
import r.q.a;
import rx.android.schedulers.AndroidSchedulers;

public final class PointInfoApi {
    public PointInfoService service;

    public PointInfoApi(Context context){
        service= new RetrofitFactory(context).create(PointInfoService.class);
    }

    /**
     * Takes String-to-Integer values, like TurntableApi. The map is handed to PointInfoService
     * unchanged.
     */
    public final b<ApiResponse<MoneyPointInfo>> pointInfo(HashMap<String,Integer> map){
        b<ApiResponse<MoneyPointInfo>> observable= service.pointInfo(map).p(a.b()).e(AndroidSchedulers.mainThread());
        return observable;
    }
}
