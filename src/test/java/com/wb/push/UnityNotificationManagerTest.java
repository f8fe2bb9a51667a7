/*
 * Drives UnityNotificationManager through a real CikeActivity and reads the results from
 * Robolectric's notification and alarm shadows. Immediate posts are checked for title, text, icons
 * and flags. A scheduled post is checked as an AlarmManager entry whose PendingIntent reaches
 * UnityNotificationAlarmReceiver, which builds the notification when the alarm fires. The main
 * looper must be idled after firing before the post can be read. Cancelling is checked against
 * both the posted notifications and the alarm list.
 */
package com.wb.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Looper;
import com.lorvevia.cike.baidu.CikeActivity;
import com.unity3d.player.UnityPlayer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class UnityNotificationManagerTest {
    private CikeActivity activity;
    private ShadowNotificationManager notifications;
    private ShadowAlarmManager alarms;
    /**
     * The id of drawable app_icon, looked up by name. Tests expect it as the small icon both by
     * default and when a named icon cannot be found.
     */
    private int appIcon;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(CikeActivity.class).setup().get();
        notifications = shadowOf(activity.getSystemService(NotificationManager.class));
        alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        appIcon = activity.getResources().getIdentifier("app_icon", "drawable", activity.getPackageName());
    }

    private String title(int id) {
        return notifications.getNotification(id).extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    @Test
    public void showNotificationPostsItUnderItsId() {
        UnityNotificationManager.showNotification(3, new UnityNotification("Cike", "Energy full"));
        Notification posted = notifications.getNotification(3);
        assertEquals("Cike", title(3));
        assertEquals("Energy full", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(appIcon, posted.getSmallIcon().getResId());
    }

    @Test
    public void unresolvedIconFallsBackStickyIsOngoingAndLargeIconIsScaled() {
        // The first argument names no drawable, and the small icon is expected to fall back to
        // app_icon.
        UnityNotification n = new UnityNotification("no_such_icon", "Cike", "Energy full");
        n.setSticky(true);
        // A 4 by 4 pixel array. The posted bitmap is expected at the platform's large-icon size,
        // not at 4 by 4.
        n.setLargeIcon(new int[4 * 4], 4, 4);
        UnityNotificationManager.showNotification(4, n);
        Notification posted = notifications.getNotification(4);
        assertEquals(appIcon, posted.getSmallIcon().getResId());
        // The platform's builder shrinks a large icon to at most its right-icon size.
        Resources res = activity.getResources();
        int most = res.getDimensionPixelSize(Resources.getSystem().getIdentifier("notification_right_icon_size", "dimen", "android"));
        Bitmap largeIcon = posted.getLargeIcon().getBitmap();
        // The expected width is the smaller of the large-icon width and the right-icon size; for
        // example, 64 against 48 gives 48.
        assertEquals(Math.min((int) res.getDimension(android.R.dimen.notification_large_icon_width), most), largeIcon.getWidth());
        assertEquals(Math.min((int) res.getDimension(android.R.dimen.notification_large_icon_height), most), largeIcon.getHeight());
        // Masking both flags checks that sticky sets ongoing and leaves auto-cancel off.
        assertEquals(Notification.FLAG_ONGOING_EVENT, posted.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL));
    }

    @Test
    public void scheduledNotificationKeepsOneAlarmPerIdAndPostsWhenFired() {
        // An intent with no extras is expected to post nothing.
        new UnityNotificationAlarmReceiver().onReceive(activity, new Intent());
        assertTrue(notifications.getAllNotifications().isEmpty());

        UnityNotification n = new UnityNotification("Cike", "Energy full");
        n.setVibrate(new long[] {0, 200});
        n.setLights(0xff00ff00, 300, 700);
        n.setSticky(false);
        // Triggers at 1000 ms on the RTC clock with interval 0, which makes a one-off alarm.
        UnityNotificationManager.showNotification(5, n, 1000L, 0);
        // The receiver count before rescheduling; it is compared below to show that rescheduling
        // registers no extra receivers.
        int registered = shadowOf(activity.getApplication()).getRegisteredReceivers().size();
        ScheduledAlarm once = alarms.getScheduledAlarms().get(0);
        assertEquals(AlarmManager.RTC, once.getType());
        assertEquals(1000L, once.getTriggerAtMs());
        assertEquals(0L, once.getIntervalMs());

        // Scheduling id 5 again replaces its alarm, so one entry remains and it carries the new
        // 60000 ms interval.
        UnityNotificationManager.showNotification(5, n, 2000L, 60000L);
        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(60000L, scheduled.get(0).getIntervalMs());
        assertEquals(registered, shadowOf(activity.getApplication()).getRegisteredReceivers().size());

        // The alarm's PendingIntent wraps a broadcast that the manifest resolves to
        // UnityNotificationAlarmReceiver.
        Intent alarm = shadowOf(scheduled.get(0).operation).getSavedIntent();
        List<ResolveInfo> receivers = activity.getPackageManager().queryBroadcastReceivers(alarm, 0);
        assertEquals(UnityNotificationAlarmReceiver.class.getName(), receivers.get(0).activityInfo.name);

        alarms.fireAlarm(scheduled.get(0));
        // The fired broadcast is delivered on the main looper, so the looper is idled before the
        // notification is read.
        shadowOf(Looper.getMainLooper()).idle();
        Notification posted = notifications.getNotification(5);
        assertEquals("Cike", title(5));
        assertEquals("Energy full", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Vibration, lights and the non-sticky setting chosen before scheduling are expected to
        // survive the trip through the alarm intent.
        assertArrayEquals(new long[] {0, 200}, posted.vibrate);
        assertEquals(0xff00ff00, posted.ledARGB);
        assertEquals(300, posted.ledOnMS);
        assertEquals(700, posted.ledOffMS);
        assertEquals(Notification.FLAG_AUTO_CANCEL, posted.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL));

        // A process without a Unity activity still posts, and a tap opens the launcher activity.
        UnityPlayer.currentActivity = null;
        new UnityNotificationAlarmReceiver().onReceive(activity.getApplication(), alarm);
        Intent tap = shadowOf(notifications.getNotification(5).contentIntent).getSavedIntent();
        assertEquals(CikeActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void cancelRemovesOneIdAndCancelAllRemovesEvery() {
        // Ids 1 and 2 are each posted now and scheduled at 1000 ms times the id, which gives
        // alarms at 1000 and 2000.
        for (int id = 1; id <= 2; id++) {
            UnityNotification n = new UnityNotification("Cike", "Energy full");
            UnityNotificationManager.showNotification(id, n);
            UnityNotificationManager.showNotification(id, n, 1000L * id, 0);
        }
        // cancel(1) is expected to remove both the posted notification and the alarm for id 1,
        // leaving only id 2's alarm at 2000.
        UnityNotificationManager.cancel(1);
        assertNull(notifications.getNotification(1));
        assertEquals(1, notifications.size());
        assertEquals(2000L, alarms.getScheduledAlarms().get(0).getTriggerAtMs());
        assertEquals(1, alarms.getScheduledAlarms().size());

        UnityNotificationManager.cancelAll();
        assertEquals(0, notifications.size());
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // Ids cancelled by cancel (1) and by cancelAll (2), scheduled again, fire with their new content.
        for (int id = 1; id <= 2; id++) {
            UnityNotificationManager.showNotification(id, new UnityNotification("Again", "Energy full"), 3000L, 0);
        }
        // Looping over a copy keeps fireAlarm from disturbing the iteration over the scheduled
        // list.
        for (ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms())) {
            alarms.fireAlarm(alarm);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Again", title(1));
        assertEquals("Again", title(2));
    }
}
