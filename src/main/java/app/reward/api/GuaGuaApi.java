/*
 * Wraps the three calls of a scratch service, each taking a map from the caller. addGuaGuaNum
 * forwards to viewScratchVideo, getGuaGuaInfo forwards to getScratchInfo, and startGuaGua forwards
 * to drawScratch. Every call subscribes on the io scheduler and delivers on the Android main
 * thread, and all three use the one service built in the constructor.
 */
package app.reward.api;

import android.content.Context;

import app.model.ReceiveInfo;
import app.model.TaskProgress;
import app.net.ApiResponse;
import app.network.RetrofitFactory;
import app.network.api.ScratchService;

import java.util.HashMap;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public final class GuaGuaApi {
    public ScratchService service;

    public GuaGuaApi(Context context){
        service = new RetrofitFactory(context).create(ScratchService.class);
    }

    public final Observable<ApiResponse<TaskProgress>>  addGuaGuaNum(HashMap<String,String> map){
        // This returns a TaskProgress, the same type getGuaGuaInfo returns.
        Observable<ApiResponse<TaskProgress>> observable = service.viewScratchVideo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    public final Observable<ApiResponse<TaskProgress>> getGuaGuaInfo(HashMap<String,String> map){
        // Maps are passed through unchanged; this class adds no keys.
        Observable<ApiResponse<TaskProgress>> observable = service.getScratchInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    public final Observable<ApiResponse<ReceiveInfo>> startGuaGua(HashMap<String,String> map){
        // Only this call returns a ReceiveInfo rather than a TaskProgress.
        Observable<ApiResponse<ReceiveInfo>> observable = service.drawScratch(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;

    }
}
