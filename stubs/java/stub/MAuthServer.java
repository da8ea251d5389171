/*
 * Stub of the infosec MAuthServer on 127.0.0.1 (any free port), which the IMS SDK calls. It checks
 * each request's "appid" and "sign" (HMAC-SM3 under the app's secret, as IMSDefaultNetworkImpl
 * makes it) against its apps, and signs its success replies the same way. Paths under /MAuthServer:
 * mobile/register (keeps the device, replies the app settings A01..A23 Base64-encoded), log/uploadLog
 * (keeps the log line), cert/request and cert/update (a CA: issues an SM2 certificate
 * "CN=<user>,<BASE_DN>" for the PKCS#10 request's key to a known user; update revokes the old one),
 * cert/status (user and certificate state by serial) and cert/envelop (a certificate by subject DN).
 * The same paths are served over http (port()) and https (httpsPort()); the https certificate is an
 * RSA one for international TLS naming host() as its IP address, issued by the server's https CA
 * (httpsCaCert), which a client trusts.
 */
package stub;

import cn.com.brivotia.mobile.android.IMSDefaultNetworkImpl;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Provider;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.RFC4519Style;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.json.JSONObject;

public final class MAuthServer {
    public static final String BASE_DN = "O=MAuth,C=CN";
    private static final Provider BC = new BouncyCastleProvider();
    private static final char[] PASSWORD = "mauth".toCharArray();

    /** appID to app secret. */
    public final Map<String, String> apps = new ConcurrentHashMap<>();
    /** The settings each registration replies, by field (IMSAction.initOnLineFinal reads them). */
    public final Map<String, String> settings = new ConcurrentHashMap<>();
    /** Registered devices: imei to the registration's fields. */
    public final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
    public final List<String> logs = new CopyOnWriteArrayList<>();
    /** The users the CA issues certificates to, and each one's current certificate. */
    public final Set<String> users = ConcurrentHashMap.newKeySet();
    public final Map<String, X509Certificate> certs = new ConcurrentHashMap<>();
    private final Set<BigInteger> revoked = ConcurrentHashMap.newKeySet();
    private final AtomicLong serials = new AtomicLong(System.currentTimeMillis());
    private final KeyPair caKey;
    public final X509Certificate caCert;
    private final HttpServer http;
    /** The CA of the https certificate (RSA: the SM2 CA above can't sign one that TLS clients read). */
    public final X509Certificate httpsCaCert;
    private final HttpsServer https;

    public MAuthServer() throws Exception {
        String[] defaults = {"A01", "1", "A02", "1", "A03", "1", "A04", "0", "A05", "SM3withSM2", "A06", "256", "A07", "0",
                "A08", "60000", "A09", "6", "A10", "60000", "A11", "0", "A12", "0", "A13", "0", "A14", "0", "A15", "5",
                "A16", "10485760", "A17", "200", "A18", "0", "A19", "1", "A20", "0", "A21", "0", "A23", BASE_DN};
        for (int i = 0; i < defaults.length; i += 2) settings.put(defaults[i], defaults[i + 1]);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
        generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        caKey = generator.generateKeyPair();
        caCert = sign(name("CN=MAuth CA," + BASE_DN), name("CN=MAuth CA," + BASE_DN),
                SubjectPublicKeyInfo.getInstance(caKey.getPublic().getEncoded()));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/MAuthServer/", this::handle);
        http.start();

        generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
        generator.initialize(2048);
        KeyPair httpsCaKey = generator.generateKeyPair(), tlsKey = generator.generateKeyPair();
        X500Name httpsCa = name("CN=MAuth HTTPS CA," + BASE_DN);
        httpsCaCert = sign(httpsCaKey, "SHA256withRSA", httpsCa, httpsCa, SubjectPublicKeyInfo.getInstance(httpsCaKey.getPublic().getEncoded()));
        X509Certificate tlsCert = sign(httpsCaKey, "SHA256withRSA", httpsCa, name("CN=" + host() + "," + BASE_DN),
                SubjectPublicKeyInfo.getInstance(tlsKey.getPublic().getEncoded()),
                new Extension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName(GeneralName.iPAddress, host())).getEncoded()));
        KeyStore keys = KeyStore.getInstance("PKCS12", "SUN");
        keys.load(null, null);
        keys.setKeyEntry("tls", tlsKey.getPrivate(), PASSWORD, new Certificate[] {tlsCert, httpsCaCert});
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/MAuthServer/", this::handle);
        https.start();
    }

    public String host() {
        return "127.0.0.1";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public int httpsPort() {
        return https.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    /** A certificate from this CA for the key, one year long. */
    public X509Certificate issue(String subjectDN, SubjectPublicKeyInfo key) throws Exception {
        return sign(X500Name.getInstance(caCert.getSubjectX500Principal().getEncoded()), name(subjectDN), key);
    }

    private X509Certificate sign(X500Name issuer, X500Name subject, SubjectPublicKeyInfo key) throws Exception {
        return sign(caKey, "SM3withSM2", issuer, subject, key);
    }

    private X509Certificate sign(KeyPair issuerKey, String algorithm, X500Name issuer, X500Name subject, SubjectPublicKeyInfo key,
            Extension... extensions) throws Exception {
        long now = System.currentTimeMillis();
        X509v3CertificateBuilder builder = new X509v3CertificateBuilder(issuer, BigInteger.valueOf(serials.incrementAndGet()),
                new Date(now - 60_000), new Date(now + 365L * 24 * 3600 * 1000), subject, key);
        for (Extension extension : extensions) builder.addExtension(extension);
        return new JcaX509CertificateConverter().setProvider(BC)
                .getCertificate(builder.build(new JcaContentSignerBuilder(algorithm).setProvider(BC).build(issuerKey.getPrivate())));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> in = new TreeMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) in.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String secret = apps.get(in.getOrDefault("appid", ""));
        String sign = in.remove("sign");
        Map<String, String> out = new TreeMap<>();
        if (secret == null || !IMSDefaultNetworkImpl.sign(in, secret).equals(sign)) {
            fail(out, "MA1001", "应用认证失败");
        } else {
            try {
                reply(exchange.getRequestURI().getPath().substring("/MAuthServer".length()), in, out);
            } catch (Exception e) {
                fail(out, "MA1000", String.valueOf(e));
            }
            if ("000000".equals(out.get("resultcode"))) out.put("sign", IMSDefaultNetworkImpl.sign(out, secret));
        }
        byte[] body = new JSONObject(out).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(body);
        }
    }

    private void reply(String path, Map<String, String> in, Map<String, String> out) throws Exception {
        String user = in.getOrDefault("username", "");
        switch (path) {
            case "/mobile/register":
                if (in.getOrDefault("imei", "").isEmpty()) {
                    fail(out, "MA1002", "参数不合法");
                    return;
                }
                devices.put(in.get("imei"), in);
                for (Map.Entry<String, String> setting : settings.entrySet()) {
                    out.put(setting.getKey(), Base64.getEncoder().encodeToString(setting.getValue().getBytes(StandardCharsets.UTF_8)));
                }
                break;
            case "/log/uploadLog":
                logs.add(in.get("data"));
                break;
            case "/cert/request":
            case "/cert/update":
                if (!users.contains(user)) {
                    fail(out, "MA1003", "用户不存在");
                    return;
                }
                PKCS10CertificationRequest request = new PKCS10CertificationRequest(Base64.getDecoder().decode(in.get("p10")));
                if (!request.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(BC).build(request.getSubjectPublicKeyInfo()))) {
                    fail(out, "MA1004", "证书请求无效");
                    return;
                }
                X509Certificate old = certs.get(user);
                if (path.endsWith("update")) {
                    if (old == null) {
                        fail(out, "MA1005", "证书不存在");
                        return;
                    }
                    revoked.add(old.getSerialNumber());
                }
                X509Certificate cert = issue("CN=" + user + "," + BASE_DN, request.getSubjectPublicKeyInfo());
                certs.put(user, cert);
                out.put("cert", Base64.getEncoder().encodeToString(cert.getEncoded()));
                break;
            case "/cert/status":
                X509Certificate current = certs.get(user);
                String sn = in.getOrDefault("sn", "");
                out.put("userstate", users.contains(user) ? "1" : "0");
                out.put("certstate", current != null && current.getSerialNumber().toString(16).equals(sn) ? "1"
                        : !sn.isEmpty() && revoked.contains(new BigInteger(sn, 16)) ? "2" : "0");
                break;
            case "/cert/envelop":
                X500Name dn = name(in.getOrDefault("certdn", ""));
                for (X509Certificate c : certs.values()) {
                    if (X500Name.getInstance(c.getSubjectX500Principal().getEncoded()).equals(dn)) {
                        out.put("cert", Base64.getEncoder().encodeToString(c.getEncoded()));
                    }
                }
                if (!out.containsKey("cert")) {
                    fail(out, "MA1005", "证书不存在");
                    return;
                }
                break;
            default:
                fail(out, "MA1404", "未知接口 " + path);
                return;
        }
        out.put("resultcode", "000000");
    }

    /** A DN as written (RFC 4514, most significant last), e.g. "CN=alice,O=MAuth,C=CN". */
    private static X500Name name(String dn) {
        return new X500Name(RFC4519Style.INSTANCE, dn);
    }

    private static void fail(Map<String, String> out, String code, String message) {
        out.put("resultcode", code);
        out.put("resultmsg", message);
    }
}
