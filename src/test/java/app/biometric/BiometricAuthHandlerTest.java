/*
 * Drives the openLocalAuth bridge handler through Robolectric's shadow prompt and checks what the
 * page receives. Each test builds a fresh activity and web view, installs AndroidKeyStore support,
 * marks biometrics as available and registers the handler before any call. passedPrompt shows that
 * the page hears nothing until the prompt finally succeeds. The key test compares the SM2 reply
 * with the key KeyHelper keeps, and the RSA reply with a 2048-bit X.509 public key.
 */
package app.biometric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.util.Base64;

import com.braratra.cjhx.web_view.BridgePage;
import com.braratra.cjhx.web_view.X5WebView;

import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import app.shell.ExitAwareActivity;
import keystore.AndroidKeyStore;
import security.KeyHelper;

/** openLocalAuth: a passed prompt replies the new public key; a cancelled one the mapped error. */
@RunWith(RobolectricTestRunner.class)
public class BiometricAuthHandlerTest {
    /**
     * setup() moves the activity through its lifecycle so it can host the web view and the prompt.
     */
    private final ExitAwareActivity activity = Robolectric.buildActivity(ExitAwareActivity.class).setup().get();
    private final X5WebView web = new X5WebView(activity, null);

    {
        // Installed before any key is made, so the key store exists under Robolectric.
        AndroidKeyStore.install();
        ((ShadowBiometricManager) Shadow.extract(activity.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        // Registered under the name the page calls.
        web.addHandlerLocal("openLocalAuth", new BiometricAuthHandler());
    }

    private String passedPrompt(String data) throws Exception {
        // call returns null: the answer comes only after the prompt ends.
        assertNull(BridgePage.call(web, "openLocalAuth", data));
        // A rejected finger leaves the prompt open and the page waiting for the final answer.
        ShadowBiometricPrompt.failCurrentSessionOnce();
        assertNull(BridgePage.lastAnswer(web));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // The success answer is JSON whose value field holds the key text.
        return new JSONObject(BridgePage.lastAnswer(web)).getString("value");
    }

    @Test
    public void aPassedPromptRepliesThePublicKey() throws Exception {
        String sm2 = passedPrompt("{\"algorithm\":\"SM2\"}");
        ECPublicKeyParameters key = (ECPublicKeyParameters) KeyHelper.getKeyInfo(activity).getPublic();
        // Uncompressed encoding is a 04 prefix plus 32-byte x and y, giving 65 bytes or 130 hex
        // digits.
        assertEquals(Hex.toHexString(key.getQ().getEncoded(false)), sm2);
        assertEquals(130, sm2.length());
        // The rsa reply is Base64 without line breaks; lowercase algorithm names are accepted too.
        byte[] rsa = Base64.decode(passedPrompt("{\"algorithm\":\"rsa\"}"), Base64.NO_WRAP);
        // Parses as X.509 SubjectPublicKeyInfo, so the handler must reply the encoded public key.
        RSAPublicKey publicKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(rsa));
        assertEquals(2048, publicKey.getModulus().bitLength());
    }

    @Test
    public void aCancelledPromptRepliesUserCancel() throws Exception {
        BridgePage.call(web, "openLocalAuth", "{\"algorithm\":\"sm2\"}");
        // This cancel code maps to UserCancel, with the message passed through unchanged.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "用户取消");
        assertEquals("{\"error\":{\"errorCode\":\"UserCancel\",\"errorMsg\":\"用户取消\"},\"type\":\"failure\"}",
                BridgePage.lastAnswer(web));
    }
}
