package app.reward.api;

import android.content.Context;

import app.model.MobileFragmentInfo;
import app.model.TimeSlotReward;
import app.net.ApiResponse;
import app.network.RetrofitFactory;
import app.network.api.TurntableService;

import java.util.HashMap;

import r.b;
import r.q.a;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Both calls take String-to-Integer maps, unlike most wrappers here, which use String values. The
 * map goes to the service unchanged.
 */
public final class TurntableApi {
    public TurntableService service;

    public TurntableApi(Context context){
        service= new RetrofitFactory(context).create(TurntableService.class);
    }

    public final b<ApiResponse<TimeSlotReward>> turntableDraw(HashMap<String,Integer> map){
        b<ApiResponse<TimeSlotReward>> observable= service.turntableDraw(map).p(a.b()).e(AndroidSchedulers.mainThread());
        return observable;
    }

    public final b<ApiResponse<MobileFragmentInfo>> turntableInfo(HashMap<String, Integer> map){
        b<ApiResponse<MobileFragmentInfo>> observable=service.turntableInfo(map).p(a.b()).e(AndroidSchedulers.mainThread());
        return observable;
    }
}
