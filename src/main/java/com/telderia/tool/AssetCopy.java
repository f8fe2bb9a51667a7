/*
 * Copies a packaged asset to a file on a background thread and exposes the progress through static
 * volatile fields. The copy thread writes to those fields while Unity polls GetPercent from
 * another thread. When the copy finishes, Unity's AppMain.startUnZip receives "ok".
 */
package com.telderia.tool;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetCopy {

	static volatile InputStream inStream = null;
	static volatile long bytesum = 0;
	static volatile long FileSum = 0;
	
	/**
	 * Returns bytesum/FileSum while the stream is open, for example 1024/4096 = 0.25. It returns 0
	 * when the size is still unknown, and 1 once the stream has been cleared or before any copy
	 * starts.
	 */
	public static float GetPercent() {
		if (inStream != null)
			return FileSum > 0 ? ((float) bytesum / FileSum) : 0;
		return 1;
	}

	/**
	 * Returns false only if the asset cannot be opened; true means the copy thread was started,
	 * not that the copy succeeded.
	 */
	public static boolean copyFile(final String from, final String toFile) {
		bytesum = 0;
		
		Log.d("unity", "copyFile  from =" + from + "  toFile= " + toFile);
 
		try {
			inStream = UnityPlayer.currentActivity.getResources()
					.getAssets().open(from);
		} catch (Exception e1) {
			e1.printStackTrace();
			return false;
		}
		Log.d("unity", "copysend 1");
		Thread copyth = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Log.d("unity", "copysend 3");
					// available() supplies the total that GetPercent divides by.
					FileSum = inStream.available();
					OutputStream fs = new FileOutputStream(toFile);
					byte[] buffer = new byte[2048];
					int byteread = 0;
					while ((byteread = (inStream.read(buffer))) > 0) {
						bytesum += byteread;
						fs.write(buffer, 0, byteread);
					}
 
					inStream.close();
					// Clearing the stream is what makes GetPercent report 1.
					inStream = null;
					fs.close();

					Log.d("unity", "copysend");
					UnityPlayer.UnitySendMessage("AppMain", "startUnZip", "ok");
					Log.d("unity", "copysend 4");
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		Log.d("unity", "copysend 2");
		copyth.start();
		return true;
	}
}
