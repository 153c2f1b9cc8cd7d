/*
 * Two clock-in endpoints: checkClockIn reads the clock-in state and receiveClockInPoint claims its
 * points. In both, the client interceptor turns the map's form fields into encrypted JSON before
 * sending.
 */
package app.network.api;

import app.model.ClockInInfo;
import app.model.DoublePointDetail;
import app.net.ApiResponse;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface ClockInService {
    @FormUrlEncoded
    @POST("/point/receiveClockInPoint")
    Observable<ApiResponse<DoublePointDetail>> receiveClockInPoint(@FieldMap HashMap<String,String> map);

    @FormUrlEncoded
    @POST("/point/checkClockIn")
    Observable<ApiResponse<ClockInInfo>> checkClockIn(@FieldMap HashMap<String,String> map);

}
