/*
 * Checks that localAuth signs with the key pair openLocalAuth created: each call sends signedText
 * and algorithm, a shadow BiometricPrompt session is completed, and the answer is read afterwards
 * from the page's last reply. For "rsa" the key comes back as Base64 X.509 SubjectPublicKeyInfo
 * and the signature as Base64 SHA256withRSA; for "sm2" both come back as hex, the key as an
 * encoded curve point. A cancelled prompt yields a failure whose errorCode is UserCancel and whose
 * errorMsg is the prompt's message.
 */
package biometric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.util.Base64;

import com.braratra.cjhx.web_view.BridgePage;
import com.braratra.cjhx.web_view.X5WebView;

import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import app.biometric.BiometricAuthHandler;
import app.shell.ExitAwareActivity;
import keystore.AndroidKeyStore;

/** localAuth: after a passed prompt the text comes back signed by the key openLocalAuth gave the page. */
@RunWith(RobolectricTestRunner.class)
public class LocalAuthHandlerTest {
    /**
     * The same bytes are sent as signedText through a UTF-8 string and then verified, so they must
     * survive the String round trip unchanged, which this ASCII text does.
     */
    private static final byte[] TEXT = "pay 100.00 to 6222".getBytes(StandardCharsets.UTF_8);
    private final ExitAwareActivity activity = Robolectric.buildActivity(ExitAwareActivity.class).setup().get();
    private final X5WebView web = new X5WebView(activity, null);

    {
        AndroidKeyStore.install();
        ((ShadowBiometricManager) Shadow.extract(activity.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        web.addHandlerLocal("openLocalAuth", new BiometricAuthHandler());
        web.addHandlerLocal("localAuth", new LocalAuthHandler());
    }

    /**
     * The reply is read from lastAnswer rather than from call's return value, because it is
     * produced only after the prompt session has succeeded.
     */
    private String passedPrompt(String name, String algorithm) throws Exception {
        BridgePage.call(web, name, new JSONObject().put("signedText", new String(TEXT, StandardCharsets.UTF_8))
                .put("algorithm", algorithm).toString());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // getString throws if the reply carries no value, which is how a failure reply fails the
        // test.
        return new JSONObject(BridgePage.lastAnswer(web)).getString("value");
    }

    @Test
    public void aPassedPromptSignsTheTextWithTheLocalAuthKey() throws Exception {
        byte[] rsaKey = Base64.decode(passedPrompt("openLocalAuth", "rsa"), Base64.NO_WRAP);
        Signature rsa = Signature.getInstance("SHA256withRSA");
        rsa.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(rsaKey)));
        rsa.update(TEXT);
        assertTrue(rsa.verify(Base64.decode(passedPrompt("localAuth", "rsa"), Base64.NO_WRAP)));

        byte[] sm2Key = Hex.decode(passedPrompt("openLocalAuth", "sm2"));
        // Only the curve parameters are taken from this key; the point itself is the one the page
        // received.
        ECPublicKeyParameters publicKey = (ECPublicKeyParameters) security.KeyHelper.getKeyInfo(activity).getPublic();
        SM2Signer sm2 = new SM2Signer();
        // decodePoint turns the hex-decoded bytes into a point on that curve and throws if they
        // are not one.
        sm2.init(false, new ECPublicKeyParameters(publicKey.getParameters().getCurve().decodePoint(sm2Key), publicKey.getParameters()));
        sm2.update(TEXT, 0, TEXT.length);
        assertTrue(sm2.verifySignature(Hex.decode(passedPrompt("localAuth", "sm2"))));
    }

    @Test
    public void aCancelledPromptRepliesUserCancel() throws Exception {
        // No openLocalAuth first: the cancel reply comes before any key is used.
        BridgePage.call(web, "localAuth", "{\"signedText\":\"x\",\"algorithm\":\"sm2\"}");
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "用户取消");
        assertEquals("{\"error\":{\"errorCode\":\"UserCancel\",\"errorMsg\":\"用户取消\"},\"type\":\"failure\"}",
                BridgePage.lastAnswer(web));
    }
}
