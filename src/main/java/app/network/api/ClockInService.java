package app.network.api;

import app.model.ClockInInfo;
import app.model.DoublePointDetail;
import app.net.ApiResponse;

import java.util.HashMap;

public interface ClockInService {
    @q.p.d_2
    @q.p.l_2("/point/receiveClockInPoint")
    r.b<ApiResponse<DoublePointDetail>> receiveClockInPoint(@q.p.c HashMap<String,String> map);

    @q.p.d_2
    @q.p.l_2("/point/checkClockIn")
    r.b<ApiResponse<ClockInInfo>> checkClockIn(@q.p.c HashMap<String,String> map);

}
