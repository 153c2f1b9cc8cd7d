package app.network.api;

import app.model.MobileFragmentInfo;
import app.model.TimeSlotReward;
import app.net.ApiResponse;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Turntable endpoints for reading info and drawing. Both take Integer-valued maps, which Retrofit
 * stringifies before the interceptor encrypts them.
 */
public interface TurntableService {
    @FormUrlEncoded
    @POST("/turntable/info")
    Observable<ApiResponse<MobileFragmentInfo>> getTurntableInfo(@FieldMap HashMap<String,Integer> map);

    @FormUrlEncoded
    @POST("/turntable/draw")
    Observable<ApiResponse<TimeSlotReward>> drawTurntable(@FieldMap HashMap<String,Integer> map);
}
