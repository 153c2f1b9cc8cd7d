/*
 * Single endpoint that claims red-packet points. The interceptor encrypts the map's form fields,
 * and the reply is parsed as DoublePointDetail.
 */
package app.network.api;

import app.model.DoublePointDetail;
import app.net.ApiResponse;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface RedPacketService {
    @FormUrlEncoded
    @POST("/point/receiveRedPacketPoint")
    Observable<ApiResponse<DoublePointDetail>> receiveRedPacketPoint(@FieldMap HashMap<String,String> map);
}
