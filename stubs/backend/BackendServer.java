// Stand-in for the app's backend server: an in-process HTTP server (JDK com.sun.net.httpserver) that speaks
// the app's protocol (AES JSON bodies, Base64 encrypted envelopes) and keeps per-user state in memory.
// Each rule's reason is in a comment beside it.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class BackendServer {
    private static BackendServer shared;

    /** The server's clock: "today", cooldowns and clock-in windows are read from it (tests may replace it). */
    public volatile Clock clock = Clock.systemDefaultZone();

    private final HttpServer http;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    private final Map<String, User> phones = new ConcurrentHashMap<>();
    private final Map<String, User> wechats = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>(), lastSms = new ConcurrentHashMap<>();
    private final Map<String, Secret> secrets = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(10000);
    private final SecureRandom random = new SecureRandom();

    // The wheel in LuckFragment's order: type 1 coins / 2 phone fragments, number, weight, twoWeight.
    private static final int[] WHEEL_TYPE = {1, 2, 1, 2, 1, 2, 1, 2};
    private static final int[] WHEEL_NUM = {1000, 1, 2000, 2, 3000, 5, 4000, 10};
    private static final double[] WHEEL_W = {0.3, 0.3, 0.1, 0.15, 0.05, 0.05, 0.03, 0.02};
    private static final double[] WHEEL_W2 = {0.96, 0, 0.02, 0, 0.015, 0, 0.01, 0};
    // Scratch prizes by fish count (index + 1), as GuaGuaActivity shows them on tv_1..tv_5.
    private static final int[] SCRATCH_PRIZE = {100, 300, 600, 1000, 2000};
    private static final double[] SCRATCH_W = {0.45, 0.3, 0.15, 0.07, 0.03};
    private static final String[] TASK_TITLE = {"散步10分钟", "慢跑20分钟", "骑行30分钟"};
    private static final int[] TASK_MIN = {10, 20, 30}, TASK_POINT = {200, 400, 600};
    private static final int[] BARRIER_STEPS = {1000, 3000, 5000, 8000, 10000};
    private static final long[] TIERS = {0, 800000, 830000, 850000, 870000, 890000, 900000, 910000, 915000, 920000,
            925000, 930000, 933000, 936000, 939000, 941000, 943000, 945000, 946000, 100000000};
    private static final double[] RATES = {1, .8, .6, .45, .3, .2, .15, .1, .07, .04, .025, .015, .01, .005, .002,
            .001, .0005, .0003, .0001, 0};
    private static final Set<String> PLAIN = Set.of("token", "doublePointSecret", "stepData", "androidId", "appClient");

    /** One account; public fields are what tests may set before a call. */
    public static final class User {
        public final long id;
        public final LocalDate joined;
        public long coins;
        public int vip, adUnlocked, mobileFragment, steps, phoneBind, wechatBind, loginStatus;
        public double totalIncome;
        String name;
        LocalDate day, lastSign;
        public int draws, cards, videos; // today's wheel draws, scratch cards left, scratch videos watched
        int randomClaims, signDays, barrier, stepsCredited;
        long wheelUntil, scratchUntil, doubleUntil, todayPoint;
        boolean redPacket;
        final Set<String> clockIns = new HashSet<>();
        final int[] taskState = new int[3];
        final long[] taskStart = new long[3];

        User(long id, LocalDate today) {
            this.id = id;
            joined = today;
            name = "游客" + id;
            roll(today);
        }

        // Daily counters start afresh on a new day: 10 wheel draws, 3 free cards, new tasks and steps.
        void roll(LocalDate today) {
            if (today.equals(day)) return;
            day = today;
            draws = videos = randomClaims = barrier = steps = stepsCredited = 0;
            cards = 3;
            wheelUntil = scratchUntil = todayPoint = 0;
            Arrays.fill(taskState, 0);
        }
    }

    private record Secret(User user, long amount, boolean sign) {}

    /** A refusal: answered with HTTP 200, a non-"200" code and the message. */
    private static final class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static Refusal no(String message) {
        return new Refusal("403", message);
    }

    /** One decoded request: its fields, the caller's time and (on demand) its user. */
    private final class Req {
        final Map<String, String> f;
        final ZonedDateTime time = ZonedDateTime.now(clock);
        final long now = time.toEpochSecond();
        final LocalDate today = time.toLocalDate();

        Req(Map<String, String> f) {
            this.f = f;
        }

        String opt(String k) {
            String v = f.get(k);
            return v == null || v.isEmpty() ? null : v;
        }

        String need(String k) {
            String v = opt(k);
            if (v == null) throw new Refusal("400", "缺少参数" + k);
            return v;
        }

        int needInt(String k) {
            try {
                return Integer.parseInt(need(k).trim());
            } catch (NumberFormatException e) {
                throw new Refusal("400", "参数" + k + "不是数字");
            }
        }

        // Every call but tourist registration and the app config belongs to a known token.
        User user() {
            String t = f.get("token");
            User u = t == null ? null : tokens.get(t);
            if (u == null) throw new Refusal("401", "登录已失效，请重新登录");
            u.roll(today);
            return u;
        }
    }

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        routes.put("/common/initialize/info", this::config);
        routes.put("/login/sendMobileCode", this::sendCode);
        routes.put("/login/doBindWechat", this::wechat);
        routes.put("/login/doRegisterTourist", r -> {
            r.need("deviceId"); // a fresh tourist per call: logout and log-off start over this way
            return login(newUser(r));
        });
        routes.put("/login/doMobileLogin", this::phoneLogin);
        routes.put("/turntable/info", r -> wheel(r.user(), r.now, new JSONObject()));
        routes.put("/turntable/draw", this::draw);
        routes.put("/scratch/info", r -> scratch(r.user(), r.now, new JSONObject()));
        routes.put("/scratch/draw", this::scratchDraw);
        routes.put("/scratch/viewVideo", this::scratchVideo);
        routes.put("/point/checkClockIn", r -> clockIn(r, r.user(), false));
        routes.put("/point/receiveClockInPoint", r -> clockIn(r, r.user(), true));
        routes.put("/center/applyWithdraw", this::withdraw);
        routes.put("/center/newChangeDoublePoint", this::startDouble);
        // Seconds left of double mode, 0 when it is off.
        routes.put("/center/doubleInfo", r -> put(new JSONObject(), "leftSeconds", Math.max(0, r.user().doubleUntil - r.now)));
        routes.put("/point/receiveDoublePoint", r -> redeem(r, false));
        routes.put("/point/receiveDoubleSignPoint", r -> redeem(r, true));
        routes.put("/point/doSign", this::sign);
        routes.put("/point/receiveDailyStepPoint", this::stepPoint);
        routes.put("/point/receiveRandomPoint", this::randomPoint);
        routes.put("/point/receiveRedPacketPoint", this::redPacket);
        routes.put("/point/barrierProgress", r -> barrierInfo(r.user()));
        routes.put("/point/barrier", this::barrier);
        routes.put("/center/pointInfo", r -> {
            User u = r.user();
            return put(balance(u), "todayPoint", u.todayPoint, "totalIncome", round2(u.totalIncome));
        });
        // The weather feature is activated by today's sign-in.
        routes.put("/point/checkActivateWeather", r -> r.today.equals(r.user().lastSign) ? 1 : 0);
        // The other withdraw amounts (100 yuan and up) open once the balance covers 100 yuan.
        routes.put("/point/accessOtherWithdraw", r -> put(new JSONObject(), "access", r.user().coins >= 1_000_000 ? 1 : 0));
        // Game rewards (receiveRandomPoint) left today, of 10.
        routes.put("/point/queryTuiaGameNumber", r -> put(new JSONObject(), "number", 10 - r.user().randomClaims, "total", 10));
        routes.put("/point/getEarnPointInfo", this::earnInfo);
        routes.put("/point/startSport", this::startSport);
        routes.put("/point/receiveSportPoint", this::receiveSport);
    }

    /** Starts the server once per JVM (class loader) and points walker.baseUrl at it. */
    public static synchronized BackendServer startShared() {
        if (shared == null) {
            try {
                BackendServer s = new BackendServer();
                // Started from a daemon thread so the server's dispatcher thread is a daemon too.
                Thread t = new Thread(s.http::start);
                t.setDaemon(true);
                t.start();
                t.join();
                shared = s;
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("walker.baseUrl", shared.url());
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    public User user(String token) {
        return tokens.get(token);
    }

    // ---- transport -------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            Function<Req, Object> route = routes.get(ex.getRequestURI().getPath());
            if (route == null) {
                reply(ex, 404, "404", "接口不存在", null);
                return;
            }
            JSONObject body;
            try {
                body = JSON.parseObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                body = null;
            }
            Map<String, String> f = new HashMap<>();
            if (body != null) body.forEach((k, v) -> f.put(k, field(k, v == null ? "" : v.toString())));
            try {
                reply(ex, 200, "200", "成功", route.apply(new Req(f)));
            } catch (Refusal r) {
                reply(ex, 200, r.code, r.getMessage(), null);
            } catch (RuntimeException e) {
                reply(ex, 500, "500", "服务器错误: " + e, null);
            }
        }
    }

    // channel/version come encrypted or plain (package branch of the client); an undecryptable field is absent.
    private static String field(String k, String v) {
        if (v.isEmpty() || PLAIN.contains(k)) return v;
        try {
            return new String(aes(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(v)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return k.equals("channel") || k.equals("version") ? v : "";
        }
    }

    private static void reply(HttpExchange ex, int status, String code, String message, Object data) throws IOException {
        JSONObject env = put(new JSONObject(), "code", code, "message", message, "data", data);
        byte[] out;
        try {
            out = Base64.getEncoder().encode(aes(Cipher.ENCRYPT_MODE, env.toJSONString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // AES-128-CBC/PKCS5 with key = IV = the app's apiKey left-padded with '0' to 16 characters.
    private static byte[] aes(int mode, byte[] in) throws Exception {
        String k = app.net.AppConfig2.apiKey;
        k = "0".repeat(Math.max(0, 16 - k.length())) + k;
        byte[] key = k.getBytes(StandardCharsets.UTF_8);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return c.doFinal(in);
    }

    private static JSONObject put(JSONObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    // ---- users and coins -------------------------------------------------------------------------

    private User newUser(Req r) {
        return new User(ids.incrementAndGet(), r.today);
    }

    // Each login hands out a new token for the account; earlier tokens stay valid.
    private JSONObject login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        long now = ZonedDateTime.now(clock).toEpochSecond();
        int dbl = u.doubleUntil > now ? 1 : 0;
        String code = "W" + Long.toString(u.id, 36).toUpperCase();
        return put(balance(u), "token", token, "userId", u.id, "nickname", u.name, "avatar", "",
                "inviteCode", code, "stepNumber", u.steps,
                "totalIncome", round2(u.totalIncome), "startDoublePoint", dbl, "rate", dbl, "switchState", dbl,
                "vip", u.vip, "adUnlocked", u.adUnlocked, "phoneBind", u.phoneBind, "wechatBind", u.wechatBind,
                "loginState", u.loginStatus,
                "joinNum", ChronoUnit.DAYS.between(u.joined, LocalDate.now(clock)) + 1);
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // 1 yuan = 10000 coins; money is the cash value of the balance.
    private static JSONObject balance(User u) {
        return put(new JSONObject(), "point", u.coins, "gold", u.coins,
                "money", Math.floor(u.coins / 100.0) / 100.0);
    }

    // The app's TierFeeCalculator: rewards shrink as the balance nears the top tiers, doubled in double mode.
    private static long fee(long balance, int flag, long amount) {
        if (amount == 0) return 0;
        int level = 0;
        if (balance > 0) for (int i = 0; i < TIERS.length; i++) if (balance <= TIERS[i]) { level = i - 1; break; }
        long f = (long) (amount * RATES[level] * (flag == 1 ? 2 : 1));
        return f > 0 ? f : (flag == 1 ? 2 : 1);
    }

    // Credits a reward through the tier function; the secret lets the user receive it once more (E16/E17).
    private JSONObject credit(User u, long now, long amount, boolean secret, boolean sign) {
        long got = fee(u.coins, u.doubleUntil > now ? 1 : 0, amount);
        u.coins += got;
        u.todayPoint += got;
        JSONObject o = put(balance(u), "receivePoint", got);
        if (secret) {
            String s = UUID.randomUUID().toString();
            secrets.put(s, new Secret(u, got, sign));
            o.put("doublePointSecret", s);
        }
        return o;
    }

    private int pick(double[] w) {
        double t = random.nextDouble() * Arrays.stream(w).sum();
        for (int i = 0; i < w.length; i++) if ((t -= w[i]) < 0) return i;
        return 0;
    }

    // ---- endpoints -------------------------------------------------------------------------------

    // Asked at the splash, maybe before a token exists; the huawei channel ("004") shows no in-app ads.
    private Object config(Req r) {
        return put(new JSONObject(), "advertising", "004".equals(r.opt("channel")) ? 0 : 1);
    }

    private Object sendCode(Req r) {
        r.user();
        String phone = r.need("phone");
        if (!phone.matches("1\\d{10}")) throw new Refusal("400", "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        lastSms.put(phone, code);
        return "验证码已发送"; // the code itself only travels by SMS
    }

    // A phone seen first is bound to the caller (a caller with another phone gets a new account).
    private Object phoneLogin(Req r) {
        User me = r.user();
        String phone = r.need("phone");
        String code = r.opt("code");
        if (code == null || !code.equals(smsCodes.get(phone))) throw no("验证码错误");
        smsCodes.remove(phone); // one code, one login
        User u = phones.get(phone);
        if (u == null) {
            u = me.phoneBind == 1 ? newUser(r) : me;
            u.phoneBind = u.loginStatus = 1;
            u.name = phone.substring(0, 3) + "****" + phone.substring(7);
            phones.put(phone, u);
        }
        return login(u);
    }

    // One auth code stands for one WeChat account: first use binds it, later uses log into it.
    private Object wechat(Req r) {
        User me = r.user();
        String code = r.need("code");
        User u = wechats.get(code);
        if (u == null) {
            u = me.wechatBind == 1 ? newUser(r) : me;
            u.wechatBind = u.loginStatus = 1;
            if (u.phoneBind == 0) u.name = "微信用户" + u.id;
            wechats.put(code, u);
        }
        return login(u);
    }

    // 10 draws a day; the first 3 are free, later ones need a video (client side) and rest 300 s after.
    private static JSONObject wheel(User u, long now, JSONObject o) {
        int left = 10 - u.draws;
        long cooldown = Math.max(0, u.wheelUntil - now);
        return put(o, "todayLeftNumber", left, "timeSlot", cooldown, "mobileFragment", u.mobileFragment,
                "remainNumber", left > 0 && cooldown == 0 ? Math.max(0, 3 - u.draws) : 0);
    }

    private Object draw(Req r) {
        User u = r.user();
        if (u.draws >= 10) throw no("今天的抽奖次数已用完");
        if (u.wheelUntil > r.now) throw no("转盘休息中，请稍后再来");
        // Close to a phone (90/100 fragments) the wheel switches to its coin-only weights.
        int i = pick(u.mobileFragment >= 90 ? WHEEL_W2 : WHEEL_W);
        if (++u.draws > 3) u.wheelUntil = r.now + 300;
        JSONObject o;
        int fragments = 0;
        if (WHEEL_TYPE[i] == 2) {
            fragments = Math.min(WHEEL_NUM[i], 100 - u.mobileFragment); // 100 fragments make the phone
            u.mobileFragment += fragments;
            o = put(balance(u), "receivePoint", 0);
        } else {
            o = credit(u, r.now, WHEEL_NUM[i], true, false);
        }
        put(o, "index", i, "type", WHEEL_TYPE[i], "number", WHEEL_NUM[i], "receiveMobileFragment", fragments);
        return wheel(u, r.now, o);
    }

    // 3 cards a day plus 3 per video (3 videos a day); a used-up batch rests 300 s before the next video.
    private static JSONObject scratch(User u, long now, JSONObject o) {
        boolean done = u.cards == 0 && u.videos >= 3;
        long rest = u.cards == 0 && !done ? u.scratchUntil - now : -1;
        return put(o, "remainNumber", u.cards, "todayComplete", done, "timeSlot", rest > 0 ? rest : -1);
    }

    private Object scratchDraw(Req r) {
        User u = r.user();
        if (u.cards <= 0) throw no("没有刮刮卡了");
        if (--u.cards == 0 && u.videos < 3) u.scratchUntil = r.now + 300;
        int i = pick(SCRATCH_W);
        return scratch(u, r.now, put(credit(u, r.now, SCRATCH_PRIZE[i], true, false), "index", i));
    }

    // Watching the video also unlocks the 0.3 yuan withdraw (adUnlocked).
    private Object scratchVideo(Req r) {
        User u = r.user();
        if (u.videos >= 3) throw no("今天的视频次数已用完");
        if (u.cards == 0 && u.scratchUntil > r.now) throw no("请稍后再看视频");
        u.videos++;
        u.cards += 3;
        u.adUnlocked = 1;
        return scratch(u, r.now, new JSONObject());
    }

    // Morning 06-20 (regular 06-09), night 20-06 (regular 20-23); one claim per window; timeSlot counts
    // down to the start of the other window.
    private Object clockIn(Req r, User u, boolean claim) {
        int h = r.time.getHour();
        boolean morning = h >= 6 && h < 20;
        int over = morning ? (h < 9 ? 0 : 1) : (h >= 20 && h < 23 ? 0 : 1);
        LocalDate d = !morning && h < 6 ? r.today.minusDays(1) : r.today;
        String key = (morning ? "M" : "N") + d;
        ZonedDateTime next = (morning ? d.atTime(20, 0) : d.plusDays(1).atTime(6, 0)).atZone(r.time.getZone());
        int point = over == 0 ? 300 : 100; // a make-up clock-in is worth less
        if (!claim) {
            return put(new JSONObject(), "currentClockInType", morning ? 1 : 2, "isOvertime", over,
                    "access", u.clockIns.contains(key) ? 0 : 1, "point", point,
                    "timeSlot", Duration.between(r.time, next).getSeconds());
        }
        if (!u.clockIns.add(key)) throw no("本时段已打卡");
        return credit(u, r.now, point, true, false);
    }

    // 1 yuan = 10000 coins; 0.3 yuan is the new-user item: once (then vip = 1) and only after a video.
    private Object withdraw(Req r) {
        User u = r.user();
        double amount;
        try {
            amount = r.opt("amount") == null ? 0.3 : Double.parseDouble(r.opt("amount"));
        } catch (NumberFormatException e) {
            throw new Refusal("400", "提现金额不正确");
        }
        long cost = Math.round(amount * 10000);
        if (cost <= 0) throw new Refusal("400", "提现金额不正确");
        if (cost == 3000 && u.vip == 1) throw no("新人提现只能提一次");
        if (cost == 3000 && u.adUnlocked != 1) throw no("请先观看视频解锁提现");
        if (u.coins < cost) throw no("金币不足");
        u.coins -= cost;
        u.totalIncome += amount;
        if (cost == 3000) u.vip = 1;
        return put(balance(u), "receivePoint", 0, "amount", amount, "vip", u.vip, "totalIncome", round2(u.totalIncome));
    }

    // Double mode runs 30 minutes and cannot be stacked.
    private Object startDouble(Req r) {
        User u = r.user();
        if (u.doubleUntil > r.now) throw no("双倍模式已开启");
        u.doubleUntil = r.now + 1800;
        return put(new JSONObject(), "leftSeconds", 1800);
    }

    // A secret pays its reward once more, only to its owner; E17 takes only sign-in secrets.
    private Object redeem(Req r, boolean signOnly) {
        User u = r.user();
        String s = r.need("doublePointSecret");
        Secret sec = secrets.get(s);
        if (sec == null || sec.user() != u || (signOnly && !sec.sign())) throw no("奖励已领取或无效");
        secrets.remove(s);
        u.coins += sec.amount();
        u.todayPoint += sec.amount();
        return put(balance(u), "receivePoint", sec.amount());
    }

    // Once a day; consecutive days raise the reward up to day 7 (100 coins a day of streak).
    private Object sign(Req r) {
        User u = r.user();
        if (r.today.equals(u.lastSign)) throw no("今天已签到");
        u.signDays = r.today.minusDays(1).equals(u.lastSign) ? u.signDays + 1 : 1;
        u.lastSign = r.today;
        return put(credit(u, r.now, 100L * Math.min(u.signDays, 7), true, true), "signDays", u.signDays);
    }

    // stepData = today's step count; 1 coin per 10 new steps, counted up to 10000 steps a day.
    private Object stepPoint(Req r) {
        User u = r.user();
        int steps = r.needInt("stepData");
        if (steps < 0) throw new Refusal("400", "步数不正确");
        u.steps = Math.max(u.steps, steps); // steps only grow within a day
        int counted = Math.min(u.steps, 10000);
        long amount = counted / 10 - u.stepsCredited / 10;
        if (amount <= 0) throw no("没有新的步数可领取");
        u.stepsCredited = counted;
        return put(credit(u, r.now, amount, true, false), "stepNumber", u.steps);
    }

    // Game (random) rewards: 10 a day, each 1..500 coins as asked.
    private Object randomPoint(Req r) {
        User u = r.user();
        int p = r.needInt("point");
        if (u.randomClaims >= 10) throw no("今天的奖励次数已用完");
        u.randomClaims++;
        return put(credit(u, r.now, Math.min(Math.max(p, 1), 500), true, false), "leftTimes", 10 - u.randomClaims);
    }

    // The new-user red packet: once per account, worth the 0.3 yuan withdraw.
    private Object redPacket(Req r) {
        User u = r.user();
        if (u.redPacket) throw no("红包已领取");
        u.redPacket = true;
        return credit(u, r.now, 3000, true, false);
    }

    // Step barriers of the day: each is claimable once today's steps reach it.
    private static JSONObject barrierInfo(User u) {
        int next = u.barrier < BARRIER_STEPS.length ? BARRIER_STEPS[u.barrier] : 0;
        return put(new JSONObject(), "level", u.barrier, "total", BARRIER_STEPS.length, "stepNumber", u.steps,
                "nextSteps", next, "access", next > 0 && u.steps >= next ? 1 : 0);
    }

    private Object barrier(Req r) {
        User u = r.user();
        if (barrierInfo(u).getIntValue("access") != 1) throw no("还没走到下一关");
        u.barrier++;
        return put(credit(u, r.now, 200L * u.barrier, true, false), "level", u.barrier);
    }

    // Sport tasks: started by E30, complete after their minutes (by the clock), claimed by E29.
    private Object earnInfo(Req r) {
        User u = r.user();
        JSONArray tasks = new JSONArray();
        for (int t = 0; t < 3; t++) {
            long done = u.taskState[t] == 0 ? 0 : Math.min(TASK_MIN[t], (r.now - u.taskStart[t]) / 60);
            int status = u.taskState[t] == 1 && done >= TASK_MIN[t] ? 2 : u.taskState[t];
            // The client ignores a task once completeNumber == total: one round a day, done when claimed.
            tasks.add(put(new JSONObject(), "type", t + 1, "title", TASK_TITLE[t], "total", 1,
                    "completeNumber", u.taskState[t] == 3 ? 1 : 0, "status", status, "point", TASK_POINT[t]));
        }
        boolean signed = r.today.equals(u.lastSign);
        boolean streak = signed || r.today.minusDays(1).equals(u.lastSign);
        return put(new JSONObject(), "startUrl", url() + "point/startSport", "receiveUrl", url() + "point/receiveSportPoint",
                "signDays", streak ? u.signDays : 0, "todaySign", signed, "sportsClockIn", tasks);
    }

    private int taskType(Req r) {
        int t = r.needInt("type");
        if (t < 1 || t > 3) throw new Refusal("400", "任务类型不正确");
        return t - 1;
    }

    private Object startSport(Req r) {
        User u = r.user();
        StringJoiner started = new StringJoiner(",");
        for (int t = 0; t < 3; t++) {
            if (u.taskState[t] == 0 && (r.opt("type") == null || taskType(r) == t)) {
                u.taskState[t] = 1;
                u.taskStart[t] = r.now;
                started.add(String.valueOf(t + 1));
            }
        }
        if (started.length() == 0) throw no("任务已开始");
        return started.toString();
    }

    private Object receiveSport(Req r) {
        User u = r.user();
        int t = taskType(r);
        if (u.taskState[t] != 1 || r.now - u.taskStart[t] < TASK_MIN[t] * 60L) throw no("任务还没完成");
        u.taskState[t] = 3;
        return credit(u, r.now, TASK_POINT[t], true, false);
    }
}
