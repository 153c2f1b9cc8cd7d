/*
 * Four endpoints around double points. receiveDoubleSignPoint and receiveDoublePoint claim points
 * and return DoublePointDetail. changeDoublePoint and getDoubleInfo change or read the
 * double-point state and return DoublePointTimer.
 */
package app.network.api;

import app.model.DoublePointDetail;
import app.model.DoublePointTimer;
import app.net.ApiResponse;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface DoubleSignService {
    @FormUrlEncoded
    @POST("/point/receiveDoubleSignPoint")
    Observable<ApiResponse<DoublePointDetail>> receiveDoubleSignPoint(@FieldMap HashMap<String,String> map);

    /**
     * Shares its result type with getDoubleInfo, so callers can handle the state after a change
     * the same way as after a query.
     */
    @FormUrlEncoded
    @POST("/center/newChangeDoublePoint")
    Observable<ApiResponse<DoublePointTimer>> changeDoublePoint(@FieldMap HashMap<String,String> map);

    @FormUrlEncoded
    @POST("/center/doubleInfo")
    Observable<ApiResponse<DoublePointTimer>> getDoubleInfo(@FieldMap HashMap<String,String> map);

    @FormUrlEncoded
    @POST("/point/receiveDoublePoint")
    Observable<ApiResponse<DoublePointDetail>> receiveDoublePoint(@FieldMap HashMap<String,String> map);
}
