package app.network.api;

import app.net.ApiResponse;

import com.jallenia.biz.bean.AppConfig;

import java.util.HashMap;

public interface ConfigService {
    @q.p.d_2
    @q.p.l_2("/common/initialize/info")
    r.b<ApiResponse<AppConfig>> getAppConfig(@q.p.c HashMap<String,String> map);
}
