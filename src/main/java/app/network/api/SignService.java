package app.network.api;

import app.model.DoublePointDetail;
import app.net.ApiResponse;

import java.util.HashMap;

public interface SignService {

    @q.p.d_2
    @q.p.l_2("/point/doSign")
    r.b<ApiResponse<DoublePointDetail>> doSign(@q.p.c HashMap<String,String> map);
}
