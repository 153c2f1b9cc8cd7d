package app.network.api;

import app.model.MobileFragmentInfo;
import app.model.TimeSlotReward;
import app.net.ApiResponse;

import java.util.HashMap;

public interface TurntableService {
    @q.p.d_2
    @q.p.l_2("/turntable/info")
    r.b<ApiResponse<MobileFragmentInfo>> getTurntableInfo(@q.p.c HashMap<String,Integer> map);

    @q.p.d_2
    @q.p.l_2("/turntable/draw")
    r.b<ApiResponse<TimeSlotReward>> drawTurntable(@q.p.c HashMap<String,Integer> map);
}
