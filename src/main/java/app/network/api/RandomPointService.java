/*
 * Single endpoint that claims random points; its form fields are sent as encrypted JSON and the
 * reply is parsed as DoublePointInfo.
 */
package app.network.api;

import app.model.DoublePointInfo;
import app.net.ApiResponse;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface RandomPointService {
    @FormUrlEncoded
    @POST("/point/receiveRandomPoint")
    Observable<ApiResponse<DoublePointInfo>> receiveRandomPoint(@FieldMap HashMap<String,String> map);
}
