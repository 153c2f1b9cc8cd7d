package app.network.api;

import app.model.DoublePointInfo;
import app.net.ApiResponse;

import java.util.HashMap;

public interface RandomPointService {
    @q.p.d_2
    @q.p.l_2("/point/receiveRandomPoint")
    r.b<ApiResponse<DoublePointInfo>> receiveRandomPoint(@q.p.c HashMap<String,String> map);
}
