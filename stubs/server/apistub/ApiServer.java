/*
 * Stub of the app's API server (API_BASE + dsapi/ds-business/...) on 127.0.0.1, for runs and tests.
 * It answers from its own data below, which a run or test may change, in the shapes of the beans
 * that read the answers (ProtocolResponse, SplashResultData, ResultData, WebResultData), and serves
 * the files those answers point to: the web package and app package zips built from their entries,
 * and the ad images as solid PNGs of their colours.
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Serves a local HTTP API and file store on one HttpServer bound to a free loopback port, and
 * records every request before answering it. Paths under /files/ get bytes from file(), which zips
 * the package maps, returns stored documents or paints solid PNGs. POSTs under the API prefix go
 * through answer(), and serve() wraps the result or refusal in a code/msg/result JSON envelope.
 * The public maps, lists and volatile fields hold shared state: a test may change them between
 * requests, and the next answer reads their current values. They are concurrent collections or
 * volatile because server threads read them while a test writes.
 */
public final class ApiServer {
    /**
     * The endpoint is the path after this prefix, so "/dsapi/ds-business/appPkg/query" gives
     * "appPkg/query".
     */
    private static final String API = "/dsapi/ds-business/";
    private static final Gson GSON = new Gson();
    private final HttpServer server;
    public final String base;
    /** Every request served, in order: method, path, App-Code, Source-Channel, body. */
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();

    /** The answer code per endpoint (e.g. "appWebPkg/query"); "0" where none is set. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** The agreement per serType: its text nodes {type, text, target}. */
    public final Map<String, List<String[]>> agreements = new ConcurrentHashMap<>();
    /** The guide-page ads: {guidePageName, image file, goToUrl, button}. */
    public final List<String[]> ads = new CopyOnWriteArrayList<>();
    /** Image files by name, each a solid colour (0xRRGGBB); other files (pages, or a "dist.zip" in the web package's place) by name. */
    public final Map<String, Integer> images = new ConcurrentHashMap<>();
    /**
     * A document named "dist.zip" replaces the zip built from webPackage, but "app.apk" is always
     * built from appPackage, whatever this map holds.
     */
    public final Map<String, String> documents = new ConcurrentHashMap<>();
    /** The web package: its id, the id every older install must update to, its updateStatus, its entries. */
    public volatile int newestWebPkg = 73, compelWebPkg = 73;
    /**
     * Sent as both status and updateStatus in the compel and newest web entries alike.
     */
    public volatile String webUpdateStatus = "1";
    /**
     * Maps entry name to text, and each request for dist.zip zips the current map again, so an
     * edit shows on the next download.
     */
    public final Map<String, String> webPackage = new ConcurrentHashMap<>();
    /** The app package (versionCode ids), the same way. */
    public volatile int newestAppPkg = 1, compelAppPkg = 1;
    public volatile String appUpdateStatus = "1";
    public final Map<String, String> appPackage = new ConcurrentHashMap<>();

    public ApiServer() throws IOException {
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The trailing "/" lets later code append paths such as "files/ad.html" to form full URLs.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The nodes are kept in order, and link() turns the first "link" node into serAgreement
        // and the second into serPriAgreement.
        agreements.put("home", new ArrayList<>(List.of(
                new String[]{"text", "欢迎使用！请阅读并同意", null},
                new String[]{"link", "《用户协议》", base + "files/agreement.pdf"},
                new String[]{"text", "和", null},
                new String[]{"link", "《隐私政策》", base + "files/privacy.pdf"},
                new String[]{"text", "后开始使用。", null})));
        // ad[1] is a bare file name that guideList resolves against base + "files/", so it must be
        // a key in images or documents.
        ads.add(new String[]{"开屏", "ad.png", base + "files/ad.html", "查看详情"});
        images.put("ad.png", 0xF0C419);
        documents.put("ad.html", "<html><body>ad</body></html>");
        webPackage.put("index.html", "<html><body>web package</body></html>");
        appPackage.put("AndroidManifest.xml", "<manifest package=\"com.braratra.cjhx\"/>");
        // A single context at "/" sends every path to serve(), which decides the 404s itself.
        server.createContext("/", this::serve);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> request = new LinkedHashMap<>();
        request.put("method", exchange.getRequestMethod());
        request.put("path", path);
        // getFirst gives null for an absent header, and that null is recorded and later refuses
        // the API call.
        request.put("App-Code", exchange.getRequestHeaders().getFirst("App-Code"));
        request.put("Source-Channel", exchange.getRequestHeaders().getFirst("Source-Channel"));
        request.put("body", body);
        // The request is recorded before any reply, so refused, unknown and file requests all
        // appear in the list.
        requests.add(request);
        if (path.startsWith("/files/")) {
            // substring(7) drops "/files/", so "/files/ad.png" gives "ad.png".
            byte[] file = file(path.substring(7));
            reply(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
        } else if (!path.startsWith(API)) {
            reply(exchange, 404, "text/plain", new byte[0]);
        } else if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, "text/plain", new byte[0]);
        } else {
            String endpoint = path.substring(API.length());
            // When either header is missing, the result is a String refusal and answer() is never
            // called.
            Object result = request.get("App-Code") == null || request.get("Source-Channel") == null
                    ? "missing App-Code or Source-Channel" : answer(endpoint, body);
            // A String result always gives code "1", and any other result takes the endpoint's
            // code from codes, defaulting to "0". For example, codes.put("appPkg/query", "2")
            // gives code "2", msg "success" and a null result.
            String code = result instanceof String ? "1" : codes.getOrDefault(endpoint, "0");
            Map<String, Object> answer = map("code", code, "msg", result instanceof String ? result : "success",
                    "result", result instanceof String || !"0".equals(code) ? null : result);
            // A null result means answer() has no case for the endpoint, so the envelope is
            // dropped and a bare 404 is sent even if codes holds an entry for that endpoint.
            if (result == null) {
                reply(exchange, 404, "text/plain", new byte[0]);
            } else {
                reply(exchange, 200, "application/json;charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** The result for an endpoint, a String for a refused request, or null for an unknown endpoint. */
    private Object answer(String endpoint, String body) {
        switch (endpoint) {
            case "app/getPrivacyAgreement": {
                // An empty body parses as an empty object, so serType falls back to "".
                JsonObject query = body.isEmpty() ? new JsonObject() : GSON.fromJson(body, JsonObject.class);
                String serType = query.has("serType") ? query.get("serType").getAsString() : "";
                List<String[]> nodes = agreements.get(serType);
                // An unknown serType, including "", becomes a refusal with code "1" and this text
                // as msg.
                if (nodes == null) return "no agreement for serType " + serType;
                List<Map<String, Object>> copyWriting = new ArrayList<>();
                for (String[] node : nodes) copyWriting.add(map("type", node[0], "text", node[1], "target", node[2]));
                // copyWriting is sent as a JSON string nested inside the result, not as an array.
                return map("copyWriting", GSON.toJson(copyWriting), "serAgreement", link(nodes, 0),
                        "serPriAgreement", link(nodes, 1), "isDelete", 0, "isEffective", 1);
            }
            case "app/guideList": {
                List<Map<String, Object>> result = new ArrayList<>();
                for (String[] ad : ads) {
                    result.add(map("guidePageName", ad[0], "guidePageImage", base + "files/" + ad[1], "goToUrl", ad[2], "button", ad[3]));
                }
                return result;
            }
            case "appPkg/query":
                // Both Android entries share appUpdateStatus and point at the same app.apk, and
                // IOS stays null.
                return map("compelAppPkg", map("Android", version(compelAppPkg, appUpdateStatus, "app.apk"), "IOS", null),
                        "newestAppPkg", map("Android", version(newestAppPkg, appUpdateStatus, "app.apk"), "IOS", null));
            case "appWebPkg/query":
                return map("compelAppWebPkg", version(compelWebPkg, webUpdateStatus, "dist.zip"),
                        "newestAppWebPkg", version(newestWebPkg, webUpdateStatus, "dist.zip"));
            default:
                return null;
        }
    }

    /**
     * For web id 73 this gives id "73", version "1.0.73" and pkgUrl base + "files/dist.zip", with
     * status and updateStatus both taking the given value.
     */
    private Map<String, Object> version(int id, String updateStatus, String file) {
        return map("id", String.valueOf(id), "version", "1.0." + id, "pkgUrl", base + "files/" + file, "platform", "android",
                "status", updateStatus, "updateStatus", updateStatus, "updateComment", "版本 " + id, "updateHint", "发现新版本");
    }

    private static String link(List<String[]> nodes, int index) {
        // This returns the target of the index-th "link" node, counting from 0. index-- runs only
        // on link nodes because && short-circuits. With the default nodes, index 1 skips
        // agreement.pdf and returns the privacy.pdf URL. It returns "" when there are fewer links.
        for (String[] node : nodes) if ("link".equals(node[0]) && index-- == 0) return node[2];
        return "";
    }

    private byte[] file(String name) throws IOException {
        // Lookup order: a "dist.zip" document, else the built web zip; "app.apk" always zipped;
        // then documents; then images; and otherwise null, which serve() turns into a 404.
        if (name.equals("dist.zip") && !documents.containsKey(name)) return zip(webPackage);
        if (name.equals("app.apk")) return zip(appPackage);
        if (documents.containsKey(name)) return documents.get(name).getBytes(StandardCharsets.UTF_8);
        Integer colour = images.get(name);
        if (colour == null) return null;
        // Each image is 90 by 160 pixels filled with the stored colour, and TYPE_INT_RGB ignores
        // any alpha bits.
        BufferedImage image = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 90; x++) for (int y = 0; y < 160; y++) image.setRGB(x, y, colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] zip(Map<String, String> entries) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Entries are written in the map's iteration order, which ConcurrentHashMap leaves
        // unspecified. The try block closes the stream and writes the central directory before
        // toByteArray reads the bytes.
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, String> entry : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(entry.getKey()));
                zip.write(entry.getValue().getBytes(StandardCharsets.UTF_8));
            }
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // HttpServer reads -1 as no body, whereas 0 would mean a chunked body of unknown length,
        // so empty replies send -1.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        // Closing the response stream ends the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Keys sit at even indexes and values at odd ones, so the arguments must come in pairs.
        // LinkedHashMap keeps call order, so JSON fields come out in that order.
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }
}
