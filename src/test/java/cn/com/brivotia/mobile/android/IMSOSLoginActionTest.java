/*
 * Checks the two steps of IMSOSLoginAction: getPasswdBegin yields a request carrying a Base64 SM2
 * public key, and getPasswdFinal decrypts the reply's mdata and mdata2 with the matching private
 * key and joins the two texts with a colon.
 */
package cn.com.brivotia.mobile.android;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.Base64;

import cn.com.brivotia.mobile.android.algorithm.SM2;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.MAuthServer;

@RunWith(RobolectricTestRunner.class)
public class IMSOSLoginActionTest {
    @Test
    public void getPasswdFinalDecryptsBothPartsWithTheRequestsKey() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MAuthServer server = SdkTesting.initialized(context);
        // The server is stopped right after initialization; neither step here needs it.
        server.stop();
        IMSOSLoginAction action = new IMSOSLoginAction(context);
        // The same action object serves both steps, carrying the key pair from begin to final.
        Map<String, String> request = action.getPasswdBegin("alice", "pc-1");
        byte[] pub = Base64.decode(request.get("sm2pubkey"), Base64.NO_WRAP);
        // Each part is SM2 ciphertext in the form encryptWithoutASN produces, then Base64 encoded
        // without line breaks.
        JSONObject reply = new JSONObject().put("resultcode", "000000")
                .put("mdata", Base64.encodeToString(new SM2().encryptWithoutASN(pub, "pc-pass".getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP))
                .put("mdata2", Base64.encodeToString(new SM2().encryptWithoutASN(pub, "second".getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP));
        assertEquals("pc-pass:second", action.getPasswdFinal(reply).getResultDesc());
    }
}
