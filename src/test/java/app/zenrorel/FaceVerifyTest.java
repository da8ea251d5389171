/*
 * Runs the face-verification bridge pair, initFaceVerifySdk then startFaceVerify, through success,
 * missing parameters and a denied camera. Init must succeed before start, and a finished
 * verification releases the SDK, so a second start without a new init fails with code 11001. If
 * the camera permission is missing, init asks for it and returns null. After a denial no reply
 * reaches the page; a prompt instead offers this app's settings page.
 */
package app.zenrorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.braratra.cjhx.web_view.BridgePage;
import com.braratra.cjhx.web_view.X5WebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.shell.ExitAwareActivity;

@RunWith(RobolectricTestRunner.class)
public class FaceVerifyTest {
    /**
     * Full parameters for init; the tests blank out licence to reach the SDK's own check.
     */
    private static final String PARAMS = "{\"faceId\":\"f1\",\"orderNo\":\"o1\",\"appId\":\"IDA1\",\"apiVersion\":\"1.0.0\","
            + "\"nonce\":\"n1\",\"userId\":\"u1\",\"sign\":\"s1\",\"licence\":\"l1\"}";
    /**
     * The reply a successful init gives.
     */
    private static final String SUCCESS = "{\"value\":\"success\",\"type\":\"success\"}";
    private ExitAwareActivity activity;
    private X5WebView web;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ExitAwareActivity.class).setup().get();
        web = new X5WebView(activity, null);
        web.addHandlerLocal("initFaceVerifySdk", new InitFaceSdkHandler());
        web.addHandlerLocal("startFaceVerify", new StartFaceSdkHandler());
    }

    @Test
    public void initThenStartReplyTheVerification() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(SUCCESS, BridgePage.call(web, "initFaceVerifySdk", PARAMS));
        // Start replies with isSuccess, a similarity of "100" and a 40-character lowercase hex
        // sign.
        JSONObject value = new JSONObject(BridgePage.call(web, "startFaceVerify", "{}")).getJSONObject("value");
        assertTrue(value.getBoolean("isSuccess"));
        assertEquals("100", value.getString("similarity"));
        assertTrue(value.getString("sign").matches("[0-9a-f]{40}"));
        // The verification released the SDK: another start needs another init.
        JSONObject again = new JSONObject(BridgePage.call(web, "startFaceVerify", "{}"));
        assertEquals("failure", again.getString("type"));
        // The failure nests its code two levels deep, in error.error.code, as the string "11001".
        assertEquals("11001", again.getJSONObject("error").getJSONObject("error").getString("code"));
    }

    @Test
    public void missingParamsEndAsTheCodeSays() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // An empty parameter string fails before the SDK is involved, with a plain text error.
        assertEquals("{\"error\":\"人脸核验参数不能为空\",\"type\":\"failure\"}", BridgePage.call(web, "initFaceVerifySdk", ""));
        // An empty licence passes the handler but fails in the SDK, whose error object gives the
        // reason "licence is empty".
        JSONObject noLicence = new JSONObject(BridgePage.call(web, "initFaceVerifySdk", PARAMS.replace("\"l1\"", "\"\"")));
        assertEquals("failure", noLicence.getString("type"));
        assertEquals("licence is empty", noLicence.getJSONObject("error").getString("reason"));
    }

    @Test
    public void deniedCameraEndsWithTheSettingsPrompt() throws Exception {
        // Without the camera grant, init asks for permission and defers its reply, so the call
        // returns null.
        assertNull(BridgePage.call(web, "initFaceVerifySdk", PARAMS));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Only the camera was requested, so a single DENIED result answers the request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // The denial sends nothing to the page; it only opens the prompt.
        assertNull(shadowOf((WebView) web.getView()).getLastEvaluatedJavascript());
        // PermissionResultHandler's prompt; its confirm opens this app's settings page.
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt's views are found by tag, not by id.
        TextView message = prompt.getWindow().getDecorView().findViewWithTag("tv_content");
        assertEquals("您未开启Security的相机服务，请在系统设置中开启", message.getText().toString());
        prompt.getWindow().getDecorView().findViewWithTag("tv_confirm").performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this app's own package through a "package:" URI.
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());
        // Confirming also dismisses the prompt.
        assertFalse(prompt.isShowing());
    }
}
