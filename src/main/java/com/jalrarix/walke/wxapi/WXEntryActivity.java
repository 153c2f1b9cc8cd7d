/*
 * Receives WeChat SDK results. onCreate and onNewIntent hand each incoming intent to an IWXAPI
 * built with the app id looked up for this package, and the SDK calls back onReq or onResp. A
 * share result is posted on the default EventBus as a TypedItem. A login result sends the auth
 * code to the server through LoginApi and stores the returned token, user info and step count. The
 * activity finishes after every share or login result.
 */
package com.jalrarix.walke.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jallenia.enums.ApplicationEnum;
import com.jalrarix.walke.MyApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.reward.api.LoginApi;
import app.model.TypedItem;
import app.model.UserInfo;
import app.net.ApiResponse;
import app.net.AppConfig2;
import app.step.SpHelper;
import app.ads2.UserInfoStore;
import app.util2.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created and registered in onCreate and reused by onNewIntent, so onNewIntent assumes
     * onCreate has run.
     */
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("appdebug", "WXEntryActivity onCreate");
        // The same package-based app id is used both to build the API object and to register it.
        wxApi = WXAPIFactory.createWXAPI(this, ApplicationEnum.getWechatAppId(getPackageName()), true);
        wxApi.registerApp(ApplicationEnum.getWechatAppId(getPackageName()));
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("appdebug", "WXEntryActivity onNewIntent");
        // When the activity is reused, later intents go through the existing API object.
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("appdebug", "WXEntryActivity onReq:" + baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only share and login responses are handled; any other type is ignored and leaves the
        // activity open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // Only the response type and errCode are carried, with empty strings for the two text
            // fields, so subscribers must judge the share result from errCode.
            TypedItem typedItem = new TypedItem(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, baseResp.errCode,"","");
            EventBus.getDefault().post(typedItem);
            finish();

        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            //微信登录操作
            SendAuth.Resp resp = ((SendAuth.Resp) baseResp);
            // A null or empty code goes to the failure toast, and no server request is made.
            if (resp.code != null && !resp.code.isEmpty()) {
                //用户同意，获取用户信息
                final HashMap<String, String> map = new HashMap<>();
                map.put("code", resp.code);
                // The application context is used for the request and for the toasts, so they do
                // not depend on this activity.
                LoginApi api = new LoginApi(MyApplication.appContext);
                api.doBindWechat(map).subscribe(new Action1<ApiResponse<UserInfo>>() {
                    @Override
                    public void call(ApiResponse<UserInfo> result) {
                        // The server code is compared as the string "200", and result.data is read
                        // only on that branch.
                        if ("200".equals(result.code)) {
                            UserInfoStore.instance.saveToken(MyApplication.appContext, result.data.token);
                            UserInfoStore.instance.saveUserInfo(MyApplication.appContext, result.data);
                            SpHelper.saveStepNumber(MyApplication.appContext, result.data.stepNumber);
                        } else {
                            ToastUtils.showToast(MyApplication.appContext, "微信登录失败，请重新尝试");
                        }
                        // The activity finishes whether the server accepted the login or not.
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the request show the shared network error message instead of
                        // the login failure text.
                        ToastUtils.showToast(MyApplication.appContext, AppConfig2.networkErrorMessage);
                        finish();
                    }
                });
            } else {
                ToastUtils.showToast(MyApplication.appContext, "微信登录失败，请重新尝试");
                finish();
            }
        }
    }
}
