/*
 * Posts form fields to a URL given at call time, since @Url replaces a fixed path, and parses the
 * response data as a String.
 */
package app.network.api;

import app.net.ApiResponse;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

public interface DynamicUrlService {
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<String>> postToUrl(@Url String sUrl, @FieldMap HashMap<String,String> map);

}
