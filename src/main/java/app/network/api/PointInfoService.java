/*
 * Queries point-center info. Its field map holds Integer values, which Retrofit turns into strings
 * before the interceptor encrypts them.
 */
package app.network.api;

import app.model.MoneyPointInfo;
import app.net.ApiResponse;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface PointInfoService {
    @FormUrlEncoded
    @POST("/center/pointInfo")
    Observable<ApiResponse<MoneyPointInfo>> getPointInfo(@FieldMap HashMap<String,Integer> map);
}
