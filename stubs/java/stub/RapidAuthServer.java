/*
 * Stub of the rapid-auth server (nvs.im.tencent.cn) on 127.0.0.1 (any free port), which RichAuth's requests
 * go to once RichAuth.server is url(). It knows the apps in `apps` (appId to the app's key) and checks each
 * request's sign (com.rich.oauth.util.MD5Utils over the other fields, keyed by the appId, as RichAuth.init and
 * TokenFetcher make it).
 * - POST /v5/rapidauth/initialize: status 0 and, for each carrier (serviceType 1..3), the app's id and secret
 *   there (secret: MD5 of the app's key and the serviceType).
 * - POST /v5/rapidauth/querytoken: when "param" is the app's secret at the carrier "serviceType", status 0 and
 *   the token for the carrier's access code "taskId" (SHA-256 of appId, serviceType and access code).
 * Else status 10001 (unknown app), 10002 (bad sign), 10003 (bad param), 10004 (no access code), 10000.
 */
package stub;

import com.rich.oauth.util.MD5Utils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class RapidAuthServer {
    public final Map<String, String> apps = new ConcurrentHashMap<>();
    private final HttpServer http;

    public RapidAuthServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/v5/rapidauth/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The app's secret at a carrier. */
    public String secret(String appId, int serviceType) {
        return hash("MD5", apps.get(appId) + serviceType);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            JSONObject in = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer = answer(exchange.getRequestURI().getPath(), in);
        } catch (JSONException e) {
            answer = status(10000, "bad request");
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private JSONObject answer(String path, JSONObject in) throws JSONException {
        String appId = in.optString("appId");
        if (!apps.containsKey(appId)) return status(10001, "unknown app");
        TreeMap<String, String> fields = new TreeMap<>();
        for (Iterator<String> keys = in.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("sign")) fields.put(key, in.getString(key));
        }
        if (!MD5Utils.getDigest(fields, appId, "utf-8").equals(in.optString("sign"))) return status(10002, "sign error");
        if (path.endsWith("/initialize")) {
            JSONArray info = new JSONArray();
            for (int type = 1; type <= 3; type++) {
                info.put(new JSONObject().put("appId", appId).put("appSecret", secret(appId, type)).put("serviceType", type).put("rsaKey", ""));
            }
            return status(0, "ok").put("info", info);
        } else if (path.endsWith("/querytoken")) {
            if (!secret(appId, in.optInt("serviceType")).equals(in.optString("param"))) return status(10003, "param error");
            if (in.optString("taskId").isEmpty()) return status(10004, "no access code");
            return status(0, "ok").put("token", hash("SHA-256", appId + ":" + in.optString("serviceType") + ":" + in.getString("taskId")));
        }
        return status(10000, "unknown path");
    }

    private static JSONObject status(int status, String msg) {
        try {
            return new JSONObject().put("status", status).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hash(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%0" + digest.length * 2 + "x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
