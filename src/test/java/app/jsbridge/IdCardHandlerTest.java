/*
 * Opens the ID card scanner through the bridge on an activity that has camera permission, then
 * checks the answer and the preview it started. The answer carries the shot as base64 along with
 * the message that was sent. finishIDCardScanner then closes that preview, returning RESULT_OK and
 * the same image path.
 */
package app.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import com.braratra.cjhx.web_view.BridgePage;
import com.braratra.cjhx.web_view.X5WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Files;
import java.nio.file.Paths;

import app.preview.PreviewActivity;

@RunWith(RobolectricTestRunner.class)
public class IdCardHandlerTest {
    @Test
    public void scannerRepliesTheShotAndFinishClosesThePreview() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Camera permission is granted up front, so the handler opens the preview directly and
        // never asks for permission.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        X5WebView web = new X5WebView(activity, null);
        web.addHandlerLocal("startIDCardScanner", new IdCardHandler(activity));
        web.addHandlerLocal("finishIDCardScanner", new SecurityActionHandler(0));

        JSONObject value = new JSONObject(BridgePage.call(web, "startIDCardScanner",
                "{\"message\":\"请拍摄身份证人像面\",\"scannerType\":\"back\"}")).getJSONObject("value");
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        // The preview is started for a result, using request code 2.
        assertEquals(2, opened.requestCode);
        String path = opened.intent.getStringExtra("image_path");
        // The image in the answer is the file at the intent's image_path, encoded as unwrapped
        // base64.
        assertEquals(Base64.encodeToString(Files.readAllBytes(Paths.get(path)), Base64.NO_WRAP), value.getString("image"));
        assertEquals("0", value.getString("code"));
        assertEquals("camera", value.getString("imageSource"));
        assertEquals("请拍摄身份证人像面", value.getString("message"));

        // Builds the preview from the very intent the handler started, so it holds the same
        // image_path.
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, opened.intent).setup().get();
        assertFalse(preview.isFinishing());
        // A separate handler, SecurityActionHandler with index 0, finishes the open preview.
        BridgePage.call(web, "finishIDCardScanner", "");
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals(path, shadowOf(preview).getResultIntent().getStringExtra("image_path"));
    }
}
