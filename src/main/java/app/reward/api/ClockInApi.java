package app.reward.api;

import android.content.Context;

import app.model.ClockInInfo;
import app.model.DoublePointDetail;
import app.net.ApiResponse;
import app.network.RetrofitFactory;
import app.network.api.ClockInService;

import java.util.HashMap;

import r.b;
import r.q.a;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Wraps ClockInService. Both calls pass the caller's map through as given and return the chain
 * without subscribing.
 */
public final class ClockInApi {
    public ClockInService service;

    public ClockInApi(Context context){
        service = new RetrofitFactory(context).create(ClockInService.class);
    }

    public final b<ApiResponse<ClockInInfo>> checkClockIn(HashMap<String, String> map){
        b<ApiResponse<ClockInInfo>> observable =service.checkClockIn(map)
                .p(a.b())
                .e(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * Returns DoublePointDetail, the same response type as the other point-receiving calls.
     */
    public final b<ApiResponse<DoublePointDetail>> receiveClockInPoint(HashMap<String, String> map){
        b<ApiResponse<DoublePointDetail>> observable= service.receiveClockInPoint(map)
                .p(a.b())
                .e(AndroidSchedulers.mainThread());
        return observable;
    }
}
