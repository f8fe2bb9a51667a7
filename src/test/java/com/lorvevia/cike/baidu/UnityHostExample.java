/*
 * Makes one pass through the entry points the game uses: an ad request, a toast, an asset copy and
 * a notification. It prints what comes back instead of asserting it.
 */
package com.lorvevia.cike.baidu;

import android.app.NotificationManager;
import android.service.notification.StatusBarNotification;
import com.telderia.tool.AssetCopy;
import com.wb.push.UnityNotification;
import com.wb.push.UnityNotificationManager;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does, then makes the calls that the game's Unity scripts make; the log
 * shows what the game receives. Run it with: mvn test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        // Sending the log to standard output prints each Unity message at the moment it is sent.
        ShadowLog.stream = System.out;
        CikeActivity activity = Robolectric.buildActivity(CikeActivity.class).setup().get();

        activity.GetGameEvent(1, "");
        activity.showMessage("Hello from Unity");

        File target = new File(activity.getFilesDir(), "data.bin");
        AssetCopy.copyFile("data.bin", target.getPath());
        // Polls up to 100 times at 50 ms, about five seconds, and stops early once GetPercent
        // reports 1, the value the asset copy test expects after a finished copy.
        for (int i = 0; i < 100 && AssetCopy.GetPercent() != 1; i++) {
            Thread.sleep(50);
        }
        System.out.println("copied " + target + ": " + target.length() + " bytes");

        UnityNotificationManager.showNotification(1, new UnityNotification("Cike", "Your energy is full"));
        // Reads back what the notification service actually holds, so the printout shows the
        // posted id and extras.
        for (StatusBarNotification posted : activity.getSystemService(NotificationManager.class).getActiveNotifications()) {
            System.out.println("posted notification " + posted.getId() + ": " + posted.getNotification().extras);
        }
    }
}
