/*
 * Points endpoints named Tuia. queryTuiaGameNumber returns a GameCountInfo and getEarnPointInfo
 * returns SignInInfo. postToUrl sends form fields to a call-time URL and parses the reply as
 * DoublePointDetail.
 */
package app.network.api;

import app.model.DoublePointDetail;
import app.model.GameCountInfo;
import app.model.SignInInfo;
import app.net.ApiResponse;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

public interface TuiaPointService {
    @FormUrlEncoded
    @POST("/point/queryTuiaGameNumber")
    Observable<ApiResponse<GameCountInfo>> queryTuiaGameNumber(@FieldMap HashMap<String,String> map);

    /**
     * Unlike DynamicUrlService.postToUrl, this variant parses the data as DoublePointDetail rather
     * than String.
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<DoublePointDetail>> postToUrl(@Url String sUrl, @FieldMap HashMap<String,String> map);
    @FormUrlEncoded
    @POST("/point/getEarnPointInfo")
    Observable<ApiResponse<SignInInfo>> getEarnPointInfo(@FieldMap HashMap<String,String> map);
}
