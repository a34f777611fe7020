// Stand-in for the campus portal (a server that can't be had here): one small HTTPS server on
// 127.0.0.1:443, started in-process once per JVM. It decodes the request the app sends in the
// {requestParm} path segment, reads `method` and the parameters, and answers from the seed data in
// stubs/portal-data.json (kept in memory, so calls that change it are seen by later calls), in the
// envelope HttpBaseResult reads: success, is_intranet, message. Files under stubs/files/ are served
// at their own path.
package stubportal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubPortal {

    private static final String DIR = System.getProperty("stubportal.dir", "stubs");
    /** The key of the app's request scheme (DES/ECB/PKCS5Padding, Base64). */
    private static final String REQUEST_KEY = "dongdaUP";
    private static final String[] IFS = {"/tp_up/up/mobile/ifs/", "/tp_wp/up/mobile/ifs/"};

    private static JsonObject data;
    private static HttpsServer server;

    private StubPortal() {
    }

    /** Starts the server once per JVM and (re)loads the seed data. */
    public static synchronized void start() throws Exception {
        reset();
        if (server != null || System.getProperty("stubportal.started") != null) {
            return;
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(new File(DIR, "portal.jks"))) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StubPortal::handle);
        server.start();
        System.setProperty("stubportal.started", "true");
    }

    /** Stops the server, for a run that needs the portal to be unreachable. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            System.clearProperty("stubportal.started");
        }
    }

    /** Reloads the seed data, dropping what earlier calls changed. */
    public static synchronized void reset() throws IOException {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(new File(DIR, "portal-data.json")),
                StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** The live data, for a run that sets the portal's state. */
    public static JsonObject data() {
        return data;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        byte[] body;
        String type = "application/json;charset=utf-8";
        try {
            File file = new File(DIR + "/files", path);
            if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
                type = path.endsWith(".png") ? "image/png" : "application/octet-stream";
            } else {
                body = answer(path, exchange).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String answer(String path, HttpExchange exchange) throws Exception {
        String body = new String(readAll(exchange), StandardCharsets.UTF_8);
        synchronized (StubPortal.class) {
            if (path.startsWith("/tpass/restlet/tickets")) {
                String ticket = SchoolCode.tickets(path, params(body), data);
                if (ticket == null) {
                    throw new IOException("ticket refused");
                }
                return ticket;
            } else if (path.startsWith("/campusCode/schoolCode/") && path.endsWith(".action")) {
                return SchoolCode.action(path.substring(23, path.length() - 7), body, data);
            }
            for (String prefix : IFS) {
                if (path.startsWith(prefix)) {
                    return method(params(decode(URLDecoder.decode(path.substring(prefix.length()).replace("+", "%2B"), "UTF-8"))));
                }
            }
        }
        throw new IOException("no such path " + path);
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static String decode(String requestParm) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(REQUEST_KEY.getBytes(StandardCharsets.UTF_8))));
        return new String(cipher.doFinal(Base64.getDecoder().decode(requestParm)), StandardCharsets.UTF_8);
    }

    static Map<String, String> params(String query) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static String envelope(boolean success, JsonElement message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("is_intranet", data.get("intranet").getAsBoolean());
        o.add("message", message);
        return o.toString();
    }

    private static String fail(String why) {
        return envelope(false, new Gson().toJsonTree(why));
    }

    static JsonObject userFor(String idNumber) {
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (u.getAsJsonObject().getAsJsonObject("profile").get("ID_NUMBER").getAsString().equals(idNumber)) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray page(JsonArray all, Map<String, String> p) {
        int num = Integer.parseInt(p.getOrDefault("pageNum", "1"));
        int size = Integer.parseInt(p.getOrDefault("pageSize", "20"));
        JsonArray out = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static JsonObject list(JsonArray items) {
        JsonObject o = new JsonObject();
        o.add("list", items);
        return o;
    }

    private static String method(Map<String, String> p) {
        String method = String.valueOf(p.get("method"));
        String id = p.containsKey("id_number") ? p.get("id_number")
                : p.containsKey("recieve_app") ? p.get("recieve_app") : p.get("idNumber");
        JsonObject user = userFor(id);
        switch (method) {
            case "getAdInfo": {
                JsonArray ads = new JsonArray();
                ads.add(data.get("ad"));
                return envelope(true, ads);
            }
            case "getAppVersionNumber": {
                JsonArray versions = new JsonArray();
                versions.add(data.get("version"));
                return envelope(true, versions);
            }
            case "userLogin": {
                if (user != null && user.get("password").getAsString().equals(p.get("pwd"))) {
                    return envelope(true, user.get("profile"));
                }
                JsonObject refused = new JsonObject();
                refused.addProperty("ERROR", "用户名或密码错误");
                return envelope(true, refused);
            }
            case "getNeuNewsTypeList":
                return envelope(true, data.get("newsTypes"));
            case "getNeuNewsListByType": {
                JsonArray news = new JsonArray();
                for (JsonElement n : data.getAsJsonArray("news")) {
                    if (n.getAsJsonObject().get("CODEVALUE").getAsString().equals(p.get("codevalue"))) {
                        news.add(n);
                    }
                }
                return envelope(true, list(page(news, p)));
            }
            case "getWxyAd":
                return envelope(true, data.get("banners"));
            default:
                return user == null ? fail("unknown method or user: " + method) : userMethod(method, user, p);
        }
    }

    private static String userMethod(String method, JsonObject user, Map<String, String> p) {
        JsonArray common = user.getAsJsonArray("common");
        switch (method) {
            case "IsRead": {
                boolean unread = false;
                for (JsonElement m : messages(user)) {
                    unread |= !m.getAsJsonObject().get("READ").getAsBoolean();
                }
                return envelope(true, new Gson().toJsonTree(unread));
            }
            case "getAppInfo": {
                JsonArray shown = page(messages(user), p);
                JsonArray out = new JsonArray();
                for (JsonElement m : shown) {
                    out.add(m.deepCopy());
                    m.getAsJsonObject().addProperty("READ", true);
                }
                return envelope(true, list(out));
            }
            case "getUserLoginStatus": {
                JsonObject status = new JsonObject();
                status.add("isFinishReset", user.get("isFinishReset"));
                return envelope(true, status);
            }
            case "getWxyCommonService": {
                JsonArray apps = new JsonArray();
                for (JsonElement s : data.getAsJsonArray("services")) {
                    if (common.contains(s.getAsJsonObject().get("SERVICE_ID"))) {
                        apps.add(s);
                    }
                }
                return envelope(true, apps);
            }
            case "getWxyCategoryList":
                return envelope(true, data.get("categories"));
            case "getWxyServiceList": {
                JsonArray apps = new JsonArray();
                String categories = "," + p.get("categoryList") + ",";
                for (JsonElement s : data.getAsJsonArray("services")) {
                    JsonObject app = s.getAsJsonObject().deepCopy();
                    if (categories.contains("," + app.get("CATEGORY_ID").getAsString() + ",")) {
                        app.addProperty("IFHAVE", common.contains(app.get("SERVICE_ID")) ? "1" : "-1");
                        apps.add(app);
                    }
                }
                return envelope(true, apps);
            }
            case "addWxyCollectionService":
            case "delWxyCollectionService": {
                JsonElement serviceId = new Gson().toJsonTree(p.get("serviceId"));
                boolean add = method.startsWith("add");
                if (add == common.contains(serviceId)) {
                    return fail(add ? "已添加" : "未添加");
                }
                if (add) {
                    common.add(serviceId);
                } else {
                    common.remove(serviceId);
                }
                return envelope(true, new Gson().toJsonTree(add ? "添加成功" : "移除成功"));
            }
            case "updateUserPwd": {
                if (!user.get("password").getAsString().equals(p.get("pwd"))) {
                    return fail("原密码错误");
                }
                user.addProperty("password", p.get("newPwd"));
                return envelope(true, new Gson().toJsonTree("修改成功"));
            }
            default: {
                JsonElement figures = user.getAsJsonObject("figures").get(method);
                return figures == null ? fail("unknown method: " + method) : envelope(true, figures);
            }
        }
    }

    private static JsonArray messages(JsonObject user) {
        JsonArray mine = new JsonArray();
        String id = user.getAsJsonObject("profile").get("ID_NUMBER").getAsString();
        for (JsonElement m : data.getAsJsonArray("messages")) {
            if (m.getAsJsonObject().get("recieve_app").getAsString().equals(id)) {
                mine.add(m);
            }
        }
        return mine;
    }
}
