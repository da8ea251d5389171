/*
 * Drives sdkInit and the twelve certificate names through the bridge and checks the answers
 * against a stub server and against BC crypto. Before each test, the device is set up and the stub
 * server is started, and only sdkInit is registered. certNames registers the other names and must
 * see sdkInit succeed before any certificate call. aliceCert builds on that by requesting a
 * certificate for alice with PIN 1234, and most tests start from there. Answers that depend on the
 * network arrive later as evaluated JavaScript, and call waits for that JavaScript and unwraps it.
 */
package app.jsbridge;

import static cn.com.brivotia.mobile.android.SdkTesting.BC;
import static cn.com.brivotia.mobile.android.SdkTesting.bobCert;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.util.Base64;
import android.webkit.WebView;

import cn.com.brivotia.mobile.android.SdkTesting;

import com.braratra.cjhx.ui.HomeScreen;
import com.braratra.cjhx.web_view.BridgePage;
import com.braratra.cjhx.web_view.X5WebView;
import com.smallbuer.jsbridge.core.BridgeTiny;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.io.ByteArrayInputStream;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.AppStart;
import stub.MAuthServer;

/** sdkInit and the twelve certificate names, called through X5WebView's bridge as the page calls them. */
@RunWith(RobolectricTestRunner.class)
public class CertBridgeTest {
    /**
     * These are the names that certNames registers, each with a CertSafeAreaHandler that takes its
     * own name.
     */
    private static final String[] NAMES = {"requestCert", "updateCert", "deleteCert", "getCert", "getCertPubKey", "getCertStatus",
            "changePIN", "sm2Encrypt", "makeEnvelop", "getCertForEnvelop", "makeSignedEnvelop", "sign"};
    /**
     * The plaintext is not ASCII, so every round trip below also checks that the text is carried
     * as UTF-8 bytes.
     */
    private static final String PLAIN = "转账 100 元";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final X5WebView web = new X5WebView(activity, null);
    private MAuthServer server;

    @Before
    public void start() throws Exception {
        // The device must be set up before the server starts; sdkInit later registers the device
        // under its ANDROID_ID.
        AppStart.device(activity.getApplication());
        server = SdkTesting.server();
        web.addHandlerLocal("sdkInit", new SdkHandler(0));
    }

    @After
    public void stop() {
        // Stops the stub server after every test so the next test starts with a new one.
        server.stop();
    }

    private JSONObject call(String name, String data) throws Exception {
        return call(web, name, data);
    }

    /** The page's call and the answer its callback gets, waiting for answers that come from the network. */
    private static JSONObject call(X5WebView web, String name, String data) throws Exception {
        // Records the last script the view evaluated before the call, so a new answer can be told
        // apart from an old one.
        WebView view = (WebView) web.getView();
        String before = shadowOf(view).getLastEvaluatedJavascript();
        String answer = BridgePage.call(web, name, data);
        // A null answer means the reply comes later from the network, so the code waits until the
        // view evaluates a different script.
        if (answer == null) {
            String script = SdkTesting.await(() -> {
                String last = shadowOf(view).getLastEvaluatedJavascript();
                return last != null && !last.equals(before) ? last : null;
            });
            // The evaluated script is TO_PAGE with the message JSON put in place of %s. Removing
            // the text before %s and the final two characters leaves that JSON, and its
            // responseData holds the answer.
            String head = BridgeTiny.TO_PAGE.substring(0, BridgeTiny.TO_PAGE.indexOf("%s"));
            answer = new JSONObject(script.substring(head.length(), script.length() - 2)).getString("responseData");
        }
        return new JSONObject(answer);
    }

    /** The GMResult a certificate name answers, its params given as name/value pairs. */
    private JSONObject cert(String name, String... params) throws Exception {
        JSONObject data = new JSONObject();
        // Params are read as pairs, so cert("getCert", "username", "alice") sends
        // {"username":"alice"}. An odd count reads past the end of the array.
        for (int i = 0; i < params.length; i += 2) data.put(params[i], params[i + 1]);
        // Returns only the GMResult under value, so this helper suits calls that succeed at the
        // bridge level.
        return call(name, data.toString()).getJSONObject("value");
    }

    private JSONObject sdkInit() throws Exception {
        // An empty base64HttpsTrustCert goes with a plain http host, because no TLS trust is
        // needed for it.
        return call("sdkInit", new JSONObject().put("host", "http://127.0.0.1:" + server.port())
                .put("appID", "app1").put("appSecret", "secret1").put("base64HttpsTrustCert", "").toString());
    }

    /** After sdkInit, the certificate names as WebViewContainer registers them (cert.CertHandler(name)). */
    private void certNames() throws Exception {
        for (String name : NAMES) web.addHandlerLocal(name, new CertSafeAreaHandler(name));
        // Every certificate test depends on sdkInit answering code "0" first.
        assertEquals("0", sdkInit().getJSONObject("value").getString("code"));
    }

    private String aliceCert() throws Exception {
        certNames();
        JSONObject requested = cert("requestCert", "username", "alice", "pin", "1234");
        assertEquals("0", requested.getString("code"));
        return requested.getString("data");
    }

    private static X509Certificate parse(String certB64) throws Exception {
        // The certificate arrives as unwrapped base64 DER and is parsed with the BC provider so
        // that its SM2 key can be read.
        return (X509Certificate) CertificateFactory.getInstance("X.509", BC)
                .generateCertificate(new ByteArrayInputStream(Base64.decode(certB64, Base64.NO_WRAP)));
    }

    @Test
    public void sdkInitRegistersTheDeviceWithTheServer() throws Exception {
        JSONObject answer = sdkInit().getJSONObject("value");
        assertEquals("0", answer.getString("code"));
        assertEquals("成功", answer.getString("data"));
        // The stub server keys the registered device by the device's ANDROID_ID and records the
        // Android release as its version.
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        assertEquals("Android " + android.os.Build.VERSION.RELEASE, server.devices.get(device).get("deviceVersion"));
    }

    @Test
    public void fromTheHomePageSdkInitOverHttpsTrustingTheServersCaLetsRequestCertIssue() throws Exception {
        // Try-with-resources closes the home screen even when an assertion fails partway through.
        try (HomeScreen screen = new HomeScreen()) {
            screen.start();
            X5WebView home = HomeScreen.loaded(screen.page("main"));
            // The stub's HTTPS CA is handed to sdkInit as base64 DER so the app trusts the
            // self-issued server.
            String ca = Base64.encodeToString(server.httpsCaCert.getEncoded(), Base64.NO_WRAP);
            JSONObject params = new JSONObject().put("appID", "app1").put("appSecret", "secret1").put("base64HttpsTrustCert", ca);
            // The server's certificate names 127.0.0.1 alone, so the same server reached as localhost is refused.
            assertNotEquals("0", call(home, "sdkInit", params.put("host", "https://localhost:" + server.httpsPort()).toString())
                    .getJSONObject("value").getString("code"));
            // put replaces host in the same params object, so only the address changes between the
            // two sdkInit calls.
            JSONObject init = call(home, "sdkInit", params.put("host", "https://127.0.0.1:" + server.httpsPort()).toString());
            assertEquals("0", init.getJSONObject("value").getString("code"));
            JSONObject requested = call(home, "requestCert", "{\"username\":\"alice\",\"pin\":\"1234\"}").getJSONObject("value");
            assertEquals("0", requested.getString("code"));
            // RFC1779 puts ", " between the parts of the name; removing the space lets the name
            // match the plain CN=alice,O=MAuth,C=CN form.
            assertEquals("CN=alice,O=MAuth,C=CN", parse(requested.getString("data")).getSubjectX500Principal().getName("RFC1779").replace(", ", ","));
        }
    }

    @Test
    public void requestCertAnswersTheNewCertificateAndGetCertKeepsIt() throws Exception {
        String cert = aliceCert();
        assertEquals("CN=alice,O=MAuth,C=CN", parse(cert).getSubjectX500Principal().getName("RFC1779").replace(", ", ","));
        assertEquals(cert, cert("getCert", "username", "alice").getString("data"));
    }

    @Test
    public void getCertPubKeyAnswersTheCertificatesKeyOrRefusesAUserWithout() throws Exception {
        String cert = aliceCert();
        // getCertPubKey answers the raw key bits from SubjectPublicKeyInfo, the encoded point, and
        // not the whole DER structure.
        byte[] point = SubjectPublicKeyInfo.getInstance(parse(cert).getPublicKey().getEncoded()).getPublicKeyData().getBytes();
        assertArrayEquals(point, Base64.decode(cert("getCertPubKey", "username", "alice").getString("data"), Base64.NO_WRAP));
        // Uses call and not cert, because a refused call answers an error field and has no value.
        JSONObject unknown = call("getCertPubKey", "{\"username\":\"nobody\"}");
        assertEquals("证书不能为空", unknown.getString("error"));
    }

    @Test
    public void signAnswersASignatureTheCertificateVerifies() throws Exception {
        X509Certificate cert = parse(aliceCert());
        JSONObject signed = cert("sign", "username", "alice", "pin", "1234", "plain", PLAIN);
        // The signature is checked as SM3withSM2 over the UTF-8 bytes of PLAIN, using the public
        // key from alice's certificate.
        Signature verifier = Signature.getInstance("SM3withSM2", BC);
        verifier.initVerify(cert.getPublicKey());
        verifier.update(PLAIN.getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.verify(Base64.decode(signed.getString("data"), Base64.NO_WRAP)));
    }

    @Test
    public void sm2EncryptIsDecryptableByTheKeyOwner() throws Exception {
        certNames();
        KeyPair bob = SdkTesting.bob();
        // sm2Encrypt takes the recipient key in the same raw-point base64 form that getCertPubKey
        // answers.
        String pub = Base64.encodeToString(SubjectPublicKeyInfo.getInstance(bob.getPublic().getEncoded()).getPublicKeyData().getBytes(), Base64.NO_WRAP);
        JSONObject encrypted = cert("sm2Encrypt", "publickey", pub, "plain", PLAIN);
        assertEquals(PLAIN, new String(SdkTesting.sm2Decrypt(bob, Base64.decode(encrypted.getString("data"), Base64.NO_WRAP)), StandardCharsets.UTF_8));
    }

    @Test
    public void makeEnvelopOpensWithTheRecipientsKey() throws Exception {
        certNames();
        KeyPair bob = SdkTesting.bob();
        // The envelope is made for bob's certificate with SM4, so only bob's private key can open
        // it.
        JSONObject envelope = cert("makeEnvelop", "encCert", bobCert(server, bob), "algorithm", "SM4", "plain", PLAIN);
        assertEquals(PLAIN, new String(SdkTesting.open(bob, envelope.getString("data")), StandardCharsets.UTF_8));
    }

    @Test
    public void makeSignedEnvelopHoldsTheSignersSignature() throws Exception {
        X509Certificate alice = parse(aliceCert());
        KeyPair bob = SdkTesting.bob();
        JSONObject envelope = cert("makeSignedEnvelop", "username", "alice", "pin", "1234", "encCert", bobCert(server, bob),
                "algorithm", "SM4", "plain", PLAIN);
        // Opening the signed envelope gives CMS SignedData, which holds both the plaintext and
        // alice's signer info.
        CMSSignedData signed = new CMSSignedData(SdkTesting.open(bob, envelope.getString("data")));
        assertEquals(PLAIN, new String((byte[]) signed.getSignedContent().getContent(), StandardCharsets.UTF_8));
        assertTrue(signed.getSignerInfos().getSigners().iterator().next().verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(BC).build(alice)));
    }

    @Test
    public void getCertForEnvelopFindsTheCertificateByItsDN() throws Exception {
        String cert = aliceCert();
        // The DN is given in the same form as the subject check above, and the lookup answers the
        // same base64 certificate that requestCert issued.
        assertEquals(cert, cert("getCertForEnvelop", "certDN", "CN=alice,O=MAuth,C=CN").getString("data"));
    }

    @Test
    public void getCertStatusAnswersTheServersAndTheLocalState() throws Exception {
        String cert = aliceCert();
        // getCertStatus answers an object under data, where each flag is the string "1" or "0".
        JSONObject status = cert("getCertStatus", "username", "alice").getJSONObject("data");
        assertEquals("1", status.getString("localCertExist"));
        assertEquals("1", status.getString("userstate"));
        assertEquals("1", status.getString("certstate"));
        assertEquals("0", status.getString("isexpired"));
        // sn is the serial number in hexadecimal, as BigInteger.toString(16) writes it, with
        // lowercase letters and no leading zeros.
        assertEquals(parse(cert).getSerialNumber().toString(16), status.getString("sn"));
    }

    @Test
    public void changePINRefusesTheOldPINAfterwards() throws Exception {
        aliceCert();
        assertEquals("0", cert("changePIN", "username", "alice", "oldPIN", "1234", "newPIN", "5678").getString("code"));
        JSONObject old = cert("sign", "username", "alice", "pin", "1234", "plain", PLAIN);
        // After the change, the old PIN fails with IE1022, while the new PIN below signs
        // successfully.
        assertEquals("IE1022", old.getString("code"));
        assertEquals("PIN码错误", old.getString("data"));
        assertEquals("0", cert("sign", "username", "alice", "pin", "5678", "plain", PLAIN).getString("code"));
    }

    @Test
    public void updateCertAnswersARenewedCertificate() throws Exception {
        String first = aliceCert();
        JSONObject updated = cert("updateCert", "username", "alice", "pin", "1234");
        assertEquals("0", updated.getString("code"));
        // A renewed certificate must have a new serial number, not just the same certificate
        // issued again.
        assertNotEquals(parse(first).getSerialNumber(), parse(updated.getString("data")).getSerialNumber());
    }

    @Test
    public void deleteCertForgetsTheCertificate() throws Exception {
        aliceCert();
        assertEquals("0", cert("deleteCert", "username", "alice").getString("code"));
        // Once the certificate is deleted, getCert answers an empty data string rather than an
        // error.
        assertEquals("", cert("getCert", "username", "alice").getString("data"));
        // Deleting a second time answers an empty code, which is not "0".
        assertEquals("", cert("deleteCert", "username", "alice").getString("code"));
    }

    @Test
    public void aWrongPINOrAnUnknownUserEndsWithTheSdksCode() throws Exception {
        aliceCert();
        // A wrong PIN ends with the SDK's IE1022 code before the missing algorithm param can
        // matter.
        assertEquals("IE1022", cert("makeSignedEnvelop", "username", "alice", "pin", "0000", "encCert", bobCert(server, SdkTesting.bob()),
                "plain", PLAIN).getString("code"));
        JSONObject unknown = cert("requestCert", "username", "mallory", "pin", "1234");
        // The stub server refuses a user it does not know with MA1003 and the message 用户不存在.
        assertEquals("MA1003", unknown.getString("code"));
        assertEquals("用户不存在", unknown.getString("data"));
    }
}
