package app.reward.api;

import android.content.Context;

import app.model.AccessInfo;
import app.net.ApiResponse;
import app.network.RetrofitFactory;
import app.network.api.PointService;

import java.util.HashMap;

import r.b;
import r.q.a;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Wraps PointService. Each method returns its chain unsubscribed, so nothing here consumes the
 * response.
 */
public final class WithdrawApi {
    public PointService service;
    public WithdrawApi(Context context) {
        service = new RetrofitFactory(context).create(PointService.class);
    }

    /**
     * A new empty map is sent on each call, so no parameters go out.
     */
    public final b<ApiResponse<AccessInfo>> accessOtherWithdraw() {
        b<ApiResponse<AccessInfo>> observable = service.accessOtherWithdraw(new HashMap<>())
                .p(a.b())
                .e(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * The caller's map is passed through unchanged.
     */
    public final b<ApiResponse<Integer>> checkActivateWeather(HashMap<String, String> map) {
        b<ApiResponse<Integer>> observable = service.checkActivateWeather(map)
                .p(a.b())
                .e(AndroidSchedulers.mainThread());
        return observable;
    }
}
