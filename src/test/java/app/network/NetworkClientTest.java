/*
 * Runs the app's network layer against a local BackendServer: login and register through
 * LoginRepository, the common-parameter interceptor, error delivery from the API classes, and
 * HttpDnsResolver. Tokens are kept in UserInfoStore, and the server's user lookup confirms that a
 * token was issued by it. The base URL is changed through the walker.baseUrl system property,
 * which a LoginRepository built while it is set picks up.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads2.LoginRepository;
import app.ads2.UserInfoStore;
import app.config.AppInfo;
import app.net.ApiResponse;
import app.net.AppConfig2;
import app.reward.api.ClockInApi;
import app.reward.api.TaskApi;
import app.util2.AesUtils;
import backend.BackendServer;
import kotlin.Unit;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.HttpException;
import testutil.Idle;

@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void startServer() {
        // Starts or reuses the shared backend whose url and user lookup the tests use.
        server = BackendServer.startShared();
    }

    private static LoginRepository.LoginListener listener(AtomicBoolean ok, AtomicBoolean failed) {
        return new LoginRepository.LoginListener() {
            public void onFailure() {
                failed.set(true);
            }

            public void onSuccess() {
                ok.set(true);
            }
        };
    }

    @Test
    public void touristLoginSavesTokenAndUserThenRegisterReplacesThem() {
        LoginRepository repo = new LoginRepository(ctx);
        AtomicBoolean ok = new AtomicBoolean();
        repo.login(ctx, listener(ok, new AtomicBoolean()));
        Idle.until(ok::get);
        // Login stores a token the server recognises, and the same token inside the saved user
        // info.
        String token = UserInfoStore.instance.getToken(ctx);
        assertNotNull(server.user(token));
        assertEquals(token, UserInfoStore.instance.getUserInfo(ctx).token);

        AtomicBoolean registered = new AtomicBoolean();
        repo.register(ctx, () -> {
            registered.set(true);
            return Unit.INSTANCE;
        });
        Idle.until(registered::get);
        // Register swaps in a new token that the server also knows.
        String next = UserInfoStore.instance.getToken(ctx);
        assertNotEquals(token, next);
        assertNotNull(server.user(next));
    }

    @Test
    public void interceptorSendsJsonEncryptedExceptListedFieldsWithCommonParams() throws Exception {
        // A saved token and a logged app version give the interceptor the token and version it
        // adds.
        UserInfoStore.instance.saveToken(ctx, "tok-1");
        AppInfo.logAppVersion(ctx);
        AtomicReference<Request> sent = new AtomicReference<>();
        // The second interceptor records the request and answers 200 itself, so nothing reaches
        // the network and the body can be read exactly as applyCommonParams rewrote it.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> RetrofitFactory.applyCommonParams(ctx, chain))
                .addInterceptor(chain -> {
                    sent.set(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create("", null)).build();
                }).build();
        FormBody form = new FormBody.Builder().add("phone", "13800000000").add("stepData", "5000").build();
        client.newCall(new Request.Builder().url(server.url() + "login/sendMobileCode").post(form).build())
                .execute().close();

        Buffer body = new Buffer();
        sent.get().body().writeTo(body);
        JSONObject json = JSON.parseObject(body.readUtf8());
        // phone is encrypted with the API key while stepData stays plain, so only listed fields
        // are encrypted.
        assertNotEquals("13800000000", json.getString("phone"));
        assertEquals("13800000000", AesUtils.decrypt(json.getString("phone"), AppConfig2.apiKey));
        assertEquals("5000", json.getString("stepData"));
        assertEquals("tok-1", json.getString("token"));
        // com.daily.walker is not ApplicationEnum.app: channel and version go plain, with appClient
        assertEquals("001", json.getString("channel"));
        assertEquals("1.0.0", json.getString("version"));
        assertEquals("daily", json.getString("appClient"));
    }

    @Test
    public void refusalAndFailuresReachTheErrorPaths() {
        UserInfoStore.instance.saveToken(ctx, "unknown-token");
        AtomicReference<ApiResponse<?>> answer = new AtomicReference<>();
        // An unknown token is refused with code 401 and a message, delivered as a normal answer
        // rather than an error.
        new ClockInApi(ctx).checkClockIn(new HashMap<>()).subscribe(answer::set);
        Idle.until(() -> answer.get() != null);
        assertEquals("401", answer.get().code);
        assertFalse(answer.get().message.isEmpty());

        AtomicReference<Throwable> error = new AtomicReference<>();
        // An unknown path comes back as an HttpException through the error consumer.
        new TaskApi(ctx).completeTask(server.url() + "no/such/path", new HashMap<>())
                .subscribe(r -> { }, error::set);
        Idle.until(() -> error.get() != null);
        assertTrue(error.get() instanceof HttpException);

        String base = System.getProperty("walker.baseUrl");
        // Port 1 on loopback accepts no connection, so the repository built here fails its login;
        // the property is restored right after construction.
        System.setProperty("walker.baseUrl", "http://127.0.0.1:1/");
        LoginRepository unreachable;
        try {
            unreachable = new LoginRepository(ctx);
        } finally {
            System.setProperty("walker.baseUrl", base);
        }
        AtomicBoolean failed = new AtomicBoolean();
        unreachable.login(ctx, listener(new AtomicBoolean(), failed));
        Idle.until(failed::get);

        ApiResponse<Object> refused = new ApiResponse<>();
        refused.code = "500";
        AtomicBoolean refusedLogin = new AtomicBoolean();
        // A response with code 500 is passed straight to the handler and must reach onFailure
        // without any network call.
        LoginRepository.handleLoginResponse(ctx, unreachable, listener(new AtomicBoolean(), refusedLogin), refused);
        assertTrue(refusedLogin.get());
    }

    @Test
    public void httpDnsResolvesLocalhostAndFallsBackToTheSystemResolver() throws Exception {
        HttpDnsResolver dns = HttpDnsResolver.getInstance(ctx);
        // first query: the stand-in has no answer cached yet, so the system resolver answers
        assertTrue(dns.lookup("localhost").get(0).isLoopbackAddress());
        // Waits until the resolver's async lookup has an entry for localhost, so the second lookup
        // can be answered from it.
        Idle.until(() -> dns.resolver.getIpByHostAsync("localhost") != null);
        assertTrue(dns.lookup("localhost").get(0).isLoopbackAddress());
        // Names under .invalid never resolve, so both the resolver and the system fallback fail
        // and the exception surfaces.
        assertThrows(UnknownHostException.class, () -> dns.lookup("no-such-host.invalid"));
    }
}
