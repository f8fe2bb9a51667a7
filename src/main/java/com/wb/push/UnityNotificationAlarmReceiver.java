/*
 * Receives the alarm broadcasts scheduled by UnityNotificationManager, rebuilds a notification
 * from the extras it carries and posts it under the extra "id". Broadcasts without an id are
 * dropped. Missing extras fall back to sticky true and zero for lights and icon. The notification
 * always uses DEFAULT_ALL and the current time, so a sound setting from enableSound is not carried
 * over.
 */
package com.wb.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class UnityNotificationAlarmReceiver extends BroadcastReceiver {
	public static final String ACTION = "com.wb.push.NOTIFICATION_ALARM";
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any broadcast that carries no "id" extra is ignored.
		if(!intent.hasExtra("id"))
		{
			Log.d("Unity", "return ---------");
			return;
		}
		
		int id = intent.getIntExtra("id", -1);
		String contentTitle = intent.getStringExtra("contentTitle");
		String contentText = intent.getStringExtra("contentText");
		long[] vibrate = intent.getLongArrayExtra("vibrate");
		boolean sticky = intent.getBooleanExtra("sticky", true);
		int argb = intent.getIntExtra("argb", 0);
		int onMs = intent.getIntExtra("onMs", 0);
		int offMs = intent.getIntExtra("offMs", 0);
		int iconId = intent.getIntExtra("mIconResourceId", 0);
		NotificationCompat.Builder b = new NotificationCompat.Builder(context)
		    .setContentTitle(contentTitle)
		    .setContentText(contentText)
		    .setVibrate(vibrate)
		    .setLights(argb, onMs, offMs)
		    .setSmallIcon(iconId)
		    .setAutoCancel(!sticky)
		    .setOngoing(sticky)
		    .setDefaults(NotificationCompat.DEFAULT_ALL)
		    .setWhen(System.currentTimeMillis());
		
		// The tap target is the live Unity activity's class, else the launcher activity when the alarm
		// fires in a process that has none.
		Intent resultIntent = UnityPlayer.currentActivity != null ? new Intent(context, UnityPlayer.currentActivity.getClass())
				: context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		// Request code 0 with no flags, the same as UnityNotification.getNotification uses.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);
		b.setContentIntent(resultPendingIntent);
		
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Log.d("Unity", "notify ---------");
		// Posting again with an id already shown replaces that notification.
		nm.notify(id, b.build());
	}

}
