package app.network.api;

import app.model.DoublePointDetail;
import app.net.ApiResponse;

import java.util.HashMap;

public interface WithdrawService {
    @q.p.d_2
    @q.p.l_2("/center/applyWithdraw")
    r.b<ApiResponse<DoublePointDetail>> applyWithdraw(@q.p.c HashMap<String,String> map);

}
