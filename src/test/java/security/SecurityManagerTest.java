/*
 * Checks SecurityManager's signing and encryption through the two security services it can use,
 * chosen by mpaas_security_mode in the application's manifest meta-data. setUp makes the package's
 * meta-data a Bundle the tests fill, so each test sets the mode and auth code before creating a
 * SecurityManager. Expected signatures are computed by calling the same service directly with the
 * inputs SecurityManager must pass, so a test fails if it signs other content, with another appkey
 * or auth code, or through the wrong service.
 */
package security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.SecurityGuardParamContext;
import com.alipay.blueshield.ISafeSignatureModule;
import com.alipay.blueshield.TrustedTerminalManager;
import com.alipay.mobile.common.netsdkextdependapi.security.SignRequest;
import com.alipay.mobile.common.netsdkextdependapi.security.SignResult;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurityManagerTest {
    private Application app;
    private final Bundle metaData = new Bundle();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The Bundle is assigned, not copied, so puts made after this line, here and in each test,
        // still reach the manifest values SecurityManager reads.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        metaData.putString("appkey", "APPKEY_1");
        // authCode is static and would otherwise carry a value from one test into the next, which
        // sets a different auth-code key.
        SecurityManager.authCode = null;
    }

    private static SignRequest request(String content, int signType) {
        SignRequest request = new SignRequest();
        request.content = content;
        request.signType = signType;
        return request;
    }

    @Test
    public void keyBytesWriteInitialisesTheClass() {
        // BottomBarActivity.onCreate writes the key bytes; that write runs the class initialiser.
        SecurityManager.keyBytes = new byte[1024];
        // After the write, defaultInstance and SEALED are already set, showing the initialiser
        // ran. The length check shows it kept the 1024-byte array written here.
        assertNotNull(SecurityManager.defaultInstance);
        assertEquals("<SEALED>", SecurityManager.SEALED.toString());
        assertEquals(1024, SecurityManager.keyBytes.length);
    }

    @Test
    public void signsThroughSecurityGuardWithManifestAppKeyAndAuthCode() throws Exception {
        metaData.putString("mpaas_security_mode", "alibaba");
        metaData.putString("security_guard_auth_code", "GUARD_CODE");
        SignResult result = new SecurityManager().sign(request("a=1&b=2", SignRequest.SIGN_TYPE_HMACSHA256));

        SecurityGuardParamContext expected = new SecurityGuardParamContext();
        expected.paramMap = new HashMap<>();
        expected.paramMap.put("INPUT", "a=1&b=2");
        expected.appKey = "APPKEY_1";
        // requestType 10 and the returned signType 3 are the values this mode must produce for an
        // HMAC-SHA256 request. The expected sign is computed with the same context and GUARD_CODE.
        expected.requestType = 10;
        assertTrue(result.isSuccess());
        assertEquals(3, result.signType);
        assertEquals(SecurityGuardManager.getInstance(app).getSecureSignatureComp().signRequest(expected, "GUARD_CODE"),
                result.sign);
        // Changing one character of the content changes the signature, so the content really goes
        // into the signing.
        assertNotEquals(result.sign, new SecurityManager().sign(request("a=1&b=3", SignRequest.SIGN_TYPE_HMACSHA256)).sign);

        // A custom sign type keeps the AVMP signature: the stand-in's is the content's hex SHA-256.
        SignResult custom = new SecurityManager().sign(request("a=1&b=2", SignRequest.SIGN_TYPE_CUSTOM));
        assertTrue(custom.isSuccess());
        // The custom request comes back with signType 10, not the 3 the HMAC-SHA256 request got.
        assertEquals(10, custom.signType);
        assertEquals(HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest("a=1&b=2".getBytes(StandardCharsets.UTF_8))),
                custom.sign);
    }

    @Test
    public void signsThroughBlueShieldWithAntGuardAuthCode() throws Exception {
        metaData.putString("mpaas_security_mode", "antGroup");
        metaData.putString("ant_guard_auth_code", "ANT_CODE");
        SignResult result = new SecurityManager().sign(request("payload", SignRequest.SIGN_TYPE_SM3));

        ISafeSignatureModule module = (ISafeSignatureModule) TrustedTerminalManager.getInstance(app, "ANT_CODE")
                .getModule(ISafeSignatureModule.class);
        assertTrue(result.isSuccess());
        // In antGroup mode the auth code comes from ant_guard_auth_code. The sign must equal what
        // the module gives for 96, the manifest appkey and the content.
        assertEquals(module.signString(96, "APPKEY_1", "payload"), result.sign);
    }

    @Test
    public void encryptsAndDecryptsThroughEitherService() {
        // Each SecurityManager is created after the mode is written, so it sees that loop's mode.
        // The same round trips must hold for both services.
        for (String mode : new String[]{"alibaba", "antGroup"}) {
            metaData.putString("mpaas_security_mode", mode);
            SecurityManager manager = new SecurityManager();
            String cipher = manager.encryptString("secret text");
            // Inequality shows only that the text was changed; decrypting back to the original
            // shows encrypt and decrypt agree.
            assertNotEquals("secret text", cipher);
            assertEquals("secret text", manager.decryptString(cipher));
            byte[] plain = "bytes".getBytes(StandardCharsets.UTF_8);
            assertArrayEquals(plain, manager.decryptBytes(manager.encryptBytes(plain)));
        }
    }
}
