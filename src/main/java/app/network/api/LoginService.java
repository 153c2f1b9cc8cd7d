package app.network.api;

import app.model.UserInfo;
import app.net.ApiResponse;

import java.util.HashMap;

public interface LoginService {
    @q.p.d_2
    @q.p.l_2("/login/sendMobileCode")
    r.b<ApiResponse<String>> sendMobileCode(@q.p.c HashMap<String,String> map);

    @q.p.d_2
    @q.p.l_2("/login/doBindWechat")
    r.b<ApiResponse<UserInfo>> bindWechat(@q.p.c HashMap<String,String> map);
    @q.p.d_2
    @q.p.l_2("/login/doRegisterTourist")
    r.b<ApiResponse<UserInfo>> registerTourist(@q.p.c HashMap<String,String> map);

    @q.p.d_2
    @q.p.l_2("/login/doMobileLogin")
    r.b<ApiResponse<UserInfo>> mobileLogin(@q.p.c HashMap<String, String> stringStringMap);
}
