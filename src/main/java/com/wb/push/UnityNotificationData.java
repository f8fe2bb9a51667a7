/*
 * Plain holder for the notification fields that are copied into alarm extras so the receiver can
 * rebuild the notification.
 */
package com.wb.push;

public class UnityNotificationData
{
	//android payload
	public String contentTitle;
	public String contentText;
	public long[] vibrate;
	public boolean sticky;
	
	//datafields
	public int mIconResourceId;
	public int argb;
	public int onMs;
	public int offMs;
}
