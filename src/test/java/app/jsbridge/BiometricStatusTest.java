/*
 * Checks what the page gets from getBiometricStatus and getSupportBiometricType as the emulated
 * sensor's state changes. Each test sets the shadow sensor first and then calls the names through
 * the same bridge. The last test also enrols a key through openLocalAuth and then marks the
 * enrolment as changed, so the status answer is read both before and after the enrolment change.
 */
package app.jsbridge;

import static org.junit.Assert.assertEquals;

import android.hardware.biometrics.BiometricManager;

import com.braratra.cjhx.web_view.BridgePage;
import com.braratra.cjhx.web_view.X5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import app.biometric.BiometricAuthHandler;
import app.shell.ExitAwareActivity;
import keystore.AndroidKeyStore;

/**
 * getBiometricStatus and getSupportBiometricType. The host's parts: Robolectric's biometric manager and prompt
 * stand for the sensor, keystore.AndroidKeyStore for the device's key store.
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricStatusTest {
    /**
     * JUnit builds a new instance for every test, so each test gets its own activity, bridge and
     * sensor shadow.
     */
    private final ExitAwareActivity activity = Robolectric.buildActivity(ExitAwareActivity.class).setup().get();
    private final X5WebView web = new X5WebView(activity, null);
    private final ShadowBiometricManager sensor = Shadow.extract(activity.getSystemService(BiometricManager.class));

    {
        // Runs in the instance initializer, before any test body, so the emulated key store is in
        // place before any handler can reach it.
        AndroidKeyStore.install();
        web.addHandlerLocal("getBiometricStatus", new SecurityActionHandler(2));
        web.addHandlerLocal("getSupportBiometricType", new SystemActionHandler(2));
    }

    /**
     * Builds the exact text of a success answer, with value before type, because the answers are
     * compared as whole strings.
     */
    private static String success(String value) {
        return "{\"value\":\"" + value + "\",\"type\":\"success\"}";
    }

    @Test
    public void withNothingEnrolledTheNamesSayNotEnrolledAndNotSupport() throws Exception {
        // The shadow answers canAuthenticate with a non-zero authenticator type as given.
        sensor.setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
        assertEquals(success("NotEnrolled"), BridgePage.call(web, "getBiometricStatus", ""));
        assertEquals(success("notSupport"), BridgePage.call(web, "getSupportBiometricType", ""));
    }

    @Test
    public void withAFingerprintEnrolledTheNamesSaySuccessAndTouchId() throws Exception {
        // Stands for a sensor with a fingerprint enrolled, which is the state both names below
        // read.
        sensor.setCanAuthenticate(true);
        assertEquals(success("Success"), BridgePage.call(web, "getBiometricStatus", ""));
        assertEquals(success("touchID"), BridgePage.call(web, "getSupportBiometricType", ""));
    }

    @Test
    public void aNewEnrolmentAfterLocalAuthReportsBiometryChanged() throws Exception {
        sensor.setCanAuthenticate(true);
        web.addHandlerLocal("openLocalAuth", new BiometricAuthHandler());
        // Local auth with sm2 opens a prompt and waits; the shadow then reports a successful
        // authentication, and lastAnswer collects the reply that this produces.
        BridgePage.call(web, "openLocalAuth", "{\"algorithm\":\"sm2\"}");
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        BridgePage.lastAnswer(web);
        assertEquals(success("Success"), BridgePage.call(web, "getBiometricStatus", ""));
        // After the enrolment changes, the same status call no longer answers Success, even though
        // the sensor can still authenticate.
        AndroidKeyStore.enrolmentChanged();
        assertEquals(success("BiometryChanged"), BridgePage.call(web, "getBiometricStatus", ""));
    }
}
