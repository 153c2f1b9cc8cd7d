package app.network.api;

import app.model.DoublePointDetail;
import app.net.ApiResponse;

import java.util.HashMap;

public interface RedPacketService {
    @q.p.d_2
    @q.p.l_2("/point/receiveRedPacketPoint")
    r.b<ApiResponse<DoublePointDetail>> receiveRedPacketPoint(@q.p.c HashMap<String,String> map);
}
