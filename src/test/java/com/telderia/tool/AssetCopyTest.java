/*
 * Checks AssetCopy.copyFile, which copies a packaged asset to a file path and then sends the game
 * AppMain.startUnZip("ok"). The copy finishes after the call returns, so the success test waits
 * for that message before it reads the file or the progress value.
 */
package com.telderia.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorvevia.cike.baidu.CikeActivity;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AssetCopyTest {
    private File target;

    @Before
    public void start() {
        CikeActivity activity = Robolectric.buildActivity(CikeActivity.class).setup().get();
        // The activity is built first so that the app and its files directory exist; the target
        // file goes in that directory.
        target = new File(activity.getFilesDir(), "copy.bin");
    }

    /** Waits, at most five seconds, for the copy thread to tell the game to unzip. */
    private static boolean gameToldToUnzip() throws InterruptedException {
        // Fifty checks 100 ms apart give the five-second limit.
        for (int i = 0; i < 50; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
                if (item.msg.equals("AppMain.startUnZip(\"ok\")")) {
                    return true;
                }
            }
            Thread.sleep(100);
        }
        return false;
    }

    @Test
    public void copyFileCopiesTheAssetThenTellsTheGame() throws Exception {
        AssetCopy.copyFile("data.bin", target.getPath());
        assertTrue(gameToldToUnzip());
        assertArrayEquals(Files.readAllBytes(Paths.get("src/test/assets/data.bin")), Files.readAllBytes(target.toPath()));
        // A finished copy is expected to report exactly 1, and the zero delta allows no rounding.
        assertEquals(1f, AssetCopy.GetPercent(), 0f);
    }

    @Test
    public void missingAssetFailsTheCopy() throws Exception {
        // A missing asset gives false at once and must leave no partial target file.
        assertFalse(AssetCopy.copyFile("missing.bin", target.getPath()));
        assertFalse(target.exists());
    }
}
