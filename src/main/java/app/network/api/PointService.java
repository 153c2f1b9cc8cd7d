/*
 * Two point endpoints: one checks weather activation and returns an Integer, the other asks for
 * access to another withdraw flow and returns AccessInfo.
 */
package app.network.api;

import app.model.AccessInfo;
import app.net.ApiResponse;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface PointService {
    @FormUrlEncoded
    @POST("/point/checkActivateWeather")
    Observable<ApiResponse<Integer>> checkActivateWeather(@FieldMap HashMap<String,String> map);

    @FormUrlEncoded
    @POST("/point/accessOtherWithdraw")
    Observable<ApiResponse<AccessInfo>> accessOtherWithdraw(@FieldMap HashMap<String,String> map);
}
