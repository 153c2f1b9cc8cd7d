package app.network.api;

import app.model.DoublePointDetail;
import app.model.GameCountInfo;
import app.model.SignInInfo;
import app.net.ApiResponse;

import java.util.HashMap;

public interface TuiaPointService {
    @q.p.d_2
    @q.p.l_2("/point/queryTuiaGameNumber")
    r.b<ApiResponse<GameCountInfo>> queryTuiaGameNumber(@q.p.c HashMap<String,String> map);

    @q.p.d_2
    @q.p.l_2
    r.b<ApiResponse<DoublePointDetail>> postToUrl(@q.p.t String sUrl, @q.p.c HashMap<String,String> map);
    @q.p.d_2
    @q.p.l_2("/point/getEarnPointInfo")
    r.b<ApiResponse<SignInInfo>> getEarnPointInfo(@q.p.c HashMap<String,String> map);
}
