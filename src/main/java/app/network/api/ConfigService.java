/*
 * Fetches the app configuration from the initialize endpoint, posting the given map as form fields
 * and emitting an ApiResponse of AppConfig.
 */
package app.network.api;

import app.net.ApiResponse;

import com.jallenia.biz.bean.AppConfig;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface ConfigService {
    @FormUrlEncoded
    @POST("/common/initialize/info")
    Observable<ApiResponse<AppConfig>> getAppConfig(@FieldMap HashMap<String,String> map);
}
