package app.network.api;

import app.model.DoublePointDetail;
import app.model.DoublePointTimer;
import app.net.ApiResponse;

import java.util.HashMap;

public interface DoubleSignService {
    @q.p.d_2
    @q.p.l_2("/point/receiveDoubleSignPoint")
    r.b<ApiResponse<DoublePointDetail>> receiveDoubleSignPoint(@q.p.c HashMap<String,String> map);

    @q.p.d_2
    @q.p.l_2("/center/newChangeDoublePoint")
    r.b<ApiResponse<DoublePointTimer>> changeDoublePoint(@q.p.c HashMap<String,String> map);

    @q.p.d_2
    @q.p.l_2("/center/doubleInfo")
    r.b<ApiResponse<DoublePointTimer>> getDoubleInfo(@q.p.c HashMap<String,String> map);

    @q.p.d_2
    @q.p.l_2("/point/receiveDoublePoint")
    r.b<ApiResponse<DoublePointDetail>> receiveDoublePoint(@q.p.c HashMap<String,String> map);
}
