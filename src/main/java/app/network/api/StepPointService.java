package app.network.api;

import app.model.DoublePointDetail;
import app.net.ApiResponse;

import java.util.HashMap;

public interface StepPointService {
    @q.p.d_2
    @q.p.l_2("/point/receiveDailyStepPoint")
    r.b<ApiResponse<DoublePointDetail>> receiveDailyStepPoint(@q.p.c HashMap<String,String> map);
}
