package app.network.api;

import app.model.AccessInfo;
import app.net.ApiResponse;

import java.util.HashMap;

public interface PointService {
    @q.p.d_2
    @q.p.l_2("/point/checkActivateWeather")
    r.b<ApiResponse<Integer>> checkActivateWeather(@q.p.c HashMap<String,String> map);

    @q.p.d_2
    @q.p.l_2("/point/accessOtherWithdraw")
    r.b<ApiResponse<AccessInfo>> accessOtherWithdraw(@q.p.c HashMap<String,String> map);
}
