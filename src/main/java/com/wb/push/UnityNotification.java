/*
 * Builds one notification for Unity code, keeping a NotificationCompat.Builder alongside a
 * UnityNotificationData copy of the title, text, icon, vibration, lights and sticky flag.
 * getNotification produces the notification for immediate display. The data copy is what the
 * manager passes in alarm extras so the receiver can rebuild the notification later. The content
 * info, number, time, large icon and sound setters change only the builder, so those settings are
 * not carried into scheduled notifications. UnityPlayer.currentActivity is used as the context.
 */
package com.wb.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.unity3d.player.UnityPlayer;

public class UnityNotification
{
	private NotificationCompat.Builder mBuilder;
	private int mIconResourceId;
	private UnityNotificationData und;
	/**
	 * Tries the drawables "icon" and then "app_icon" as the small icon.
	 */
	public UnityNotification(String title,String text)
	{
		String[] names = new String[]{"icon","app_icon"};
		initialize(title,text,names);
	}
	
	/**
	 * The caller's drawable name is tried first, before the two default names.
	 */
	public UnityNotification(String small, String title,String text)
	{
		String[] names = new String[]{small,"icon","app_icon"};
		initialize(title,text,names);
	}
	
	private void initialize(String title,String text,String[] names)
	{
	  	Context context = UnityPlayer.currentActivity;
		mBuilder = new NotificationCompat.Builder(context)
	    .setContentTitle(title)
	    .setContentText(text);
		// use the first drawable name that resolves to a resource
		int i = 0;
		// Runs at least once and stops at the first name that resolves. For
		// {"notif","icon","app_icon"} where only "icon" exists, the id is 0 and then the icon's
		// id, stopping with i=2; if no name resolves, the id stays 0.
		do
		{
			mIconResourceId = context.getResources().getIdentifier(names[i], "drawable", context.getPackageName());
			i++;
		}
		while (mIconResourceId == 0 && i < names.length);
		mBuilder = mBuilder.setSmallIcon(mIconResourceId);
		und = new UnityNotificationData();
		und.contentText = text;
		und.contentTitle = title;
		und.mIconResourceId = mIconResourceId;
	}

	/**
	 * iconData holds width*height ARGB pixels; from Honeycomb on, the bitmap is scaled to the
	 * system's large-icon size without filtering.
	 */
	public void setLargeIcon(int[] iconData, int width, int height)
	{
		Bitmap b = Bitmap.createBitmap(iconData, width, height, Bitmap.Config.ARGB_8888);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
		    Resources resources = UnityPlayer.currentActivity.getResources();
		    int iconHeight = (int)resources.getDimension(android.R.dimen.notification_large_icon_height);
		    int iconWidth = (int)resources.getDimension(android.R.dimen.notification_large_icon_width);
			b = Bitmap.createScaledBitmap(b, iconWidth, iconHeight, false);
		}

        setLargeIcon(b);
	}
	
    private void setLargeIcon(Bitmap b)
    {
    	mBuilder = mBuilder.setLargeIcon(b);    	
    }
    public void setContentInfo(String info)
    {
    	mBuilder = mBuilder.setContentInfo(info);
    }
    
    public void setNumber(int number)
    {
    	mBuilder = mBuilder.setNumber(number);
    }
    
    public void setWhen(long date)
    {
    	mBuilder = mBuilder.setWhen(date);
    }
    
    public void setVibrate(long[] pattern)
    {
    	mBuilder = mBuilder.setVibrate(pattern);
    	und.vibrate = pattern;
    }
    
    public void setLights(int argb, int onMs, int offMs)
    {
    	mBuilder = mBuilder.setLights(argb, onMs, offMs);
    	und.argb = argb;
    	und.onMs = onMs;
    	und.offMs = offMs;
    }
    
    /**
     * A sticky notification is ongoing and is not removed when tapped.
     */
    public void setSticky(boolean sticky)
    {
    	mBuilder.setAutoCancel(!sticky);
    	mBuilder.setOngoing(sticky);
    	und.sticky = sticky;
    }
    
    /**
     * Replaces any earlier defaults with either sound only or nothing.
     */
    public void enableSound(boolean enabled)
    {
    	mBuilder.setDefaults(enabled ? NotificationCompat.DEFAULT_SOUND : 0);
    }
    
    /**
     * A tap reopens the current Unity activity's class with CLEAR_TOP.
     */
    public Notification getNotification()
    {
	    Context context = UnityPlayer.currentActivity;
		Intent resultIntent = new Intent(context, UnityPlayer.currentActivity.getClass());
		resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);
		mBuilder.setContentIntent(resultPendingIntent);
		return mBuilder.build();
    }
    
    /**
     * Returns the live data object, so later setters still change what it holds.
     */
    public UnityNotificationData GetUND()
    {
    	return und;
    }
}
