/*
 * Two barrier endpoints, one reporting progress and one claiming. Both post form fields that the
 * shared client rewrites as encrypted JSON, and both return an ApiResponse Observable.
 */
package app.network.api;

import app.model.ContinuityInfo;
import app.model.DoublePointInfo;
import app.net.ApiResponse;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface BarrierService {
    @FormUrlEncoded
    @POST("/point/barrierProgress")
    Observable<ApiResponse<ContinuityInfo>> getBarrierProgress(@FieldMap HashMap<String,String> map);
    @FormUrlEncoded
    @POST("/point/barrier")
    Observable<ApiResponse<DoublePointInfo>> claimBarrier(@FieldMap HashMap<String,String> map);

}
