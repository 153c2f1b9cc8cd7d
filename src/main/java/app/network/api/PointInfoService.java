package app.network.api;

import app.model.MoneyPointInfo;
import app.net.ApiResponse;

import java.util.HashMap;

public interface PointInfoService {
    @q.p.d_2
    @q.p.l_2("/center/pointInfo")
    r.b<ApiResponse<MoneyPointInfo>> getPointInfo(@q.p.c HashMap<String,Integer> map);
}
