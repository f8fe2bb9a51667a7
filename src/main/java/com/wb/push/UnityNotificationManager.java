/*
 * Static entry points for Unity to post a notification now, schedule one through AlarmManager, or
 * cancel notifications. Each scheduled alarm's PendingIntent is kept in a map keyed by
 * notification id, and that map lives only in process memory. The alarm receiver is registered at
 * most once, on the application context. Each alarm intent names the receiver class explicitly and
 * carries the fields from UnityNotificationData, which the receiver reads to rebuild the
 * notification.
 */
package com.wb.push;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class UnityNotificationManager
{
	/**
	 * Maps each notification id to the PendingIntent of the alarm scheduled for it in this
	 * process.
	 */
	private static Map<Integer, PendingIntent> alarms = new HashMap<Integer, PendingIntent>();
	private static UnityNotificationAlarmReceiver receiver;
	
	public static void showNotification(int id, UnityNotification n)
	{
		Notification notify = n.getNotification();
		NotificationManager nm = (NotificationManager) UnityPlayer.currentActivity.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(id, notify);
	}
	
	/**
	 * date is wall-clock milliseconds under RTC. An interval of 0 or less fires once, and a larger
	 * interval repeats every interval ms; for example, date now+60000 with interval 0 fires once
	 * after one minute.
	 */
	public static void showNotification(int id,UnityNotification n, long date, long interval)
	{
		Context c = UnityPlayer.currentActivity;
		AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
		// Scheduling an id again first cancels the earlier alarm for that id.
		if(alarms.containsKey(id))
		{
			PendingIntent ppi = alarms.get(id);
			am.cancel(ppi);
			ppi.cancel();
			alarms.remove(id);
		}
		// One receiver for the process, held by the application so that no activity is leaked.
		if(receiver == null)
		{
			IntentFilter filter = new IntentFilter(UnityNotificationAlarmReceiver.ACTION);
			receiver = new UnityNotificationAlarmReceiver();
			c.getApplicationContext().registerReceiver(receiver, filter);
		}
		Intent alarm = new Intent(c, UnityNotificationAlarmReceiver.class);
		// A distinct type per id makes each id's intent unequal under Intent.filterEquals. So,
		// with request code 0, each id gets its own PendingIntent, and FLAG_UPDATE_CURRENT only
		// refreshes the extras for that same id.
		alarm.setType("notification/id_"+id);
		alarm.putExtra("id", id);
		alarm.putExtra("notification", n.getNotification());
		UnityNotificationData und = n.GetUND();
		alarm.putExtra("contentTitle", und.contentTitle);
		alarm.putExtra("contentText", und.contentText);
		alarm.putExtra("vibrate", und.vibrate);
		alarm.putExtra("sticky", und.sticky);
		alarm.putExtra("argb", und.argb);
		alarm.putExtra("onMs", und.onMs);
		alarm.putExtra("offMs", und.offMs);
		alarm.putExtra("mIconResourceId", und.mIconResourceId);
		PendingIntent sender = PendingIntent.getBroadcast(c, 0, alarm, PendingIntent.FLAG_UPDATE_CURRENT);
		alarms.put(id, sender);
        if (interval <= 0) {
            am.set(AlarmManager.RTC, date, sender);
        }
        else {
            am.setRepeating(AlarmManager.RTC, date, interval, sender);
        }
	}

    /**
     * Cancels both the pending alarm and any posted notification for the id; an id with no alarm
     * still has its notification removed.
     */
    public static void cancel(int id)
    {
    	Context c = UnityPlayer.currentActivity;
		if(alarms.containsKey(id))
		{
			AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
			am.cancel(alarms.get(id));
			alarms.get(id).cancel();
			alarms.remove(id);
		}

        NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(id);
    }

	/**
	 * Cancels every tracked alarm and then removes all of this app's posted notifications.
	 */
	public static void cancelAll()
	{
		Context c = UnityPlayer.currentActivity;
		
        AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        for (Map.Entry<Integer, PendingIntent> entry : alarms.entrySet())
        {
        	am.cancel(entry.getValue());
        	entry.getValue().cancel();
        }
        alarms.clear();
        
        NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
	}
}
