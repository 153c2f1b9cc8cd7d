/*
 * Builds the app's Retrofit instance. The base URL is picked from the package name, calls return
 * RxJava Observables, bodies go through JsonConverterFactory, and the OkHttp client resolves hosts
 * through HttpDnsResolver. Each request passes a body-level logging interceptor and then
 * applyCommonParams, which turns form POSTs into JSON bodies with encrypted fields plus token,
 * channel and version. Responses are decrypted later by the converter, so both directions depend
 * on the same AesUtils key. Service interfaces are obtained through create.
 */
package app.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.jallenia.enums.ApplicationEnum;

import app.ads2.UserInfoStore;
import app.config.AppInfo;
import app.log.HttpLogger;
import app.net.AppConfig2;
import app.util2.AesUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public final class RetrofitFactory {

    public final String tag = "RetrofitFactory";

    /**
     * Built once in the constructor; create delegates every service lookup to it.
     */
    public Retrofit retrofit;

    public RetrofitFactory(Context context) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ApplicationEnum.getBaseUrl(context.getPackageName()));
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        builder.addConverterFactory(JsonConverterFactory.Companion.create());
        // The client needs the context for its cache directory and the DNS singleton.
        builder.client(buildClient(context));
        retrofit = builder.build();
    }

    /**
     * Static bridge so the logging lambda can forward each line under this factory's tag.
     */
    public static final void logHttpMessage(RetrofitFactory factory, String message) {
        HttpLogger.INSTANCE.log(factory.getTag(), message);
    }

    // Form posts are resent as JSON: fields are encrypted except the listed ones, and common params are added.
    public static final Response applyCommonParams(Context context, Interceptor.Chain chain) throws IOException {
        // Only form-encoded POSTs are rebuilt; every other request is passed on unchanged.
        Request request = chain.request();
        if ("POST".equals(request.method()) && (request.body() instanceof FormBody)) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            FormBody body = (FormBody) request.body();
            // Holds the JSON fields to send. A later put for a key overwrites the earlier one, so
            // a repeated form field keeps its last value, and token, channel, version or appClient
            // set below replace form fields of the same name.
            HashMap<String, String> map = new HashMap<>();
            int s = body.size();
            int i = 0;
            // The loop visits indexes 0 to s-1; an empty form skips it and sends only the fields
            // added afterwards.
            if (s > 0) {
                while (true) {
                    int j = i + 1;
                    // These four fields go out as plain text and all others are encrypted. For
                    // example, fields stepData=100 and page=2 become stepData "100" and page
                    // carrying AesUtils.encrypt("2", key).
                    if ("doublePointSecret".equals(body.encodedName(i)) || "stepData".equals(body.encodedName(i)) || "androidId".equals(body.encodedName(i)) || "appClient".equals(body.encodedName(i))) {
                        String key = body.encodedName(i);
                        String value = body.value(i);
                        map.put(key, value);
                    } else {
                        String key = body.encodedName(i);
                        String value = AesUtils.encrypt(body.value(i), AppConfig2.apiKey);
                        map.put(key, value);
                    }
                    formBuilder.add(body.name(i), body.value(i));
                    if (j < s) {
                        i = j;
                    } else {
                        break;
                    }
                }
            }
            map.put("token", UserInfoStore.instance.getToken(context));
            // For the package that matches ApplicationEnum.app, channel and version are encrypted;
            // other packages send them plain and also add appClient.
            if (ApplicationEnum.app.getPackageName().equals(context.getPackageName())) {
                map.put("channel", AesUtils.encrypt(AppInfo.channelId, AppConfig2.apiKey));
                map.put("version", AesUtils.encrypt(AppInfo.versionName, AppConfig2.apiKey));
            } else {
                map.put("channel", AppInfo.channelId);
                map.put("version", AppInfo.versionName);
                map.put("appClient", ApplicationEnum.getAppClient(context.getPackageName()));
            }
            // The JSON body replaces the form body, so the server receives JSON even though the
            // services declare URL-encoded fields.
            RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(map));
            request = request.newBuilder().post(jsonBody).build();
        }
        return chain.proceed(request);
    }

    public final <T> T create(Class<T> cls) {
        return this.retrofit.create(cls);
    }

    public final OkHttpClient buildClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 30 MiB HTTP response cache under the external cache directory.
        Cache cache = new Cache(new File(context.getExternalCacheDir(), "ok-cache"),
                30 * 1024 * 1024);

        // Connect, write and read each time out after 10 seconds; connection failures may be
        // retried.
        builder.connectTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .dns(HttpDnsResolver.getInstance(context))
                .cache(cache)
                .addInterceptor(new HttpLoggingInterceptor((String message) -> {
                    logHttpMessage(this, message);
                })
                        .setLevel(HttpLoggingInterceptor.Level.BODY))
                .addInterceptor(chain ->  applyCommonParams(context, chain));
        return builder.build();
    }

    public final String getTag() {
        return this.tag;
    }
}
