/*
 * STAND-IN, not a rebuilt server: one plain loopback HTTP server (the JDK's own) that answers every
 * endpoint the app calls on the tracker backend (main and test hosts), the account server and the
 * MK, QJ, skip, log and upgrade servers, in the JSON shapes of the app's models. It commands no
 * watch: what the watches report comes from stubs/backend/seed.json, and what the app writes
 * (accounts, binds, fences, phone book, settings sent as commands, messages read or deleted, ...)
 * is kept in memory so later reads return it. The app reaches it through the system property
 * miwitracker.backend (net.BackendInterceptor), which keeps path and query and names the original
 * host in the X-Original-Host header. Each request is kept in "received" (Host, Api, Path, State).
 * The SMS stand-in (cn.smssdk) hands it each code it sends, which registration and password reset check.
 *
 * Alone:     java -cp target/classes:<gson jar> backend.StandInServer 18080
 * In tests:  StandInServer s = new StandInServer(); String url = s.start(0); ... s.stop();
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    /** Header that net.BackendInterceptor adds: the host (and port) the app meant to call. */
    public static final String ORIGINAL_HOST = "X-Original-Host";
    public static final String SEED_PROPERTY = "miwitracker.seed";

    // Refusal states (the app shows Message for any state but the ones it handles itself).
    static final int NO_ACCOUNT = 1000, WRONG_PASSWORD = 1001, ACCOUNT_EXISTS = 1002, WRONG_CODE = 1003,
            WRONG_OLD_PASSWORD = 1004, MISSING = 1005, UNKNOWN_WATCH = 1101, ALREADY_BOUND = 1102,
            NOT_BOUND = 1103, NOT_ADMIN = 1104, NOT_FOUND = 1106, HAS_ADMIN = 1107, OFFLINE = 1803,
            UNSUPPORTED = 1804, BUSY = 18, RESTING = 16, TOKEN_EXPIRED = 99, SSO_OUT = -1, NO_DATA = 100;
    /** Main-backend paths a caller without a session may use. */
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("User/Login", "User/Register", "User/RegisterEmail",
            "User/SendCodeForEmail", "User/ChangePasswordNeedEmailCode", "User/ChangePasswordNeedSMSCode",
            "User/YctbSmsGet", "User/YctbSmsLoginGetUserInfo", "AppInfo/CheckVersion", "AppRemoteLog/Upload",
            "DataList/LanguageZoneList", "json", "User/CheckSso"));
    /** Commands that act once and leave no setting behind. */
    static final Set<String> ACTIONS = new HashSet<>(Arrays.asList("0315", "0316", "0317", "0318", "0039", "0010",
            "0048", "0011", "9018", "0085", "4018"));
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    interface Route {
        Object on(Req r);
    }

    static class Refuse extends RuntimeException {
        final int state;

        Refuse(int state, String message) {
            super(message);
            this.state = state;
        }
    }

    /** One request: the backend it was meant for, its path below that backend's base, its input. */
    class Req {
        String method, host, api, path;
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        String token = "", auth = "";
        JsonObject user;

        int uid() {
            return user == null ? n(body, "UserId", "UserID") : n(user, "UserId");
        }
    }

    private final JsonObject db;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private HttpServer http;
    private ExecutorService pool;
    private String base = "";
    private int seq = 100000;

    public StandInServer() throws IOException {
        this(new String(Files.readAllBytes(Paths.get(System.getProperty(SEED_PROPERTY, "stubs/backend/seed.json"))),
                StandardCharsets.UTF_8));
    }

    public StandInServer(String seedJson) {
        // "D-3" / "D+30" become the date that many days before / after today.
        Matcher m = Pattern.compile("\\bD([-+])(\\d+)\\b").matcher(seedJson);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int days = Integer.parseInt(m.group(2)) * (m.group(1).equals("-") ? -1 : 1);
            m.appendReplacement(sb, day(days));
        }
        m.appendTail(sb);
        db = JsonParser.parseString(sb.toString()).getAsJsonObject();
        routes();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        String url = new StandInServer().start(port);
        System.out.println("Backend stand-in on " + url + " (start the app with -Dmiwitracker.backend=" + url + ")");
    }

    /** Starts on 127.0.0.1 (port 0: a free one) and returns the base URL, e.g. http://127.0.0.1:18080. */
    public synchronized String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        return base;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    public String url() {
        return base;
    }

    /** The whole state, seed plus what the app wrote (e.g. data().getAsJsonArray("commands")). */
    public JsonObject data() {
        return db;
    }

    /** The last code sent by mail or SMS to this address or number (what a user would read). */
    public synchronized String code(String to) {
        return codes.get(to);
    }

    // ------------------------------------------------------------------------------ dispatch

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String state = "-";
        byte[] out;
        String type = "application/json; charset=utf-8";
        Req r = new Req();
        try {
            r.method = ex.getRequestMethod();
            String host = ex.getRequestHeaders().getFirst(ORIGINAL_HOST);
            r.host = host == null ? "" : host;
            String path = ex.getRequestURI().getPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String kv : rawQuery.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) {
                        r.query.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
                    }
                }
            }
            String token = ex.getRequestHeaders().getFirst("Token");
            r.token = token == null ? "" : token;
            String auth = ex.getRequestHeaders().getFirst("authorization");
            r.auth = auth == null ? "" : auth;
            byte[] in = read(ex.getRequestBody());
            String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (in.length > 0 && !ctype.startsWith("multipart")) {
                try {
                    JsonElement e = JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) {
                        r.body = e.getAsJsonObject();
                    }
                } catch (RuntimeException notJson) {
                    r.body.addProperty("_text", new String(in, StandardCharsets.UTF_8));
                }
            }
            if (path.startsWith("/files/")) {
                r.api = "files";
                r.path = path.substring(7);
                out = file(r.path);
                type = r.path.endsWith(".png") ? "image/png" : r.path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
                state = String.valueOf(out.length) + " bytes";
            } else {
                r.api = api(r.host, path);
                String prefix = r.api.equals("main") || r.api.equals("log") ? "/api/" : r.api.equals("mk") ? "/bms-watch/" : "/";
                r.path = path.startsWith(prefix) ? path.substring(prefix.length()) : path.substring(1);
                String key = r.api + ":" + r.path;
                if (key.startsWith("main:OperationMessage/Delete/")) {
                    r.query.put("id", r.path.substring(r.path.lastIndexOf('/') + 1));
                    key = "main:OperationMessage/Delete";
                }
                Route route = routes.get(key);
                Object reply;
                if (route == null) {
                    status = 404;
                    reply = obj("State", 404, "Message", "No such endpoint: " + key);
                } else {
                    synchronized (this) {
                        JsonObject record = obj("Host", r.host, "Api", r.api, "Path", r.path);
                        add("received", record);
                        try {
                            if (r.api.equals("main") && !OPEN.contains(r.path)) {
                                r.user = one("users", "Token", r.token);
                                if (r.user == null || r.token.isEmpty()) {
                                    throw new Refuse(TOKEN_EXPIRED, "登录已过期，请重新登录");
                                }
                            }
                            reply = route.on(r);
                        } catch (Refuse refuse) {
                            reply = refusal(r.api, refuse);
                            if (r.api.equals("qj") && refuse.state == 401) status = 401;
                        }
                        record.addProperty("State", stateOf(reply));
                    }
                }
                out = GSON.toJson(reply).replace("{files}", base + "/files").getBytes(StandardCharsets.UTF_8);
                state = stateOf(reply);
            }
        } catch (RuntimeException e) {
            status = 500;
            out = GSON.toJson(obj("State", 500, "Message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            state = "500 " + e;
            e.printStackTrace();
        }
        System.out.println("[backend] " + r.method + " " + (r.host.isEmpty() ? "-" : r.host) + " /" + r.api + "/" + r.path + " -> " + state);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Which backend a request was meant for: by its original host, else (a direct call) by its path. */
    static String api(String host, String path) {
        if (host.contains("alpha-backend")) return "main";
        if (host.contains("gamma-backend")) return "mk";
        if (host.contains("delta-backend") || host.contains("epsilon-backend")) return "qj";
        if (host.startsWith("203.0.113.10")) return "skip";
        if (host.contains("logs.beta-backend")) return "log";
        if (host.contains("account.example")) return "account";
        if (host.contains("upgrade.example")) return "upgrade";
        if (path.startsWith("/sms/")) return "sms";
        if (path.startsWith("/bms-watch/")) return "mk";
        if (path.startsWith("/skip/")) return "skip";
        if (path.startsWith("/v2/user/")) return "account";
        if (path.startsWith("/apk/")) return "upgrade";
        if (path.startsWith("/api/")) return "main";
        return "qj";
    }

    static Object refusal(String api, Refuse r) {
        switch (api) {
            case "mk":
                return obj("code", 0, "message", r.getMessage(), "errorCode", r.state, "errorMessage", r.getMessage(), "success", false);
            case "qj":
                return obj("code", r.state, "message", r.getMessage());
            case "skip":
                return obj("msgCode", "0", "msg", r.getMessage());
            case "account":
                return obj("status", false, "des", r.getMessage(), "result", obj("code", String.valueOf(r.state), "msg", r.getMessage()));
            default:
                return obj("State", r.state, "Message", r.getMessage());
        }
    }

    static String stateOf(Object reply) {
        if (reply instanceof JsonObject) {
            JsonObject o = (JsonObject) reply;
            for (String k : new String[]{"State", "state", "code", "errorCode", "msgCode", "status"}) {
                if (o.has(k) && !o.get(k).isJsonNull()) return k + " " + o.get(k);
            }
            if (o.has("result")) return stateOf(o.get("result"));
        }
        return "ok";
    }

    // ------------------------------------------------------------------------------ routes

    private void on(String keys, Route route) {
        for (String key : keys.split(",")) {
            routes.put(key.trim(), route);
        }
    }

    private void routes() {
        account();
        devices();
        commands();
        messages();
        fences();
        health();
        partners();
    }

    private void account() {
        on("main:User/Login", r -> {
            JsonObject u = findUser(s(r.body, "Name"));
            if (u == null) throw new Refuse(NO_ACCOUNT, "该账号未注册");
            if (!s(u, "Password").equals(s(r.body, "Pass"))) throw new Refuse(WRONG_PASSWORD, "账号或密码错误");
            // A stored token that is no longer the account's session (it logged in elsewhere since): single session.
            if (!r.token.isEmpty() && !r.token.equals(s(u, "Token"))) throw new Refuse(TOKEN_EXPIRED, "该账号已在其他手机登录");
            return login(u, true);
        });
        on("main:User/AutoLogin", r -> login(r.user, false));
        on("main:User/YctbSmsGet", r -> {
            String phone = s(r.body, "phone");
            if (phone.isEmpty()) throw new Refuse(MISSING, "请输入手机号");
            sendCode(phone);
            return ok("验证码已发送");
        });
        on("main:User/YctbSmsLoginGetUserInfo", r -> {
            checkCode(s(r.body, "phone"), s(r.body, "smsCode"));
            JsonObject u = findUser(s(r.body, "phone"));
            if (u == null) throw new Refuse(NO_ACCOUNT, "该账号未注册");
            return login(u, true);
        });
        on("main:User/Register", r -> {
            String name = s(r.body, "LoginName", "ContactPhone", "Email");
            if (name.isEmpty() || s(r.body, "Password").isEmpty()) throw new Refuse(MISSING, "请输入账号和密码");
            if (findUser(name) != null) throw new Refuse(ACCOUNT_EXISTS, "该账号已注册");
            checkCode(s(r.body, "Zone") + " " + name, s(r.body, "SMSCode"));
            JsonObject u = register(name, s(r.body, "Password"), s(r.body, "Username"), s(r.body, "Email"));
            return obj("State", 0, "Message", "注册成功", "AccessToken", s(u, "Token"),
                    "User", pick(u, "UserId", "Username", "LoginName", "Avatar", "Timezone", "Email", "DeviceCount"));
        });
        // The SMS service (the cn.smssdk stand-in) hands over each code it sends, as "zone phone".
        on("sms:sms/code", r -> {
            codes.put(s(r.body, "zone") + " " + s(r.body, "phone"), s(r.body, "code"));
            return ok("");
        });
        on("main:User/SendCodeForEmail", r -> {
            String name = s(r.body, "LoginName");
            if (name.isEmpty()) throw new Refuse(MISSING, "请输入邮箱");
            sendCode(name);
            return ok("A code was sent to " + name);
        });
        on("main:User/RegisterEmail", r -> {
            String name = s(r.body, "LoginName");
            checkCode(name, s(r.body, "SMSCode"));
            if (s(r.body, "Password").isEmpty()) throw new Refuse(MISSING, "请输入密码");
            JsonObject u = register(name, s(r.body, "Password"), s(r.body, "Username"), name);
            return obj("State", 0, "Message", "注册成功", "AccessToken", s(u, "Token"));
        });
        on("main:User/ChangePasswordNeedSMSCode,main:User/ChangePasswordNeedEmailCode", r -> {
            String name = s(r.body, "LoginName");
            JsonObject u = findUser(name);
            if (u == null) throw new Refuse(NO_ACCOUNT, "该账号未注册");
            if (r.path.endsWith("EmailCode")) checkCode(name, s(r.body, "SMSCode", "Code"));
            else checkCode(s(r.body, "Zone") + " " + name, s(r.body, "SMSCode"));
            if (s(r.body, "NewPass").isEmpty()) throw new Refuse(MISSING, "请输入新密码");
            u.addProperty("Password", s(r.body, "NewPass"));
            u.addProperty("Token", "");
            return ok("密码已修改");
        });
        on("main:User/ChangePassword", r -> {
            if (!s(r.user, "Password").equals(s(r.body, "OldPass"))) throw new Refuse(WRONG_OLD_PASSWORD, "原密码错误");
            if (s(r.body, "NewPass").isEmpty()) throw new Refuse(MISSING, "请输入新密码");
            r.user.addProperty("Password", s(r.body, "NewPass"));
            return ok("密码已修改");
        });
        on("main:User/CheckSso", r -> {
            JsonObject u = one("users", "Token", r.token);
            if (r.token.isEmpty() || u == null || (r.body.has("UserId") && n(u, "UserId") != n(r.body, "UserId"))) {
                throw new Refuse(SSO_OUT, "该账号已在其他手机登录");
            }
            return ok("");
        });
        on("main:User/Logout", r -> {
            r.user.addProperty("Token", "");
            return ok("已退出登录");
        });
        on("main:User/UserInfo", r -> obj("State", 0, "UserInfo", pick(r.user, "UserId", "Avatar", "Username", "Email", "CellPhone")));
        on("main:User/EditUserInfo", r -> {
            for (String k : new String[]{"Username", "Email", "CellPhone"}) {
                if (!s(r.body, k).isEmpty()) r.user.addProperty(k, s(r.body, k));
            }
            String avatar = s(r.body, "Avatar");
            if (!avatar.isEmpty()) r.user.addProperty("Avatar", upload("user" + r.uid(), avatar, ".png"));
            JsonObject o = ok("保存成功");
            o.addProperty("AvatarUrl", s(r.user, "Avatar"));
            return o;
        });
        on("main:User/CancelAccount", r -> {
            for (JsonObject sh : where("shares", "UserId", r.uid())) unshare(sh);
            remove("users", r.user);
            return ok("账号已注销");
        });
        on("main:User/RefreshOpenId", r -> {
            r.user.addProperty("OpenId", s(r.body, "OpenId"));
            return ok("");
        });
        on("main:Push/GetPushSetting", r -> obj("State", 0, "Item", push(r.user)));
        on("main:Push/SavePushSetting", r -> {
            merge(push(r.user), r.body, "Token", "Language", "AppId");
            return ok("保存成功");
        });
        on("main:AppInfo/CheckVersion", r -> {
            JsonObject app = db.getAsJsonObject("app");
            boolean newer = compareVersions(s(app, "Version"), s(r.body, "VersionNo")) > 0;
            return obj("State", 0, "HasNewVersion", newer, "DownloadUrl", newer ? s(app, "DownloadUrl") : "");
        });
        on("main:DataList/LanguageZoneList", r -> obj("State", 0, "Message", "", "LanguageItems", db.get("languages"), "ZoneItems", db.get("zones")));
        on("main:AppRemoteLog/Upload,log:AppRemoteLog/Upload", r -> {
            add("logs", r.body);
            return "OK";
        });
        on("main:Trunk/ActivationTrunk", r -> {
            add("activations", obj("UserId", r.uid(), "Body", r.body, "Time", now()));
            return ok("已激活");
        });
    }

    private void devices() {
        on("main:Device/PersonDeviceList", r -> deviceList(r, 0));
        on("main:Device/PersonTracking", r -> deviceList(r, n(dev(r), "Id")));
        on("main:Device/CheckDevice", r -> {
            JsonObject d = checkBind(r);
            if (!where("shares", "DeviceId", n(d, "Id")).isEmpty()) {
                throw new Refuse(HAS_ADMIN, "该手表已有管理员，请填写验证信息，等待管理员同意");
            }
            return ok("");
        });
        on("main:Device/AddDeviceAndUserGroup", r -> {
            JsonObject d = checkBind(r);
            int id = n(d, "Id");
            String relation = s(r.body, "RelationName");
            if (relation.isEmpty()) throw new Refuse(MISSING, "请选择关系");
            if (!where("shares", "DeviceId", id).isEmpty()) {
                if (s(r.body, "Info").isEmpty()) throw new Refuse(HAS_ADMIN, "请输入验证信息");
                add("requests", obj("RequestId", ++seq, "DeviceId", id, "UserId", r.uid(), "UserName", s(r.user, "Username"),
                        "Status", 0, "Created", now(), "Info", s(r.body, "Info"), "TypeId", 1, "IsRead", false, "RelationName", relation));
                // Not bound yet: the administrator decides (AuthShare/Process).
                throw new Refuse(HAS_ADMIN, "申请已发送给管理员，请等待管理员同意");
            }
            add("shares", obj("UserGroupId", ++seq, "UserId", r.uid(), "DeviceId", id, "RelationName", relation, "IsAdmin", true,
                    "Phone", s(r.user, "CellPhone")));
            return ok("绑定成功");
        });
        on("main:AuthShare/RemoveShare", r -> {
            JsonObject d = dev(r);
            unshare(share(r.uid(), n(d, "Id")));
            return ok("已解绑");
        });
        on("main:AuthShare/RemoveShareOther", r -> {
            JsonObject d = admin(r);
            JsonObject other = share(n(r.body, "OtherUserId"), n(d, "Id"));
            if (other == null) throw new Refuse(NOT_FOUND, "该成员未绑定此手表");
            remove("shares", other);
            return ok("已移除");
        });
        on("main:AuthShare/ShareList", r -> {
            JsonObject d = dev(r);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject sh : where("shares", "DeviceId", n(d, "Id"))) {
                JsonObject u = one("users", "UserId", n(sh, "UserId"));
                JsonObject o = pick(sh, "UserId", "UserGroupId", "RelationName", "IsAdmin");
                if (u != null) merge(o, pick(u, "Username", "LoginName", "Avatar"));
                items.add(o);
            }
            return list("Items", items);
        });
        on("main:AuthShare/UpdateRelationName,main:Device/SaveUserGroupRelation", r -> {
            JsonObject d = dev(r);
            int target = n(r.body, "UserId");
            if (target != r.uid() && !bool(share(r.uid(), n(d, "Id")), "IsAdmin")) throw new Refuse(NOT_ADMIN, "只有管理员可以操作");
            JsonObject sh = share(target, n(d, "Id"));
            if (sh == null) throw new Refuse(NOT_FOUND, "该成员未绑定此手表");
            if (s(r.body, "RelationName").isEmpty()) throw new Refuse(MISSING, "请选择关系");
            sh.addProperty("RelationName", s(r.body, "RelationName"));
            return ok("保存成功");
        });
        on("main:User/ChangeMasterUser", r -> {
            JsonObject d = admin(r);
            JsonObject mine = share(r.uid(), n(d, "Id"));
            JsonObject next = share(n(r.body, "NewUserId"), n(d, "Id"));
            if (next == null || next == mine) throw new Refuse(NOT_FOUND, "该成员未绑定此手表");
            mine.addProperty("IsAdmin", false);
            next.addProperty("IsAdmin", true);
            if (n(r.body, "ChangeType") == 1) remove("shares", mine);
            return ok("管理员已变更");
        });
        on("main:Device/DeviceFriendList", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject sh : where("shares", "UserId", r.uid())) {
                JsonObject d = one("devices", "Id", n(sh, "DeviceId"));
                items.add(merge(pick(sh, "UserGroupId", "DeviceId", "RelationName", "IsAdmin"), pick(d, "NickName", "SerialNumber", "Avatar")));
            }
            return obj("State", items.isEmpty() ? NO_DATA : 0, "Message", "", "Items", items);
        });
        on("main:Device/PhoneBook", r -> phoneBook(r));
        on("main:Device/SavePhoneBookAvatar", r -> {
            JsonObject d = dev(r);
            String phone = s(r.body, "Phone");
            if (phone.isEmpty()) throw new Refuse(MISSING, "请输入号码");
            String avatar = s(r.body, "Avatar");
            if (!avatar.isEmpty()) obj(d, "_avatars").addProperty(phone, upload("book" + n(d, "Id") + "_" + phone, avatar, ".png"));
            return ok("保存成功");
        });
        on("main:Device/DelPhoneBookAvatar", r -> {
            obj(dev(r), "_avatars").remove(s(r.body, "Phone"));
            return ok("已删除");
        });
        on("main:Person/GetPersonProfile", r -> obj("State", 0, "Item", obj(dev(r), "_profile")));
        on("main:Person/SavePersonProfile", r -> {
            JsonObject d = dev(r);
            JsonObject item = r.body.has("Item") && r.body.get("Item").isJsonObject() ? r.body.getAsJsonObject("Item") : r.body;
            JsonObject p = merge(obj(d, "_profile"), item, "DeviceId", "Id", "Imei", "SerialNumber", "Token");
            d.addProperty("NickName", s(p, "Nickname"));
            d.addProperty("Name", s(p, "Nickname"));
            d.addProperty("Sim", s(p, "Sim"));
            d.addProperty("MainPhone", s(p, "MainPhone"));
            return ok("保存成功");
        });
        on("main:Device/UploadCode", r -> {
            JsonObject d = dev(r);
            String data = s(r.body, "Base64");
            if (data.isEmpty()) throw new Refuse(MISSING, "请选择图片");
            boolean nucleic = n(r.body, "CodeType") == 2;
            JsonObject c = obj(d, "_code");
            c.addProperty(nucleic ? "NucleicAcid" : "HealthyCode", upload((nucleic ? "nucleic" : "code") + n(d, "Id") + "_" + (++seq), data, ".jpg"));
            c.addProperty(nucleic ? "NucUpdateTime" : "HeaUpdateTime", now());
            return obj("State", 0, "Message", "Uploaded");
        });
        on("main:Device/GetUploadCode", r -> obj("State", 0, "Item", obj(dev(r), "_code")));
        on("main:Location/Address", r -> obj("State", 0, "Address", address(d(r.body, "Lat"), d(r.body, "Lng"))));
        on("main:json", r -> {
            String[] ll = r.query.getOrDefault("latlng", "0,0").split(",");
            return obj("status", "OK", "results", Collections.singletonList(obj("formatted_address",
                    address(Double.parseDouble(ll[0]), ll.length > 1 ? Double.parseDouble(ll[1]) : 0))));
        });
        on("main:Location/History", r -> {
            JsonObject d = dev(r);
            String from = s(r.body, "StartTime"), to = end(s(r.body, "EndTime"));
            boolean wifi = !r.body.has("ShowWifi") || n(r.body, "ShowWifi") == 1, lbs = !r.body.has("ShowLbs") || n(r.body, "ShowLbs") == 1;
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : sorted(where("locations", "DeviceId", n(d, "Id")), "Time", false)) {
                int type = n(p, "DataType");
                if (s(p, "Time").compareTo(from) < 0 || s(p, "Time").compareTo(to) > 0 || (type == 3 && !wifi) || (type == 2 && !lbs)) continue;
                JsonObject o = copy(p);
                o.addProperty("StopTimeStr", n(p, "StopTime") > 0 ? n(p, "StopTime") + " min" : "");
                o.addProperty("Icon", "");
                items.add(o);
            }
            JsonObject o = list("Items", items);
            o.addProperty("ItemsCount", items.size());
            o.addProperty("LastLocationId", items.isEmpty() ? 0 : n(items.get(items.size() - 1), "LocationId"));
            o.addProperty("LastDeviceUtcDate", s(d, "DeviceUtcTime"));
            return o;
        });
    }

    private void commands() {
        on("main:Command/CommandList", r -> {
            JsonObject d = dev(r);
            JsonObject names = db.getAsJsonObject("commandNames");
            List<JsonObject> items = new ArrayList<>();
            for (Map.Entry<String, JsonElement> c : obj(d, "_cmd").entrySet()) {
                items.add(obj("Code", c.getKey(), "Name", s(names, c.getKey()), "CmdValue", c.getValue().getAsString(), "SMSType", "", "SMSContent", ""));
            }
            return list("Items", items);
        });
        on("main:Command/SendCommand", r -> {
            JsonObject d = dev(r);
            String code = s(r.body, "CmdCode"), params = s(r.body, "Params");
            JsonObject cmd = obj(d, "_cmd");
            if (!cmd.has(code)) throw new Refuse(UNSUPPORTED, "该手表不支持此功能");
            int state = 0;
            String message = "发送成功";
            if (!online(d)) {
                state = OFFLINE;
                message = "手表不在线，上线后执行";
            } else if (code.equals("0315")) {
                if (bool(d, "_inCall")) {
                    state = BUSY;
                    message = "手表正在通话中";
                } else if (inClass(d)) {
                    state = RESTING;
                    message = "手表处于上课禁用时段";
                } else {
                    d.addProperty("_inCall", true);
                }
            } else if (code.equals("0316") || code.equals("0317") || code.equals("0318")) {
                d.addProperty("_inCall", false);
            } else if (code.equals("4018")) {
                message = GSON.toJson(d.has("_wifi") ? d.get("_wifi") : new JsonArray());
            } else if (code.equals("0039")) {
                // The watch answers a locate with a fresh report; the app reads its time as UTC.
                SimpleDateFormat utc = new SimpleDateFormat(TIME);
                utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
                d.addProperty("DeviceUtcTime", utc.format(new Date()));
            }
            if (state != BUSY && state != RESTING && !ACTIONS.contains(code)) cmd.addProperty(code, params);
            add("commands", obj("DeviceId", n(d, "Id"), "UserId", r.uid(), "CmdCode", code, "Params", params, "Time", now(), "State", state));
            return obj("State", state, "Message", message);
        });
    }

    private void messages() {
        on("main:Message/GetMessage", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject d : myDevices(r)) {
                String imei = s(d, "SerialNumber");
                int id = n(d, "Id");
                List<JsonObject> alerts = sorted(alerts(r, id), "CreateDate", true);
                items.add(row(4, d, alerts.isEmpty() ? null : alerts.get(0), "Message", "CreateDate", count(alerts, "ReadState", -2)));
                List<JsonObject> sms = sorted(where("sms", "Imei", imei), "AddTime", true);
                items.add(row(3, d, sms.isEmpty() ? null : sms.get(0), "SMSBody", "AddTime", count(sms, "IsRead", false)));
                for (int chat = 2; chat >= 1; chat--) {
                    List<JsonObject> f = sorted(chat(r, imei, chat), "Created", true);
                    int unread = 0;
                    for (JsonObject x : f) if (!bool(x, "IsRead") && n(x, "UserId") != r.uid()) unread++;
                    JsonObject o = row(chat, d, f.isEmpty() ? null : f.get(0), "Content", "Created", unread);
                    if (!f.isEmpty() && n(f.get(0), "Type") == 1) o.addProperty("Content", "[Voice]");
                    if (!f.isEmpty()) o.addProperty("MessageType", n(f.get(0), "Type"));
                    items.add(o);
                }
            }
            return obj("State", 0, "Item", items);
        });
        on("main:Sms/GetCategoryList", r -> {
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            for (JsonObject m : sorted(where("sms", "Imei", s(dev(r), "SerialNumber")), "AddTime", true)) {
                String from = s(m, "FromPhoneNumber");
                if (!latest.containsKey(from)) latest.put(from, copy(m));
                if (!bool(m, "IsRead")) latest.get(from).addProperty("IsRead", false);
            }
            return list("Items", page(new ArrayList<>(latest.values()), n(r.body, "Page"), 20));
        });
        on("main:Sms/GetList", r -> {
            List<JsonObject> items = new ArrayList<>();
            String from = s(r.body, "FromPhoneNum");
            for (JsonObject m : sorted(where("sms", "Imei", s(dev(r), "SerialNumber")), "AddTime", true)) {
                if (from.isEmpty() || from.equals(s(m, "FromPhoneNumber"))) items.add(m);
            }
            List<JsonObject> shown = page(items, n(r.body, "Page"), 20);
            Collections.reverse(shown); // a thread reads oldest first, as the chat pages do
            return list("Items", shown);
        });
        on("main:Sms/ReadSms", r -> {
            for (JsonObject m : byIds(r, "sms", "SMSID", s(r.body, "Ids"))) m.addProperty("IsRead", true);
            return ok("");
        });
        on("main:Sms/DeleteSms", r -> {
            for (JsonObject m : byIds(r, "sms", "SMSID", s(r.body, "Ids"))) remove("sms", m);
            return ok("已删除");
        });
        on("main:Sms/DeleteSmsByPhoneNum", r -> {
            String phone = s(r.body, "PhoneNum");
            if (phone.isEmpty()) throw new Refuse(MISSING, "请输入号码");
            List<String> phones = Arrays.asList(phone.split(","));
            for (JsonObject d : myDevices(r)) {
                for (JsonObject m : where("sms", "Imei", s(d, "SerialNumber"))) if (phones.contains(s(m, "FromPhoneNumber"))) remove("sms", m);
            }
            return ok("已删除");
        });
        on("main:Files/VoiceFileListByTime", r -> {
            JsonObject d = dev(r);
            List<JsonObject> items = sorted(chat(r, s(d, "SerialNumber"), n(r.body, "ChatType")), "Created", true);
            List<JsonObject> pageItems = new ArrayList<>();
            for (JsonObject f : page(items, n(r.body, "pageNo"), Math.max(1, n(r.body, "pageCount")))) {
                JsonObject o = copy(f);
                if (n(f, "UserId") == r.uid()) o.addProperty("IsRead", true);
                pageItems.add(o);
            }
            Collections.reverse(pageItems);
            return list("Items", pageItems);
        });
        on("main:Files/VoiceUpload,main:Files/ChatTextUpload", r -> {
            JsonObject d = dev(r);
            boolean voice = r.path.endsWith("VoiceUpload");
            String content = s(r.body, "Content");
            if (!voice && content.trim().isEmpty()) throw new Refuse(MISSING, "消息内容为空");
            int id = ++seq;
            JsonObject sh = share(r.uid(), n(d, "Id"));
            String url = voice ? upload("voice" + id, s(r.body, "Command", "Voice", "Base64"), ".amr") : "";
            add("files", obj("FileId", id, "SerialNumber", s(d, "SerialNumber"), "ChatType", Math.max(1, n(r.body, "ChatType")), "Type", voice ? 1 : 2,
                    "FileUrl", url, "Long", voice ? n(r.body, "Long") : 0, "Content", content, "Created", now(), "UserId", r.uid(),
                    "Nickname", s(sh, "RelationName"), "Avatar", s(r.user, "Avatar"), "IsRead", false, "IsPlay", 0, "Event", 0, "SourceType", 2,
                    "IdentityID", voice ? s(r.body, "IdentityID") : "text" + id));
            JsonObject o = ok("发送成功");
            o.addProperty("VoiceLong", voice ? n(r.body, "Long") : 0);
            return o;
        });
        on("main:Files/DelFileAllByImei", r -> {
            JsonObject d = dev(r);
            String until = s(r.body, "DelTime");
            for (JsonObject f : chat(r, s(d, "SerialNumber"), n(r.body, "ChatType"))) {
                if (until.isEmpty() || s(f, "Created").compareTo(end(until)) <= 0) remove("files", f);
            }
            return ok("已清空");
        });
        on("main:Files/DeleteFileByIds", r -> {
            String ids = s(r.body, "FileIds", "Ids");
            for (JsonObject f : byIds(r, "files", "FileId", ids)) remove("files", f);
            for (JsonObject f : byIds(r, "photos", "FileId", ids)) remove("photos", f);
            return ok("已删除");
        });
        on("main:Files/UpdateFileForRead", r -> {
            List<JsonObject> f = byIds(r, "files", "FileId", s(r.body, "FileId"));
            if (f.isEmpty()) throw new Refuse(NOT_FOUND, "消息不存在");
            f.get(0).addProperty("IsRead", true);
            f.get(0).addProperty("IsPlay", 1);
            return ok("");
        });
        on("main:Files/GetPicture", r -> {
            JsonObject d = dev(r);
            String before = s(r.body, "MinDate");
            Map<String, JsonObject> days = new LinkedHashMap<>();
            int perPage = Math.max(1, n(r.body, "DayPerPage"));
            for (JsonObject p : sorted(where("photos", "SerialNumber", s(d, "SerialNumber")), "Created", true)) {
                String day = s(p, "Created").substring(0, 10);
                if (!before.isEmpty() && day.compareTo(before.substring(0, Math.min(10, before.length()))) >= 0) continue;
                if (!days.containsKey(day)) {
                    if (days.size() == perPage) break;
                    days.put(day, obj("Date", day, "Items", new JsonArray()));
                }
                days.get(day).getAsJsonArray("Items").add(p);
            }
            JsonObject o = list("Items", new ArrayList<>(days.values()));
            o.addProperty("FileUrl", "{files}/");
            return o;
        });
        on("main:AuthShare/RequestList", r -> {
            List<JsonObject> items = requests(r, s(r.body, "Imei"));
            JsonObject o = list("Items", items);
            o.addProperty("Unread", count(items, "ReadState", -2));
            o.add("LogItems", new JsonArray());
            return o;
        });
        on("main:AuthShare/Process", r -> {
            JsonObject q = one("requests", "RequestId", n(r.body, "RequestId"));
            if (q == null) throw new Refuse(NOT_FOUND, "申请不存在");
            JsonObject mine = share(r.uid(), n(q, "DeviceId"));
            if (mine == null || !bool(mine, "IsAdmin")) throw new Refuse(NOT_ADMIN, "只有管理员可以操作");
            int type = n(r.body, "TypeId");
            q.addProperty("IsRead", true);
            if (type == 3) {
                remove("requests", q);
            } else {
                q.addProperty("Status", type == 1 ? 1 : 2);
                if (type == 1 && share(n(q, "UserId"), n(q, "DeviceId")) == null) {
                    JsonObject u = one("users", "UserId", n(q, "UserId"));
                    add("shares", obj("UserGroupId", ++seq, "UserId", n(q, "UserId"), "DeviceId", n(q, "DeviceId"),
                            "RelationName", s(q, "RelationName", "UserName"), "IsAdmin", false, "Phone", s(u, "CellPhone")));
                }
            }
            return ok("操作成功");
        });
        on("main:ExceptionMessage/ExcdeptionListWhitoutCode", r -> {
            int id = n(r.body, "Id");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject d : myDevices(r)) if (id <= 0 || id == n(d, "Id")) items.addAll(exceptions(n(d, "Id")));
            items = sorted(items, "CreateDate", true);
            JsonObject o = list("Items", page(items, n(r.body, "PageNo"), Math.max(1, n(r.body, "PageCount"))));
            o.addProperty("Page", Math.max(1, n(r.body, "PageNo")));
            o.addProperty("Total", items.size());
            o.addProperty("Unread", count(items, "ReadState", -2));
            return o;
        });
        on("main:ExceptionMessage/ProcessMessage", r -> {
            for (JsonObject e : byIds(r, "exceptions", "ExceptionID", s(r.body, "Ids"))) e.addProperty("IsRead", true);
            return ok("");
        });
        on("main:AuthShare/DelMessage", r -> {
            boolean requests = n(r.body, "TypeId") == 2;
            for (JsonObject e : byIds(r, requests ? "requests" : "exceptions", requests ? "RequestId" : "ExceptionID", s(r.body, "Ids"))) {
                remove(requests ? "requests" : "exceptions", e);
            }
            return ok("已删除");
        });
        on("main:OperationMessage/GetList", r -> {
            List<JsonObject> items = new ArrayList<>();
            int unread = 0;
            for (JsonObject m : sorted(all("notices"), "Created", true)) {
                if (has(m, "Gone", r.uid()) || !s(m, "Title").contains(s(r.body, "Title"))) continue;
                boolean read = has(m, "Read", r.uid());
                if (!read) unread++;
                JsonObject o = pick(m, "Id", "Title", "Body", "Created");
                o.addProperty("State", read ? 1 : 0);
                items.add(o);
            }
            List<JsonObject> shown = page(items, n(r.body, "Page"), Math.max(1, n(r.body, "PageSize")));
            for (JsonObject o : shown) arr(one("notices", "Id", n(o, "Id")), "Read").add(r.uid());
            JsonObject o = list("Item", shown);
            o.addProperty("Page", Math.max(1, n(r.body, "Page")));
            o.addProperty("Total", items.size());
            o.addProperty("Unread", unread);
            return o;
        });
        on("main:OperationMessage/Delete", r -> {
            JsonObject m = one("notices", "Id", r.query.get("id"));
            if (m == null) throw new Refuse(NOT_FOUND, "消息不存在");
            arr(m, "Gone").add(r.uid());
            return ok("已删除");
        });
    }

    private void fences() {
        on("main:Geofence/GeofenceList", r -> {
            JsonObject d = dev(r);
            JsonObject o = list("Items", where("fences", "DeviceId", n(d, "Id")));
            o.addProperty("State", 0);
            o.add("Follow", follow(d, r.uid()));
            return o;
        });
        on("main:Geofence/CreateGeofence,main:Geofence/NewCreateGeofence", r -> {
            JsonObject f = fence(r);
            JsonObject d = dev(r);
            int max = d.has("FenceConfig") ? n(d.getAsJsonObject("FenceConfig"), "Maximum") : 5;
            int same = 0;
            for (JsonObject x : where("fences", "DeviceId", n(d, "Id"))) {
                if (r.path.endsWith("/CreateGeofence") || n(x, "AlarmType") == n(f, "AlarmType")) same++;
            }
            if (same >= max) throw new Refuse(MISSING, "此类围栏最多" + max + "个");
            JsonObject row = copy(f);
            row.addProperty("FenceId", ++seq);
            row.addProperty("DeviceId", n(d, "Id"));
            if (!row.has("InUse")) row.addProperty("InUse", true);
            add("fences", row);
            return ok("围栏已创建");
        });
        on("main:Geofence/EditGeofence", r -> {
            JsonObject f = fence(r);
            JsonObject row = one("fences", "FenceId", n(f, "FenceId"));
            if (row == null || n(row, "DeviceId") != n(dev(r), "Id")) throw new Refuse(NOT_FOUND, "围栏不存在");
            merge(row, f, "FenceId", "DeviceId");
            return ok("围栏已保存");
        });
        on("main:Geofence/DeleteGeofence", r -> {
            JsonObject row = ownFence(r);
            remove("fences", row);
            return ok("围栏已删除");
        });
        on("main:Geofence/ChangeFenceStatus", r -> {
            ownFence(r).addProperty("InUse", bool(r.body, "InUse"));
            return ok("");
        });
        on("main:Geofence/DeviceFollow", r -> {
            JsonObject d = dev(r);
            JsonObject f = follow(d, r.uid());
            f.addProperty("Status", n(r.body, "Status"));
            if (n(r.body, "Radius") > 0) f.addProperty("Radius", n(r.body, "Radius"));
            d.addProperty("DeviceFollow", n(f, "Status"));
            return ok("保存成功");
        });
        on("main:Geofence/SwitchDeviceFollow", r -> {
            for (JsonObject d : devicesIn(r)) {
                follow(d, r.uid()).addProperty("Status", n(r.body, "Status"));
                d.addProperty("DeviceFollow", n(r.body, "Status"));
            }
            return ok("");
        });
        on("main:Geofence/TrackFence", r -> {
            double lat = d(r.body, "Lat"), lng = d(r.body, "Lng");
            add("phoneLocations", obj("UserId", r.uid(), "Lat", lat, "Lng", lng, "Time", now()));
            for (JsonObject d : devicesIn(r)) {
                JsonObject f = follow(d, r.uid());
                double gap = distance(lat, lng, d(d, "Latitude"), d(d, "Longitude"));
                if (n(f, "Status") == 1 && gap > n(f, "Radius")) {
                    add("exceptions", obj("ExceptionID", ++seq, "DeviceID", n(d, "Id"), "NotificationType", 205, "ExceptionName", "户外跟随",
                            "ModelName", s(d, "Type"), "Message", s(d, "NickName") + " is " + Math.round(gap) + " m away", "CreateDate", now(),
                            "DeviceDate", now(), "Lat", d(d, "Latitude"), "Lng", d(d, "Longitude"), "Address", s(d, "_address"), "IsRead", false));
                }
            }
            return ok("");
        });
    }

    private void health() {
        on("main:Health/GetSportView", r -> {
            JsonObject d = dev(r);
            JsonObject t = total(n(d, "Id"), n(r.body, "Type"), day(0), day(0));
            return obj("State", 0, "Item", obj("Imei", s(d, "SerialNumber"), "Step", n(t, "Steps"), "Calorie", d(t, "Cariello"), "Distance", d(t, "Distance")));
        });
        on("main:Health/GetMySort", r -> {
            JsonObject d = dev(r);
            int kind = n(r.body, "Type");
            List<JsonObject> mine = rank(myDevices(r), kind, day(0)), everyone = rank(all("devices"), kind, day(0));
            return obj("State", 0, "Item", obj("FriendSort", position(mine, d), "FriendCount", mine.size(), "AllSort", position(everyone, d), "AllCount", everyone.size()));
        });
        on("main:Health/GetStepsForDay,main:Health/GetRunForDay", r -> {
            JsonObject d = dev(r);
            int kind = r.path.contains("Run") ? 1 : 0;
            String to = date(s(r.body, "EndDate"), day(0));
            List<JsonObject> items = new ArrayList<>();
            for (String day = date(s(r.body, "StartDate"), day(-6)); day.compareTo(to) <= 0 && items.size() < 62; day = next(day)) {
                JsonObject t = total(n(d, "Id"), kind, day, day);
                t.addProperty("Date", day);
                items.add(t);
            }
            return sums(items);
        });
        on("main:Health/GetStepsForHour,main:Health/GetRunForHour", r -> {
            JsonObject d = dev(r);
            int kind = r.path.contains("Run") ? 1 : 0;
            String date = date(s(r.body, "Date"), day(0));
            List<JsonObject> items = new ArrayList<>();
            for (int h = 0; h < 24; h++) {
                JsonObject t = obj("Hour", String.format("%02d", h), "Steps", 0, "Distance", 0.0, "Cariello", 0.0);
                for (JsonObject x : steps(n(d, "Id"), kind, date, date)) {
                    if (Integer.parseInt(s(x, "Hour")) == h) addUp(t, x);
                }
                items.add(t);
            }
            return sums(items);
        });
        on("main:Health/GetStepSort,main:Health/GetRunSort", r -> {
            // Type 1 ranks the caller's own watches (friends), 0 every watch; the asked watch's own row comes first
            JsonObject d = dev(r);
            List<JsonObject> ranked = rank(n(r.body, "Type") == 1 ? myDevices(r) : all("devices"), r.path.contains("Run") ? 1 : 0, date(s(r.body, "Day"), day(0)));
            List<JsonObject> items = new ArrayList<>();
            for (int i = 0; i < ranked.size(); i++) {
                JsonObject x = ranked.get(i);
                items.add(obj("No", i + 1, "DeviceName", s(x, "NickName"), "Step", n(x, "Steps"), "Distance", d(x, "Distance"), "AvatarImage", s(x, "Avatar")));
            }
            List<JsonObject> out = page(items, n(r.body, "Page"), Math.max(1, n(r.body, "PageSize")));
            out.add(0, items.get(position(ranked, d) - 1));
            return obj("State", 0, "Item", out);
        });
        on("main:Health/Sports", r -> {
            JsonObject d = dev(r);
            List<JsonObject> items = new ArrayList<>();
            for (int i = 0; i > -31; i--) {
                JsonObject t = total(n(d, "Id"), n(r.body, "Type"), day(i), day(i));
                if (n(t, "Steps") > 0) items.add(obj("Step", n(t, "Steps"), "Distance", Math.round(d(t, "Distance")), "Calorie", Math.round(d(t, "Cariello"))));
            }
            return obj("State", 0, "Item", page(items, n(r.body, "Page"), Math.max(1, n(r.body, "PageSize"))));
        });
        on("main:Health/GetTotal", r -> {
            JsonObject d = dev(r);
            JsonObject t = total(n(d, "Id"), n(r.body, "Type"), day(1 - Math.max(1, n(r.body, "Day"))), day(0));
            return obj("State", 0, "Item", obj("Step", n(t, "Steps"), "Distance", d(t, "Distance"), "Calorie", d(t, "Cariello")));
        });
        on("main:Health/GetHealth", r -> {
            JsonObject d = dev(r);
            String from = s(r.body, "StartTime"), to = end(s(r.body, "EndTime"));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject x : sorted(where("sleep", "DeviceId", n(d, "Id")), "EndTime", false)) {
                if (s(x, "EndTime").compareTo(from) >= 0 && s(x, "EndTime").compareTo(to) <= 0) {
                    JsonObject o = copy(x);
                    o.addProperty("Imei", s(d, "SerialNumber"));
                    items.add(o);
                }
            }
            JsonObject o = list("SleepItems", items);
            o.addProperty("StepCount", n(total(n(d, "Id"), 0, day(0), day(0)), "Steps"));
            return o;
        });
        on("main:Health/GetHealthByType", r -> {
            JsonObject d = dev(r);
            String from = s(r.body, "Start"), to = end(s(r.body, "End"));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject x : sorted(where("health", "DeviceId", n(d, "Id")), "LastUpdate", false)) {
                if (s(x, "LastUpdate").compareTo(from) >= 0 && s(x, "LastUpdate").compareTo(to) <= 0) items.add(x);
            }
            JsonObject o = list("Items", items);
            JsonObject last = items.isEmpty() ? new JsonObject() : items.get(items.size() - 1);
            o.addProperty("HeartRate", items.isEmpty() ? "" : String.valueOf(n(last, "Heartbeat")));
            o.addProperty("Blood", items.isEmpty() ? "" : n(last, "Shrink") + "/" + n(last, "Diastolic"));
            return o;
        });
        on("main:Device/HealthInfo", r -> {
            JsonObject d = dev(r);
            List<JsonObject> h = sorted(where("health", "DeviceId", n(d, "Id")), "LastUpdate", true);
            List<JsonObject> sl = sorted(where("sleep", "DeviceId", n(d, "Id")), "EndTime", true);
            JsonObject last = h.isEmpty() ? new JsonObject() : h.get(0), sleep = sl.isEmpty() ? new JsonObject() : sl.get(0);
            JsonObject t = total(n(d, "Id"), 0, day(0), day(0));
            String at = s(last, "LastUpdate");
            return obj("State", 0, "DeviceId", n(d, "Id"), "SerialNumber", s(d, "SerialNumber"), "Step", n(t, "Steps"), "Distance", d(t, "Distance"),
                    "Energy", d(t, "Cariello"), "HeartRate", Math.max(0, n(last, "Heartbeat")), "BloodMax", Math.max(0, n(last, "Shrink")),
                    "BloodMin", Math.max(0, n(last, "Diastolic")), "Temperature", d(last, "Temperature"), "BloodOxygen", Math.max(0, n(last, "BloodOxygen")),
                    "LastUpdateTime", at, "HealthBloodTime", at, "HealthHeartTime", at, "HealthTempTime", at, "BloodOxygenTime", at,
                    "SleepAll", Math.max(0, n(sleep, "TotalSec")) / 3600f, "DeepSleep", Math.max(0, n(sleep, "DeepSleepSec")) / 3600f,
                    "LightSleep", Math.max(0, n(sleep, "LightSleepSec")) / 3600f, "Note", "");
        });
        on("main:Health/GetHealthInfoConfig,main:Health/SetHealthInfoConfig", r -> {
            JsonObject d = dev(r);
            JsonObject c = obj(d, "_healthConfig");
            if (r.path.startsWith("Set")) merge(c, r.body, "DeviceId", "Language", "TimeOffset", "AppId", "Message", "State");
            JsonObject o = merge(copy(c), obj("DeviceId", n(d, "Id"), "State", 0, "Message", r.path.startsWith("Set") ? "保存成功" : ""));
            return o;
        });
        on("main:Health/GetHealthStandard", r -> merge(copy(db.getAsJsonObject("healthStandard")), obj("State", 0, "Message", "")));
        // The Q1 sport plan ("_q1" of the watch: step target, switches and the planned sports with the
        // seconds done today) over the sport catalogue ("q1Sports"; a combined sport, Type 1, lists its "Parts").
        on("main:Sport/GetTask", r -> obj("State", 0, "Item", q1Plan(q1(r, "_q1"))));
        on("main:Sport/GetSport", r -> obj("State", 0, "Item", col("q1Sports")));
        on("main:Sport/GetSportDetail", r -> {
            JsonObject sport = find(col("q1Sports"), "SportId", s(r.body, "Id"));
            if (sport == null) throw new Refuse(NOT_FOUND, "未知的运动");
            return obj("State", 0, "Item", arr(sport, "Parts"));
        });
        on("main:Sport/SetTask", r -> {
            JsonObject q = q1(r, "_q1");
            JsonArray plan = new JsonArray();
            for (JsonElement e : arr(r.body, "Item")) {
                JsonObject sport = find(col("q1Sports"), "SportId", s(e.getAsJsonObject(), "SportId"));
                if (sport == null || n(e.getAsJsonObject(), "Num") <= 0) continue;
                JsonObject old = find(arr(q, "Task"), "SportId", s(sport, "SportId"));
                JsonObject t = merge(pick(sport, "Id", "Sort", "SportId", "Title", "Icon", "Unit"), pick(e.getAsJsonObject(), "Num", "Duration", "Type"));
                t.addProperty("Done", old == null ? 0 : Math.max(0, n(old, "Done")));
                plan.add(t);
            }
            merge(q, pick(r.body, "DiscernStep", "Discriminate", "RemindSwitch", "RemindTime"));
            q.add("Task", plan);
            return ok("保存成功");
        });
        on("main:Sport/GetToday", r -> {
            JsonObject d = dev(r);
            JsonObject plan = q1Plan(q1(r, "_q1"));
            int total = 0, done = 0;
            for (JsonElement e : arr(plan, "Task")) {
                total += n(e.getAsJsonObject(), "TotalDuration");
                done += Math.min(n(e.getAsJsonObject(), "Done"), n(e.getAsJsonObject(), "TotalDuration"));
            }
            // Day: steps, run, then the counted sports in the order of the app's Q1 items
            JsonArray day = new JsonArray();
            for (int kind = 0; kind < 2; kind++) {
                JsonObject t = total(n(d, "Id"), kind, day(0), day(0));
                day.add(obj("Order", String.valueOf(position(rank(myDevices(r), kind, day(0)), d)), "Title", kind == 0 ? "计步" : "跑步",
                        "Val", n(t, "Steps"), "Fire", d(t, "Cariello") / 1000, "Distance", d(t, "Distance"), "Discuss", d(t, "Distance"), "Average", 0, "SportId", -1));
            }
            day.addAll(arr(q1(r, "_q1Today"), "Day"));
            return obj("State", 0, "Item", obj("Duration", total / 60, "Done", done / 60, "Day", day));
        });
        on("main:Sport/GetWeekReport", r -> {
            // steps and run of each day from Begin to End (the app asks for last Monday to Sunday);
            // what the watch alone knows (plan days, sport times, jump rope, sit-ups) is kept in "_q1Week"
            JsonObject d = dev(r), week = copy(q1(r, "_q1Week")), plan = q1(r, "_q1");
            String from = date(s(r.body, "Begin"), day(-7)), to = date(s(r.body, "End"), day(-1));
            JsonArray target = new JsonArray();
            for (int kind = 0; kind < 2; kind++) {
                JsonObject part = obj(week, kind == 0 ? "Step" : "Run");
                JsonArray data = new JsonArray();
                int i = 0, days = 0;
                for (String at = from; at.compareTo(to) <= 0 && i < 7; at = next(at), i++) {
                    JsonObject t = total(n(d, "Id"), kind, at, at);
                    data.add(obj("Week", i + 1, "Step", kind == 0 ? n(t, "Steps") : Math.round(d(t, "Distance") / 1000)));
                    if (n(t, "Steps") > 0) days++;
                    if (kind == 0) target.add(obj("Week", i + 1, "State", n(t, "Steps") >= n(plan, "DiscernStep") ? 1 : 0));
                }
                JsonObject t = total(n(d, "Id"), kind, from, to);
                merge(part, obj("Data", data, "Mileage", Math.round(d(t, "Distance") / 100) / 10.0, "Calorie", Math.round(d(t, "Cariello") / 1000)));
                part.addProperty("Count", kind == 0 ? n(t, "Steps") : days);
            }
            Calendar c = Calendar.getInstance();
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.setTime(new Date(millis(from)));
            merge(week, obj("WeekNumber", c.get(Calendar.WEEK_OF_YEAR), "WeekRange", from + " ~ " + to, "Target", target));
            return obj("State", 0, "Item", week);
        });
    }

    /** The MK card service, QJ fitness service, skip-rope service, account server and upgrade server. */
    private void partners() {
        on("mk:api/v2/findDefDeviceInfo", r -> {
            JsonObject d = card(s(r.body, "openId").replaceFirst("^ch", ""));
            JsonObject mk = obj(d, "_mk");
            JsonObject data = pick(mk, "iccid", "msisdn", "isActive", "activeDate", "serveValidDate", "comboName", "comboId");
            merge(data, obj("openId", s(r.body, "openId"), "name", s(d, "NickName"), "mobile", s(d, "Sim"), "iccidMobile", s(mk, "msisdn"),
                    "imei", s(d, "SerialNumber"), "sn", s(d, "SerialNumber"), "serveSurplusDay", daysUntil(s(mk, "serveValidDate")),
                    "useDays", -daysUntil(s(mk, "activeDate")), "deviceNum", 1, "authStatus", 1, "gpsLastTime", s(d, "DeviceUtcTime"),
                    "lat", s(d, "Latitude"), "lon", s(d, "Longitude")));
            return obj("errorCode", 0, "errorMessage", "", "success", true, "data", data);
        });
        on("mk:api/v2/findDeviceInfo", r -> obj("errorCode", 0, "errorMessage", "", "success", true,
                "data", obj("seedCardPhone", s(obj(card(s(r.body, "seedCardIccid")), "_mk"), "msisdn"))));
        on("mk:api/v2/queryVoiceWhiteList", r -> {
            JsonArray mobile = new JsonArray(), nick = new JsonArray();
            for (JsonElement e : arr(obj(card(s(r.body, "msisdn")), "_mk"), "white")) {
                mobile.add(s(e.getAsJsonObject(), "mobile"));
                nick.add(s(e.getAsJsonObject(), "nick"));
            }
            return obj("code", 1, "message", "success", "body", obj("mobile", mobile, "nick", nick));
        });
        on("mk:api/v2/addOrDelVoiceWhiteManager", r -> {
            JsonArray white = arr(obj(card(s(r.body, "msisdn")), "_mk"), "white");
            String phone = s(r.body, "phone");
            JsonObject found = find(white, "mobile", phone);
            if (phone.isEmpty()) throw new Refuse(MISSING, "请输入号码");
            if ("del".equals(s(r.body, "operType"))) {
                if (found == null) throw new Refuse(NOT_FOUND, "该号码不在白名单中");
                white.remove(found);
            } else {
                if (found != null) throw new Refuse(ACCOUNT_EXISTS, "该号码已在白名单中");
                white.add(obj("mobile", phone, "nick", s(r.body, "nick")));
            }
            return obj("code", 1, "message", "success", "body", obj("result", "success"));
        });
        on("mk:api/v2/deleteVoiceWhiteList,mk:api/v2/updateWhiteUserName", r -> {
            JsonArray white = arr(obj(card(s(r.body, "iccid")), "_mk"), "white");
            JsonObject found = find(white, "mobile", s(r.body, "number", "phoneNumber"));
            if (found == null) throw new Refuse(NOT_FOUND, "该号码不在白名单中");
            if (r.path.endsWith("deleteVoiceWhiteList")) white.remove(found);
            else found.addProperty("nick", s(r.body, "userName"));
            return obj("errorMessage", "", "success", true, "data", JsonNull.INSTANCE);
        });
        on("mk:api/v2/getUrlList", r -> merge(copy(db.getAsJsonObject("mkUrls")), obj("errorCode", 0, "errorMessage", "", "success", true)));

        JsonObject qj = db.getAsJsonObject("qj");
        on("qj:authorization/user/getMobileCode", r -> {
            if (s(r.body, "mobile").isEmpty()) throw new Refuse(400, "请输入手机号");
            sendCode(s(r.body, "mobile"));
            return obj("code", 0);
        });
        on("qj:authorization/open/pwdLogin", r -> {
            // pyd: Base64 of "mobile:password"
            String[] pyd = new String(Base64.getDecoder().decode(s(r.body, "pyd")), StandardCharsets.UTF_8).split(":", 2);
            JsonObject a = find(qj.getAsJsonArray("accounts"), "mobile", pyd[0]);
            if (a == null || pyd.length < 2 || !pyd[1].equals(s(a, "password"))) throw new Refuse(400, "账号或密码错误");
            return qjToken(a);
        });
        on("qj:authorization/user/login", r -> {
            String phone = s(r.body, "phone");
            checkCode(phone, s(r.body, "verifyCode"));
            JsonObject a = find(qj.getAsJsonArray("accounts"), "mobile", phone);
            if (a == null) qj.getAsJsonArray("accounts").add(a = obj("mobile", phone));
            return qjToken(a);
        });
        on("qj:authorization/oauth/token", r -> qjToken(qjUser(r)));
        on("qj:fitness/fitness/query/isEnableDcFitnessQuery", r -> obj("code", 0, "data", obj("enable", true)));
        on("qj:authorization/exerciser/getRelateExerciserList", r -> {
            qjUser(r);
            JsonArray list = new JsonArray();
            for (JsonElement e : qj.getAsJsonArray("exercisers")) list.add(pick(e.getAsJsonObject(), "id", "name", "realName", "avatar"));
            return obj("code", 0, "data", obj("dataList", list));
        });
        on("qj:authorization/exerciser/getExerciserInfo", r -> obj("code", 0, "data", exerciser(r)));
        on("qj:sports-core/record/exerciser/getAllExerciseDaysAndTimes", r -> {
            List<JsonObject> recs = records(r, 0, Long.MAX_VALUE);
            Set<String> days = new HashSet<>();
            for (JsonObject x : recs) days.add(s(x, "date"));
            return obj("code", 0, "data", obj("days", days.size(), "times", recs.size()));
        });
        on("qj:shanks-sports-service/statistic/exerciser/getStarDate", r -> {
            List<JsonObject> recs = records(r, 0, Long.MAX_VALUE);
            return obj("code", 0, "data", recs.isEmpty() ? JsonNull.INSTANCE : recs.get(0).get("startTime"));
        });
        on("qj:shanks-sports-service/statistic/exerciser/personalStatisticAbstract", r -> {
            // type 0 day, 1 week, 2 month (page of "size" periods back from the current one, newest first), 3 all time
            int type = (int) num(r.query.get("type")), size = Math.max(1, (int) num(r.query.get("size"))), page = Math.max(1, (int) num(r.query.get("page")));
            List<JsonObject> recs = records(r, 0, Long.MAX_VALUE), list = new ArrayList<>();
            for (int k = type == 3 ? 0 : (page - 1) * size; k < (type == 3 ? 1 : page * size); k++) {
                Calendar c = Calendar.getInstance();
                c.setFirstDayOfWeek(Calendar.MONDAY);
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                int unit = type == 1 ? Calendar.WEEK_OF_YEAR : type == 2 ? Calendar.MONTH : Calendar.DATE;
                if (type == 1) c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                if (type == 2) c.set(Calendar.DAY_OF_MONTH, 1);
                c.add(unit, -k);
                long from = type == 3 ? 0 : c.getTimeInMillis();
                c.add(unit, 1);
                long to = type == 3 ? Long.MAX_VALUE : c.getTimeInMillis() - 1;
                int time = 0, calorie = 0;
                for (JsonObject x : recs) {
                    if (l(x, "startTime") < from || l(x, "startTime") > to) continue;
                    time += (int) ((l(x, "endTime") - l(x, "startTime")) / 1000);
                    calorie += n(x, "calorie");
                }
                list.add(obj("startTime", type == 3 ? 0 : from, "endTime", type == 3 ? 0 : to, "exerciseTime", time, "calorie", calorie));
            }
            return obj("code", 0, "data", obj("list", list));
        });
        on("qj:shanks-sports-service/statistic/exerciser/personalStatistic", r -> {
            String to = r.query.get("endTime");
            List<JsonObject> recs = records(r, num(r.query.get("startTime")), num(to) <= 0 ? Long.MAX_VALUE : num(to));
            JsonArray strongest = new JsonArray();
            Map<String, Integer> counts = new LinkedHashMap<>();
            int time = 0, calorie = 0;
            JsonObject star = null;
            for (JsonObject x : recs) {
                time += (int) ((l(x, "endTime") - l(x, "startTime")) / 1000);
                calorie += n(x, "calorie");
                if (star == null || d(x, "score") > d(star, "score")) star = x;
                strongest.add(obj("projectName", s(x, "title"), "image", s(x, "image"), "qualityScore", d(x, "score"), "fullScore", d(x, "fullScore")));
                counts.put(s(x, "title"), counts.getOrDefault(s(x, "title"), 0) + 1);
            }
            JsonArray frequent = new JsonArray();
            for (Map.Entry<String, Integer> c : counts.entrySet()) frequent.add(obj("projectName", c.getKey(), "count", c.getValue()));
            return obj("code", 0, "data", obj("exerciseStar", star == null ? JsonNull.INSTANCE
                            : obj("title", s(star, "title"), "qualityScore", d(star, "score"), "fullScore", d(star, "fullScore")),
                    "strongestSingle", strongest, "mostFrequentlySingles", frequent, "exerciseTime", time, "calorie", calorie));
        });
        on("qj:sports-core/exerciser/calendar/abstract", r -> {
            JsonArray dates = new JsonArray();
            List<JsonObject> today = new ArrayList<>();
            for (JsonObject x : records(r, 0, Long.MAX_VALUE)) {
                if (!s(x, "type").equals(r.query.get("type")) || !s(x, "date").startsWith(r.query.get("year") + "-")) continue;
                long d = millis(s(x, "date") + " 00:00:00");
                if (!dates.contains(new JsonPrimitive(d))) dates.add(d);
                // today's payload counts in seconds
                if (s(x, "date").equals(day(0))) today.add(merge(x, obj("startTime", l(x, "startTime") / 1000, "endTime", l(x, "endTime") / 1000, "endTme", l(x, "endTme") / 1000)));
            }
            return obj("code", 0, "message", "success", "data", obj("currentDate", System.currentTimeMillis(), "dates", dates,
                    "payloadOfToday", obj("date", millis(day(0) + " 00:00:00") / 1000, "sportsRecords", today)));
        });
        on("qj:sports-core/exerciser/calendar/payloadOfDay", r -> {
            long at = num(r.query.get("date"));
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(at));
            List<JsonObject> recs = new ArrayList<>();
            for (JsonObject x : records(r, 0, Long.MAX_VALUE)) if (s(x, "date").equals(day)) recs.add(x);
            return obj("code", 0, "message", "success", "data", obj("date", at, "sportsRecords", recs));
        });

        JsonObject skip = db.getAsJsonObject("skip");
        on("skip:skip/jumprope/queryByDay", r -> {
            int sum = 0;
            for (JsonElement e : skip.getAsJsonArray("records")) {
                JsonObject x = e.getAsJsonObject();
                if (s(x, "uid").equals(r.query.get("uid")) && s(x, "date").equals(r.query.getOrDefault("date", day(0)))
                        && (!r.query.containsKey("mac") || s(x, "mac").equals(r.query.get("mac")))) sum += n(x, "total");
            }
            return obj("msgCode", "1", "data", obj("totalNumber", String.valueOf(sum)));
        });
        on("skip:skip/jumprope/queryUserInfo", r -> {
            JsonObject u = find(skip.getAsJsonArray("users"), "uid", r.query.get("uid"));
            if (u == null) throw new Refuse(0, "用户不存在");
            return obj("msgCode", "1", "data", u);
        });
        on("skip:skip/jumprope/saveUserInfo", r -> {
            if (s(r.body, "uid").isEmpty()) throw new Refuse(0, "uid required");
            JsonObject u = find(skip.getAsJsonArray("users"), "uid", s(r.body, "uid"));
            if (u == null) skip.getAsJsonArray("users").add(u = new JsonObject());
            merge(u, r.body, "params");
            return obj("msgCode", "1", "msg", "saved");
        });
        on("skip:skip/jumprope/save,skip:skip/jumprope/saveChallenge", r -> {
            if (s(r.body, "uid").isEmpty()) throw new Refuse(0, "uid required");
            JsonObject x = copy(r.body);
            if (!x.has("date")) x.addProperty("date", day(0));
            skip.getAsJsonArray(r.path.endsWith("Challenge") ? "challenges" : "records").add(x);
            return obj("msgCode", "1", "msg", "saved");
        });
        on("skip:skip/jumprope/queryChallenge", r -> {
            Map<Integer, Integer> items = new LinkedHashMap<>();
            for (JsonElement e : skip.getAsJsonArray("challenges")) {
                JsonObject x = e.getAsJsonObject();
                if (s(x, "uid").equals(r.query.get("uid"))) items.put(n(x, "item"), items.getOrDefault(n(x, "item"), 0) + 1);
            }
            JsonArray detail = new JsonArray();
            int sum = 0;
            for (Map.Entry<Integer, Integer> c : items.entrySet()) {
                detail.add(obj("item", c.getKey(), "counts", c.getValue()));
                sum += c.getValue();
            }
            return obj("msgCode", "1", "data", obj("sum", sum, "detail", detail));
        });
        on("skip:skip/jumprope/rank", r -> {
            Map<String, Integer> totals = new HashMap<>();
            for (JsonElement e : skip.getAsJsonArray("records")) {
                JsonObject x = e.getAsJsonObject();
                if (r.query.containsKey("date") && !s(x, "date").equals(r.query.get("date"))) continue;
                totals.put(s(x, "uid"), totals.getOrDefault(s(x, "uid"), 0) + n(x, "total"));
            }
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, Integer> t : totals.entrySet()) {
                JsonObject u = find(skip.getAsJsonArray("users"), "uid", t.getKey());
                rows.add(obj("uid", t.getKey(), "nickname", s(u, "nickname"), "avatar", s(u, "avatar"), "total", t.getValue()));
            }
            rows.sort(Comparator.comparingInt((JsonObject x) -> n(x, "total")).reversed());
            return obj("msgCode", "1", "data", rows);
        });

        on("account:v2/user/login,account:v2/user/loginBySms", r -> {
            if (r.query.getOrDefault("accessToken", "").isEmpty()) throw new Refuse(401, "缺少accessToken");
            JsonObject a;
            if (r.path.endsWith("Sms")) {
                checkCode(s(r.body, "phone"), s(r.body, "authCode"));
                a = find(db.getAsJsonArray("hlj"), "username", s(r.body, "phone"));
            } else {
                a = find(db.getAsJsonArray("hlj"), "username", s(r.body, "username"));
                if (a != null && !s(a, "password").equals(s(r.body, "password", "loginword"))) a = null;
            }
            if (a == null) throw new Refuse(WRONG_PASSWORD, "账号或密码错误");
            a.addProperty("token", "hlj-" + (++seq));
            return obj("status", true, "des", "success", "token", s(a, "token"), "openId", s(a, "openId"));
        });
        on("account:v2/user/authCode", r -> {
            if (r.query.getOrDefault("value", "").isEmpty()) throw new Refuse(400, "请输入手机号");
            sendCode(r.query.get("value"));
            return obj("result", obj("code", "200", "msg", "sent"));
        });
        on("account:v2/user/logout", r -> {
            JsonObject a = find(db.getAsJsonArray("hlj"), "token", r.query.getOrDefault("token", "-"));
            if (a == null || !s(a, "openId").equals(r.query.get("openId"))) throw new Refuse(401, "未登录");
            a.addProperty("token", "");
            return obj("result", obj("code", "200", "msg", "logged out"));
        });
        on("upgrade:apk/v1", r -> {
            JsonObject up = copy(db.getAsJsonObject("app").getAsJsonObject("Upgrade"));
            up.addProperty("cdnUrl", s(up, "cdnUrl"));
            return obj("data", s(up, "pkg").equals(s(r.body, "pkg")) ? up : new JsonObject());
        });
    }

    // ------------------------------------------------------------------------------ app rules

    private JsonObject findUser(String name) {
        if (name == null || name.isEmpty()) return null;
        for (JsonObject u : all("users")) {
            if (name.equalsIgnoreCase(s(u, "LoginName")) || name.equals(s(u, "CellPhone")) || name.equalsIgnoreCase(s(u, "Email"))) return u;
        }
        return null;
    }

    private JsonObject register(String name, String password, String username, String email) {
        if (findUser(name) != null) throw new Refuse(ACCOUNT_EXISTS, "该账号已注册");
        JsonObject u = obj("UserId", ++seq, "LoginName", name, "Password", password, "Username", username.isEmpty() ? name : username,
                "Email", email, "CellPhone", name.contains("@") ? "" : name, "Avatar", "", "Timezone", "8", "Token", "T" + seq,
                "ThirdUserName", "app" + seq, "OpenId", "");
        add("users", u);
        u.addProperty("DeviceCount", 0);
        return u;
    }

    /** A login starts a new session: the token of any earlier one stops working (CheckSso then answers -1). */
    private JsonObject login(JsonObject u, boolean newSession) {
        if (newSession) u.addProperty("Token", "T" + n(u, "UserId") + "-" + (++seq));
        String token = s(u, "Token");
        JsonObject item = pick(u, "UserId", "Username", "LoginName", "Timezone", "Avatar", "Email", "CellPhone", "Token");
        merge(item, obj("CodeUrl", s(db.getAsJsonObject("app"), "CodeUrl"), "DeviceCount", where("shares", "UserId", n(u, "UserId")).size(),
                "ThirdID", "", "ThirdType", -1));
        JsonObject video = obj("Id", n(u, "UserId"), "UserId", n(u, "UserId"), "ThirdType", "4", "ThirdUserName", s(u, "ThirdUserName"),
                "ThirdUserId", s(u, "ThirdUserName"));
        return obj("State", 0, "Message", "登录成功", "Item", item, "AccessToken", token, "IsFirstLogin", false, "LoginType", 1,
                "ThirdVideoList", Collections.singletonList(video));
    }

    private void sendCode(String to) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to, code);
        System.out.println("[backend] code for " + to + ": " + code);
    }

    private void checkCode(String to, String code) {
        if (code == null || code.isEmpty() || !code.equals(codes.get(to))) throw new Refuse(WRONG_CODE, "验证码错误");
        codes.remove(to);
    }

    private JsonObject push(JsonObject u) {
        if (!u.has("_push")) u.add("_push", obj("Id", n(u, "UserId"), "LoginType", 1, "Client", 1, "IsPush", true, "Sound", true, "Shock", true,
                "StartTime", "22:00", "EndTime", "07:00", "AllDayPush", false));
        return u.getAsJsonObject("_push");
    }

    /** The watch a request names (by id, IMEI or the fence it carries) and that the caller is bound to. */
    private JsonObject dev(Req r) {
        JsonObject d = null;
        boolean named = false;
        for (JsonObject b : new JsonObject[]{r.body, r.body.has("Item") && r.body.get("Item").isJsonObject() ? r.body.getAsJsonObject("Item") : null}) {
            if (b == null || d != null) continue;
            for (String k : new String[]{"DeviceId", "DeviceID", "deviceId", "Imei", "IMEI", "imei", "SerialNumber", "Keyword", "Id"}) {
                if (!b.has(k) || b.get(k).isJsonNull() || b.get(k).isJsonArray() || s(b, k).isEmpty()) continue;
                named = true;
                d = k.toLowerCase().contains("imei") || k.equals("SerialNumber") || k.equals("Keyword")
                        ? one("devices", "SerialNumber", s(b, k)) : one("devices", "Id", n(b, k));
                break;
            }
        }
        if (!named && r.user != null) {
            List<JsonObject> mine = myDevices(r);
            if (!mine.isEmpty()) d = mine.get(0);
        }
        if (d == null) throw new Refuse(UNKNOWN_WATCH, "未知的手表");
        if (r.user != null && share(r.uid(), n(d, "Id")) == null) throw new Refuse(NOT_BOUND, "您未绑定该手表");
        return d;
    }

    private JsonObject admin(Req r) {
        JsonObject d = dev(r);
        if (!bool(share(r.uid(), n(d, "Id")), "IsAdmin")) throw new Refuse(NOT_ADMIN, "只有管理员可以操作");
        return d;
    }

    private JsonObject checkBind(Req r) {
        String imei = s(r.body, "SerialNumber", "Imei", "IMEI");
        JsonObject d = one("devices", "SerialNumber", imei);
        if (imei.isEmpty() || d == null) throw new Refuse(UNKNOWN_WATCH, "没有此IMEI的手表，请核对手表上的号码");
        if (share(r.uid(), n(d, "Id")) != null) throw new Refuse(ALREADY_BOUND, "您已绑定该手表");
        for (JsonObject q : where("requests", "DeviceId", n(d, "Id"))) {
            if (n(q, "UserId") == r.uid() && n(q, "Status") == 0) throw new Refuse(ALREADY_BOUND, "您的申请正在等待管理员同意");
        }
        return d;
    }

    private JsonObject share(int uid, int did) {
        for (JsonObject sh : where("shares", "DeviceId", did)) if (n(sh, "UserId") == uid) return sh;
        return null;
    }

    /** Unbinding the administrator unbinds every member of that watch. */
    private void unshare(JsonObject sh) {
        if (sh == null) throw new Refuse(NOT_BOUND, "您未绑定该手表");
        if (bool(sh, "IsAdmin")) {
            for (JsonObject x : where("shares", "DeviceId", n(sh, "DeviceId"))) remove("shares", x);
        } else {
            remove("shares", sh);
        }
    }

    private List<JsonObject> myDevices(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sh : where("shares", "UserId", r.uid())) {
            JsonObject d = one("devices", "Id", n(sh, "DeviceId"));
            if (d != null) out.add(d);
        }
        return out;
    }

    private List<JsonObject> devicesIn(Req r) {
        List<JsonObject> out = new ArrayList<>();
        if (r.body.has("DeviceId") && r.body.get("DeviceId").isJsonArray()) {
            for (JsonElement e : r.body.getAsJsonArray("DeviceId")) {
                if (e.getAsInt() <= 0) continue; // the app pads its id arrays with 0
                JsonObject b = obj("DeviceId", e.getAsInt());
                Req one = new Req();
                one.user = r.user;
                one.body = b;
                out.add(dev(one));
            }
        } else {
            out.add(dev(r));
        }
        return out;
    }

    private JsonObject deviceList(Req r, int only) {
        List<JsonObject> items = new ArrayList<>();
        int unreadAlerts = 0, unread = 0;
        for (JsonObject d : myDevices(r)) {
            unreadAlerts += count(alerts(r, n(d, "Id")), "ReadState", -2);
            unread += count(exceptions(n(d, "Id")), "ReadState", -2);
            if (only != 0 && only != n(d, "Id")) continue;
            JsonObject sh = share(r.uid(), n(d, "Id"));
            JsonObject o = copy(d);
            int admin = 0, voices = 0;
            for (JsonObject x : where("shares", "DeviceId", n(d, "Id"))) if (bool(x, "IsAdmin")) admin = n(x, "UserId");
            for (JsonObject f : where("files", "SerialNumber", s(d, "SerialNumber"))) {
                if (n(f, "Type") == 1 && !bool(f, "IsRead") && n(f, "UserId") != r.uid()) voices++;
            }
            merge(o, obj("UserGroupId", n(sh, "UserGroupId"), "IsShared", !bool(sh, "IsAdmin"), "OriginalUserId", admin,
                    "WatchUserCount", where("shares", "DeviceId", n(d, "Id")).size(), "NewVoiceCount", voices,
                    "Steps", n(total(n(d, "Id"), 0, day(0), day(0)), "Steps"), "DeviceFollow", n(follow(d, r.uid()), "Status")));
            items.add(o);
        }
        JsonObject o = list("Items", items);
        o.addProperty("MessageCount", unreadAlerts);
        o.addProperty("ExceptionCount", unread);
        return o;
    }

    private JsonObject phoneBook(Req r) {
        JsonObject d = dev(r);
        int id = n(d, "Id");
        String code = s(r.body, "CmdCode");
        JsonObject avatars = obj(d, "_avatars");
        List<String> numbers = new ArrayList<>();
        JsonArray call = new JsonArray();
        String book = s(obj(d, "_cmd"), code.isEmpty() ? "1106" : code);
        JsonArray entries = book.isEmpty() ? new JsonArray() : JsonParser.parseString(book).getAsJsonArray();
        for (int i = 0; i < entries.size(); i++) {
            JsonObject e = entries.get(i).getAsJsonObject();
            numbers.add(s(e, "Number"));
            call.add(obj("UserId", 900000 + i, "Name", s(e, "Name"), "Phone", s(e, "Number"), "Avatar", s(avatars, s(e, "Number")),
                    "Relation", s(e, "Name"), "My", false, "Sync", false));
        }
        JsonObject main = null;
        JsonArray family = new JsonArray();
        for (JsonObject sh : where("shares", "DeviceId", id)) {
            JsonObject u = one("users", "UserId", n(sh, "UserId"));
            String phone = s(sh, "Phone").isEmpty() ? s(u, "CellPhone") : s(sh, "Phone");
            JsonObject o = obj("UserId", n(sh, "UserId"), "Name", s(u, "Username"), "Phone", phone, "Avatar", s(u, "Avatar"),
                    "Relation", s(sh, "RelationName"), "My", n(sh, "UserId") == r.uid(), "Sync", !numbers.contains(phone));
            if (bool(sh, "IsAdmin")) main = o;
            else family.add(o);
        }
        return obj("State", 200, "Item", obj("Main", main == null ? JsonNull.INSTANCE : main, "Control", bool(share(r.uid(), id), "IsAdmin") ? 1 : 0,
                "Call", call, "Family", family));
    }

    private boolean online(JsonObject d) {
        return n(d, "Status") == 1 || n(d, "Status") == 2;
    }

    /** Inside a class-quiet window (command 9706) that is switched on for today. */
    private boolean inClass(JsonObject d) {
        String value = s(obj(d, "_cmd"), "9706");
        if (value.isEmpty()) return false;
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        String weekday = String.valueOf((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
        for (JsonElement e : JsonParser.parseString(value).getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if ("1".equals(s(c, "MainSwitch")) && s(c, "Weeks").contains(weekday)
                    && now.compareTo(s(c, "StartTime")) >= 0 && now.compareTo(s(c, "EndTime")) < 0) return true;
        }
        return false;
    }

    private JsonObject row(int type, JsonObject d, JsonObject last, String content, String time, int unread) {
        return obj("Type", type, "DeviceId", n(d, "Id"), "Imei", s(d, "SerialNumber"), "MessageType", 0,
                "Content", last == null ? "" : s(last, content), "Time", last == null ? "" : s(last, time), "Valid", last == null ? 0 : 1, "Unread", unread);
    }

    /** Chat messages of a watch: the family group (2) or this user's own chat with it (1). */
    private List<JsonObject> chat(Req r, String imei, int chatType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : where("files", "SerialNumber", imei)) {
            if (chatType > 0 && n(f, "ChatType") != chatType) continue;
            if (n(f, "ChatType") == 1 && n(f, "UserId") != 0 && n(f, "UserId") != r.uid()) continue;
            out.add(f);
        }
        return out;
    }

    /** The watch's alerts and the join requests waiting for this user, in the form both message lists read. */
    private List<JsonObject> alerts(Req r, int deviceId) {
        List<JsonObject> out = exceptions(deviceId);
        out.addAll(requests(r, s(one("devices", "Id", deviceId), "SerialNumber")));
        return out;
    }

    private List<JsonObject> exceptions(int deviceId) {
        JsonObject d = one("devices", "Id", deviceId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : where("exceptions", "DeviceID", deviceId)) {
            JsonObject o = copy(e);
            merge(o, obj("DeviceId", deviceId, "RequestId", -1, "Status", -1, "TypeId", 0, "ReadState", bool(e, "IsRead") ? 0 : -2,
                    "SerialNumber", s(d, "SerialNumber"), "Nickname", s(d, "NickName"), "DeviceName", s(d, "NickName"),
                    "Avatar", s(d, "Avatar"), "Created", s(e, "CreateDate"), "OLat", d(e, "Lat"), "OLng", d(e, "Lng")));
            out.add(o);
        }
        return out;
    }

    private List<JsonObject> requests(Req r, String imei) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : all("requests")) {
            JsonObject d = one("devices", "Id", n(q, "DeviceId"));
            JsonObject mine = share(r.uid(), n(q, "DeviceId"));
            if (d == null || mine == null || !bool(mine, "IsAdmin") || (!imei.isEmpty() && !imei.equals(s(d, "SerialNumber")))) continue;
            JsonObject u = one("users", "UserId", n(q, "UserId"));
            JsonObject o = copy(q);
            merge(o, obj("ExceptionID", -1, "Message", s(q, "Info"), "SerialNumber", s(d, "SerialNumber"), "CreateDate", s(q, "Created"),
                    "ReadState", bool(q, "IsRead") ? 0 : -2, "Nickname", s(d, "NickName"), "Avatar", s(u, "Avatar")));
            out.add(o);
        }
        return out;
    }

    private JsonObject follow(JsonObject d, int uid) {
        if (!d.has("_follow")) d.add("_follow", obj("Id", n(d, "Id"), "DeviceID", n(d, "Id"), "UserID", uid, "Radius", 100, "Status", 0, "Created", now()));
        return d.getAsJsonObject("_follow");
    }

    private JsonObject fence(Req r) {
        JsonObject f = r.body.has("Item") && r.body.get("Item").isJsonObject() ? r.body.getAsJsonObject("Item") : r.body;
        if (s(f, "FenceName").trim().isEmpty()) throw new Refuse(MISSING, "请输入围栏名称");
        return f;
    }

    private JsonObject ownFence(Req r) {
        JsonObject row = one("fences", "FenceId", n(r.body, "FenceId"));
        if (row == null) throw new Refuse(NOT_FOUND, "围栏不存在");
        if (share(r.uid(), n(row, "DeviceId")) == null) throw new Refuse(NOT_BOUND, "您未绑定该手表");
        return row;
    }

    /** The address of the nearest known place (a watch's home, a fence) within 3 km, else the coordinates. */
    private String address(double lat, double lng) {
        String best = null;
        double bestGap = 3000;
        for (JsonObject d : all("devices")) {
            double gap = distance(lat, lng, d(d, "Latitude"), d(d, "Longitude"));
            if (gap < bestGap && d.has("_address")) {
                bestGap = gap;
                best = s(d, "_address");
            }
        }
        for (JsonObject f : all("fences")) {
            double gap = distance(lat, lng, d(f, "Latitude"), d(f, "Longitude"));
            if (gap < bestGap && !s(f, "Address").isEmpty()) {
                bestGap = gap;
                best = s(f, "Address");
            }
        }
        return best != null ? best : String.format("%.5f, %.5f", lat, lng);
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private List<JsonObject> steps(int id, int kind, String from, String to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : where("steps", "DeviceId", id)) {
            if (n(x, "Kind") == Math.max(0, kind) && s(x, "Date").compareTo(from) >= 0 && s(x, "Date").compareTo(to) <= 0) out.add(x);
        }
        return out;
    }

    private JsonObject total(int id, int kind, String from, String to) {
        JsonObject t = obj("Steps", 0, "Distance", 0.0, "Cariello", 0.0);
        for (JsonObject x : steps(id, kind, from, to)) addUp(t, x);
        return t;
    }

    private static void addUp(JsonObject t, JsonObject x) {
        t.addProperty("Steps", n(t, "Steps") + n(x, "Steps"));
        t.addProperty("Distance", Math.round((d(t, "Distance") + d(x, "Distance")) * 100) / 100.0);
        t.addProperty("Cariello", Math.round((d(t, "Cariello") + d(x, "Cariello")) * 10) / 10.0);
    }

    private static JsonObject sums(List<JsonObject> items) {
        JsonObject t = obj("Steps", 0, "Distance", 0.0, "Cariello", 0.0);
        for (JsonObject x : items) addUp(t, x);
        return obj("State", 0, "Step", String.valueOf(n(t, "Steps")), "Distance", s(t, "Distance"),
                "Cariello", s(t, "Cariello"), "Items", items);
    }

    private List<JsonObject> rank(List<JsonObject> devices, int kind, String day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : devices) {
            JsonObject t = total(n(d, "Id"), kind, day, day);
            out.add(merge(t, obj("Id", n(d, "Id"), "NickName", s(d, "NickName"), "Avatar", s(d, "Avatar"))));
        }
        out.sort(Comparator.comparingInt((JsonObject x) -> n(x, "Steps")).reversed());
        return out;
    }

    private static int position(List<JsonObject> ranked, JsonObject d) {
        for (int i = 0; i < ranked.size(); i++) if (n(ranked.get(i), "Id") == n(d, "Id")) return i + 1;
        return 0;
    }

    private JsonObject q1(Req r, String key) {
        if (r.body.size() == 0) {
            for (JsonObject d : myDevices(r)) if (d.has(key)) return d.getAsJsonObject(key);
        }
        JsonObject d = dev(r);
        if (!d.has(key)) throw new Refuse(UNSUPPORTED, "该手表不支持此功能");
        return d.getAsJsonObject(key);
    }

    /** The plan with each sport's whole time (count times seconds a count), against which its seconds done count. */
    private static JsonObject q1Plan(JsonObject q) {
        JsonObject plan = copy(q);
        for (JsonElement e : arr(plan, "Task")) {
            JsonObject t = e.getAsJsonObject();
            t.addProperty("TotalDuration", n(t, "Num") * n(t, "Duration"));
        }
        return plan;
    }

    private JsonObject card(String id) {
        for (JsonObject d : all("devices")) {
            JsonObject mk = d.has("_mk") ? d.getAsJsonObject("_mk") : null;
            if (mk != null && !id.isEmpty() && (id.equals(s(mk, "iccid")) || id.equals(s(mk, "msisdn")) || id.equals(s(d, "IMSI")))) return d;
        }
        throw new Refuse(NOT_FOUND, "未知的卡");
    }

    private JsonObject qjToken(JsonObject account) {
        account.addProperty("token", "qj-" + (++seq));
        return obj("code", 0, "message", "success", "data", obj("token", s(account, "token"), "refreshToken", "qjr-" + seq, "expired", 7200));
    }

    private JsonObject qjUser(Req r) {
        String token = r.auth.replaceFirst("^Bearer ", "");
        JsonObject a = token.isEmpty() ? null : find(db.getAsJsonObject("qj").getAsJsonArray("accounts"), "token", token);
        if (a == null) throw new Refuse(401, "请重新登录");
        return a;
    }

    private JsonObject exerciser(Req r) {
        qjUser(r);
        JsonObject e = find(db.getAsJsonObject("qj").getAsJsonArray("exercisers"), "id", r.query.getOrDefault("exerciserId", ""));
        if (e == null) throw new Refuse(404, "未知的运动者");
        return e;
    }

    /** The exerciser's sport records between two instants, oldest first, with times in epoch milliseconds. */
    private List<JsonObject> records(Req r, long from, long to) {
        String id = s(exerciser(r), "id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonObject("qj").getAsJsonArray("records")) {
            JsonObject x = copy(e.getAsJsonObject());
            if (!id.equals(s(x, "exerciserId"))) continue;
            x.addProperty("startTime", millis(s(x, "startTime")));
            x.addProperty("endTime", millis(s(x, "endTime")));
            x.addProperty("endTme", l(x, "endTime"));
            if (l(x, "startTime") >= from && l(x, "startTime") <= to) out.add(x);
        }
        out.sort(Comparator.comparingLong(x -> l(x, "startTime")));
        return out;
    }

    // ------------------------------------------------------------------------------ store and JSON helpers

    private JsonArray col(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    private List<JsonObject> all(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : col(name)) out.add(e.getAsJsonObject());
        return out;
    }

    private List<JsonObject> where(String name, String key, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(name)) if (o.has(key) && s(o, key).equals(String.valueOf(value))) out.add(o);
        return out;
    }

    private JsonObject one(String name, String key, Object value) {
        List<JsonObject> found = value == null ? Collections.<JsonObject>emptyList() : where(name, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private void add(String name, JsonObject row) {
        col(name).add(row);
    }

    private void remove(String name, JsonObject row) {
        col(name).remove(row);
    }

    /** Rows of a collection named in a comma list of ids ("3,5," as the app sends them), of the caller's watches. */
    private List<JsonObject> byIds(Req r, String name, String key, String ids) {
        Set<String> mine = new HashSet<>();
        for (JsonObject d : myDevices(r)) {
            mine.add(s(d, "SerialNumber"));
            mine.add(s(d, "Id"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject o = id.trim().isEmpty() ? null : one(name, key, id.trim().replaceFirst("^r", ""));
            if (o != null && (mine.contains(s(o, "Imei", "SerialNumber", "DeviceID", "DeviceId")))) out.add(o);
        }
        return out;
    }

    private String upload(String name, String base64, String ext) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64.replaceFirst("^data:[^,]*,", ""));
        } catch (IllegalArgumentException notBase64) {
            bytes = base64.getBytes(StandardCharsets.UTF_8);
        }
        files.put(name + ext, bytes);
        return "{files}/" + name + ext;
    }

    /** A stored upload, else a small placeholder of the kind the name asks for (the seed's pictures and voices). */
    private byte[] file(String name) {
        if (files.containsKey(name)) return files.get(name);
        if (name.endsWith(".amr")) return "#!AMR\n".getBytes(StandardCharsets.US_ASCII);
        if (name.endsWith(".png") || name.endsWith(".jpg")) {
            return Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
        }
        return new byte[]{'P', 'K', 3, 4};
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v == null ? JsonNull.INSTANCE : GSON.toJsonTree(v));
        }
        return o;
    }

    /** The object under this key of o, made empty when missing. */
    static JsonObject obj(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) o.add(key, new JsonObject());
        return o.getAsJsonObject(key);
    }

    static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    static boolean has(JsonObject o, String key, int value) {
        return o.has(key) && o.getAsJsonArray(key).contains(new JsonPrimitive(value));
    }

    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) if (e.isJsonObject() && s(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    static JsonObject ok(String message) {
        return obj("State", 0, "Message", message);
    }

    /** A list reply: State 100 (no data) when the list is empty, as the app's list screens expect. */
    static JsonObject list(String field, List<JsonObject> items) {
        JsonObject o = obj("State", items.isEmpty() ? NO_DATA : 0, "Message", items.isEmpty() ? "暂无数据" : "");
        o.add(field, GSON.toJsonTree(items));
        return o;
    }

    static List<JsonObject> page(List<JsonObject> items, int page, int size) {
        int from = (Math.max(1, page) - 1) * size;
        return from >= items.size() ? new ArrayList<JsonObject>() : new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    static List<JsonObject> sorted(List<JsonObject> items, String key, boolean newestFirst) {
        List<JsonObject> out = new ArrayList<>(items);
        out.sort(Comparator.comparing((JsonObject o) -> s(o, key)));
        if (newestFirst) Collections.reverse(out);
        return out;
    }

    static int count(List<JsonObject> items, String key, Object value) {
        int c = 0;
        for (JsonObject o : items) if (o.has(key) && s(o, key).equals(String.valueOf(value))) c++;
        return c;
    }

    static JsonObject copy(JsonObject o) {
        JsonObject c = new JsonObject();
        if (o == null) return c;
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!e.getKey().startsWith("_")) c.add(e.getKey(), e.getValue().deepCopy());
        return c;
    }

    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject c = new JsonObject();
        for (String k : keys) if (o != null && o.has(k)) c.add(k, o.get(k).deepCopy());
        return c;
    }

    static JsonObject merge(JsonObject into, JsonObject from, String... skip) {
        List<String> no = Arrays.asList(skip);
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (!no.contains(e.getKey()) && !e.getValue().isJsonNull()) into.add(e.getKey(), e.getValue().deepCopy());
        }
        return into;
    }

    /** The first of these keys that o holds, as text ("" when none). */
    static String s(JsonObject o, String... keys) {
        if (o == null) return "";
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && !e.isJsonNull()) {
                if (!e.isJsonPrimitive()) return e.toString();
                JsonPrimitive p = e.getAsJsonPrimitive();
                return p.isNumber() && p.getAsDouble() == Math.rint(p.getAsDouble()) && !p.getAsString().contains("e")
                        ? String.valueOf(p.getAsLong()) : p.getAsString();
            }
        }
        return "";
    }

    static int n(JsonObject o, String... keys) {
        String v = s(o, keys);
        try {
            return v.isEmpty() ? -1 : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static long l(JsonObject o, String key) {
        return num(s(o, key));
    }

    static long num(String v) {
        try {
            return v == null || v.isEmpty() ? 0 : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(JsonObject o, String key) {
        String v = s(o, key);
        try {
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String key) {
        String v = s(o, key);
        return v.equals("true") || v.equals("1");
    }

    static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static String next(String day) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
            c.add(Calendar.DAY_OF_MONTH, 1);
            return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        } catch (ParseException e) {
            return "9999-12-31";
        }
    }

    /** The day of a "yyyy-MM-dd..." value, else the default. */
    static String date(String t, String otherwise) {
        Matcher m = Pattern.compile("^(\\d{4})[-/](\\d{1,2})[-/](\\d{1,2})").matcher(t);
        return m.find() ? String.format("%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))) : otherwise;
    }

    /** An end bound: a bare date means the whole day, no bound means no limit. */
    static String end(String t) {
        return t.isEmpty() ? "9999" : t.length() == 10 ? t + " 23:59:59" : t;
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat(time.length() > 10 ? TIME : "yyyy-MM-dd").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static int daysUntil(String date) {
        return (int) Math.floor((millis(date) - millis(day(0))) / 86400000.0);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? num(x[i].replaceAll("\\D", "")) : 0, q = i < y.length ? num(y[i].replaceAll("\\D", "")) : 0;
            if (p != q) return p > q ? 1 : -1;
        }
        return 0;
    }

    static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            return s;
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int k; (k = in.read(buf)) > 0; ) out.write(buf, 0, k);
        return out.toByteArray();
    }
}
