package app.network.api;

import app.net.ApiResponse;

import java.util.HashMap;

public interface DynamicUrlService {
    @q.p.d_2
    @q.p.l_2
    r.b<ApiResponse<String>> postToUrl(@q.p.t String sUrl, @q.p.c HashMap<String,String> map);

}
