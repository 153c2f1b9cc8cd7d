/*
 * Scratch-card endpoints. getScratchInfo reads progress, drawScratch performs a draw and returns
 * ReceiveInfo, and viewScratchVideo reports a watched video. Info and video share TaskProgress as
 * their result type.
 */
package app.network.api;

import app.model.ReceiveInfo;
import app.model.TaskProgress;
import app.net.ApiResponse;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface ScratchService {
    @FormUrlEncoded
    @POST("/scratch/info")
    Observable<ApiResponse<TaskProgress>> getScratchInfo(@FieldMap HashMap<String,String> map);
    @FormUrlEncoded
    @POST("/scratch/draw")
    Observable<ApiResponse<ReceiveInfo>> drawScratch(@FieldMap HashMap<String,String> map);
    @FormUrlEncoded
    @POST("/scratch/viewVideo")
    Observable<ApiResponse<TaskProgress>> viewScratchVideo(@FieldMap HashMap<String,String> map);
}
