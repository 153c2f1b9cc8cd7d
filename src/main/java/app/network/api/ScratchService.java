package app.network.api;

import app.model.ReceiveInfo;
import app.model.TaskProgress;
import app.net.ApiResponse;

import java.util.HashMap;

public interface ScratchService {
    @q.p.d_2
    @q.p.l_2("/scratch/info")
    r.b<ApiResponse<TaskProgress>> getScratchInfo(@q.p.c HashMap<String,String> map);
    @q.p.d_2
    @q.p.l_2("/scratch/draw")
    r.b<ApiResponse<ReceiveInfo>> drawScratch(@q.p.c HashMap<String,String> map);
    @q.p.d_2
    @q.p.l_2("/scratch/viewVideo")
    r.b<ApiResponse<TaskProgress>> viewScratchVideo(@q.p.c HashMap<String,String> map);
}
