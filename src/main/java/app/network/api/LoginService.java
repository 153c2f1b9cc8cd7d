/*
 * Login endpoints. sendMobileCode requests an SMS code and returns a String. Mobile login, tourist
 * registration and WeChat binding each return UserInfo.
 */
package app.network.api;

import app.model.UserInfo;
import app.net.ApiResponse;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface LoginService {
    @FormUrlEncoded
    @POST("/login/sendMobileCode")
    Observable<ApiResponse<String>> sendMobileCode(@FieldMap HashMap<String,String> map);

    @FormUrlEncoded
    @POST("/login/doBindWechat")
    Observable<ApiResponse<UserInfo>> bindWechat(@FieldMap HashMap<String,String> map);
    @FormUrlEncoded
    @POST("/login/doRegisterTourist")
    Observable<ApiResponse<UserInfo>> registerTourist(@FieldMap HashMap<String,String> map);

    @FormUrlEncoded
    @POST("/login/doMobileLogin")
    Observable<ApiResponse<UserInfo>> mobileLogin(@FieldMap HashMap<String, String> map);
}
