// Stand-in for the remote servers the app calls: the HTTP server and its routes.
package bar.barcode.server;

import bar.barcode.server.ServerState.ChatMessage;
import bar.barcode.server.ServerState.FarmUser;
import bar.barcode.server.ServerState.Livestock;
import bar.barcode.server.ServerState.Vaccine;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stand-in of every remote server the app calls, for the tests and the start (bar.barcode.Launch):
 * one JDK HttpServer on 127.0.0.1 answering from state held in memory (ServerState), seeded from
 * stubs/server/seed.json (relative to the working directory; else the file the system property
 * barcode.seed names). The app keeps each URL's path and takes this server's scheme, host and port
 * (the setting barcode.server), so requests are told apart by path:
 * <ul>
 * <li>POST /TracingService/Interface (and /api/zs/...): the tracing service, see TracingService.</li>
 * <li>/Livestock/api/User/SaveYZFUserInfo, GetUserInfoByCode, EditUserInfo;
 * /Livestock/api/LivesTock/AddZfDaiBiao, AddDaiBiao, GetLivesTockInfoList;
 * /Livestock/api/Common/GetDrugMode: the Livestock REST services (plain JSON, ResultCode 200).</li>
 * <li>GET /Livestock/api/App/GetAppUpdateInfo?appName=Decode: UpdateInfoBean; GET
 * /MISService/UpdateAppInfo/{app}/{app}.apk: the APK bytes.</li>
 * <li>/wmaps/xml/{city pinyin}.xml: weather XML; GET /user/getSmsInfo?phone=: SmsInfo;
 * POST /bot/message (form or JSON field text): one bot reply {"type","content"}.</li>
 * </ul>
 * Public API: {@link #start(int)}, {@link #start(int, File)}, {@link #baseUrl()}, {@link #stop()},
 * {@link #state()} (every record: regions, orgs, users, applies, boxes, packs, wears,
 * immunisations, writeOffs, farmUsers, chats, uploads, calls, smsCodes; with queries such as
 * box(code), boxById(id), apply(id), packagesOf(boxid), packageByNumber(n), packageOfTag(t),
 * wearOf(t), immunisationsOf(t), writeOffOf(t), farmUser(id), farmUserByCode(code),
 * uploads(service)), {@link #calls()}, {@link #setLatestVersion(String)}, {@link #apkDownloads()},
 * {@link #smsCode(String)}, {@link #farmUserJson(String)}.
 */
public class StubServer {

    private final HttpServer http;
    private final ServerState state;
    private final TracingService tracing;
    private final Random random = new Random();

    private StubServer(HttpServer http, ServerState state) {
        this.http = http;
        this.state = state;
        this.tracing = new TracingService(state);
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the seed of seed.json. */
    public static StubServer start(int port) {
        return start(port, null);
    }

    /** Starts with the given seed file (null = the default places). */
    public static StubServer start(int port, File seed) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StubServer server = new StubServer(http, ServerState.load(seed));
            http.createContext("/", server::handle);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public ServerState state() {
        return state;
    }

    /** Requests in arrival order: "T:ServiceCode" for the tracing service, else the path. */
    public List<String> calls() {
        synchronized (state) {
            return new java.util.ArrayList<>(state.calls);
        }
    }

    public void setLatestVersion(String version) {
        synchronized (state) {
            state.latestVersion = version;
        }
    }

    public int apkDownloads() {
        return state.apkDownloads;
    }

    /** The SMS code given to a phone, or null. */
    public String smsCode(String phone) {
        synchronized (state) {
            return state.smsCodes.get(phone);
        }
    }

    /** A farm account as the Livestock service answers it (FarmUserInfo / FarmerLoginBean shape), by its Code. */
    public String farmUserJson(String code) {
        synchronized (state) {
            return farmUserReply(state.farmUserByCode(code)).toJSONString();
        }
    }

    // ---- dispatch ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String lower = path.toLowerCase();
            byte[] raw = readAll(exchange.getRequestBody());
            String text = new String(raw, StandardCharsets.UTF_8);
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            boolean jsonBody = text.trim().startsWith("{");
            JSONObject json = jsonBody ? TracingService.json(text) : null;
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (json != null) {
                for (String key : json.keySet()) {
                    params.put(key, json.getString(key));
                }
            } else if (!jsonBody && (type == null || type.contains("form-urlencoded"))) {
                params.putAll(parseForm(text));
            }
            synchronized (state) {
                if (lower.endsWith("/tracingservice/interface")) {
                    send(exchange, 200, "text/plain", tracing.answer(params, true));
                    return;
                }
                state.calls.add(path);
                if (lower.startsWith("/api/zs/")) {
                    send(exchange, 200, "text/plain", tracing.answer(params, false));
                } else if (lower.startsWith("/livestock/api/")) {
                    JSONObject reply = livestock(lower.substring(lower.lastIndexOf('/') + 1), params, json);
                    if (reply == null) {
                        send(exchange, 404, "text/plain", "no such service: " + path);
                    } else {
                        sendJson(exchange, reply);
                    }
                } else if (lower.startsWith("/misservice/updateappinfo/") && lower.endsWith(".apk")) {
                    state.apkDownloads++;
                    String name = path.substring(path.lastIndexOf('/') + 1);
                    // The body is a short line of UTF-8 text naming the file and the latest
                    // version, not an APK (a ZIP archive), even though the content type is the
                    // Android package type. Code that opens or installs the downloaded file will
                    // get no valid package from this stub.
                    send(exchange, 200, "application/vnd.android.package-archive", "stand-in APK " + name + " " + state.latestVersion + "\n");
                } else if (lower.startsWith("/wmaps/xml/") && lower.endsWith(".xml")) {
                    String city = path.substring("/wmaps/xml/".length(), path.length() - 4);
                    String xml = weather(city);
                    send(exchange, xml == null ? 404 : 200, "text/xml", xml == null ? "no weather for " + city : xml);
                } else if (lower.equals("/user/getsmsinfo")) {
                    sendJson(exchange, sms(params.get("phone")));
                } else if (lower.equals("/bot/message")) {
                    JSONObject reply = bot(params.get("text"));
                    if (reply == null) {
                        send(exchange, 400, "text/plain", "empty message");
                    } else {
                        sendJson(exchange, reply);
                    }
                } else {
                    send(exchange, 404, "text/plain", "not served: " + path);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    // ---- Livestock REST services ----

    private JSONObject livestock(String service, Map<String, String> params, JSONObject json) {
        JSONObject sent = json != null ? json : new JSONObject(new HashMap<>(params));
        switch (service) {
            case "saveyzfuserinfo":
                state.upload("SaveYZFUserInfo", sent);
                return result(200, "保存成功");
            case "addzfdaibiao":
                state.upload("AddZfDaiBiao", sent);
                return result(200, "上传成功");
            case "getuserinfobycode":
                return farmUserReply(state.farmUserByCode(value(params, "code")));
            case "getlivestockinfolist":
                return livestockList(state.farmUser(number(params, "userID")));
            case "edituserinfo":
                return editUser(params);
            case "adddaibiao":
                return addDaiBiao(params);
            case "getdrugmode":
                return drugs(number(params, "animaltype"));
            case "getappupdateinfo":
                return updateInfo();
            default:
                return null;
        }
    }

    private static JSONObject result(int code, String msg) {
        JSONObject reply = new JSONObject(true);
        reply.put("ResultCode", code);
        reply.put("Msg", msg);
        reply.put("Url", "");
        reply.put("SumCount", 0);
        return reply;
    }

    /** A successful query's reply: count records, data in Data. */
    private static JSONObject found(int count, Object data) {
        JSONObject reply = result(200, "查询成功");
        reply.put("SumCount", count);
        reply.put("Data", data);
        return reply;
    }

    private JSONObject farmUserReply(FarmUser f) {
        if (f == null) {
            return result(404, "未找到该养殖户");
        }
        JSONObject data = new JSONObject(true);
        data.put("ID", f.id);
        data.put("Code", f.code);
        data.put("Name", f.name);
        data.put("Password", f.password);
        data.put("IdCard", f.idCard);
        data.put("Mobile", f.mobile);
        data.put("Address", f.address);
        data.put("DistrictsID", f.districtsId);
        data.put("DistrictsCode", f.districtsCode);
        data.put("FarmName", f.farmName);
        data.put("Lati", f.lati);
        data.put("Long", f.lng);
        data.put("PigNum", f.pigNum);
        data.put("CowNum", f.cowNum);
        data.put("SheepNum", f.sheepNum);
        data.put("UserType", f.userType);
        return found(1, data);
    }

    private JSONObject livestockList(FarmUser f) {
        if (f == null) {
            return result(404, "未找到该养殖户");
        }
        JSONObject data = new JSONObject(true);
        data.put("PigNum", f.pigNum);
        data.put("CowNum", f.cowNum);
        data.put("SheepNum", f.sheepNum);
        String[] keys = {"PigList", "CowList", "SheepList"};
        for (int kind = 1; kind <= 3; kind++) {
            JSONArray items = new JSONArray();
            for (Livestock l : f.livestock) {
                if (l.breeds == kind) {
                    JSONObject item = new JSONObject(true);
                    item.put("EarID", l.earId);
                    item.put("EventDate", l.eventDate);
                    item.put("Flag", l.flag);
                    item.put("Breeds", l.breeds);
                    item.put("MonthAge", l.monthAge);
                    items.add(item);
                }
            }
            data.put(keys[kind - 1], items);
        }
        return found(f.livestock.size(), data);
    }

    private JSONObject editUser(Map<String, String> params) {
        state.upload("EditUserInfo", new JSONObject(new HashMap<>(params)));
        FarmUser f = state.farmUser(number(params, "ID"));
        if (f == null) {
            return result(404, "未找到该养殖户");
        }
        f.pigNum = number(params, "PigNum");
        f.cowNum = number(params, "CowNum");
        f.sheepNum = number(params, "SheepNum");
        return result(200, "修改成功");
    }

    /** Adds each new ear tag to the farm's livestock (a new animal also raises the herd count of its kind). */
    private JSONObject addDaiBiao(Map<String, String> params) {
        state.upload("AddDaiBiao", new JSONObject(new HashMap<>(params)));
        FarmUser f = state.farmUser(number(params, "FarmUserID"));
        if (f == null) {
            return result(404, "未找到该养殖户");
        }
        String ids = value(params, "EarIDs").trim();
        int breeds = number(params, "Breeds");
        if (ids.isEmpty()) {
            return result(400, "耳标号不能为空");
        }
        if (breeds < 1 || breeds > 3) {
            return result(400, "请选择畜种");
        }
        String date = value(params, "EventDate").replaceAll("\\D", "");
        for (String id : ids.split("[,;\\s]+")) {
            Livestock item = ServerState.first(f.livestock, l -> l.earId.equals(id));
            if (item == null) {
                item = new Livestock();
                item.earId = id;
                f.livestock.add(item);
                if (breeds == 1) {
                    f.pigNum++;
                } else if (breeds == 2) {
                    f.cowNum++;
                } else {
                    f.sheepNum++;
                }
            }
            item.breeds = breeds;
            item.flag = number(params, "EventType");
            item.eventDate = date.isEmpty() ? ServerState.now() : date;
            item.monthAge = number(params, "MonthAge");
        }
        return result(200, "提交成功");
    }

    private JSONObject drugs(int animaltype) {
        JSONArray data = new JSONArray();
        for (Vaccine v : state.vaccines) {
            if (animaltype == 0 || v.animaltype == animaltype) {
                JSONObject item = new JSONObject(true);
                item.put("rownum_", data.size() + 1);
                item.putAll(TracingService.vaccineJson(v));
                data.add(item);
            }
        }
        return found(data.size(), data);
    }

    private JSONObject updateInfo() {
        JSONObject data = new JSONObject(true);
        data.put("appName", state.appName);
        data.put("appVersion", state.latestVersion);
        data.put("rtnMessage", state.updateMessage);
        data.put("rtnCode", "200");
        data.put("lastModify", "");
        JSONObject reply = new JSONObject(true);
        reply.put("ResultCode", "200");
        reply.put("Msg", "当前最新版本为" + state.latestVersion);
        reply.put("Url", "");
        reply.put("SumCount", "1");
        reply.put("Data", data);
        return reply;
    }

    // ---- weather, SMS, bot ----

    private String weather(String city) {
        JSONArray rows = state.weather.getJSONArray(city);
        if (rows == null) {
            return null;
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + city + " dn=\"day\">\n");
        for (int k = 0; k < rows.size(); k++) {
            xml.append("<city");
            JSONObject row = rows.getJSONObject(k);
            for (String key : row.keySet()) {
                xml.append(' ').append(key).append("=\"").append(row.getString(key)
                        .replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")).append('"');
            }
            xml.append("/>\n");
        }
        return xml.append("</").append(city).append(">\n").toString();
    }

    /** One code and session per phone, kept for later requests. */
    private JSONObject sms(String phone) {
        JSONObject reply = new JSONObject(true);
        if (phone == null || !phone.matches("1\\d{10}")) {
            reply.put("code", "400");
            reply.put("msg", "手机号格式不正确");
            return reply;
        }
        if (!state.smsCodes.containsKey(phone)) {
            state.smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
            state.smsSessions.put(phone, UUID.randomUUID().toString());
        }
        JSONObject data = new JSONObject(true);
        data.put("vericode", state.smsCodes.get(phone));
        data.put("sessionid", state.smsSessions.get(phone));
        reply.put("code", "200");
        reply.put("msg", "发送成功");
        reply.put("data", data);
        return reply;
    }

    /** The first seed rule one of whose keywords the text holds gives the reply; else the default. */
    private JSONObject bot(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        JSONObject chosen = state.bot.getJSONObject("default");
        JSONArray rules = state.bot.getJSONArray("rules");
        for (int k = 0; rules != null && k < rules.size(); k++) {
            JSONObject rule = rules.getJSONObject(k);
            boolean hit = false;
            for (Object keyword : rule.getJSONArray("keywords")) {
                hit |= text.contains(keyword.toString());
            }
            if (hit) {
                chosen = rule;
                break;
            }
        }
        ChatMessage message = new ChatMessage();
        message.visitorText = text;
        message.replyType = chosen.getString("type");
        message.replyContent = chosen.getJSONObject("content");
        message.time = ServerState.now();
        state.chats.add(message);
        JSONObject reply = new JSONObject(true);
        reply.put("type", message.replyType);
        reply.put("content", message.replyContent);
        return reply;
    }

    // ---- plumbing ----

    private static String value(Map<String, String> params, String key) {
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key)) {
                return e.getValue() == null ? "" : e.getValue();
            }
        }
        return "";
    }

    private static int number(Map<String, String> params, String key) {
        return TracingService.number(value(params, key));
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> params = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return params;
        }
        try {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (pair.isEmpty()) {
                    continue;
                }
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // not a form: no parameters
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, JSONObject reply) throws IOException {
        send(exchange, 200, "application/json", reply.toJSONString());
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + (type.startsWith("text") || type.endsWith("json") ? ";charset=utf-8" : ""));
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
