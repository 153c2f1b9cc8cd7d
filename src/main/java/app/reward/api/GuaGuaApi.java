package app.reward.api;

import android.content.Context;

import app.model.ReceiveInfo;
import app.model.TaskProgress;
import app.net.ApiResponse;
import app.network.RetrofitFactory;
import app.network.api.ScratchService;

import java.util.HashMap;

import r.b;
import r.q.a;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Wraps ScratchService. Every method forwards the caller's map unchanged.
 */
public final class GuaGuaApi {
    public ScratchService service;

    public GuaGuaApi(Context context){
        service = new RetrofitFactory(context).create(ScratchService.class);
    }

    /**
     * addGuaGuaNum and getGuaGuaInfo both return TaskProgress, while startGuaGua returns
     * ReceiveInfo instead.
     */
    public final b<ApiResponse<TaskProgress>>  addGuaGuaNum(HashMap<String,String> map){
        b<ApiResponse<TaskProgress>> observable = service.addGuaGuaNum(map)
                .p(a.b())
                .e(AndroidSchedulers.mainThread());
        return observable;
    }

    public final b<ApiResponse<TaskProgress>> getGuaGuaInfo(HashMap<String,String> map){
        b<ApiResponse<TaskProgress>> observable = service.getGuaGuaInfo(map)
                .p(a.b())
                .e(AndroidSchedulers.mainThread());
        return observable;
    }

    public final b<ApiResponse<ReceiveInfo>> startGuaGua(HashMap<String,String> map){
        b<ApiResponse<ReceiveInfo>> observable = service.startGuaGua(map)
                .p(a.b())
                .e(AndroidSchedulers.mainThread());
        return observable;

    }
}
