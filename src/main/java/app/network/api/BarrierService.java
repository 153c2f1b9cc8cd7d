package app.network.api;

import app.model.ContinuityInfo;
import app.model.DoublePointInfo;
import app.net.ApiResponse;

import java.util.HashMap;

public interface BarrierService {
    @q.p.d_2
    @q.p.l_2("/point/barrierProgress")
    r.b<ApiResponse<ContinuityInfo>> getBarrierProgress(@q.p.c HashMap<String,String> map);
    @q.p.d_2
    @q.p.l_2("/point/barrier")
    r.b<ApiResponse<DoublePointInfo>> claimBarrier(@q.p.c HashMap<String,String> map);

}
