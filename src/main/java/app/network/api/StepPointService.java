/*
 * Claims daily step points. A stepData field in the map is one of the few values the interceptor
 * leaves unencrypted.
 */
package app.network.api;

import app.model.DoublePointDetail;
import app.net.ApiResponse;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface StepPointService {
    @FormUrlEncoded
    @POST("/point/receiveDailyStepPoint")
    Observable<ApiResponse<DoublePointDetail>> receiveDailyStepPoint(@FieldMap HashMap<String,String> map);
}
