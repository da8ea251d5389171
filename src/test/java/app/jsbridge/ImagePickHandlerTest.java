/*
 * Runs the picture picker opened by showImagePicker against a fake media store that holds two
 * generated 40×40 images, a.jpg and b.png. openPicker writes the images, serves them both as query
 * rows and as content streams keyed by _id, calls the bridge and builds the picker activity from
 * the intent it started. Each test then acts on the picker. answer reads the reply from the last
 * JavaScript the view evaluated.
 */
package app.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.braratra.cjhx.web_view.BridgePage;
import com.braratra.cjhx.web_view.X5WebView;
import com.luck.picture.lib.R;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImagePickHandlerTest {
    /**
     * Static, because the Media provider is created by Robolectric and reads the files from here.
     */
    static File[] files;
    private X5WebView web;
    private PictureSelectorSupporterActivity picker;

    /** The device's media store holding the two test images, answered page by page as the picker asks. */
    public static class Media extends ContentProvider {
        @Override public Cursor query(Uri uri, String[] columns, Bundle args, CancellationSignal signal) {
            // Keeps only the text after the last space of the SQL limit arg, so "20 OFFSET 1"
            // gives "1", which is used as the starting row.
            String limit = args == null ? "" : args.getString("android:query-arg-sql-limit", "");
            return query(uri, columns, null, null, limit.replaceAll(".* ", ""));
        }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String offset) {
            MatrixCursor c = new MatrixCursor(columns);
            // An offset that is not all digits starts at row 0. Rows past the end of files are
            // never produced, so a later page comes back empty.
            for (int i = offset.matches("\\d+") ? Integer.parseInt(offset) : 0; i < files.length; i++) {
                Object[] row = new Object[columns.length];
                for (int k = 0; k < columns.length; k++) {
                    switch (columns[k]) {
                        // _id is i + 1, which matches the content URI whose stream openPicker
                        // registers for the same file.
                        case "_id": row[k] = i + 1; break;
                        case "_data": row[k] = files[i].getPath(); break;
                        case "mime_type": row[k] = files[i].getName().endsWith("png") ? "image/png" : "image/jpeg"; break;
                        case "_display_name": row[k] = files[i].getName(); break;
                        case "_size": row[k] = files[i].length(); break;
                        case "bucket_display_name": row[k] = "Camera"; break;
                        // Any other column answers 40, the side length in pixels of each generated
                        // image.
                        default: row[k] = 40;
                    }
                }
                c.addRow(row);
            }
            return c;
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void openPicker() throws Exception {
        File dir = Files.createTempDirectory("img").toFile();
        files = new File[]{new File(dir, "a.jpg"), new File(dir, "b.png")};
        // Registers the fake provider under the media authority, so the picker's queries reach
        // Media.
        Robolectric.setupContentProvider(Media.class, "media");
        for (int i = 0; i < files.length; i++) {
            BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
            // The pixel colours are scaled by i + 1, so the two images have different bytes.
            for (int p = 0; p < 1600; p++) img.setRGB(p % 40, p / 40, p * 7919 * (i + 1));
            // The format name is taken from the file name: "a.jpg" gives "jpg" and "b.png" gives
            // "png".
            ImageIO.write(img, files[i].getName().substring(2), files[i]);
            File f = files[i];
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerInputStreamSupplier(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i + 1), () -> {
                        try { return new FileInputStream(f); } catch (IOException e) { throw new UncheckedIOException(e); }
                    });
        }
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        web = new X5WebView(activity, null);
        web.addHandlerLocal("showImagePicker", new ImagePickHandler(activity));
        // The picker ignores a call within 600 ms of its last one; each test starts as a fresh process would.
        java.lang.reflect.Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Resets the picker's static double-click guard, since the value left by an earlier test
        // could make it ignore this call.
        last.setLong(null, 0);
        // Moves the looper clock forward 1 s, past the 600 ms window, before calling.
        idle(1000);
        BridgePage.call(web, "showImagePicker", "{\"maxCount\":2,\"minCount\":1}");
        // Builds the picker activity from the intent that showImagePicker started, because
        // Robolectric does not start it by itself.
        picker = Robolectric.buildActivity(PictureSelectorSupporterActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 20; i++) { Thread.sleep(50); idle(0); } // the media load runs on the picker's own threads
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private JSONObject answer() throws Exception {
        String js = shadowOf((WebView) web.getView()).getLastEvaluatedJavascript();
        // Takes the text from the first '{' to the last ')' of the evaluated script as the message
        // JSON. Its responseData is a string that holds the answer JSON.
        return new JSONObject(new JSONObject(js.substring(js.indexOf('{'), js.lastIndexOf(')'))).getString("responseData"));
    }

    @Test
    public void twoPickedImagesAnswerTheirBase64AndExtensions() throws Exception {
        RecyclerView grid = picker.findViewById(R.id.recycler);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View check = grid.getChildAt(i).findViewById(R.id.btnCheck);
            // Clicks every visible check box, picking both images up to maxCount 2, in grid order.
            if (check != null) check.performClick();
        }
        // Lets the picker's selection animations and its click guard run out before pressing
        // complete.
        idle(1000);
        picker.findViewById(R.id.ps_complete_select).performClick();
        idle(0);
        JSONArray value = answer().getJSONArray("value");
        assertEquals(2, value.length());
        for (int i = 0; i < 2; i++) { // in the order picked
            // The extension matches the file name's suffix, and the base64 is the file's bytes
            // without line wraps.
            assertEquals(files[i].getName().substring(2), value.getJSONObject(i).getString("extension"));
            assertEquals(Base64.encodeToString(Files.readAllBytes(files[i].toPath()), Base64.NO_WRAP), value.getJSONObject(i).getString("base64"));
        }
        assertTrue(picker.isFinishing());
    }

    @Test
    public void backingOutAnswersFailure() throws Exception {
        // Backing out before completing answers failure with the 取消选择 message.
        picker.findViewById(R.id.ps_iv_left_back).performClick();
        idle(0);
        assertEquals("{\"error\":\"取消选择\",\"type\":\"failure\"}", answer().toString());
    }
}
