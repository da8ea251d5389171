/*
 * Checks that AssetCopier sets initialized only when every file of the share asset folder is
 * copied. A first copy succeeds; then a directory placed at one file's path makes the second copy
 * fail.
 */
package util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetCopierTest {
    @Test
    public void aFolderIsCopiedOnlyWhenEveryFileInItIs() {
        Application app = RuntimeEnvironment.getApplication();
        AssetCopier.INSTANCE.copyAssets(app, "share", "share");
        assertTrue(AssetCopier.initialized);

        // A folder where the icon's copy goes: that file fails, and so does the folder's copy.
        File icon = new File(AssetCopier.INSTANCE.getCacheDirectory(app), "share/app_icon.png");
        // The && makes the check fail if either step fails, so the file is surely replaced by a
        // directory that the copy cannot write over.
        assertTrue(icon.delete() && icon.mkdirs());
        AssetCopier.INSTANCE.copyAssets(app, "share", "share");
        assertFalse(AssetCopier.initialized);
    }
}
